/*
 * Raised when a picture's metadata (a drone photo's XMP block) can't be turned into values.
 */
package transform;

public class TransformException extends Exception {
}
