/*
 * An XML stream reader that also tells where in the input it stands and keeps a namespace context
 * that stays valid after the reader moves on.
 */
package app.xml.reader;

import org.apache.poi.javax.xml.namespace.NamespaceContext;
import org.apache.poi.javax.xml.stream.XMLStreamException;
import org.apache.poi.javax.xml.stream.XMLStreamReader;

public interface ExtendedStreamReader extends XMLStreamReader {
    StreamLocationInfo getInnerInfo() throws XMLStreamException;

    NamespaceContext getPersistentNamespaceContext();
}
