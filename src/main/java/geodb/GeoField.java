/*
 * One field of a vector layer as it is created in the spatial database: name, alias, the
 * engine's type code (4 integer, 7 double, 8 date, 9 blob, 10 text, 22 date-time), length,
 * decimals and whether it can be edited.
 */
package geodb;

public interface GeoField {
    String getName();

    String getAlias();

    int getType();

    int getLength();

    int getDecimal();

    boolean isEnabled();
}
