/*
 * Creates and completes media attachments for a form record. createItem picks the directory by
 * file type and builds a file name from the table's naming rules and the classification tag. It
 * then wraps a PhotoItem or VideoInfo holding the time, last known location and user name into a
 * FileFeature. handleBytes later stores the tag-extended record id on the data row and writes EXIF
 * data into the file. The session field, set by the constructor or setType, supplies the record
 * id, table id and data row, and the optional listener is notified after each step.
 */
package app.capture;

import app.form.FileFeature;
import app.form2.FormAdapter;
import app.collect.FormRecord;
import app.util.AppSettings;
import app.util.DateFormatter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;

import attachment.AttachmentFile;
import attachment.PhotoItem;
import attachment.VideoInfo;

import cn.dradavo.mapzone.login.bean.LoginSet;

import config.AppConfig;

import constants.AppConstants;

import data.DataManager;
import data.DataRow;

import exif.ExifParser;
import exif.MediaSettings;

import filemodel.Classification;
import filemodel.FileHandler;
import filemodel.FileInfo;
import filemodel.FileType;
import filemodel.GeoPoint;
import filemodel.HandlerUtils;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import records.MapDataStore;
import records.Record;

import ui.dialog.BroadcastKeys;

public class MediaCaptureHandler implements FileHandler {

    private Classification config;
    private FormRecord session;
    /**
     * Optional; while it is null, the onBind and initView notifications are skipped.
     */
    private FormAdapter listener;
    public MediaCaptureHandler(Classification config, FormRecord session) {
        this.config = config;
        this.session = session;
    }

