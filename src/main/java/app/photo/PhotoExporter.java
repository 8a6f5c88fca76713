/*
 * Turns raw camera bytes into a saved photo carrying a stamp and location metadata. saveImage
 * drives the sequence: compressToLimit picks a sample size and quality step and stores them in
 * AppConfig, and decodeRotated decodes and rotates using those values. applyTags draws the stamp,
 * and the result is compressed, extended by writeWithLocation and written to disk. writeExif then
 * reopens the written file and copies the source tags onto it, along with GPS and artist values.
 * The AppConfig fields are shared state, so compressToLimit must run before the decode and
 * compress that read them.
 */
package app.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.bouncycastle.util.Arrays;

import records.Record;
import records.MapDataStore;

import ui.dialog.ByteUtils;

import model.attribute.FeatureAttributes;

import exif.ExifParser;
import exif.ExifReader;

import config.AppConfig;

/**
 * 导出照片
 */
public class PhotoExporter {

    /**
     * 转换为度分秒格式,形如: 度/1,分/1,秒*1000/1000,
     */
    private static final String toDms(double coord) {

        // Degrees, minutes and seconds come from taking the integer part and multiplying the
        // remainder by 60. The sign is dropped because the hemisphere goes in the REF tags.
        // Example: 12.515625 gives 12, then 30.9375 gives 30, then 56.25 seconds, producing
        // "12/1,30/1,56250/1000," with the trailing comma included.
        StringBuilder tempStrBuild = new StringBuilder(20);
        double temp = Math.abs(coord);
        int dd = (int) temp;
        temp = temp * 60 - dd * 60;
        int mm = (int) temp;
        temp = temp * 60 - mm * 60;
        double ss = temp;

        tempStrBuild.setLength(0);
        tempStrBuild.append(dd);
        tempStrBuild.append("/").append("1");

        tempStrBuild.append(",").append(mm).append("/").append("1");
        tempStrBuild.append(",").append((int) (ss * 1000)).append("/").append("1000").append(",");

        return tempStrBuild.toString();
    }

    /**
     * 保留3位小数,形如:1/1000
     */
    private static String toRational(double coord) {
        StringBuilder tempStrBuild = new StringBuilder();
        coord = Math.abs(coord);
        // This truncates rather than rounds and loses the sign: -123.4567 becomes "123456/1000".
        int data = (int) (coord * 1000);
        tempStrBuild.append(data).append("/").append("1000");
        return tempStrBuild.toString();
    }

    /**
     * 写水印
     */
    private static Bitmap applyTags(FeatureAttributes attributes, MapDataStore dataStore, Record record, Bitmap bitmap) {

        boolean dontStamp = false;
        ExifParser wrapper = ExifParser.getInstance();
        // A stamp set configured for the record's table takes over. The default stamp is drawn
        // only when none is configured or the map is empty, so the two are never both drawn.
        if (wrapper.stampConfig != null) {
            // 尝试根据表获取方案配置的水印标签
            HashMap<String, String> stamps = wrapper.stampConfig.getStamps(record.getTableId());
            if (stamps != null && stamps.size() > 0) {
                // 方案中配置
                dontStamp = true;
                bitmap = wrapper.drawStamps(bitmap, stamps);
            }
        }
        if (!dontStamp) {
            // 默认水印
            bitmap = wrapper.drawDefaultStamp(bitmap, attributes, record, dataStore);
        }
        return bitmap;
    }

