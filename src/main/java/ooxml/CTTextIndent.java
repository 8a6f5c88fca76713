/*
 * An XmlObject exposing a single integer text size.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTTextIndent extends XmlObject {
    int getTextSize();
}
