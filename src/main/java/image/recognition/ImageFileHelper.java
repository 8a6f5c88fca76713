/*
 * Loads a photo file as bytes for upload and, when it is larger than 4 MB, re-encodes it as JPEG
 * at falling quality until it fits; getPhotoFile names the fixed file the camera writes to.
 */
package image.recognition;

import app.util.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

public class ImageFileHelper {
    public static byte[] readImageBytes(String path) throws IOException {
        File file = new File(path);
        // A missing path fails at once with FileNotFoundException rather than being read.
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }

        byte[] bytes = {};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bytes = Files.readAllBytes(file.toPath());
        } else {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                bytes = new byte[(int) raf.length()];
                raf.readFully(bytes);
            } finally {
                raf.close();
            }
        }

        // 压缩
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // A null bitmap means the bytes could not be decoded as an image.
        if (bitmap == null) {
            throw new IOException("无法从字节数组中解码Bitmap");
        }

        if (bytes.length > 4 * 1024 * 1024) {
            // 图片大于4M，进行压缩
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            // Quality falls by 5 per pass from 100, so there are at most 21 encodes. After the
            // pass at 5 fails, quality becomes 0, that pass runs, and the loop ends even if the
            // output is still over 4 MB.
            while (true) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                if (baos.size() <= 4 * 1024 * 1024 || quality <= 0) {
                    break;
                }
                quality -= 5;
                Log.i("TAGG", "压缩中，质量：" + quality + "，大小：" + baos.size());
            }

            byte[] compressedBytes = baos.toByteArray();
            Logger.log("压缩后大小：" + compressedBytes.length);
            return compressedBytes;

        } else {
            // Files of 4 MB or less are returned as read, without re-encoding.
            return bytes;
        }
    }

    public static File getPhotoFile(Context context) {
        // Always the same pic.jpg in the internal files directory, so each photo overwrites the
        // previous one.
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
