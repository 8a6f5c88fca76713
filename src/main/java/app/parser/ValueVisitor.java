/*
 * Callback contract for a tag-driven reader. Each value it reads is reported to one visit method
 * chosen by the value's type, mostly with the integer tag that identifies the field. Besides
 * scalars it covers plain and packed arrays, nested objects, handles and strings, plus calls for
 * errors, unsupported tags and the end of input.
 */
package app.parser;

import java.io.IOException;
import java.util.Set;

import com.drew.lang.RandomAccessReader;
import com.drew.lang.Rational;
import com.drew.metadata.StringValue;

public interface ValueVisitor {
   void visitVarInt(int tag, int value);

   Long visitLongValue(int tag, int type, long count);

   void visitDouble(int tag, double value);

   void visitFloat(int tag, float value);

   void visitRawBytes(int tag, byte[] values);

   /**
    * Receives the current offset, the set of offsets already visited, a base offset and the source
    * itself; its boolean result goes back to the reader, and it may throw IOException.
    */
   boolean visitRecord(int offset, Set<Integer> visitedOffsets, int baseOffset, RandomAccessReader source, int tag, int length) throws IOException;

   void visitUnsupported(int tag) throws ParseException;

   void error(String message);

   void visitEnd();

   void visitObject(int tag, Rational value);

   void visitInt(int tag, int value);

   void visitLong(int tag, long value);

   void visitUnsignedInt(int tag, int value);

   void visitShort(int tag, short value);

   void visitByte(int tag, byte value);

   void visitHandle(int tag, StringValue handle);

   void visitByteArray(int tag, byte[] values);

   void visitShortArray(int tag, short[] values);

   void visitIntArray(int tag, int[] values);

   void visitLongArray(int tag, long[] values);

   void visitFloatArray(int tag, float[] values);

   void visitDoubleArray(int tag, double[] values);

   void visitObjectArray(int tag, Rational[] values);

   void visitString(String value);

   void visitPackedIntArray(int tag, int[] values);

   void visitPackedShortArray(int tag, short[] values);

   /**
    * The reader can ask about a single tag, and can ask whether it should go on at all.
    */
   boolean shouldSkip(int tag);

   boolean canContinue();
}
