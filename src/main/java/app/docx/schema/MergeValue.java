/*
 * Typed XML-bean value element of a vertical merge, as VerticalMerge reads and appends it.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface MergeValue extends XmlObject
{
}
