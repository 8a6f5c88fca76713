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

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

/**
 * This implementation can detect and decode Aztec codes in an image.
 *
 */
 public final class AztecReader implements Reader {

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
      return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException {

      Detector detector = new Detector(image.getBlackMatrix());
      ResultPoint[] points = null;
      DecoderResult decoderResult = null;
      NotFoundException searchInPureException = null;
      FormatException decodeInPureException = null;
      try {
        AztecDetectorResult detectorResult = detector.detect(false);
        points = detectorResult.getPoints();
        decoderResult = new Decoder().decode(detectorResult);
      } catch (NotFoundException e) {
        searchInPureException = e;
      } catch (FormatException e) {
        decodeInPureException = e;
      }
      // `decoderResult` is still null whenever either exception was caught above, so this second
      // pass runs exactly when the first one failed.
      if (decoderResult == null) {
        try {
          AztecDetectorResult detectorResult = detector.detect(true);
          points = detectorResult.getPoints();
          decoderResult = new Decoder().decode(detectorResult);
        } catch (NotFoundException e) {
          // Precedence is first-pass detection failure, then first-pass decode failure, and only
          // then the failure just caught.
          if (searchInPureException != null) {
            throw searchInPureException;
          } else if (decodeInPureException != null) {
            throw decodeInPureException;
          } else {
            throw e;
          }
        } catch (FormatException e) {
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
        ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        if (rpcb != null) {
          // `points` always belongs to the same pass that produced `decoderResult`, because each
          // pass assigns both.
          for (ResultPoint point : points) {
            rpcb.foundPossibleResultPoint(point);
          }
        }
      }

      Result result = new Result(decoderResult.getText(),
          decoderResult.getRawBytes(),
          decoderResult.getNumBits(),
          points,
          BarcodeFormat.AZTEC,
          System.currentTimeMillis());
      List<byte[]> byteSegments = decoderResult.getByteSegments();
      if (byteSegments != null) {
        result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }
      String ecLevel = decoderResult.getECLevel();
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
