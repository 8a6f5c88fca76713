/*
 * An XmlObject holding one URI string that can be read and set.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTHyperlink extends XmlObject {
    void setUri(String s);
    String getUri();

}
