/*
 * A cell created with its style width set to zero.
 */
package app.cell;

public class SpacerCell extends SheetCell   
{
   public SpacerCell(SheetModel owner,String name)  
   {
       super(owner,name);
       style.setWidth(0);
   }
}
