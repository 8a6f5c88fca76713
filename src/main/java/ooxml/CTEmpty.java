/*
 * A marker XmlObject type with no members beyond those it inherits.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTEmpty extends XmlObject {
}
