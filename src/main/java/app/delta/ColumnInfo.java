/*
 * Plain holder for one column's type, name, length and scale.
 */
package app.delta;

import app.charset.ColumnType;

public class ColumnInfo {
    public ColumnType type;
    public String name;
    public int length;
    public int scale;
}
