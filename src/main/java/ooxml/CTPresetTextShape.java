/*
 * A marker XmlObject type that declares no members itself.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTPresetTextShape extends XmlObject {

}
