/*
 * String-backed enumeration of four wrap sides, each tied to an integer code from 1 to 4 held in
 * TABLE.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class WrapTextType extends StringEnumAbstractBase
{

    /**
     * Looks the code up in TABLE and casts the shared entry, so ofInt(3) returns the "right"
     * instance.
     */
    public static WrapTextType ofInt(int code) {
        return (WrapTextType) TABLE.forInt(code);
    }

    public static final Table TABLE = new Table(new WrapTextType[] {
            new WrapTextType("none", 1),
            new WrapTextType("left", 2),
            new WrapTextType("right", 3),
            new WrapTextType("all", 4),
    });

    /**
     * Private, so the four TABLE entries are the only instances and can be compared by identity.
     */
    private WrapTextType(String s, int code) {
        super(s, code);
    }

}
