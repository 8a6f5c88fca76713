/*
 * A closed string enumeration with two codes, looked up by integer through its table.
 */
package ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class STTextOverflow
        extends StringEnumAbstractBase {


    public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(
            new STTextOverflow[]
                    {
                            new STTextOverflow( "overflow", 1),
                            new STTextOverflow( "clip", 2),
                    }
    );

    private STTextOverflow(String s, int aFlag)
    {
        super( s, aFlag );
    }

    /**
     * Looks the code up in the table, so forInt(1) gives "overflow" and forInt(2) gives "clip".
     */
    public static STTextOverflow forInt(int is)
    {
        return (STTextOverflow) table.forInt( is );
    }

}
