/*
 * An XmlObject holding 2D points that are read by index or appended.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTPath2D extends XmlObject {

    CTPoint2D getPtAt(int i);
    CTPoint2D addNewPt();
}
