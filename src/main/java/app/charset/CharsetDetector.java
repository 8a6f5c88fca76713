/*
 * Guesses a stream's text encoding. detect first checks the opening bytes for a byte-order mark.
 * Without one it rewinds and scans the whole stream: every byte with its high bit set must be
 * followed by as many continuation bytes as its leading ones call for. A full pass gives UTF-8,
 * any failure GBK. Bits are handled as BitSets with index 0 as the most significant bit.
 */
package app.charset;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.BitSet;

public class CharsetDetector {
    private static int maxBits = 8;

    public static String UTF8  = "UTF-8";
    public static String UTF8_BOM  = "UTF-8_BOM";
    public static String GBK       = "GBK";

    private static boolean checkContinuation(BufferedInputStream stream, BitSet bitSet) throws Exception {
        // Lead byte 110xxxxx has two leading ones, so one continuation byte is needed; 1110xxxx
        // needs two. A stray 10xxxxxx byte gives rest 0 and passes.
        int rest = countLeadingOnes(bitSet) - 1;

        byte[] bytes = new byte[rest];
        // If the stream ends early, unfilled entries stay 0 and fail the continuation test.
        stream.read(bytes);
        for (int i = 0; i < rest; i++) {
            if (!isContinuationByte(bytes[i])) {
                return false;
            }
        }

        return true;
    }

    // a continuation byte has the form 10xxxxxx
    private static boolean isContinuationByte(byte aByte) throws Exception {
        BitSet b = toBits(aByte);
        return b.get(0) && !b.get(1);
    }

    // index 0 holds the most significant bit
    private static BitSet toBits(int b) {
        BitSet result = new BitSet(maxBits);
        for (int i = 0; i < maxBits; i++) {
            // For 0xC3, binary 11000011, indices 0, 1, 6 and 7 are set.
            int bitAt = (b >> (maxBits - i - 1)) & 1;
            if (bitAt == 1) {
                result.set(i);
            }
        }
        return result;
    }

    private static int countLeadingOnes(BitSet bitset) {
        int count = 0;
        for (int i = 0; i < maxBits; i++) {
            if (bitset.get(i)) {
                count++;
            } else {
                break;
            }
        }
        return count;
    }

    public static String detect(BufferedInputStream bis, boolean isUtf8WithBOM) throws Exception {
        // Records the start so isUtf8 can reset and rescan from the first byte, including the
        // three read here.
        bis.mark(0);

        byte[] bom = new byte[3];
        bis.read(bom);
        if ( (bom[0] == (byte)0xff) && (bom[1] == (byte)0xfe) ) {
            return "UTF-16";
        } else if ((bom[0] == (byte)0xfe) && (bom[1] == (byte)0xff)) {
            return "Unicode";
        } else if ((bom[0] == (byte)0xef) && (bom[1] == (byte)0xbb) && (bom[2] == (byte)0xbf)) {
            // A true flag reports plain UTF-8 for a BOM stream; false reports the separate
            // UTF-8_BOM name.
            return isUtf8WithBOM ? UTF8 : UTF8_BOM;
        }

        return isUtf8(bis) ? UTF8 : GBK;
    }

    public static String detectFile(String filename, boolean isUtf8WithBOM) throws Exception {
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filename))) {
            return detect(bis, isUtf8WithBOM);
        }
    }

    private static boolean isUtf8(BufferedInputStream bis) throws Exception {
        bis.reset();
        // On an empty stream b is -1, which has all eight bits set. The check then wants seven
        // continuation bytes, finds none and returns false, so the result is GBK.
        int b = bis.read();
        do {
            BitSet bitSet = toBits(b);
            // Bytes with a clear high bit, such as ASCII, need no further check.
            if (bitSet.get(0) && !checkContinuation(bis, bitSet)) {
                return false;
            }
            b = bis.read();
        } while (b != -1);
        return true;
    }
}
