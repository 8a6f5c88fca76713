/*
 * A closed string enumeration of five vertical alignment codes, looked up by integer through a
 * shared table.
 */
package ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class STTextVerticalAlignment
        extends StringEnumAbstractBase {


    /**
     * Pairs each string with an integer code from 1 to 5; because the constructor is private, only
     * this class can create instances, and it creates just these five.
     */
    public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table
            (
                    new STTextVerticalAlignment[]
                            {
                                    new STTextVerticalAlignment( "auto", 1),
                                    new STTextVerticalAlignment( "t", 2),
                                    new STTextVerticalAlignment( "ctr", 3),
                                    new STTextVerticalAlignment( "base", 4),
                                    new STTextVerticalAlignment( "b", 5),
                            }
            );

    private STTextVerticalAlignment(String s, int aFlag)
    {
        super( s, aFlag );
    }

    /**
     * Maps a code to its instance through the table, so forInt(3) gives the instance named "ctr".
     */
    public static STTextVerticalAlignment forInt(int is)
    {
        return (STTextVerticalAlignment) table.forInt( is );
    }

}
