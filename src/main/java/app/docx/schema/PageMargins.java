/*
 * Typed XML-bean margins with top and bottom percentages, header and footer content, and a check
 * for whether a margin is present.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface PageMargins extends XmlObject
{
    boolean    isSetMargin();
    Percent    getTop();
    Content    getHeader();
    Percent    getBottom();
    Content    getFooter();
}
