/*
 * Lists the two export targets, Normal and Excel.
 */
package app.cell;

public enum ExportMode {
    Normal,
    Excel
}
