/*
 * The width of a Gauss-Kruger projection zone: 3 or 6 degrees, or unknown. getValue is the number
 * of degrees, which the native geometry calls take; fromValue turns it back.
 */
package layer;

public enum ZoneType {
    ZoneTypeUnKnow(0),
    ZoneType3(3),
    ZoneType6(6);

    private final int value;

    ZoneType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ZoneType fromValue(int value) {
        for (ZoneType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return ZoneTypeUnKnow;
    }
}
