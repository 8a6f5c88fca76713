/*
 * A table-less string enumeration whose single constructor passes a null name and code 0.
 */
package ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class STEnumBase
        extends StringEnumAbstractBase
{
    protected STEnumBase()
    {
        super( null, 0);
    }
}
