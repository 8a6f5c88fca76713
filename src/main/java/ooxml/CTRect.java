/*
 * An XmlObject holding one 2D point that can be read or added.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTRect extends XmlObject {

    CTPoint2D getPt();
    CTPoint2D addNewPt();


}
