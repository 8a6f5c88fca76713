/*
 * Tile holder that carries a SketchResultCode source, an owning Payload, a ready flag and a
 * free-form tag, with the level fixed by the constructor. setSource and setReady return this so
 * they can be chained; setOwner returns nothing.
 */
package app.tile.model;

import sketch.SketchResultCode;

public class TileEntry extends TileHolderBase {
    private SketchResultCode source;
    private Payload owner;
    private boolean ready;
    public Object tag;

    public TileEntry(int level) {
        this.level = level;
    }

    public SketchResultCode getSource() {
        return source;
    }

    public Payload getOwner() {
        return owner;
    }

    public boolean isReady() {
        return ready;
    }


    /**
     * Returns this so a new entry can be configured in one expression, for example new
     * TileEntry(3).setSource(code).setReady(true).
     */
    public TileEntry setSource(SketchResultCode brush) {
        this.source = brush;
        return this;
    }

    public void setOwner(Payload owner) {
        this.owner = owner;
    }


    public TileEntry setReady(boolean ready) {
        this.ready = ready;
        return this;
    }


    /**
     * Nested mutable container with a private value behind accessors and a public extra slot, set
     * on an entry through setOwner.
     */
    public static class Payload {
        private Object value;
        public Object extra;

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

}