    /**
     * 构建 Exif
     */
    private String buildExifJson(String photo, Location location) {
        // Starts from the given string when it parses as JSON, otherwise from an empty object; a
        // parse failure is only printed. It then adds longitude, latitude and altitude, writing 0
        // for all three when the location is null.
        JSONObject jsonObject = new JSONObject();
        // json可为空或非json
        if (!TextUtils.isEmpty(photo)) {
            try {
                jsonObject = new JSONObject(photo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 写入定位信息
        try {
            if (location != null) {
                jsonObject.put("经度：", location.getLongitude());
                jsonObject.put("纬度：", location.getLatitude());
                jsonObject.put("海拔：", location.getAltitude());
            } else {
                jsonObject.put("经度：", 0);
                jsonObject.put("纬度：", 0);
                jsonObject.put("海拔：", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private FileFeature createMedia(FileType type,
            String baseDir,
            String fileName,
            String fullPath,
            long time,
            GeoPoint location,
            String username) {

        // Defaults to PhotoItem, and only VIDEO gets a VideoInfo, so AUDIO and OTHER are also
        // stored as PhotoItem.
        AttachmentFile attachment = new PhotoItem();
        if (type == FileType.VIDEO) {
            attachment = new VideoInfo();
        }

        attachment.setName(fileName);
        attachment.setPath(fullPath);
        attachment.setDirectory(baseDir);
        attachment.setTimeMillis(time);

        // With no known location, the coordinates remain unset.
        if (location != null) {
            attachment.setLongitude(location.getLongitude());
            attachment.setLatitude(location.getLatitude());
        }

        attachment.setAuthor(username);

        return new FileFeature(attachment);
    }

    /**
     * A tag counts as empty when it is null, has no title or has the default title. An empty tag
     * adds no code prefix to file names.
     */
    private boolean isEmptyTag(Classification.Entry tag) {
        if (tag == null) {
            return true;
        }
        String title = tag.getTitle();
        return TextUtils.isEmpty(title) ||
                Classification.defaultClassifyId.equals(title);
    }




    @Override
    public boolean canHandle(Record session, Classification classification, FileInfo file) {
        return false;
    }

    @Override
    public boolean checkItem(Context context, Record session, Classification config, FileInfo file) {
        // Delegates to HandlerUtils.tryHandle, whereas canHandle always answers false.
        return HandlerUtils.tryHandle(this, context, session, config, file);
    }

    @Override
    public boolean handleBytes(Context context,
            byte[] buffer,
            Classification config,
            FileInfo file,
            Record session) {
        DataRow dataSession = this.session.getDataSession();
        String t_mzbsm = session.getId();
        // step1 构建多级目录
        Classification.Entry tag = file.getClassifyEntry();
        // The record id is extended with the tag title, for example id 42 and title A give 42_A.
        // This happens only when the classification is enabled and the tag has a non-default
        // title. The extended id is also saved on the data row, using the title as the field name.
        if (config.isEnabled() && tag != null &&
                !TextUtils.isEmpty(tag.getTitle()) &&
                !Classification.defaultClassifyId.equals(tag.getTitle())) {
            t_mzbsm += "_" + tag.getTitle(); // 多级目录
            if (dataSession != null) { // 数据库存储多级目录字段
                dataSession.setValue(tag.getTitle(), t_mzbsm);
                dataSession.saveField(tag.getTitle());
            }
        }
        // step2 写入Exif信息
        MediaSettings createdInfo = ExifParser.getInstance().settings;
        // A null file location becomes null here, which leads to zero coordinates in the EXIF
        // JSON.
        Location location = file.getLocation() == null ? null : file.getLocation().toLocation();
        String t_dk06b8 = session.getTableId();
        // A file time of 0 gives an empty date string instead of a formatted epoch.
        String cTime = file.getTime() == 0 ? ""
                :ExifParser.dateFormat.format(new java.util.Date(file.getTime()));
        String exif = buildExifJson(AppSettings.getInstance().getString3("takePictureInfo"), location);
        // Type code 2 is passed for video, and 1 for every other type.
        ExifParser.writeExif(file.getType() == FileType.VIDEO ? 2 : 1,
                file.getPath(), location, t_dk06b8, t_mzbsm, cTime, exif,createdInfo
        );
        // initView runs only after the EXIF write has returned.
        if (listener != null) {
            listener.initView(context, file, session);
        }
        return false;
    }

    @Override
    public FileInfo createItem(Record session,
            Classification.Entry tag,
            FileType type
    ) {
        // Directory and name come from the stored session rather than the session argument, which
        // is only passed on to the listener.
        String baseDir = resolveDirectory(this.session, type);
        String fileName = buildFileName(this.session, tag, type);
        String fullPath = new File(baseDir, fileName).getPath();
        // Uses the last broadcast location when one exists, and an empty user name when nobody is
        // logged in.
        Location mLastLocation = BroadcastKeys.lastLocation;
        GeoPoint location = mLastLocation != null ? GeoPoint.fromLocation(mLastLocation) : null;
        String username = LoginSet.userInfo.isLogin() ?
                LoginSet.userInfo.getUserName() : "";
        FileFeature file = createMedia(type, baseDir, fileName, fullPath, System.currentTimeMillis(), location, username);
        file.setClassifyEntry(tag);
        if (listener != null) {
            listener.onBind(session, file);
        }
        return file;
    }


    public String buildFileName(Record session, Classification.Entry tag, FileType type) {
        // With a data row and a table name, the layer's autoname rule gives the base name and its
        // naming mode; otherwise the base is DEFAULT_NAME with mode 0. Mode 0 appends an
        // underscore and a 14-digit timestamp. A tag's code then replaces the 自定义值 placeholder,
        // or, for a non-empty tag, is prefixed. For example, base plot, mode 0, code T1 and a JPEG
        // picture give T1_plot_, the timestamp and .jpg.
        DataRow dataSession = this.session.getDataSession();
        String tableName = session.getTableId();
        String fileName = AppConstants.appName;
        int layerDefAutoname = 0;
        if (dataSession != null && !TextUtils.isEmpty(tableName)) {
            fileName = DataManager.getInstance().getTableByName(tableName).getLayerDef().formatAttachName(dataSession); // 获取自动命名规则
            layerDefAutoname = DataManager.getInstance().getTableByName(tableName).getLayerDef().getFieldCount(); // 获取命名模式
        }
        if (layerDefAutoname == 0) {
            fileName += "_" + DateFormatter.format(new java.util.Date(), "yyyyMMddHHmmss"); // 组合自动命名规则：时间戳
        }
        if (tag != null) {
            if (fileName.contains("自定义值")) {
                fileName = fileName.replace("自定义值", tag.getCode()); // 组合自动命名规则：自定义值
            } else if (!isEmptyTag(tag)) {
                fileName = tag.getCode() + "_" + fileName; // 组合自动命名规则：分级因子规则
            }
        }
        return fileName + fileSuffix(type);
    }

    public String fileSuffix(FileType type) {
        String result;
        // PICTURE follows the configured compress format, giving .webp for WEBP and .jpg
        // otherwise. OTHER gets no suffix, and any unlisted type falls back to .jpg.
        switch (type) {
            case PICTURE:
                if (AppConfig.compressFormat == Bitmap.CompressFormat.WEBP) {
                    result = ".webp";
                } else {
                    result = ".jpg";
                }
                break;
            case AUDIO:
                result = ".wav";
                break;
            case VIDEO:
                result = ".mp4";
                break;
            case OTHER:
                result = "";
                break;
            default:
                result = ".jpg";
                break;
        }
        return result;
    }

    public String resolveDirectory(Record session, FileType type) {
        // Only picture, video and audio map to a directory, each keyed by the stored session's id
        // and table id. Any other type gets an empty string.
        String dk06b8 = this.session.getTableId();
        String id = this.session.getId();
        if (type == FileType.PICTURE) {
            return AppSettings.getInstance().getPhotoDir(id,dk06b8);
        } else if (type == FileType.VIDEO) {
            return AppSettings.getInstance().getVideoDir(id, dk06b8);
        } else if (type == FileType.AUDIO) {
            return AppSettings.getInstance().getRecordingDir(id, dk06b8);
        } else {
            return "";
        }
    }

    @Override
    public Classification getConfig() {
        return config;
    }

    @Override
    public Record getType() {
        return this.session;
    }

    @Override
    public void setConfig(Classification config) {
        this.config = config;
    }

    @Override
    public void setType(Record session) {
        // The cast requires a FormRecord; any other Record throws ClassCastException.
        this.session = (FormRecord)session;
    }

    @Override
    public void reset() {
        // reset, onActivityChanged and handleResult only forward to HandlerUtils, passing this
        // handler as the first argument.
        HandlerUtils.onDetach(this);
    }

    @Override
    public void onActivityChanged(Activity activity, boolean paused) {
        HandlerUtils.onActivityStateChanged(this, activity, paused);
    }

    @Override
    public void handleResult(MapDataStore result) {
        HandlerUtils.dispatchResult(this, result);
    }

    public void setListener(FormAdapter listener) {
        this.listener = listener;
    }
}
