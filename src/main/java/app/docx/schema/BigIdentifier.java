/*
 * Typed XML-bean element with a read-only big-integer id; Annotation and Identifier build on it.
 */
package app.docx.schema;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface BigIdentifier extends XmlObject
{
    BigInteger getId();
}
