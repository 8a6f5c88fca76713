/*
 * Wrapper that exposes a single OnOff default value through getDefault.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface DefaultValue extends XmlObject
{
	OnOff getDefault();
}
