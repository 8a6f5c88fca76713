/*
 * Serves a slice of a byte array as XML input. Each open call builds a new stream over the same
 * slice, bounded by offset and length, so the source can be read more than once.
 */
package xmlio;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class ByteArraySource extends InputSource {

   byte[] data;

   int offset;

   int length;

   @Override
   public Reader openReader() throws IOException {
      String encoding = getEncoding();
      InputStream o = openStream();
      // A null or empty encoding falls back to UTF-8. An encoding name the platform does not know
      // makes the InputStreamReader constructor throw UnsupportedEncodingException.
      if (encoding == null || encoding.length() == 0) {
         encoding = "UTF-8";
      }

      return new InputStreamReader(o, encoding);
   }

   @Override
   public InputStream openStream() throws IOException {
      return new ByteArrayInputStream(this.data, this.offset, this.length);
   }

   public byte[] getData() {
      return this.data;
   }

   public int getLength() {
      return this.length;
   }

   public int getOffset() {
      return this.offset;
   }
}
