/*
 * Typed XML-bean header giving its content style and its set of runs.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Header extends XmlObject
{
    ParagraphStyle getContentRef();
    RunSet getRunsRef();
}
