/*
 * A marker XmlObject type with no members of its own.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTTextFont extends XmlObject {

}
