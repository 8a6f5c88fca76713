/*
 * Base camera activity that hosts subclass layouts inside a shared container and turns intent
 * extras into a target photo path. readIntentExtras reads the directory, name, table and guid,
 * lets an optional FieldStore remap them, fills in defaults, and then calls createPhotoFile, so
 * picDir and picName must be settled before that last step. getPhotoRecord uses tableId and guid
 * to fetch one matching row, and findBestPreviewSize picks a camera preview size for the screen.
 */
package main.com.raltetec.photo.activity;

import android.content.ServiceConnection;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.raltetec.R;
import com.calvira.dradavo.base.MzTryActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import constants.AppRequestCodes;
import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;
import fieldstore.FieldStore;
import media.PhotoFile;
import settings.CameraSettings;
import ui.dialog.BroadcastKeys;

/**
 * @说明 项目基础类
 */
public class CameraBaseActivity extends MzTryActivity  {

	/**文件夹名称*/
	protected String picDir;
	/**拍照文件名称*/
	protected String picName;
	protected String guid;
	protected String tableId;
	/** 文件名生成模式 （默认 文件名_时间） */
	protected int uniqueNameMode = 0;
	protected PhotoFile photoFile;
	protected String videoDir;
	protected String videoName;
	protected boolean unusedFlag;
	
	
	protected int takeMode;
	protected String extraString;
	protected String extraValue="";
	public String extraPath="";
	public String displayName="";

    /**
     * Cached result of getPhotoRecord; it stays null while no single matching row is found, so the
     * query runs again on the next call.
     */
    private DataRow photoRecord;


	@Override
	protected void onCreate_try(Bundle savedInstanceState) {


		super.setContentView(R.layout.camerabase_activity);
		// Assigned here, so subclasses must call super.onCreate_try before their own
		// setContentView, which adds into this container.
		contentContainer = (LinearLayout) findViewById(R.id.content_view_activity_base);
		
	}

