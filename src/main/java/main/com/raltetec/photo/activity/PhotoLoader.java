/*
 * Collects photo and video attachments for a record from two sources and groups them for a grid
 * display: rows of the FS_DOCUMENT table whose MAIN_BODY_GUID starts with the given mzguid, and
 * media files found under a directory. loadPhotos adds the database entries first, then scanned
 * files not already present. loadPhotosAsync runs loadPhotos through a ProgressTask and lets an
 * optional PhotoLister reshape the list before handing it to LoadCallback. groupPhotos then splits
 * the list either by the shared name matcher or by capture day, labelling each item with its
 * group. The extension lists and the recursiveScan flag are static state shared by every scan.
 */
package main.com.raltetec.photo.activity;

import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import com.raltetec.R;

import data.DataManager;
import data.DataRow;
import data.RowSet;

import fieldstore.PhotoLister;

import app.data.DataProvider;

import attachment.PhotoItem;
import attachment.VideoInfo;
import attachment.AttachmentFile;

import exif.ExifParser;

import image.ImageLoader;
import imageloader.ImageCache;

import ui.dialog.ByteUtils;
import app.backup2.FileUtils2;

import task.ProgressTask;
import task.TaskCallback;

import schema.SchemaManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhotoLoader {

    /**
     * Read by scanDirectory; when false, subfolders are not entered and are treated like ordinary
     * files.
     */
    public static boolean recursiveScan = true;
    /**
     * Filled by the static initializer through initExtensions; entries are lowercase with a
     * leading dot.
     */
    private static ArrayList<String> videoExtensions;
    private static ArrayList<String> imageExtensions;

    static {
        initExtensions();
    }

    /**
     * Subtracts an 8 dp margin once from the screen width, divides by the column count, then
     * subtracts the margin again. For example, density 2, 1080 px wide and 3 columns give padding
     * 16, (1080 - 16) / 3 = 354.67, and a width of 338.
     */
    private static int computeColumnWidth(FragmentActivity activity, int columnCount) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        double padding = dm.density * 8f;
        double maxWidth = (dm.widthPixels * 1d - padding) / (double) columnCount;
        return (int) (maxWidth - padding);
    }

    /**
     * 创建并配置图片加载器GRID视图
     *
     * @param activity    拥有当前图片加载器的视图
     * @param columnCount 视图列
     * @return 返回 一个 ImageLoader 对象 ，用来将图片加载到 瀑布流
     */
    public static ImageLoader createImageGrid(FragmentActivity activity, int columnCount) {
        ImageCache.ImageLoaderOptions options = new ImageCache.ImageLoaderOptions();
        options.setMemCacheSizePercent(0.25f); // 设置缓存的大小为程序最大可用内存的25%
        // The per-column width is passed to the loader's constructor; the image cache is attached
        // to the activity's fragment manager last.
        int width = computeColumnWidth(activity, columnCount);

        ImageLoader imageLoader = new ImageLoader(activity, width);
        imageLoader.setLoadingImage(R.drawable.image_grid_empty);// 添加默认图片
        imageLoader.displayMode = 2;
        imageLoader.addImageCache(activity.getSupportFragmentManager(), options);

        return imageLoader;
    }

    /**
     * Buckets photos by the matcher's name and stamps that name as each item's group label. Group
     * order follows HashMap iteration, not input order. The input list is rewritten in place so
     * members of one group sit together, in the same order as the returned groups. A null list
     * yields no groups.
     */
    private static List<ArrayList<AttachmentFile>> groupPhotosByKey(ArrayList<AttachmentFile> photos, MPhotoGridActivity.NameMatcher nameMatcher) {
        List<ArrayList<AttachmentFile>> groups = new ArrayList<ArrayList<AttachmentFile>>();

        if (photos == null) return groups;

        Map<String, ArrayList<AttachmentFile>> grouMap = new HashMap<String, ArrayList<AttachmentFile>>();

        String name;
        for (AttachmentFile photo : photos) {
            name = nameMatcher.matchName(photo);
            photo.setGroupLabel(name);
            ArrayList<AttachmentFile> newGroups = grouMap.get(name);
            if (newGroups == null) {
                newGroups = new ArrayList<AttachmentFile>();
                grouMap.put(name, newGroups);
            }
            newGroups.add(photo);
        }

        groups.addAll(grouMap.values());

        //将来自不同组的photo分开，形成一条几乎有序的list
        photos.clear();
        for (int group = 0; group < groups.size(); ++group) {
            ArrayList<AttachmentFile> list = groups.get(group);
            for (int index = 0; index < list.size(); ++index) {
                photos.add(list.get(index));
            }
        }

        return groups;
    }

    /**
     * 从数据库某行记录创建一个AttachmentFile
     *
     * @param row       当前行记录的 DataRow对象
     * @param tableName 该附件所在的表名
     * @param mzguid    当前数据项的mzguid
     * @return 得到的附件条目， 可能为空
     */
    public static AttachmentFile createAdjunctFromRecord(DataRow row, String tableName, String mzguid) {
        // Returns null when the file on disk is missing or when reading the columns fails before
        // the object is created. An exception after that point is printed and the partly filled
        // object is still returned.
        AttachmentFile adjunctFile = null;
        try {
            int type = row.getInt("ADJUNCT_TYPE");
            String path = row.getValue("ADJUNCT_PATH");
            String name = row.getValue("ADJUNCT_NAME");

            // Adds a separator only when the stored path lacks a trailing slash or backslash, e.g.
            // path /data/pics and name a.jpg give /data/pics/a.jpg.
            String fullpath = (!path.endsWith("\\") && !path.endsWith("/") ? path + File.separator : path) + name;
            // Type 2 marks a video; any other value is treated as a photo.
            if (type == 2) {
                adjunctFile = new VideoInfo();
            } else {
                adjunctFile = new PhotoItem();
            }

            File file = new File(fullpath);
            if(!file.exists()) {
                return null;
            }

            adjunctFile.setDirectory(path);
            adjunctFile.setName(name);
            adjunctFile.setPath(fullpath);
            adjunctFile.setLongitude(row.getDouble("ADJUNCT_LON"));
            adjunctFile.setLatitude(row.getDouble("ADJUNCT_LAT"));
            String strTime = row.getValue("ADJUNCT_TIME");
            // The stored stamp is converted to epoch milliseconds. If conversion fails, the raw
            // text reaches Long.parseLong, and a NumberFormatException there leaves author, info
            // and mzguid unset.
            if(!TextUtils.isEmpty(strTime)) {
                strTime = parseTimeToMillis(strTime);
                adjunctFile.setTimeMillis(Long.parseLong(strTime));
            }
            adjunctFile.setAuthor(row.getValue("ADJUNCT_AUTH"));
            String sAdjunctInfo = row.getValue("ADJUNCT_INFO");
            adjunctFile.setExtras(ExifParser.toMap(sAdjunctInfo));
            adjunctFile.setMzguid(row.getValue("MZGUID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adjunctFile;
    }

    /**
     * Parses a yyyyMMddHHmmss stamp (24-hour clock) in the default time zone and returns the epoch
     * milliseconds as text. On any parse error the input is returned unchanged, so callers can
     * receive non-numeric text.
     */
    public static String parseTimeToMillis(String timeStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date data = sdf.parse(timeStr);
            return String.valueOf(data.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * Sorts the input in place newest first, so items from the same day are adjacent, then starts
     * a new group each time the day label changes. Items with a time of zero or less are labelled
     * 未知日期; they sort last and end up together in the final group. An empty list produces no
     * groups.
     */
    private static List<ArrayList<AttachmentFile>> groupPhotosByDate(ArrayList<AttachmentFile> photos) {
        List<ArrayList<AttachmentFile>> groups = new ArrayList<ArrayList<AttachmentFile>>();

        if (photos == null) return groups;

        Collections.sort(photos, dateDescComparator);

        ArrayList<AttachmentFile> list = new ArrayList<AttachmentFile>();
        String preName = null;
        String name = null;
        long time;

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

        for (AttachmentFile photo : photos) {

            time = photo.getTimeMillis();
            name = time > 0 ? null : "未知日期";

            if (name == null) {
                try {
                    name = format.format(new Date(time));
                } catch (Exception e) {
                    e.printStackTrace();
                    name = "未知日期";
                }
            }

            photo.setGroupLabel(name);

            // A label change closes the current run; preName is null only for the first item, so
            // no empty group is added up front.
            if (preName != null && !name.equals(preName)) {
                groups.add(list);
                list = new ArrayList<AttachmentFile>();
            }

            list.add(photo);
            preName = name;
        }

        // Adds the last run, which the loop never closes.
        if (!list.isEmpty()) {
            groups.add(list);

        }

        return groups;
    }

    /**
     * 从一个文件对象创建一个附件条目
     *
     * @param mediaFile 文件对象
     * @return 得到的附件条目 ， 可能为null
     */
    public static AttachmentFile createAdjunctForFile(File mediaFile) {
        // Matches the lowercased extension against the dotted entries, and any other file type
        // returns null. The remaining fields are left to ByteUtils.fillMetadata.
        AttachmentFile adjunctFile = null;
        String extension = FileUtils2.getFileExtension(mediaFile.getPath()).toLowerCase();
        if (imageExtensions.contains(extension.toLowerCase())) {
            adjunctFile = new PhotoItem();
            adjunctFile.setName(mediaFile.getName());
            adjunctFile.setPath(mediaFile.getPath());
            ByteUtils.fillMetadata(adjunctFile);

        } else if (videoExtensions.contains(extension.toLowerCase())) {
            adjunctFile = new VideoInfo();
            adjunctFile.setName(mediaFile.getName());
            adjunctFile.setPath(mediaFile.getPath());
            ByteUtils.fillMetadata(adjunctFile);
        }
        return adjunctFile;
    }

    /**
     * Database entries are read only when both tableName and mzguid are non-empty. If no
     * connection is active, the method returns at once with an empty list and skips the directory
     * scan too. Scanned files are appended after the database entries unless an equal entry, as
     * judged by AttachmentFile.equals, is already present.
     */
    public static ArrayList<AttachmentFile> loadPhotos(String directory, String tableName, String mzguid) {
        ArrayList<AttachmentFile> photos = new ArrayList<AttachmentFile>();
        if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(mzguid)) {
            DataProvider dataProvider = DataManager.getInstance().getActiveConnection();
            if (dataProvider == null) {
                Logger.error("浏览图片出错：DataManager.getInstance().getZDBDataProvider() 返回为NULL,  其他信息： tableName = " + tableName + " , mzguid = " + mzguid);
                return photos;
            }

            StringBuilder querySQL = new StringBuilder();
            querySQL.append("SELECT ");
            querySQL.append("ADJUNCT_TYPE"); // 0
            querySQL.append(",");
            querySQL.append("ADJUNCT_PATH"); // 1
            querySQL.append(",");
            querySQL.append("ADJUNCT_NAME"); // 2
            querySQL.append(",");
            querySQL.append("ADJUNCT_LON"); // 3
            querySQL.append(",");
            querySQL.append("ADJUNCT_LAT"); // 4
            querySQL.append(",");
            querySQL.append("ADJUNCT_TIME"); // 5
            querySQL.append(",");
            querySQL.append("ADJUNCT_AUTH"); // 6
            querySQL.append(",");
            querySQL.append("ADJUNCT_INFO"); // 7
            querySQL.append(" FROM ");
            querySQL.append("FS_DOCUMENT");
            querySQL.append(" WHERE ");
            querySQL.append("MAIN_BODY_GUID");
            // LIKE with a trailing % matches every MAIN_BODY_GUID that begins with mzguid, so rows
            // of several records can match one prefix.
            querySQL.append("  like  '");
            // 单引号转义，防止拼接进SQL语句
            querySQL.append(mzguid.replace("'", "''"));
            querySQL.append("%'");

            RowSet rowSet = dataProvider.queryAll(querySQL.toString());
            // Rows whose file no longer exists on disk come back null from createAdjunctFromRecord
            // and are dropped.
            if (rowSet.getRowCount() > 0) {
                for (DataRow dataRow : rowSet.getRows()) {
                    AttachmentFile adjunctFile = createAdjunctFromRecord(dataRow, tableName, mzguid);
                    if (adjunctFile != null) {
                        photos.add(adjunctFile);
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(directory)) {
            // Collapses doubled slashes, e.g. /a//b becomes /a/b, before the path is opened.
            String pathName = directory.replace("//", "/");
            ArrayList<AttachmentFile> externalPhotos = scanDirectory(pathName);

            for (AttachmentFile externalPhoto : externalPhotos) {
                if (!photos.contains(externalPhoto)) {
                    photos.add(externalPhoto);
                }
            }
        }
        return photos;
    }

    // 遍历文件夹
    private static ArrayList<AttachmentFile> scanDirectory(String directory) {
        // A missing or unreadable path gives an empty list, and a plain file yields at most one
        // entry. A folder is walked depth-first, with each subfolder's results inserted at the
        // point it is met.
        File root = new File(directory);
        ArrayList<AttachmentFile> photoList = new ArrayList<>();
        if (!root.exists() || !root.canRead()) {
            return photoList;
        }
        if (root.isFile()) {
            AttachmentFile adjunctFile = createAdjunctForFile(root);
            if (adjunctFile != null) {
                photoList.add(adjunctFile);
            }
        } else if (root.isDirectory()) {
            for (File f : root.listFiles()) {
                // With recursiveScan off, a subfolder goes to createAdjunctForFile and is kept
                // only if its name ends in a known extension.
                if (f.isDirectory() && recursiveScan) {
                    ArrayList<AttachmentFile> subFiles = scanDirectory(f.getAbsolutePath());
                    if (subFiles != null) {
                        photoList.addAll(subFiles);
                    }
                } else {
                    AttachmentFile adjunctFile = createAdjunctForFile(f);
                    if (adjunctFile != null) {
                        photoList.add(adjunctFile);
                    }
                }
            }

        }
        return photoList;
    }

    /**
     * Replaces both lists with new ones, discarding anything added to them earlier.
     */
    public static void initExtensions() {
        videoExtensions = new ArrayList<>();
        videoExtensions.add(".mp4");
        imageExtensions = new ArrayList<>();
        imageExtensions.add(".jpg");
        imageExtensions.add(".png");
        imageExtensions.add(".webp");
    }

    public static void loadPhotosAsync(Context context,
                                       String directory,
                                       String tableName,
                                       String mzguid,
                                       final LoadCallback callback) {
        // An empty directory returns without starting the task, so the callback is never called,
        // even when tableName and mzguid are set.
        if (TextUtils.isEmpty(directory)) {
            return;
        }
        final TaskCallback loadingCallback = new TaskCallback() {
            @Override
            public Object doingOperate() {
                // Runs loadPhotos inside the ProgressTask; its list becomes the result passed to
                // resultOperate.
                return loadPhotos(directory, tableName, mzguid);
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean resultOperate(Context context, Object result) {
                // A null result skips the callback entirely.
                if (result == null) {
                    return false;
                }
                ArrayList<AttachmentFile> photos = (ArrayList<AttachmentFile>) result;
                //收集器,预留接口。
                PhotoLister photoLister = SchemaManager.getInstance().getPhotoLister();
                if (photoLister != null) {
                    photos = photoLister.listPhotos(context, tableName, mzguid, photos);
                    if(photos == null) {
                        photos = new ArrayList<AttachmentFile>();
                    }
                }
                callback.onPhotosLoaded(photos);
                return false;
            }


            @Override
            public void resultCancel(Context context) {
            }
        };

        ProgressTask loadingTask = new ProgressTask(context, R.string.loaddata,
                false, loadingCallback);

        loadingTask.execute();
    }

    /**
     * Orders newest first by taking the sign of the long difference rather than casting it to int,
     * which would truncate large gaps.
     */
    private static Comparator<AttachmentFile> dateDescComparator = new Comparator<AttachmentFile>() {
        public int compare(AttachmentFile f1, AttachmentFile f2) {
            long diff = f2.getTimeMillis() - f1.getTimeMillis();
            return diff > 0 ? 1 : diff < 0 ? -1 : 0;
        }
    };

    /**
     * Grouping by name needs the shared MPhotoGridActivity.nameMatcher; when it is unset, or
     * byName is false, photos are grouped by day instead. Both paths may reorder the given list in
     * place.
     */
    public static List<ArrayList<AttachmentFile>> groupPhotos(ArrayList<AttachmentFile> photos, boolean byName) {
        List<ArrayList<AttachmentFile>> groups;
        if (byName) {
            MPhotoGridActivity.NameMatcher nameMatcher = MPhotoGridActivity.nameMatcher;
            if (nameMatcher != null) {
                groups = groupPhotosByKey(photos, nameMatcher);
            } else {
                groups = groupPhotosByDate(photos);
            }
        } else {
            groups = groupPhotosByDate(photos);

        }
        return groups;
    }


    /**
     * Receives the merged and optionally reshaped list from loadPhotosAsync.
     */
    public interface LoadCallback {
        void onPhotosLoaded(ArrayList<AttachmentFile> photos);
    }
}
