/*
 * Static builders that turn a URL, a header map and a parameter map into OkHttp requests: GET with
 * query parameters, multipart form upload, raw binary file upload, JSON post and form-encoded
 * post. Headers with a null key or value are skipped in every builder, as are such entries in most
 * parameter maps. File uploads wrap files in UploadRequestBody so the given listener sees
 * progress.
 */
package com.dradavo.pay.network.util;

import com.dradavo.pay.network.callback.OnProgressListener;
import com.dradavo.pay.network.request.UploadRequestBody;

import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;

import java.io.File;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Create the request with method. */
public class RequestFactory {

  /**
   * Returns null instead of throwing when the URL cannot be parsed.
   */
  public static Request newGetDownloadRequest(
      String url,
      final Map<String, String> headers,
      final Map<String, Object> paramsToAdd) {
    HttpUrl parsed = HttpUrl.parse(url);
    if (parsed == null) {
      return null;
    }

    final HttpUrl.Builder builder = parsed.newBuilder();
    // Each remaining value is added through toString as a query parameter, so {page=2} appends
    // page=2 to the URL.
    for (String entry : paramsToAdd.keySet()) {
      // add param to request.
      Object entryValue = paramsToAdd.get(entry);
      if (entry != null && entryValue != null) {
        builder.addQueryParameter(entry, entryValue.toString());
      }
    }
    Request.Builder reqBuilder = new Request.Builder();
    reqBuilder.addHeader("Accept-Encoding", "identity");
    for (String entry : headers.keySet()) {
      String entryValue = headers.get(entry);
      if (entry != null && entryValue != null) {
        reqBuilder.addHeader(entry, entryValue);
      }
    }
    return reqBuilder.url(builder.build()).get().build();
  }

  /**
   * Builds the query and headers the same way as newGetDownloadRequest, but an unparsable URL
   * throws instead of returning null, and no Accept-Encoding header is added.
   */
  public static Request newGetRequest(
      String url,
      final Map<String, String> headers,
      final Map<String, Object> paramsToAdd)
      throws Exception {
    HttpUrl parsed = HttpUrl.parse(url);
    if (parsed == null) {
      throw new Exception("Illegal url");
    }

    final HttpUrl.Builder builder = parsed.newBuilder();
    for (String entry : paramsToAdd.keySet()) {
      // add param to request.
      Object entryValue = paramsToAdd.get(entry);
      if (entry != null && entryValue != null) {
        builder.addQueryParameter(entry, entryValue.toString());
      }
    }
    Request.Builder reqBuilder = new Request.Builder();
    for (String entry : headers.keySet()) {
      String entryValue = headers.get(entry);
      if (entry != null && entryValue != null) {
        reqBuilder.addHeader(entry, entryValue);
      }
    }
    return reqBuilder.url(builder.build()).get().build();
  }

  /**
   * File values become file parts, named after the file and streamed with progress; other values
   * become text parts through toString. All file parts share one listener, and each reports its
   * own count from zero.
   */
  public static Request newPostFileRequest(
      String url,
      final Map<String, String> headers,
      final Map<String, Object> paramsToUpload,
      final OnProgressListener listener) {
    final MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    for (String entry : paramsToUpload.keySet()) {
      // add param to request.
      Object entryValue = paramsToUpload.get(entry);
      if (entry != null && entryValue != null) {
        if (entryValue instanceof File) {
          final File file = (File) entryValue;
          builder.addFormDataPart(
              entry,
              file.getName(),
              new UploadRequestBody(file, "application/octet-stream", listener));
        } else {
          builder.addFormDataPart(entry, entryValue.toString());
        }
      }
    }
    // header
    Request.Builder reqBuilder = new Request.Builder();
    for (String entry : headers.keySet()) {
      String entryValue = headers.get(entry);
      if (entry != null && entryValue != null) {
        reqBuilder.addHeader(entry, entryValue);
      }
    }

    // Request.Builder.url(String) parses the string itself and throws on an invalid URL rather
    // than returning null.
    return reqBuilder.url(url).post(builder.build()).build();
  }

  /**
   * Sends a single file as the raw POST body and moves every non-file value into the query string.
   * If several File values are present, the last one iterated is used.
   */
  public static Request newPostFileRequestBinary(
      String url,
      final Map<String, String> headers,
      final Map<String, Object> paramsToUpload,
      final OnProgressListener listener) {
    HttpUrl parsed = HttpUrl.parse(url);
    File file = null;
    if (parsed == null) {
      return null;
    }

    final HttpUrl.Builder builder = parsed.newBuilder();

    for (String entry : paramsToUpload.keySet()) {
      // add param to request.
      Object entryValue = paramsToUpload.get(entry);
      if (entry != null && entryValue != null) {
        if (entryValue instanceof File) {
          file = (File) entryValue;
        } else {
          builder.addQueryParameter(entry, entryValue.toString());
        }
      }
    }

    // header
    Request.Builder reqBuilder = new Request.Builder();
    for (String entry : headers.keySet()) {
      String entryValue = headers.get(entry);
      if (entry != null && entryValue != null) {
        reqBuilder.addHeader(entry, entryValue);
      }
    }

    return reqBuilder
        .url(builder.build())
        .post(new UploadRequestBody(file, "application/octet-stream", listener))
        .build();
  }

  /**
   * Posts the whole parameter map as a UTF-8 JSON body, produced by toJson on the object built
   * from a GsonBuilder that writes longs as strings. Caller headers are added first, then the fixed Accept-Language header.
   */
  public static Request newPostJsonRequest(
      String url,
      final Map<String, String> headers,
      final Map<String, Object> paramsToAdd) {
    Request.Builder reqBuilder = new Request.Builder();
    for (String entry : headers.keySet()) {
      String entryValue = headers.get(entry);
      if (entry != null && entryValue != null) {
        reqBuilder.addHeader(entry, entryValue);
      }
    }
    return reqBuilder
        .url(url)
        .post(
            RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create().toJson(paramsToAdd)))
        .addHeader("Accept-Language", "zh_CN")
        .build();
  }

  /**
   * Builds the form body by hand from the parameter map: every entry is appended as key=value
   * using its plain text, with no encoding and no null check.
   */
  public static Request newPostRequest(
      String url,
      final Map<String, String> headers,
      final Map<String, Object> paramsToAdd) {
    StringBuilder builder = new StringBuilder();
    for (String entry : paramsToAdd.keySet()) {
      builder.append(entry).append("=").append(paramsToAdd.get(entry)).append("&");
    }
    // Only the trailing separator is removed, so {a=1, b=2} gives a=1&b=2& from the loop and
    // a=1&b=2 after this. An empty map leaves an empty body.
    if (builder.lastIndexOf("&") != -1) {
      // delete last '&'
      builder.deleteCharAt(builder.lastIndexOf("&"));
    }

    Request.Builder reqBuilder = new Request.Builder();
    for (String entry : headers.keySet()) {
      String entryValue = headers.get(entry);
      if (entry != null && entryValue != null) {
        reqBuilder.addHeader(entry, entryValue);
      }
    }

    return reqBuilder
        .url(url)
        .post(
            RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),
                builder.toString()))
        .build();
  }
}
