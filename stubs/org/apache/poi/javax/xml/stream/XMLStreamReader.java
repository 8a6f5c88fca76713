/*
 * Stand-in for poi's relocated StAX type org.apache.poi.javax.xml.stream.XMLStreamReader (poi's
 * Android build); on this JVM it is the JDK's javax.xml.stream.XMLStreamReader.
 */
package org.apache.poi.javax.xml.stream;

public interface XMLStreamReader extends javax.xml.stream.XMLStreamReader {
}
