/*
 * An XmlObject whose path segments are read and replaced as a whole array.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTPath extends XmlObject {
    PathSegment[] getPathArray();
    void setPathArray(PathSegment[] segments);
}
