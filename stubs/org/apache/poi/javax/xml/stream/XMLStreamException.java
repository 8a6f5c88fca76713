/*
 * Stand-in for poi's relocated StAX type org.apache.poi.javax.xml.stream.XMLStreamException (poi's
 * Android build): the JDK's javax.xml.stream.XMLStreamException under the relocated name.
 */
package org.apache.poi.javax.xml.stream;

public class XMLStreamException extends javax.xml.stream.XMLStreamException {

    public XMLStreamException(String msg) {
        super(msg);
    }

    public XMLStreamException(String msg, Location location) {
        super(msg, location);
    }
}
