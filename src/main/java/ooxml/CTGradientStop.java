/*
 * A marker XmlObject type that declares no members of its own.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTGradientStop extends XmlObject {
}
