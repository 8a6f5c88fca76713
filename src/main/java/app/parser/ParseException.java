/*
 * Parsing error that passes only its reason message to ImageProcessingException.
 */
package app.parser;

import com.drew.imaging.ImageProcessingException;

public class ParseException extends ImageProcessingException {
   public ParseException(String reason) {
      super(reason);
   }
}
