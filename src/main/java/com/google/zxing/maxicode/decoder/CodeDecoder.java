/*
 * Turns the bytes returned by BitMatrixParser.readCodewords for blackMatrix into the array that is
 * passed to DecodedBitStreamParser.decode (zxing's package-private MaxiCode classes, hence this
 * package). A 20-byte header block is processed first, because dataW is read from it. The 124-byte
 * body that starts at byte 20 is then run through rsDecoder.decode as two interleaved halves.
 * correctBlock writes each block's data words back into the shared raw array.
 */
package com.google.zxing.maxicode.decoder;

import java.util.Map;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

/**
 * <p>Reads the codewords from a bit matrix, corrects them block by block and decodes the result.</p>
 */
public final class CodeDecoder {

  private final com.google.zxing.common.reedsolomon.ReedSolomonDecoder rsDecoder;

  public CodeDecoder() {
    rsDecoder = new com.google.zxing.common.reedsolomon.ReedSolomonDecoder(com.google.zxing.common.reedsolomon.GenericGF.MAXICODE_FIELD_64);
  }

  public DecoderResult decode(BitMatrix blackMatrix ,Map<com.google.zxing.DecodeHintType, ?> hints) throws FormatException, ChecksumException   {

    BitMatrixParser extractor = new BitMatrixParser(blackMatrix);
    byte[]  raw = extractor.readCodewords();
    // step 1 : 修改校验10个二进制的校验数据

    correctBlock(raw,0, 10, 10, 0);
   
    // The low four bits of the processed first byte pick the body layout. Value 5 means 68 data
    // bytes and 56 check bytes, and values 2 to 4 mean 84 and 40. Any other value throws.
    int dataW = raw[0] & 0x0F;
    byte[] correctRaw;
    // step 2 :  根据纠正后的二进制长度进行相应的处理
      if (dataW == 5) {
          correctBlock(raw, 20, 68, 56, 1);
          correctBlock(raw, 20, 68, 56, 2); 
          correctRaw = new byte[78];
      } else if (dataW == 2 || dataW == 3 || dataW == 4) {
          correctBlock(raw, 20, 84, 40, 1);
          correctBlock(raw, 20, 84, 40, 2);
          correctRaw = new byte[94];
      } else { // 无效码
        throw  FormatException.getFormatInstance();
      }
      System.arraycopy(raw, 0, correctRaw, 0, 10);
      System.arraycopy(raw, 20, correctRaw, 10, correctRaw.length - 10);
      return DecodedBitStreamParser.decode(correctRaw, dataW);
    
  }

  private void correctBlock(byte[] raw, int startIndex, int len, int correctBitLen, int c) throws ChecksumException {
    int nl  = len + correctBitLen;
    // A c of 0 takes every byte, while 1 or 2 take the even or odd offsets. So 124 bytes yield 62
    // words and half the check count, for example 28 of 56.
    int[] dataWords = new int[nl / (c == 0 ? 1 : 2)];
    for (int i = 0; i < nl; i++) {
      if(c==0||i%2==c-1){
    	  dataWords[i / (c==0 ? 1 : 2)] = raw[i + startIndex] & 0xff;// 转成无符号整数
      }
     
    }
    try {
      rsDecoder.decode(dataWords, correctBitLen /(c==0 ? 1 : 2));
    } catch (com.google.zxing.common.reedsolomon.ReedSolomonException ignored) {
      throw  ChecksumException.getChecksumInstance();
    }
    // We don't care about errors in the error-correction codewords
    for (int i = 0; i < len; i++) {
    	if(c==0||i%2==c-1){
    		   raw[i+startIndex] = (byte) dataWords[i / (c==0 ? 1 : 2)];
      }
     
    }
  }

}
