/*
 * An XmlObject with one 2D point child that can be read or newly added.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTRelativeRect extends XmlObject {
    CTPoint2D getPt();
    CTPoint2D addNewPt();

}
