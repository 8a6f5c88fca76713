/*
 * Builds a new Metadata by running a TiffReader over the reader, starting at offset 0, into an
 * ExifTiffHandler bound to that metadata.
 */
package app.parser;

import com.drew.imaging.tiff.TiffProcessingException;
import com.drew.imaging.tiff.TiffReader;
import com.drew.lang.RandomAccessReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifTiffHandler;

import java.io.IOException;

public class ObjectParser {
   public static Metadata parse(RandomAccessReader stream) throws IOException, TiffProcessingException {
      Metadata graph = new Metadata();
      ExifTiffHandler sink = new ExifTiffHandler(graph, null);
      (new TiffReader()).processTiff(stream, sink, 0);
      return graph;
   }
}
