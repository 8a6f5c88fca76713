/*
 * Spacing view that gives its before, after and line values, each as an IntValue.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Spacing extends XmlObject
{
	IntValue getBefore();

	IntValue getAfter();

	IntValue getLine();
}