    /**
     * 写入带GPS坐标的EXIF数据
     *
     * @param fileData  源文件字节数组
     * @param dataStore 地图数据存储类
     * @param imgStream 图片流
     */
    private static void writeWithLocation(byte[] fileData, MapDataStore dataStore, ByteArrayOutputStream imgStream, String orientationStr) {

        try {
            // 获取经纬度
            Location location = dataStore.getLocation();
            // 创建带exif的图片字节数组
            byte[] fileInfo = new ExifReader(location, fileData, orientationStr).toBytes();
            imgStream.write(fileInfo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写流到文件中
     * @param currentPhotoPath 文件绝对路径
     * @param fileStream 流
     */
    private static void writeFile(String currentPhotoPath, ByteArrayOutputStream fileStream) {
        FileOutputStream fileOutput = null;
        try {
            // Overwrites any existing file at the path with the stream's full contents. Failures
            // are printed and not passed to the caller.
            fileOutput = new FileOutputStream(currentPhotoPath);
            byte[] fileData = fileStream.toByteArray();
            fileOutput.write(fileData);
            fileOutput.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取照片Exif中的方向属性, 因为我们的照片需要处理方向
     *
     * @param orientation 图片数据
     * @return 旋转角度: 0, 90, 180 或 270
     */
    private static int readOrientation(byte[] orientation) {

        int version = Build.VERSION.SDK_INT;
        // ExifInterface can read from an InputStream only from API 24, so older devices treat
        // every photo as unrotated.
        if (version < 24) {
            return 0;
        }

        try {
            ByteArrayInputStream in = new ByteArrayInputStream(orientation);
            ExifInterface exif = new ExifInterface(in);
            // Only the three pure rotation values map to degrees; normal, undefined and the
            // mirrored orientations all return 0.
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 计算压缩参数,使照片不超过设定大小
     * @param orientation 图片数据
     */
    public static void compressToLimit(byte[] orientation) {
        ByteArrayOutputStream bos;

        // A maxSize of 0 turns the limit off. AppConfig.qualityStep and sampleSize are reset
        // first, so this early return and the next one leave no step and no sampling.
        AppConfig.qualityStep = 0;
        AppConfig.sampleSize = 1;
        if (AppConfig.maxSize == 0) {
            return;
        }

        // 第一次尝试,使用正常方式压缩,取决于原照片大小,如果当前照片压缩后依旧超过,就进行下一次压缩
        Bitmap bitmap = BitmapFactory.decodeByteArray(orientation, 0, orientation.length);
        bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, AppConfig.quality, bos);

        // The first attempt is a full-size encode at the configured quality; if it already fits,
        // nothing is adjusted.
        if (bos.toByteArray().length <= AppConfig.maxSize) {
            return;
        }

        boolean finded = false;
        // Each factor first lowers quality alone by 5 per step, then retries sample sizes
        // 2..factor+1 at full quality and at quality lowered by 5 per sample step. Example with
        // quality 90 and factor 3: quality 75 alone, then size 2 at 90 and 85, size 3 at 90 and
        // 80, size 4 at 90 and 75. The first fit is stored; if none of the nine factors fits, the
        // settings stay at no step and no sampling.
        for (int factor = 1; factor < 10; factor++) {

            // 先尝试只压缩质量
            bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, AppConfig.quality - factor * 5, bos);
            // This quality-only check compares against AppConfig.maxSize. A hit
            // ends the outer loop directly, since this break leaves it.
            if (bos.toByteArray().length <= AppConfig.maxSize) {
                AppConfig.qualityStep = factor;
                AppConfig.sampleSize = 1;
                break;
            }

            // 尝试压缩尺寸
            for (int i = 1; i <= factor; i++) {

                // 只压缩尺寸
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize n decodes at 1/n of each dimension, so i + 1 starts at half size.
                options.inSampleSize = i + 1;
                Bitmap sampled = BitmapFactory.decodeByteArray(orientation, 0, orientation.length, options);
                // bos still holds the previous attempt, so it is cleared before each new encode.
                bos.reset();
                sampled.compress(Bitmap.CompressFormat.JPEG, AppConfig.quality, bos);
                if (bos.toByteArray().length <= AppConfig.maxSize) {
                    AppConfig.qualityStep = 0;
                    AppConfig.sampleSize = i + 1;
                    finded = true;
                    break;
                } else {

                    // 尺寸和质量都压缩
                    bos.reset();
                    sampled.compress(Bitmap.CompressFormat.JPEG, AppConfig.quality - i * 5, bos);
                    if (bos.toByteArray().length <= AppConfig.maxSize) {
                        AppConfig.qualityStep = i;
                        AppConfig.sampleSize = i + 1;
                        finded = true;
                        break;
                    }
                }
            }

            if (finded) {
                break;
            }
        }
    }

    /**
     * 获取图片
     */
    private static Bitmap decodeRotated(byte[] fileData) {

        Bitmap bitmap;

        // 生成照片
        if (AppConfig.sampleSize == 0) {
            bitmap = BitmapFactory.decodeByteArray(fileData, 0, fileData.length);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = AppConfig.sampleSize;
            bitmap = BitmapFactory.decodeByteArray(fileData, 0, fileData.length, options);
        }

        // 图片方向处理
        int orientation = readOrientation(fileData);
        if (orientation != 0 && orientation != 360) {
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The unrotated bitmap is released once the rotated copy exists, so only one full
            // bitmap stays alive.
            bitmap.recycle();
            bitmap = rotatedBitmap;
        }
        return bitmap;
    }


    /**
     * 写Exif信息
     * @param fileData 文件源字节数组
     * @param imagePath 文件保存绝对路径
     * @param dataStore 地图数据存储包装类
     */
    public static void writeExif(byte[] fileData, String imagePath, MapDataStore dataStore) {

        // 特殊情况,webp不写
        String lowPath = imagePath.toLowerCase();
        // WebP targets get no EXIF and are left exactly as writeFile wrote them.
        if (lowPath.endsWith(".webp")) {
            return;
        }

        String tempName = imagePath + "_temp";
        try {

            ExifInterface existing;

            // Below API 24 ExifInterface needs a file path, so the source bytes go to a temporary
            // file next to the target, which is removed in finally.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // android 7.0
                ByteArrayInputStream inputStream = new ByteArrayInputStream(fileData);
                existing = new ExifInterface(inputStream);
            } else {
                // android 7.0以下
                FileOutputStream output = new FileOutputStream(tempName);
                try {
                    output.write(fileData);
                    output.flush();
                } finally {
                    output.close();
                }
                existing = new ExifInterface(tempName);
            }
            // taking opens the already written target, and saveAttributes overwrites its tags at
            // the end, so writeFile must run before this.
            ExifInterface taking = new ExifInterface(imagePath);

            // 通过反射，分析出 ExifInterface 的所有常量字段，都复制过去
            // 修改Orientation为UNDEFINED就是没有旋转处理了，因为我们主动旋转过了
            Field[] allFields = ExifInterface.class.getFields();
            // Each public ExifInterface field whose name starts with TAG holds a tag name string.
            // The tag's value is read from the source and, when present, copied over. Orientation
            // is forced to UNDEFINED because decodeRotated already rotated the pixels.
            for (int i = 0; i < allFields.length; i++) {
                String name = allFields[i].getName();
                if (!TextUtils.isEmpty(name) && name.startsWith("TAG")) {
                    String tagField = allFields[i].get(ExifInterface.class).toString();
                    String value = existing.getAttribute(tagField);
                    if (value != null) {
                        if (ExifInterface.TAG_ORIENTATION.equals(tagField)) {
                            taking.setAttribute(tagField, ExifInterface.ORIENTATION_UNDEFINED + "");
                        } else {
                            taking.setAttribute(tagField, value);
                        }
                    }
                }
            }

            Location location = dataStore.getLocation();
            // Without a location, the GPS tags are set to empty strings rather than copied from
            // the source.
            if (location == null) {
                taking.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "");
                taking.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "");
                taking.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "");
                taking.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "");
                taking.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, "");
                taking.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, "");
            } else {

                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                double altitude = location.getAltitude();

                // The hemisphere and sea-level tests use a strict > 0, so latitude 0 is written as
                // S, longitude 0 as W, and altitude 0 gets ref 1.
                taking.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toDms(latitude));
                taking.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toDms(longitude));
                // 纬度南北, 根据正负来判断
                taking.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude > 0 ? "N" : "S");
                // 经度东西, 根据正负来判断
                taking.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude > 0 ? "E" : "W");
                // 海拔
                taking.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, toRational(altitude));
                // 位置的状态，1表示在海平面下，0表示在海平面上
                taking.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, String.valueOf(altitude > 0 ? 0 : 1));
            }

            // 设置一个固定的Artist字段
            taking.setAttribute(ExifInterface.TAG_ARTIST, "FIELDSNAP");
            // Rewrites the target file in place with every attribute set above.
            taking.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } finally {

            // The temp file is removed on every path, including after a caught exception.
            File temp = new File(tempName);
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    /**
     * 保存照片
     * @param currentPhotoPath 保存绝对路径
     * @param fileData 原始文件数据
     * @param attribute 字段值方案
     * @param record 记录
     * @param dataStore 地图数据存储
     */
    public static void saveImage(byte[] fileData,
                                 String currentPhotoPath,
                                 FeatureAttributes attribute,
                                 Record record,
                                 MapDataStore dataStore,
                                 String orientationStr) {

        // Null input returns at once and leaves the target path untouched.
        if (fileData == null) {
            return;
        }

        // 如果超过设定大小则计算压缩参数
        compressToLimit(fileData);

        // A copy is decoded, while the original fileData is still read later by writeWithLocation
        // and writeExif.
        Bitmap bitmap = decodeRotated(Arrays.clone(fileData));

        // 开始处理水印等,生成文件
        bitmap = applyTags(attribute, dataStore, record, bitmap);

        // 写文件上下文
        ByteArrayOutputStream fileStream = new ByteArrayOutputStream();
        // Quality drops by 5 per qualityStep, matching the steps searched in compressToLimit.
        bitmap.compress(AppConfig.compressFormat, AppConfig.quality - AppConfig.qualityStep * 5, fileStream);

        // 写入EXIF信息
        writeWithLocation(fileData, dataStore, fileStream, orientationStr);
        // 写文件到指定路径
        writeFile(currentPhotoPath, fileStream);
        // 写Exif
        writeExif(fileData, currentPhotoPath, dataStore);
        // 释放图片使用的内存
        bitmap.recycle();
    }
}
