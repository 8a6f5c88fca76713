/*
 * Number format element with a readable and settable format code, plus a source-linked flag.
 */
package spreadsheet.xml;

import org.apache.xmlbeans.XmlObject;

public interface NumberFormat2 extends XmlObject {
    String getFormatCode();

    void setSourceLinked(boolean sourceLinked);

    void setFormatCode(String formatCode);
}
