/*
 * Exposes a shape's properties element and its text body, both through ExtentHolder.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ShapeHolder extends XmlObject
{
    public ExtentHolder getSpPr();
    public ExtentHolder getTxBody();
}
