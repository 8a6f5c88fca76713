/*
 * Reports the left, top and right integer margins of an element.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface MarginHolder extends XmlObject
{
    public int getLeft();
    public int getTop();
    public int getRight();
}
