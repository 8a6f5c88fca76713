/*
 * Border set with one ColoredSpace per side. For each side, isSet tests whether it is present, get
 * reads it, addNew creates it and unset removes it. There are also whole-border isSet and unset
 * calls.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Borders2 extends XmlObject
{

    ColoredSpace getRight2();

    ColoredSpace getLeft2();

    void unsetBorders();

    ColoredSpace addNewBottom();

    ColoredSpace addNewLeft();

    ColoredSpace addNewRight();
    
    ColoredSpace addNewTop();

    ColoredSpace getBottom();

    ColoredSpace getLeft();

    ColoredSpace getRight();

    ColoredSpace getTop();

    boolean isSetBottom();

    boolean isSetLeft();

    boolean isSetRight();

    boolean isSetTop();

    void unsetBottom();

    void unsetLeft();

    void unsetRight();
    
    void unsetTop();

    boolean isSetBorders();
}
