/*
 * String-backed enumeration of ten justification modes, mapped to integer codes 1 through 10 in
 * TABLE.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class JustificationType extends StringEnumAbstractBase
{

    /**
     * Returns the TABLE entry for the code cast to this type, so ofInt(4) yields the "both"
     * instance and ofInt(10) the "thaiDistribute" one.
     */
    public static JustificationType ofInt(int code) {
        return (JustificationType) TABLE.forInt(code);
    }

    public static final Table TABLE = new Table(new JustificationType[] {
            new JustificationType("left", 1),
            new JustificationType("center", 2),
            new JustificationType("right", 3),
            new JustificationType("both", 4),
            new JustificationType("mediumKashida", 5),
            new JustificationType("distribute", 6),
            new JustificationType("numTab", 7),
            new JustificationType("highKashida", 8),
            new JustificationType("lowKashida", 9),
            new JustificationType("thaiDistribute", 10),
    });

    /**
     * Private, so the ten TABLE entries are the only instances and equality can rely on identity.
     */
    private JustificationType(String s, int code) {
        super(s, code);
    }

}
