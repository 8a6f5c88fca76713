/*
 * Stand-in for poi's relocated StAX type org.apache.poi.javax.xml.stream.Location (poi's Android
 * build); on this JVM it is the JDK's javax.xml.stream.Location.
 */
package org.apache.poi.javax.xml.stream;

public interface Location extends javax.xml.stream.Location {
}
