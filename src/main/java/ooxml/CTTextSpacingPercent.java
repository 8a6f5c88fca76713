/*
 * An XmlObject whose only declared operation sets a boolean allow-space flag.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTTextSpacingPercent extends XmlObject {
    void setAllowSpace(boolean b);
}
