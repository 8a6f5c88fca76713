/*
 * Typed XML-bean table with optional columns read and edited by index, table properties created on
 * demand, and rows.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface TableGrid extends XmlObject
{
    boolean isSetCols();
    Paragraph2[] getCols();
    int    getColCount();
    Paragraph2 getColAt(int i);
    void   insertCol(int i, Paragraph2 col);
    Paragraph2 addNewCol();
    PageSetup getTblPr();
    void   removeColAt(int i);
    PageSetup addNewTblPr();
    Row[] getRows();
}
