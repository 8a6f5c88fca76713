/*
 * Manages a table row's cells together with the cell properties and text body. Cells can be
 * counted, read by index or as an array, appended, removed by index, or replaced all at once.
 * isSetTxBody lets callers check for a text body before reading or unsetting it.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TableCellsHolder extends XmlObject
{

    public TableCellProperties getTcPrHolder();
    
    public void setTxBody(TextBody txBody);
    
    public void unsetTxBody();
    
    public TableCell[] getTcArray();
    
    public TableCellProperties addNewTcPr();
    
    public int sizeOfTcArray();
    
    public TableCell getTcAt(int i);
    
    public void setTcPr(TableCellProperties tcPr);
    
    public TextBody getTxBodyOf();
    
    public TableCell addNewTc();
    
    public void removeTc(int i);
    
    public void setTcArray(TableCell[] tc);
    
    public boolean isSetTxBody();
    
    public TextBody addNewTxBody();
    
}
