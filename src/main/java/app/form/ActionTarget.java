/*
 * The view on whose behalf an ActionHandler performs a cell's action (MzAdjunctView hands in
 * itself).
 */
package app.form;

public interface ActionTarget {
}
