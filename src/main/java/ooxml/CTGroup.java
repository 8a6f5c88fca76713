/*
 * A marker XmlObject type that adds nothing to what it inherits.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTGroup extends XmlObject {
}
