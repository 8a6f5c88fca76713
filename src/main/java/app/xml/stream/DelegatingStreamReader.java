/*
 * Wraps an ExtendedStreamReader in the standard StreamReaderDelegate, so ordinary XMLStreamReader
 * calls pass through to the parent. The two extended calls go through a separately kept typed
 * reference, and setParent keeps that reference and the parent pointing at the same reader.
 */
package app.xml.stream;

import app.xml.reader.ExtendedStreamReader;
import app.xml.reader.StreamLocationInfo;

import org.apache.poi.javax.xml.namespace.NamespaceContext;
import org.apache.poi.javax.xml.stream.XMLStreamException;
import org.apache.poi.javax.xml.stream.XMLStreamReader;
import org.apache.poi.javax.xml.stream.util.StreamReaderDelegate;

public class DelegatingStreamReader extends StreamReaderDelegate implements ExtendedStreamReader {
   protected ExtendedStreamReader delegate;

   public DelegatingStreamReader(ExtendedStreamReader del) {
      super(del);
      this.delegate = del;
   }

   @Override
   public void setParent(XMLStreamReader reader) {
      super.setParent(reader);
      // The new parent must implement ExtendedStreamReader; otherwise this cast throws
      // ClassCastException after the superclass has already switched to the new parent.
      this.delegate = (ExtendedStreamReader)reader;
   }

   @Override
   public StreamLocationInfo getInnerInfo() throws XMLStreamException {
      return this.delegate.getInnerInfo();
   }

   @Override
   public NamespaceContext getPersistentNamespaceContext() {
      return this.delegate.getPersistentNamespaceContext();
   }
}
