/*
 * Abstract XML input usable as a JAXP Source, holding a system id, a public id and an encoding.
 * Subclasses open the content as raw bytes or as characters. Only the system id has a setter; the
 * public id and encoding are protected fields exposed through getters.
 */
package xmlio;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.transform.Source;

public abstract class InputSource implements Source {

   protected String systemId;

   protected String publicId;

   protected String encoding;


   protected InputSource() {}

   public abstract InputStream openStream() throws IOException;

   public abstract Reader openReader() throws IOException;

   public String getEncoding() {
      return this.encoding;
   }

   public String getPublicId() {
      return this.publicId;
   }

   @Override
   public String getSystemId() {
      return this.systemId;
   }

   @Override
   public void setSystemId(String systemId) {
      this.systemId = systemId;
   }
}
