/*
 * Reads bytes into a slice of a caller's array, raising ArchiveException on failure.
 */
package io;

import archive.ArchiveException;

public interface ByteReader {
    public int read(byte[] b, int offset, int length) throws ArchiveException;
}
