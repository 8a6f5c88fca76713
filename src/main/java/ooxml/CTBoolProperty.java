/*
 * An XmlObject exposing a property value, a selected flag and raw bytes.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTBoolProperty extends XmlObject {
    PropertyValue getVal();
    boolean getSelected();
    byte[] getBytes();
}
