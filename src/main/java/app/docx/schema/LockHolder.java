/*
 * Typed XML-bean element whose lock, lock value and lock type all take untyped objects.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface LockHolder extends XmlObject
{
    void setLock(Object value);
    void setLockValue(Object value);
    void setLockType(Object value);
}
