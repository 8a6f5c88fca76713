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
    
    public void setTxBody(BodyHolder txBody);
    
    public void unsetTxBody();
    
    public CellHolder[] getTcArray();
    
    public TableCellProperties addNewTcPr();
    
    public int sizeOfTcArray();
    
    public CellHolder getTcAt(int i);
    
    public void setTcPr(TableCellProperties tcPr);
    
    public BodyHolder getTxBodyOf();
    
    public CellHolder addNewTc();
    
    public void removeTc(int i);
    
    public void setTcArray(CellHolder[] tc);
    
    public boolean isSetTxBody();
    
    public BodyHolder addNewTxBody();
    
}