    private boolean isAspectMatch(Camera.Size previewSize,float screenRatio){

        // Width over height of the preview, compared with the screen ratio within 0.2; 1920x1080
        // gives 1.78, which matches a 16:9 screen but not a ratio of 2.17.
        float fRatio=(float)previewSize.width / previewSize.height;

        return Math.abs(fRatio-screenRatio)<=0.2;

    }
    public class SizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // Orders by width only, ascending; sizes with equal width compare equal whatever their
            // heights.
            if (lhs.width == rhs.width) return 0;
            else if (lhs.width > rhs.width) return 1;
            else return -1;
        }
    }

    /**
 * 宽度最接近且大于宽度的尺寸Size
 */
    public Camera.Size findBestPreviewSize(List<Camera.Size> list,  int screenWidth, int screenHeight) {

        Camera.Size bestValue=null;

        //排序
        Collections.sort(list, new SizeComparator());

        Camera.Size first = list.get(0);

        // 预览尺寸与屏幕同为横向或纵向时用宽/高，否则用高/宽
        float screenRatio = (first.width - first.height) * (screenWidth - screenHeight)>0 ? (screenWidth *1.0f / screenHeight): (screenHeight*1.0f/screenWidth);



        // Walks from narrowest upward, so the first hit is the narrowest size at least as wide as
        // the screen with a close ratio; null is returned when none qualifies.
        for (Camera.Size size : list) {

            if (size.width >= screenWidth && isAspectMatch(size,screenRatio)) {

                bestValue = size;

                break;
            }
        }


        return bestValue;
    }



	/**
	 * 读取并赋值意图中的额外数据
	 */
	protected void readIntentExtras() {

		if (getIntent() == null || getIntent().getExtras() == null)
			return;

		Bundle bundle = getIntent().getExtras();
		this.picDir = bundle.getString("camera_picture_dir");
        this.picName = bundle.getString("camera_picture_name");
		this.videoDir = bundle.getString("camera_video_dir");
		this.videoName = bundle.getString("camera_video_name");
		this.uniqueNameMode = bundle.getInt("camera_picture_name_unique");
		this.tableId = bundle.getString("camera_picture_tableid");
        this.guid = bundle.getString("camera_picture_guid");

        // 是否转化为字段标识
        displayName=bundle.getString ("camera_picture_name");
        FieldStore layerFieldMapping= CameraSettings.getInstance().getFieldStore();
        if(layerFieldMapping!=null){
   

        	// tableId is remapped first because the next three lookups take the remapped value.
        	tableId = layerFieldMapping.getCode(tableId);
            guid = layerFieldMapping.getValue(tableId,guid);
            picDir = layerFieldMapping.getLabel(tableId, guid, picDir);
            displayName = layerFieldMapping.getStatus(tableId, guid, displayName);

        }

        takeMode = bundle.getInt("takemode");
        extraString = bundle.getString(AppRequestCodes.KEY_EXTRA_STRING      , "");
        extraValue = bundle.getString("", "");
        extraPath=bundle.getString(BroadcastKeys.KEY_EXTRA_PATH, "");


		// With no directory from the intent or the field store, photos go into a fixed folder
		// under the public Pictures directory.
		if (picDir == null) {
			String rootPath = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
					.getAbsolutePath();

			File dir = new File(rootPath + "/mapzone3/"+"照片"+"/");
			if (!dir.exists()) {
				dir.mkdir();
			}

			this.picDir = dir.getAbsolutePath();
		}

		if (!TextUtils.isEmpty(this.picDir)) {
			// A trailing separator is needed because createPhotoFile joins picDir and the file
			// name with nothing in between.
			if (!this.picDir.endsWith("/") && !this.picDir.endsWith("\\")) {
				this.picDir += File.separator;
			}

			// 创建路径
			if (!new File(this.picDir).exists()) {
				(new File(this.picDir)).mkdirs();
			}
		}

		if (TextUtils.isEmpty(this.picName)) {
			this.picName = UUID.randomUUID().toString();
		}

		// Runs last so the file uses the final directory and name, including a random UUID name
		// when none was given.
		createPhotoFile();

	}

	/**
	 * 生成文件名
	 */
	public String buildFileName() {

		if (this.uniqueNameMode == 0) {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			// Gives picName, an underscore and a 14-digit yyyyMMddHHmmss timestamp, so calls in
			// different seconds yield different names.
			return picName + "_" + format.format(new Date());
		} else {
			return picName;
		}
	}

	/**
	 * 设置文件名
	 */
	public void setPictureName(String picName) {
		this.picName = picName;
	}

	public DataRow getPhotoRecord() {
        if (photoRecord == null)
        {
            if (!TextUtils.isEmpty(tableId) && !TextUtils.isEmpty(guid))
            {
                TableQuery table = DataManager.getInstance().getTableByName(tableId);
                if(table != null){
                    // Single quotes in guid are doubled so it stays inside the SQL string literal;
                    // only a result of exactly one row is kept.
                    RowSet rs = table.queryRows("*" ,String.format("mzguid = '%s'", guid.replace("'", "''")));
                    if (rs.getRowCount() == 1)
                    {
                        photoRecord = rs.getRow(0);
                    } else
                    {
                        photoRecord = null;
                    }

                }

            }
            else
            {
                photoRecord = null;
            }
        }
        return photoRecord;
    }

	/**
	 * 获取当前位置
	 */
	public Location getLocation() {

		return BroadcastKeys.lastLocation;
    }

	/**
	 * 创建拍照目标文件
	 */
	protected void createPhotoFile() {

		photoFile = new PhotoFile(this.picDir + this.buildFileName() + ".jpg");

	}

	private LinearLayout contentContainer;

	/**
	 * 设置子Activity的界面
	 */
	@Override
	public void setContentView(int layoutId) {
		View activityView = LayoutInflater.from(this).inflate(layoutId,
				contentContainer, false);
		contentContainer.addView(activityView);
	}
	protected ServiceConnection serviceConnection;

	@Override
	public void screenAdaptation() {

	}

    @Override
    public int getStatusBarHeight() {

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        int height = 0;

        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        // On release 4.4.4 the reported height is tripled before use.
        if ("4.4.4".equals(android.os.Build.VERSION.RELEASE)) {
            height *= 3;
        }
        return height;

    }
    protected void setStatusBarTransparent() {


            Window window = getWindow();

        //去除以前的半透明状态栏（若有）
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Lets content extend under the status bar; initHeadTitle then sizes a header view to
            // fill that strip.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );

        //由窗口绘制状态栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT); 

    }
    @Override
    public void initHeadTitle(){

        setStatusBarTransparent();

            // Found in the window's current content, so initHeadTitle only works once a layout
            // containing this view has been set.
            View topView= findViewById(R.id.tv_translucent_head_title);
            topView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams par = topView.getLayoutParams();
            par.height = getStatusBarHeight();
            topView.setLayoutParams(par);
    }

}
