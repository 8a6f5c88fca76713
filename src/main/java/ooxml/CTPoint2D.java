/*
 * An XmlObject with untyped X and Y values that can be read and replaced.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTPoint2D extends XmlObject {
    Object getX();
    Object getY();
    void setX(Object x);
    void setY(Object y);

}
