/*
 * Raised when reading or writing an archive, or following its progress, fails.
 */
package archive;

public class ArchiveException extends Exception {
}
