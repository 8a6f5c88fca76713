/*
 * An XmlObject carrying a sequence number and a property holder it can create.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTSpacing extends XmlObject {
    void setSeqNo(long v);
    PropertyHolder addNewProperties();
    PropertyHolder getProperties();
    long getSeqNo();
}
