/*
 * Typed XML-bean border set giving top, bottom, start, end, inside, between and bar edges, some
 * through two getters of different types. The isSet methods tell which optional edges are present,
 * and TableBorders reuses the whole set.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Borders extends XmlObject
{
    IntValue getTop();
    IntValue getBottom();
    boolean isSetTop();
    StartBorder  getStart();
    boolean isSetBottom();
    EndBorder  getEnd();
    EndBorder  getInsideH();
    MeasureWidth getInsideV();
    StartBorder  getStartBorder();
    boolean isSetBar();
    StringValue2 getBetween();
    IntValue getTopRight();
    IntValue getBottomLeft();
    boolean isSetInsideV();
    boolean isSetInsideH();
    MeasureWidth getBar();
    StringValue2 getBarBorder();
}
