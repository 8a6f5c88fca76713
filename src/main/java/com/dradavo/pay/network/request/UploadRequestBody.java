/*
 * Streams a file into an OkHttp request sink in segment-sized chunks, reporting cumulative bytes
 * to an optional progress listener after each chunk. The length comes from the file size, and the
 * media type is parsed from the given string.
 */
package com.dradavo.pay.network.request;

import com.dradavo.pay.network.callback.OnProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UploadRequestBody extends RequestBody {
  public static final int SEGMENT_SIZE = 8192; // okio.Segment.SIZE

  private final File mFile;
  private final String mContentType;
  private final OnProgressListener mListener;

  public UploadRequestBody(
      final File file, final String contentType, final OnProgressListener listener) {
    mFile = file;
    mContentType = contentType;
    mListener = listener;
  }

  @Override
  public void writeTo(final BufferedSink sink) throws IOException {
    Source source = null;
    try {
      long current = 0L;

      source = Okio.source(mFile);
      // Each read moves at most SEGMENT_SIZE bytes straight into the sink's buffer; a 20000-byte
      // file takes reads of 8192, 8192 and 3616 before -1 ends the loop.
      for (long readBytes; (readBytes = source.read(sink.buffer(), SEGMENT_SIZE)) != -1; ) {
        current += readBytes;

        // Flushing every chunk pushes it downstream, so reported progress tracks bytes written out
        // rather than bytes buffered.
        sink.flush();
        if (mListener != null) {
          // Runs on the writing thread, with the file length as total.
          mListener.onProgress(current, contentLength());
        }
      }
    } finally {
      Util.closeQuietly(source);
    }
  }

  @Override
  public long contentLength() {
    return mFile.length();
  }

  @Override
  public MediaType contentType() {
    return MediaType.parse(mContentType);
  }
}
