/*
 * Where an ExtendedStreamReader stands in its input.
 */
package app.xml.reader;

public interface StreamLocationInfo {
}
