/*
 * Typed XML-bean sequence read as a count, first and last items, all items, one run and a
 * completeness flag.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface ParagraphContent extends XmlObject
{
    int  getCount();
    Properties2 getFirstItem();
    TableGrid getRun();
    TableGrid[] getItems();
    Properties2 getLastItem();
    boolean isComplete();
}
