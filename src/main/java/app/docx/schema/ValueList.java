/*
 * Exposes its contents as a List of DefaultValue entries.
 */
package app.docx.schema;

import java.util.List;

import org.apache.xmlbeans.XmlObject;

public interface ValueList extends XmlObject
{
    List<DefaultValue> getValueList();
}
