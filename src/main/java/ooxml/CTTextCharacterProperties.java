/*
 * An XmlObject with indexed points, an optional extension list, link text and name, and a string
 * count.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CTTextCharacterProperties extends XmlObject {

    CTTextIndent getPt(int i);
    ExtensionList getExtLst();
    void setLink(String s);
    String getLink();
    String getLinkName();
    boolean isSetExtLst();
    int sizeOfStringArray();
}
