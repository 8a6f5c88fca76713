/*
 * An XmlObject exposing build flags, an outline and a text run.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTShapeProperties extends XmlObject {
    BuildFlags getBuildFlags();
    OutlineHolder getOutline();
    TextRunHolder getTextRun();
}
