/*
 * Serves a slice of a char array as already-decoded XML input, bounded by offset and length. Only
 * openReader yields data; openStream returns null, so callers must read characters.
 */
package xmlio;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class CharArraySource extends InputSource {

   char[] chars;

   int offset;

   int length;

   @Override
   public Reader openReader() throws IOException {
      return new CharArrayReader(this.chars, this.offset, this.length);
   }

   @Override
   public InputStream openStream() throws IOException {
      return null;
   }

   public char[] getChars() {
      return this.chars;
   }

   public int getLength() {
      return this.length;
   }

   public int getOffset() {
      return this.offset;
   }
}
