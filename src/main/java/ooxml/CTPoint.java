/*
 * An XmlObject exposing two integer reads, a scale and a count.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTPoint extends XmlObject {
    int getScale();
    int getCount();
}
