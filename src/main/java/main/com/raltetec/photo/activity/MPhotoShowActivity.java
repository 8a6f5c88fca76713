/*
 * Shows a paged viewer for photo attachments passed in through the Intent, plus static helpers
 * that build detail panels from a photo's embedded extra data. onCreate_try wires the views, reads
 * the attachment list and a PageState whose index marks the current entry, and the first global
 * layout measures the image view before the first scaled decode. The up and down buttons walk the
 * list, skipping deleted indices and entries that are not PhotoItem. Deleting removes the file and
 * its adjunct record but leaves the list in place, recording the index and id instead. Those
 * records are broadcast when the viewer closes through the back button, the back key, or after the
 * last photo is deleted.
 */
package main.com.raltetec.photo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetec.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import adjunct.AdjunctItem;
import adjunct.AdjunctManager;
import adjunct.AdjunctOperation;
import attachment.AttachmentFile;
import attachment.PhotoItem;
import browse.AdjunctPager.PageState;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.listen.SafeViewClickListener;
import ui.dialog.BroadcastKeys;
import ui.dialog.ByteUtils;
import exif.ExifReader;
import app.dialog.Dialogs;
import exif.ExifParser;
import imageloader.ImageCache.ImageLoaderOptions;
import image.ImageLoader;

public class MPhotoShowActivity extends CameraBaseActivity {
	private View upButton;
	private View downButton;

	/**
	 * Positions in items, not ids; items never shrinks, so these indices stay valid and
	 * showNext/showPrevious skip them while paging.
	 */
	private ArrayList<Integer> featureIndexList;// 被删除照片的索引列表
	/**
	 * Ids of deleted attachments, collected in deletion order and sent in the closing broadcast
	 * next to featureIndexList.
	 */
	private ArrayList<Integer> deleteAdjunctIdList;// 被删除的附件id列表
	/**
	 * Replaced by loadItemsFromIntent in onCreate_try; its order defines the indices used by
	 * pageState and featureIndexList.
	 */
	private ArrayList<AttachmentFile> items = new ArrayList<>();
	private AttachmentFile currentItem;
	private AdjunctManager fileManager;
	private ImageLoader imageLoader;
	/**
	 * Lock time in milliseconds for the paging buttons after each press; public static, so one
	 * change affects every instance.
	 */
	public static long clickDelayMillis = 600L;
	/**
	 * Stays true until the first global layout has measured imageView; the scaling in
	 * loadScaledImage divides by viewWidth and viewHeight, which are zero before that.
	 */
	private boolean awaitingLayout = true;// 等待获取视图宽高
	public int viewWidth, viewHeight;// 图片视图的宽高
	private TextView titleView;
	private ImageView imageView;
	private Context context;
	/**
	 * Comes from the Intent; its index is the single source of truth for which entry of items is
	 * current.
	 */
	private PageState pageState;

