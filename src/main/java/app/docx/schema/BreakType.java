/*
 * String-backed enumeration of three break kinds with integer codes 1 to 3 kept in TABLE.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class BreakType extends StringEnumAbstractBase
{

    /**
     * Casts the TABLE entry for the code, so ofInt(2) returns the "column" instance.
     */
    public static BreakType ofInt(int code) {
        return (BreakType) TABLE.forInt(code);
    }

    public static final Table TABLE = new Table(new BreakType[] {
            new BreakType("page", 1),
            new BreakType("column", 2),
            new BreakType("textWrapping", 3),
    });

    /**
     * Private, so TABLE holds the only three instances.
     */
    private BreakType(String s, int code) {
        super(s, code);
    }

}
