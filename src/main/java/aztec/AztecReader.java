/*
 * Finds and decodes an Aztec symbol in a binary image in two passes that share one detector: first
 * `detect(false)`, then `detect(true)` only if the first pass produced no decoded data. Errors
 * from the first pass are kept and rethrown in preference to second-pass errors. On success, the
 * symbol's points go to an optional callback taken from the hints. The result is then built from
 * the decoded text, bytes, bit count, points and format, with byte segments and error-correction
 * level added as metadata when present.
 */
package aztec;

import java.util.List;
import java.util.Map;

import barcode.ActionResult;
import barcode.BarcodeFormat;
import barcode.BarcodeReader;
import barcode.BinaryImage;
import barcode.DecodeHint;
import barcode.DecodeResult;
import barcode.DetectionException;
import barcode.ReaderException;
import barcode.ResultListener;
import barcode.ResultMetadataType;

import decoder.AztecDecoder;

import detector.AztecDetector;

import decoding.DecodedData;

/**
 * This implementation can detect and decode Aztec codes in an image.
 *
 */
 public final class AztecReader implements BarcodeReader {

    @Override
    public DecodeResult decode(BinaryImage image, Map<DecodeHint,?> hints)
      throws DetectionException, ReaderException {

      AztecDetector detector = new AztecDetector(image.getBlackMatrix());
      ActionResult[] points = null;
      DecodedData decoderResult = null;
      DetectionException searchInPureException = null;
      ReaderException decodeInPureException = null;
      try {
        AztecDetectorResult detectorResult = detector.detect(false);
        points = detectorResult.getPoints();
        decoderResult = new AztecDecoder().decode(detectorResult);
      } catch (DetectionException e) {
        searchInPureException = e;
      } catch (ReaderException e) {
        decodeInPureException = e;
      }
      // `decoderResult` is still null whenever either exception was caught above, so this second
      // pass runs exactly when the first one failed.
      if (decoderResult == null) {
        try {
          AztecDetectorResult detectorResult = detector.detect(true);
          points = detectorResult.getPoints();
          decoderResult = new AztecDecoder().decode(detectorResult);
        } catch (DetectionException e) {
          // Precedence is first-pass detection failure, then first-pass decode failure, and only
          // then the failure just caught.
          if (searchInPureException != null) {
            throw searchInPureException;
          } else if (decodeInPureException != null) {
            throw decodeInPureException;
          } else {
            throw e;
          }
        } catch (ReaderException e) {
          if (searchInPureException != null) {
            throw searchInPureException;
          } else if (decodeInPureException != null) {
            throw decodeInPureException;
          } else {
            throw e;
          }
        }
      }

      if (hints != null) {
        // The hint value is cast directly, so a value of any other type throws
        // `ClassCastException` here.
        ResultListener rpcb = (ResultListener) hints.get(DecodeHint.NEED_RESULT_POINT_CALLBACK);
        if (rpcb != null) {
          // `points` always belongs to the same pass that produced `decoderResult`, because each
          // pass assigns both.
          for (ActionResult point : points) {
            rpcb.onResultPoint(point);
          }
        }
      }

      DecodeResult result = new DecodeResult(decoderResult.getText(),
          decoderResult.getRawBytes(),
          decoderResult.getNumBits(),
          points,
          BarcodeFormat.AZTEC,
          System.currentTimeMillis());
      List<byte[]> byteSegments = decoderResult.getByteSegments();
      if (byteSegments != null) {
        result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }
      String ecLevel = decoderResult.getErrorCorrectionLevel();
      if (ecLevel != null) {
        result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }
      return result;
    }

    /**
     * No state survives between `decode` calls, since each call builds its own detector and
     * decoder.
     */
    @Override
    public void reset() {
      // do nothing
    }

}
