/*
 * Abstract base that gives every tile holder a public level field, which subclass constructors
 * assign.
 */
package app.tile.model;

public abstract class TileHolderBase {
    public int level;
}
