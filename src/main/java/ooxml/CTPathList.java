/*
 * An XmlObject that returns its path entries as an array of shape info.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTPathList extends XmlObject {
    CTShapeInfo[] getPathList();
}
