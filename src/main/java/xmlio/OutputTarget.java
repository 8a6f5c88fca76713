/*
 * Abstract XML output destination usable as a JAXP Result: subclasses open either a byte stream or
 * a writer, and the system id is stored as a plain field.
 */
package xmlio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import javax.xml.transform.Result;

public abstract class OutputTarget implements Result {

   protected String systemId;


   protected OutputTarget() {}

   public abstract OutputStream openOutputStream() throws IOException;

   public abstract Writer openWriter() throws IOException;

   @Override
   public String getSystemId() {
      return this.systemId;
   }

   @Override
   public void setSystemId(String systemId) {
      this.systemId = systemId;
   }
}
