/*
 * Builds a new ObjectGraph by running a StreamReader over the byte source, starting at offset 0,
 * into an ObjectSink bound to that graph.
 */
package app.parser;

import sink.ObjectSink;

import java.io.IOException;

import data.ByteSource;

import model.ObjectGraph;

public class ObjectParser {
   public static ObjectGraph parse(ByteSource stream) throws IOException, ParseException {
      ObjectGraph graph = new ObjectGraph();
      ObjectSink sink = new ObjectSink(graph, null);
      (new StreamReader()).read(stream, sink, 0);
      return graph;
   }
}
