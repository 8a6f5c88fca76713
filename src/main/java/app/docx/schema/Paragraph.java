/*
 * Typed XML-bean paragraph with property getters, optional shading created on demand, and an
 * indexed list of runs. Runs can be read, replaced, inserted, appended or removed by position.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Paragraph extends XmlObject
{
    Row  getRunProps();
    ContentControl getBorderProps();
    RowSpec getShading();
    boolean isSetShading();
    Paragraph2 getRunAt(int i);
    void  setRunAt(int i, Row sdt);
    void  removeRun(int i);
    void  insertRun(int i, Paragraph2 sdt);
    Paragraph2 addNewRun();
    void  removeRunAt(int i);
    Row[] getRuns();
    RowSpec addNewShading();
}
