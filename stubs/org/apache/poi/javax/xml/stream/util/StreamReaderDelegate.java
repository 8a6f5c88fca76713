/*
 * Stand-in for poi's relocated org.apache.poi.javax.xml.stream.util.StreamReaderDelegate (poi's
 * Android build): the JDK's StreamReaderDelegate, whose parent is a reader of the relocated type.
 */
package org.apache.poi.javax.xml.stream.util;

import org.apache.poi.javax.xml.stream.XMLStreamReader;

public class StreamReaderDelegate extends javax.xml.stream.util.StreamReaderDelegate {

    public StreamReaderDelegate(XMLStreamReader reader) {
        super(reader);
    }

    public void setParent(XMLStreamReader reader) {
        super.setParent(reader);
    }
}
