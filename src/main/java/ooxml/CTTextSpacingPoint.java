/*
 * An XmlObject holding a single integer value with a getter and a setter.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTTextSpacingPoint extends XmlObject
{
    int getVal();
    void setVal(int v);
}
