/*
 * Typed XML-bean list of numbering levels read by index and counted, with a settable big-integer
 * maximum.
 */
package app.docx.schema;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface LevelList extends XmlObject
{
    void   setMax(BigInteger max);
    BigInteger getMax();
    NumberingLevel getLevel(int i);
    int getLevelCount();
}
