/*
 * A string enum whose only constructor passes a null string and the int zero.
 */
package ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class AlignmentEnum extends StringEnumAbstractBase
{
    protected AlignmentEnum()
    {
        super(null, 0);
    }
}
