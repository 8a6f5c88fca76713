/*
 * Style accessors for id, name, type, format, display, target and value. The enum-typed setters
 * take EnumValues.EnumValue while the matching getters return String; setVal2 sets the value from
 * a String.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Style extends XmlObject
{
	String getId();

    void setStyleId(String value);

    void setName(String value);

    void setVal(EnumValues.EnumValue value);

    String getTarget();

    String getVal();

    void setType(EnumValues.EnumValue value);

    void setFormat(EnumValues.EnumValue value);

    void setTarget(String value);

    boolean isSetVal();

    void setDisplay(EnumValues.EnumValue value);

    boolean isSetType();

    String getFormat();

    boolean isSetFormat();

    void setVal2(String s);
}
