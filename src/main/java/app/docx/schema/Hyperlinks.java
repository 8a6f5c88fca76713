/*
 * Hyperlink holder with one settable HyperlinkRef and a ValueList of more hyperlink values.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Hyperlinks extends XmlObject
{
    void setHyperlink(HyperlinkRefs.HyperlinkRef value);

    HyperlinkRefs.HyperlinkRef getHyperlink();

    ValueList getHyperlinkList();
}
