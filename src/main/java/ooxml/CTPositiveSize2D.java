/*
 * An XmlObject carrying a long width that can be read and set.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTPositiveSize2D extends XmlObject {
    void setW(long i);
    long getW();
}
