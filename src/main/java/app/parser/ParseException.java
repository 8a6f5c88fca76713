/*
 * Parsing error that passes only its reason message to ProcessingException.
 */
package app.parser;

import errors.ProcessingException;

public class ParseException extends ProcessingException {
   public ParseException(String reason) {
      super(reason);
   }
}
