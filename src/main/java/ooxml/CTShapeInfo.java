/*
 * An XmlObject view with a property holder, a number and a path-presence check.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTShapeInfo extends XmlObject {
    PropertyHolder getProperties();
    int getNumber();
    boolean isSetPath();
}
