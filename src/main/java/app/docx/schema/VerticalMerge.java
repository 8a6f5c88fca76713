/*
 * Typed XML-bean merge element with optional value and start children, each with a presence check,
 * a getter and a creator.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface VerticalMerge extends XmlObject
{
    boolean isSetVal();
    MergeValue getVal();
    MergeStart getStart();
    MergeValue addNewVal();
    MergeStart addNewStart();
    boolean isSetStart();
}
