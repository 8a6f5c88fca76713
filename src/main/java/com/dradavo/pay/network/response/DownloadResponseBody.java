/*
 * Wraps a response body so every read through its source adds to a running byte count, which is
 * posted to a progress listener on the Android main thread. Length and media type come straight
 * from the wrapped body. The count starts at the value passed to the constructor, so reported
 * progress can include an offset.
 */
package com.dradavo.pay.network.response;

import android.os.Handler;
import android.os.Looper;

import com.dradavo.pay.network.callback.OnProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class DownloadResponseBody extends ResponseBody {

  /**
   * Bound to the main looper, so listener calls land on the UI thread whichever thread does the
   * reading.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final ResponseBody mResponseBody;
  private final OnProgressListener mListener;
  private long mCurrentLen;

  public DownloadResponseBody(
      final ResponseBody response, final OnProgressListener listener, final long currentLen) {
    mResponseBody = response;
    mListener = listener;
    mCurrentLen = currentLen;
  }

  @Override
  public long contentLength() {
    return mResponseBody.contentLength();
  }

  @Override
  public MediaType contentType() {
    return mResponseBody.contentType();
  }

  @Override
  public BufferedSource source() {

    return Okio.buffer(
        new ForwardingSource(mResponseBody.source()) {
          @Override
          public long read(final Buffer sink, final long byteCount) throws IOException {
            final long readBytes = super.read(sink, byteCount);
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            if (readBytes == -1) {
              return readBytes;
            }

            // The count is updated on the reading thread, but each posted Runnable reads the field
            // only when it runs, so it may report a later total than this read produced.
            mCurrentLen += readBytes;
            if (mListener != null) {
              mHandler.post(
                  new Runnable() {
                    @Override
                    public void run() {
                      // The total is the wrapped body's contentLength, which excludes the starting
                      // offset and is -1 when the length is unknown.
                      mListener.onProgress(mCurrentLen, mResponseBody.contentLength());
                    }
                  });
            }
            return readBytes;
          }
        });
  }
}