	/**
	 * Builds a detail view by reading the photo file itself from filePath plus the file name and
	 * parsing its extra data with ExifReader and ExifParser. Data shorter than 54 bytes, or any
	 * failure, is caught at the end, so the caller still gets a view, but it only has the name and
	 * path rows filled.
	 */
	public static View createFileDetailView(Context ctx, AdjunctItem c,
			String filePath) {
		View viewandroid = LayoutInflater.from(ctx).inflate(
				R.layout.takephoto_detail_layout, null);

		setDetailRow(viewandroid, R.id.takephoto_detail_name, "文件名", c.getFileName());
		setDetailRow(viewandroid, R.id.takephoto_detail_path, "路径",
				c.getFolderName());
		try {
			byte[] sliceData = ByteUtils.readFile(filePath + "/" + c.getFileName());
			if (sliceData == null || sliceData.length < 54) {
				throw new Exception("照片附加信息结构不正确");
			}
			ExifReader exifReader = ExifReader.read(sliceData);
			HashMap<String, String> map = ExifParser.toMap(exifReader.getTags());
			// 无Version字段时按旧格式显示
			if (!map.containsKey("Version")) {
				DecimalFormat df = new DecimalFormat("0.0000000");
				double x = Double.parseDouble(c.getX());
				setDetailRow(viewandroid, R.id.takephoto_detail_coorx,
						"X坐标", x == 0 ? "未知" : String.valueOf(df.format(x)));

				double y = Double.parseDouble(c.getY());
				setDetailRow(viewandroid, R.id.takephoto_detail_coory,
						"Y坐标", y == 0 ? "未知" : String.valueOf(df.format(y)));

				// The item time is a "yyyyMMddHHmmss" string; it is turned into milliseconds and
				// back into "yyyy-MM-dd HH:mm:ss". If parsing fails, parseDateMillis falls back to
				// the current time, so the row shows now rather than an error.
				String timeStr = String.valueOf(parseDateMillis(c.getTime(), "yyyyMMddHHmmss"));
				String timeStrNew = formatDateTime(Long.parseLong(timeStr));
				setDetailRow(viewandroid,
                        R.id.takephoto_detail_datetime, "修改时间",
                        timeStrNew);

				String resolution = getImageResolution(filePath + "/" + c.getFileName());
				setDetailRow(viewandroid,
                        R.id.takephoto_detail_resolution, "分辨率",
                        resolution);

				LinearLayout ll_extra = (LinearLayout) viewandroid.findViewById(R.id.extra_direction);
				ll_extra.setVisibility(View.VISIBLE);
				for (String key : map.keySet()) {
					ViewGroup vg =
							(ViewGroup) View.inflate(ctx,
									R.layout.takephoto_detail_item, null);
					((TextView) vg.getChildAt(0)).setText(key + ":");
					((TextView) vg.getChildAt(1)).setText(map.get(key));

					vg.setPadding(0, 30, 0, 30);
					ll_extra.addView(vg);
				}
			} else {
				String version = map.get("Version");
				// Only Version "1" is handled; for any other version the fixed rows and the extra
				// section are left as the layout defines them.
				if (version.equalsIgnoreCase("1")) {
					viewandroid.findViewById(R.id.takephoto_detail_coorx)
							.setVisibility(View.GONE);
					viewandroid.findViewById(R.id.takephoto_detail_coory)
							.setVisibility(View.GONE);
					viewandroid
							.findViewById(R.id.takephoto_detail_datetime)
							.setVisibility(View.GONE);
					viewandroid
							.findViewById(R.id.takephoto_detail_resolution)
							.setVisibility(View.GONE);
					LinearLayout ll_extra =
							(LinearLayout) viewandroid
									.findViewById(R.id.extra_direction);
					ll_extra.setVisibility(View.VISIBLE);
					// keySet is a live view of the HashMap, so removing Version on the next line
					// keeps it out of the loop even though the set was taken first.
					Set<String> keyset = map.keySet();
					map.remove("Version");
					for (String key : keyset) {
						ViewGroup vg =
								(ViewGroup) View.inflate(ctx,
										R.layout.takephoto_detail_item, null);
						((TextView) vg.getChildAt(0)).setText(ExifParser.getInstance()
								.getLabel(key, version) + ":");
						if (key.equalsIgnoreCase("Time")) {
							// Version 1 stores the date as "yyyy年MM月dd日", and only the date part
							// is redisplayed as "yyyy-MM-dd".
							long timeStr = parseDateMillis(map.get(key), "yyyy年MM月dd日");
							Date date = new Date(timeStr);
							try {
								SimpleDateFormat sdf =
										new SimpleDateFormat("yyyy-MM-dd",
												Locale.getDefault());
								String string = sdf.format(date);
								((TextView) vg.getChildAt(1)).setText(string);
							} catch (Exception e) {
								e.printStackTrace();
								((TextView) vg.getChildAt(1)).setText("未知时间");
							}
						} else if (key.equalsIgnoreCase("Longitude")
								|| key.equalsIgnoreCase("Latitude")) {
							String tempCoord = map.get(key);
							// An empty or missing coordinate leaves the value cell as the layout
							// defines it; a non-numeric one throws and ends the whole panel build
							// in the outer catch.
							if (tempCoord != null) {
								if (!TextUtils.isEmpty(tempCoord)) {
									DecimalFormat df = new DecimalFormat("0.0000000");
									String x = df.format(Double.parseDouble(tempCoord));
									((TextView) vg.getChildAt(1)).setText(x);
								}
							}
						} else
							((TextView) vg.getChildAt(1)).setText(map.get(key));

						vg.setPadding(0, 30, 0, 30);
						ll_extra.addView(vg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return viewandroid;
	}

	/**
	 * Same parsing as createFileDetailView, but fills a view the caller supplies. It uses the
	 * takephoto_detail_itemth row layout with trimmed values and tighter padding. The path row
	 * drops the "/storage/emulated/0" prefix, so "/storage/emulated/0/DCIM/a.jpg" shows as
	 * "/DCIM/a.jpg".
	 */
	public static View fillFileDetailViewCompact(Context ctx, AdjunctItem c,String filePath, View view) {
		setDetailRow(view, R.id.takephoto_detail_name, "文件名", c.getFileName());

		String path = c.getFolderName().replace("/storage/emulated/0", "");
		setDetailRow(view, R.id.takephoto_detail_path, "路   径", path);

		try {
			byte[] sliceData = ByteUtils.readFile(filePath + "/" + c.getFileName());
			// Rejecting short data here skips every row below, while the name and path rows set
			// above stay filled.
			if (sliceData == null || sliceData.length < 54) {
				throw new Exception("照片附加信息结构不正确");
			}
			ExifReader exifReader = ExifReader.read(sliceData);
			HashMap<String, String> map = ExifParser.toMap(exifReader.getTags());
			// 无Version字段时按旧格式显示
			if (!map.containsKey("Version")) {
				DecimalFormat df = new DecimalFormat("0.0000000");
				double x = Double.parseDouble(c.getX());
				setDetailRow(view, R.id.takephoto_detail_coorx,
						"X 坐标", x == 0 ? "未知" : String.valueOf(df.format(x)));

				double y = Double.parseDouble(c.getY());
				setDetailRow(view, R.id.takephoto_detail_coory,
						"Y 坐标", y == 0 ? "未知" : String.valueOf(df.format(y)));

				String timeStr = String.valueOf(parseDateMillis(c.getTime(), "yyyyMMddHHmmss"));
				String timeStrNew = formatDateTime(Long.parseLong(timeStr));
				setDetailRow(view,
						R.id.takephoto_detail_datetime, "时   间",
						timeStrNew);

				String resolution = getImageResolution(filePath + "/" + c.getFileName());
				setDetailRow(view,
						R.id.takephoto_detail_resolution, "分辨率",
						resolution);

				LinearLayout ll_extra = (LinearLayout) view.findViewById(R.id.extra_direction);
				ll_extra.setVisibility(View.VISIBLE);
				for (String key : map.keySet()) {
					ViewGroup vg =
							(ViewGroup) View.inflate(ctx,
									R.layout.takephoto_detail_itemth, null);
					((TextView) vg.getChildAt(0)).setText(key + ":");
					((TextView) vg.getChildAt(1)).setText(map.get(key).trim());

					vg.setPadding(0, 10, 0, 0);
					ll_extra.addView(vg);
				}
			} else {
				String version = map.get("Version");
				if (version.equalsIgnoreCase("1")) {
					view.findViewById(R.id.takephoto_detail_coorx)
							.setVisibility(View.GONE);
					view.findViewById(R.id.takephoto_detail_coory)
							.setVisibility(View.GONE);
					view
							.findViewById(R.id.takephoto_detail_datetime)
							.setVisibility(View.GONE);
					view
							.findViewById(R.id.takephoto_detail_resolution)
							.setVisibility(View.GONE);
					LinearLayout ll_extra =
							(LinearLayout) view
									.findViewById(R.id.extra_direction);
					ll_extra.setVisibility(View.VISIBLE);
					// As above, removing Version from the live key view keeps it out of the rows.
					Set<String> keyset = map.keySet();
					map.remove("Version");
					for (String key : keyset) {
						ViewGroup vg =
								(ViewGroup) View.inflate(ctx,
										R.layout.takephoto_detail_itemth, null);
						((TextView) vg.getChildAt(0)).setText(ExifParser.getInstance()
								.getLabel(key, version) + ":");
						if (key.equalsIgnoreCase("Time")) {
							long timeStr = parseDateMillis(map.get(key), "yyyy年MM月dd日");
							Date date = new Date(timeStr);
							try {
								SimpleDateFormat sdf =
										new SimpleDateFormat("yyyy-MM-dd",
												Locale.getDefault());
								String string = sdf.format(date);
								((TextView) vg.getChildAt(1)).setText(string);
							} catch (Exception e) {
								e.printStackTrace();
								((TextView) vg.getChildAt(1)).setText("未知时间");
							}
						} else if (key.equalsIgnoreCase("Longitude")
								|| key.equalsIgnoreCase("Latitude")) {
							String tempCoord = map.get(key);
							if (tempCoord != null) {
								if (!TextUtils.isEmpty(tempCoord)) {
									DecimalFormat df = new DecimalFormat("0.0000000");
									String x = df.format(Double.parseDouble(tempCoord));
									((TextView) vg.getChildAt(1)).setText(x);
								}
							}
						} else
							((TextView) vg.getChildAt(1)).setText(map.get(key).trim());

						vg.setPadding(0, 10, 0, 10);
						ll_extra.addView(vg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Builds the detail panel from the AttachmentFile's in-memory extra info instead of reading
	 * the file. Unlike the file-based builders it has no catch, so a malformed value throws to the
	 * caller.
	 */
	public static View createDetailView(Context ctx,
			AttachmentFile c) {
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.takephoto_detail_layout, null);
		setDetailRow(view, R.id.takephoto_detail_name, "文件名", c.getName());
		setDetailRow(view, R.id.takephoto_detail_path, "路径", c.getPath());
		HashMap<String, String> map = c.getExtras();
		String version;
		// A null map is treated like the old format: coordinates, time and resolution come from
		// the AttachmentFile fields, and no extra rows are added.
		if (map != null && map.containsKey("Version")) {
			version = map.get("Version");
			if (version.equalsIgnoreCase("1")) {
				view.findViewById(R.id.takephoto_detail_coorx).setVisibility(
						View.GONE);
				view.findViewById(R.id.takephoto_detail_coory).setVisibility(
						View.GONE);
				view.findViewById(R.id.takephoto_detail_datetime).setVisibility(
						View.GONE);
				view.findViewById(R.id.takephoto_detail_resolution)
						.setVisibility(View.GONE);
				LinearLayout ll_extra =
						(LinearLayout) view
								.findViewById(R.id.extra_direction);
				ll_extra.setVisibility(View.VISIBLE);
				Set<String> keyset = map.keySet();
				map.remove("Version");
				for (String key : keyset) {
					ViewGroup vg =
							(ViewGroup) View.inflate(ctx,
									R.layout.takephoto_detail_item, null);
					((TextView) vg.getChildAt(0)).setText(ExifParser.getInstance()
							.getLabel(key, version) + ":");
					if (key.equalsIgnoreCase("Time")) {
						// Here Time must be a decimal millisecond count, because Long.parseLong is
						// applied before formatting.
						String timeStr = formatDateTime(Long.parseLong(map.get(key)));
						((TextView) vg.getChildAt(1)).setText(timeStr);
					} else
						((TextView) vg.getChildAt(1)).setText(map.get(key));

					vg.setPadding(0, 30, 0, 30);
					ll_extra.addView(vg);
				}
			}
		} else {
			DecimalFormat df = new DecimalFormat("0.0000000");
			double x = c.getLongitude();
			setDetailRow(view, R.id.takephoto_detail_coorx, "X坐标",
					x == 0.0 ? "未知" : String.valueOf(df.format(x)));


			double y = c.getLatitude();
			setDetailRow(view, R.id.takephoto_detail_coory, "Y坐标",
					y == 0.0 ? "未知" : String.valueOf(df.format(y)));

			String timeStr = formatDateTime(c.getTimeMillis());
			setDetailRow(view, R.id.takephoto_detail_datetime,
					"修改时间", timeStr);

			// The resolution is read from the file on disk at c.getPath(), not from the extra
			// info.
			String resolution = getImageResolution(c.getPath());
			setDetailRow(view,
					R.id.takephoto_detail_resolution, "分辨率",
					resolution);

			LinearLayout ll_extra =
					(LinearLayout) view.findViewById(R.id.extra_direction);
			ll_extra.setVisibility(View.VISIBLE);
			if (map != null) {
				for (String key : map.keySet()) {
					ViewGroup vg =
							(ViewGroup) View.inflate(ctx,
									R.layout.takephoto_detail_item, null);
					((TextView) vg.getChildAt(0)).setText(key + ":");
					((TextView) vg.getChildAt(1)).setText(map.get(key));

					vg.setPadding(0, 30, 0, 30);
					ll_extra.addView(vg);
				}
			}
		}

		return view;
	}

	/**
	 * Returns "widthxheight", for example "4000x3000", or null for a null path. MP4 files go
	 * through MediaMetadataRetriever, and a missing MP4 gives "0x0". Other files are decoded with
	 * inJustDecodeBounds, which fills only the size fields and allocates no pixels.
	 */
	public static String getImageResolution(String photoPath) {
		if (photoPath == null) {
			return null;
		}
		String result;
		// 获取照片的宽高信息参数
		if (photoPath.toLowerCase().endsWith(".mp4")) {
			File file = new File(photoPath);
			if (!file.exists()) {
				return "0x0";
			}
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			try {
				mmr.setDataSource(photoPath);
				String hight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				result = width + "x" + hight;
			} finally {
				try {
					mmr.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoPath, options);
			result = options.outWidth + "x" + options.outHeight;
		}
		return result;
	}

	/**
	 * 删除当前照片，并更新列表
	 */
	private void deleteCurrent() {
		// Guards against an empty list, since currentItem and pageState would have nothing to
		// point at.
		if (items.isEmpty()) {
			return;
		}
		// 标记删除
		featureIndexList.add(pageState.index);
		deleteAdjunctIdList.add(currentItem.getId());
		// 删除照片
		File file = new File(currentItem.getPath());
		if (file.exists()) {
			file.delete();
		}
		// 删除附件记录
		fileManager.execute(new AdjunctOperation.AdjunctOperationBuilder()
				.setType(1).setFileName(file.getName()).build());
		// 显示上一张或下一张照片，都没有则关闭界面
		if (items.size() == 0 || !(showPrevious() || showNext())) {
			Toast.makeText(context, "无图片预览", Toast.LENGTH_SHORT).show();
			sendResultAndFinish();
		} else
		{
			// Reached after a successful move, which has already loaded the image once; this
			// reloads the new current entry.
			showCurrentImage();
		}
	}

	/**
	 * 设置界面
	 **/
	private void initView() {
		// The context field is used by the static builders and toasts, so it has to be set before
		// any click can arrive.
		context = this;
		// 图片展示
		imageView = (ImageView) findViewById(R.id.img);
		// 上一个按钮
		upButton = findViewById(R.id.up);
		// All buttons share clickListener, which dispatches on the view id.
		upButton.setOnClickListener(clickListener);
		// 下一个按钮
		downButton = findViewById(R.id.down);
		downButton.setOnClickListener(clickListener);
		// 返回按钮
		findViewById(R.id.yhswphoto_activity_backs).setOnClickListener(clickListener);
		// 标题与详情
		titleView = ((TextView) findViewById(R.id.yhswheadtitle));
		titleView.setText("附件浏览");
		findViewById(R.id.yhswheaddetails).setOnClickListener(clickListener);
		// 删除点击
		findViewById(R.id.yhswheaddelete).setOnClickListener(clickListener);
		// 视图树观察者
		ViewTreeObserver vto = imageView.getViewTreeObserver();
		// 添加视图树监听器
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Global layout fires many times; the flag plus removing the listener make the
				// measurement and the first showCurrentImage happen exactly once. By then
				// onCreate_try has loaded items and currentItem.
				if (awaitingLayout) {
					viewWidth = imageView.getMeasuredWidth();// 获取宽度
					viewHeight = imageView.getMeasuredHeight();// 获取高度
					showCurrentImage();
					awaitingLayout = false;
					imageView.getViewTreeObserver()
							.removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

	/**
	 * 显示下一张图片
	 **/
	private boolean showNext() {
		// Moves forward to the next entry that is not in featureIndexList and is a PhotoItem. It
		// returns false, changing nothing, at the last index or when no such entry follows.
		int max = items.size();
		int currentIndex = pageState.index;
		if (currentIndex == max - 1) {
			return false;
		}

		AttachmentFile nextItem = null;
		AttachmentFile candidate = null;
		// The loop increments i before checking it, so the current index itself is never chosen.
		// For example, at index 2 of 5 with index 3 deleted, it checks 3, then 4.
		for (int i = currentIndex;;) {
			if (i == max - 1) {
				// 已经展示最后一张了
				break;
			} else {
				i++;
			}

			if (!featureIndexList.contains(i)) {
				candidate = items.get(i);
			}

			if (candidate instanceof PhotoItem) {
				nextItem = candidate;
				currentIndex = i;
				break;
			}
		}

		if (nextItem == null) {
			return false;
		}

		// Current item, page index, image and title are all updated together, so everything else
		// can read the current entry from pageState.index.
		currentItem = nextItem;
		pageState.index = currentIndex;
		showCurrentImage();
		if (currentItem != null) {
			titleView.setText("附件浏览(" + currentItem.getName() + ")");
		}
		return true;
	}

	/**
	 * 显示上一张图片
	 **/
	private boolean showPrevious() {
		// Mirror of showNext walking backwards; at index 0 it returns false straight away without
		// touching state.
		int currentIndex = pageState.index;
		if (currentIndex == 0) {
			return false;
		}

		AttachmentFile currentItemTemp = null;
		AttachmentFile candidate = null;
		// Decrements before checking, stopping at index 0, and takes the first undeleted
		// PhotoItem, for example from 3 down to 1 when 2 is deleted.
		for (int i = currentIndex;;) {
			if (i == 0) {
				break;
			} else {
				i--;
			}
			if (!featureIndexList.contains(i)) {
				candidate = items.get(i);
			}
			if (candidate instanceof PhotoItem) {
				currentItemTemp = candidate;
				currentIndex = i;
				break;
			}
		}

		if (currentItemTemp == null) {
			return false;
		}
		currentItem = currentItemTemp;
		pageState.index = currentIndex;

		showCurrentImage();
		if (currentItem != null) {
			titleView.setText("照片浏览(" + currentItem.getName() + ")");
		}
		return true;
	}

	/**
	 * 按指定格式把时间字符串解析为毫秒数，解析失败时返回当前时间
	 **/
	public static long parseDateMillis(String dateStr, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = new Date();
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		return date.getTime();
	}

	/**
	 * 时间格式转换
	 **/
	private static String formatDateTime(long timeMillis) {
		try {
			Date date;
			date = new Date(timeMillis);

			SimpleDateFormat sdf =
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
							Locale.getDefault());

			return sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			return "未知日期";
		}
	}

	/**
	 * 广播删除结果并关闭界面
	 **/
	private void sendResultAndFinish() {
		// The broadcast goes out before finish, so listeners get both lists and the result type
		// even if the activity is torn down right after.
		Intent intent = new Intent("groupListen");
		Bundle bundle = new Bundle();
		bundle.putSerializable("feature_photo_list", featureIndexList);
		bundle.putSerializable("delete_adjunct_list", deleteAdjunctIdList);
		bundle.putInt(BroadcastKeys.KEY_RESULT_TYPE, BroadcastKeys.RESULT_TYPE_PHOTO_SHOW);
		intent.putExtras(bundle);
		sendBroadcast(intent);
		finish();
	}

	/**
	 * 加载缩放后的Bitmap
	 **/
	private void loadScaledImage() {
		// First pass decodes bounds only to get the full image size; the second pass decodes
		// pixels with the sample size derived from it.
		String imagePath = currentItem.getPath();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		float imageWidth = opts.outWidth * 1.f;
		float imageHeight = opts.outHeight * 1.f;
		float widthRatio = imageWidth / viewWidth;
		float heightRatio = imageHeight / viewHeight;
		// 计算缩放比例
		float ratio = Math.max(widthRatio, heightRatio);
		opts.inSampleSize = (int) ratio;
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
		// 按解码后的图片尺寸计算显示尺寸
		int scaledWidth, scaledHeight;
		// In the example widthRatio 4 exceeds 2, so width is pinned to 1000 and height follows the
		// aspect ratio: 3000 / (4000 / 1000) = 750.
		if (widthRatio > heightRatio) // 按视图宽度适配
		{
			scaledWidth = viewWidth;
			scaledHeight = (int) (opts.outHeight / (opts.outWidth * 1.f / scaledWidth));
		} else {
			scaledHeight = viewHeight;
			scaledWidth = (int) (opts.outWidth / (opts.outHeight * 1.f / scaledHeight));
		}
		// The cast requires imageView's parent to be a RelativeLayout; the view is resized to the
		// computed box before the bitmap is set.
		RelativeLayout.LayoutParams layoutParams =
				(RelativeLayout.LayoutParams) imageView.getLayoutParams();
		layoutParams.width = scaledWidth;
		layoutParams.height = scaledHeight;
		imageView.setLayoutParams(layoutParams);
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * 显示当前图片
	 **/
	private void showCurrentImage() {
		// Decode failures such as a missing file or zero view size surface as a toast instead of
		// ending the activity; the previous image stays shown.
		try {
			loadScaledImage();
		} catch (RuntimeException e) {
			Toast.makeText(this, "抱歉，加载照片失败，请重试！", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * 填充详情中的标签和对应的信息
	 **/
	private static void setDetailRow(View View, int ID, String name, String info) {
		// Each detail row is a ViewGroup whose first child is the label and second the value; a
		// colon is added to the label.
		ViewGroup vg = (ViewGroup) View.findViewById(ID);
		((TextView) vg.getChildAt(0)).setText(name + ":");
		((TextView) vg.getChildAt(1)).setText(info);
	}

	/**
	 * 显示详情
	 **/
	private void showDetails() {
		// Without items there is no currentItem to describe, so the dialog is skipped.
		if (items.isEmpty()) {
			return;
		}
		// 弹出详情框
		Dialogs.showViewWithTitle(this, "详情",
				createDetailView(context, currentItem));
	}

	/**
	 * 防止快速点击：暂时禁用翻页按钮
	 **/
	private void disableButtonsTemporarily() {
		// Both buttons are locked together, because each press reloads a full bitmap and a quick
		// second press would start another decode.
		upButton.setClickable(false);
		downButton.setClickable(false);
		// The runnable is posted on upButton but re-enables both buttons once clickDelayMillis has
		// passed, 600 ms by default.
		upButton.postDelayed(new ContextTask(this) {
			@Override
			public void execute2() {
				upButton.setClickable(true);
				downButton.setClickable(true);
			}
		}, clickDelayMillis);
	}

	/** 加载传递过来的Features */
	@SuppressWarnings("unchecked")
	protected ArrayList<AttachmentFile> loadItemsFromIntent() {
		Intent intent = getIntent();
		Bundle bundle = null;
		ArrayList<AttachmentFile> features = null;
		if (intent != null && (bundle = intent.getExtras()) != null) {
			features =
					(ArrayList<AttachmentFile>) bundle
					.getSerializable("feature_photo_list");
			pageState =
					(PageState) bundle.getSerializable(BroadcastKeys.KEY_PAGE_STATE);
		}
		if (features == null) {
			features = new ArrayList<>();
		} else {
			currentItem = features.get(pageState.index);

			if (currentItem != null) {
				// titleView must already exist, which is why onCreate_try calls initView before
				// this method.
				titleView.setText("照片浏览(" + currentItem.getName() + ")");
			}
		}
		return features;
	}

	@Override
	public void onBackPressed() {
		// Back always reports deletions first, so a caller hears about removed attachments however
		// the viewer is left.
		sendResultAndFinish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_picshow);
		// 初始化
		initView();
		featureIndexList = new ArrayList<>();
		deleteAdjunctIdList = new ArrayList<>();
		fileManager = AdjunctManager.getInstance();
		// 传递过来的附件集合
		items = loadItemsFromIntent();

		ImageLoaderOptions options = new ImageLoaderOptions();
		// The memory cache is limited to a quarter of the available memory, and closeCache in
		// onDestroy_try releases it.
		options.setMemCacheSizePercent(0.25f);
		imageLoader = new ImageLoader(this, 100);
		imageLoader.setLoadingImage(R.drawable.image_grid_empty);
		imageLoader.addImageCache(getSupportFragmentManager(), options);
	}

	/** 删除确认框 **/
	private void confirmDelete() {
		// The dialog is dismissed for any button, and deletion runs only for the view with id
		// dialog_sure.
		Dialogs.showChoiceMessage(this, "删除", "是否删除照片？",false, new Dialogs.SafeClickListener() {

			@Override
			public void onClickListener_try(View v, Dialog dialog) {
				if (v.getId() == R.id.dialog_sure) {
					deleteCurrent();
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy_try() {
		// Closes the cache that onCreate_try attached through addImageCache.
		imageLoader.closeCache();
	}

	SafeViewClickListener clickListener=new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) throws Exception {
			int id = v.getId();
			// Paging locks the buttons before moving, and a toast explains a press that finds
			// nothing in that direction.
			if (id == R.id.up) {
				disableButtonsTemporarily();
				if (!showPrevious()) {
					Toast.makeText(context, "当前为第一张附件",
							Toast.LENGTH_SHORT).show();
				}
			}
			else if (id == R.id.down) {
				disableButtonsTemporarily();
				if (!showNext()) {
					Toast.makeText(context, "当前为最后一张附件",
							Toast.LENGTH_SHORT).show();
				}
			}
			else if (id == R.id.yhswphoto_activity_backs) {
				// The back button takes the same path as the back key, so the deletion broadcast
				// is always sent.
				sendResultAndFinish();
			}
			else if (id == R.id.yhswheaddetails) {
				showDetails();
			} else if (id == R.id.yhswheaddelete) {
				confirmDelete();
			}
		}
	};
}
