/*
 * Demo screen whose buttons each open one sample feature: a message dialog, a timed loading
 * dialog, a background task, other example screens, the camera, and a form built from the JSON
 * held by the FormManager. onCreate_try loads the layout, wires the buttons and creates the
 * FormManager in initView, and then checks storage and location permissions. formHelper.init runs
 * only once every listed permission is granted. The all-files-access settings screen is started
 * with request code 1000, and onActivityResult_try re-runs the whole check on that code, so the
 * screen keeps asking until access is granted.
 */
package com.lorvetec.common.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import com.lorvetec.camera.activity.MzCameraActivity;
import com.lorvetec.common.R;
import com.lorvetec.common.example.CommonListActivity;
import com.lorvetec.common.example.ContactActivity;
import com.lorvetec.common.example.ExcelActivity;
import com.lorvetec.common.example.NavigationDrawerActivity;
import com.lorvetec.common.view.MzRatingBar;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.listen.SafeViewClickListener;
import app.dialog.Dialogs;
import filemodel.Classification;
import filemodel.HandlerRegistry;
import app.form3.FormManager;
import app.form3.MediaRecordFactory;
import app.form3.RecordStore;
import form.config.FormConfigManager;
import maplayer.BaseHelper;
import maplayer.LayerQuery;
import app.panel2.DateSelectPanel;
import app.panel2.PanelUtils;
import app.setting.ContextSetting;
import task.ProgressTask;
import textutil.TextUtils2;
import app.widget.ProgressDialog2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewFormMainActivity extends MzTitleBarActivity {
  private ContextSetting dataHolder;
  /**
   * Created in initView before requestPermissions can call init on it, and read by the form button
   * to get the JSON for FormConfigManager.startForm.
   */
  private FormManager formHelper;
  /**
   * These are checked together, and any single one that is not granted blocks formHelper.init.
   */
  private String[] permissions = new String[]{
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION,
  };



  /**
   * 请求权限
   */
  private void requestPermissions() {
    // Starts true and is cleared by any denied entry; the loop does not stop early, so every
    // permission is checked.
    boolean isAllGranted = true;

    // 判断是否所有的权限都已经授予了
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this, permission)
              != PackageManager.PERMISSION_GRANTED) {
        isAllGranted = false;
      }
    }

    // With everything granted, the form manager is initialised at once and no prompt is shown.
    if (isAllGranted) {
      // 如果所有的权限都授予了
      formHelper.init(NewFormMainActivity.this);
      return;
    }

    // 如果需要的权限没有被授予，提示用户授权
    // android 11 获取 所有文件权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
      Uri uri = Uri.parse("package:" + this.getPackageName());
      intent.setData(uri);
      startActivityForResult(intent, 1000);
      return;
    }
    // This line is reached below API 30, or on API 30 and later once all-files access is held but
    // another listed permission is still missing. Android delivers the outcome to the
    // permission-result callback, not to onActivityResult_try.
    ActivityCompat.requestPermissions(this, permissions, 1000);
  }

  /**
   * Every button wired in initView shares this one listener, which branches on the view id; an id
   * with no branch does nothing.
   */
  private final SafeViewClickListener clickListener = new SafeViewClickListener() {

    @Override
    public void onClick_try(View v) {
      int id = v.getId();
      if (id == R.id.btn_dialog_main_activity) {
        showMessageDialog(v);

      } else if (id == R.id.btn_progress_bar_main_activity) {
        showLoadingDialog();

      } else if (id == R.id.btn_common_task_main_activity) {
        runCommonTask();

      } else if (id == R.id.btn_contacts_main_activity) {
        Intent intent = new Intent(NewFormMainActivity.this, ContactActivity.class);
        startActivity(intent);

      } else if (id == R.id.btn_form_main_activity) {

        String formJson = formHelper.getFormJson();
        // The form screen is opened under the fixed key "new_form_demo" with whatever JSON
        // formHelper currently holds.
        FormConfigManager.startForm(NewFormMainActivity.this, "new_form_demo", formJson);

      } else if (id == R.id.btn_side_activity_main_activity) {
        Intent intent = new Intent(NewFormMainActivity.this, NavigationDrawerActivity.class);
        startActivity(intent);

      } else if (id == R.id.btn_common_list_main_activity) {
        Intent intent = new Intent(NewFormMainActivity.this, CommonListActivity.class);
        startActivity(intent);
      } else if (id == R.id.btn_excel_main_activity) {
        Intent intent = new Intent(NewFormMainActivity.this, ExcelActivity.class);
        intent.putExtra("excel_id", "jian_chi_dc");
        intent.putExtra("dataParams", "where条件");
        startActivity(intent);
      } else if (id == R.id.btn_take_photo) {
        Intent intent = new Intent(NewFormMainActivity.this, MzCameraActivity.class);
        intent.putExtra("showTips", true);
        startActivity(intent);
      }
    }
  };

  /**
   * 初始化视图
   */
  private void initView() {

    // Must happen before onCreate_try calls requestPermissions, because that may call init on
    // formHelper at once.
    formHelper = new FormManager();

    MzRatingBar rbStartBar = findViewById(R.id.rb_start_bar_main_activity);

    findViewById(R.id.btn_side_activity_main_activity).setOnClickListener(clickListener);
    findViewById(R.id.btn_dialog_main_activity).setOnClickListener(clickListener);
    findViewById(R.id.btn_progress_bar_main_activity).setOnClickListener(clickListener);
    findViewById(R.id.btn_common_task_main_activity).setOnClickListener(clickListener);
    findViewById(R.id.btn_contacts_main_activity).setOnClickListener(clickListener);

    findViewById(R.id.btn_form_main_activity).setOnClickListener(clickListener);
    findViewById(R.id.btn_common_list_main_activity).setOnClickListener(clickListener);
    findViewById(R.id.btn_excel_main_activity).setOnClickListener(clickListener);
    findViewById(R.id.btn_take_photo).setOnClickListener(clickListener);


    // A selection on the rating bar only shows the chosen index in a toast.
    rbStartBar.setSelectListen(new MzRatingBar.OnSelectListener() {
      @Override
      public void onSelect(MzRatingBar ratingBar, int i) {
        Toast.makeText(ratingBar.getContext(), "select = " + i, Toast.LENGTH_SHORT).show();
      }
    });
    RecordStore store = new RecordStore();
    Classification.Entry photo = new Classification.Entry("photo", "照片");
    photo.setCount(8);
    // The root is the external storage directory followed by NewForm and 照片, and it ends with
    // File.separator.
    String storeRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "NewForm" +File.separator + "照片" +File.separator;

    HandlerRegistry registry = HandlerRegistry.getInstance();
    // Media records from here on are handled through a MediaRecordFactory rooted at storeRoot,
    // registered as the default on the HandlerRegistry instance.
    registry.setDefaultHandler(new MediaRecordFactory(storeRoot));
  }

  private final BaseHelper baseHelper = new BaseHelper() {
  };

  /**
   * Builds one LayerQuery for table QJPCSJ_PT from a four-value envelope list, kept in the order
   * the values are added, and attaches a separate two-value point through setPolygonPoints.
   */
  private void queryPoints() {
    List<LayerQuery> queries = new ArrayList<>();
    List<Double> envelope = new ArrayList<>();
    String tableName = "QJPCSJ_PT";

    envelope.add(116.11929272237388);
    envelope.add(39.933185918252256);
    envelope.add(116.11950705888735);
    envelope.add(39.93340025476572);

    LayerQuery q = new LayerQuery("http://203.0.113.10:7292/demo/query-service/msp/geodbService", tableName, "72", "秋普普查", "Point", envelope);
    List<Double> screenPt = new ArrayList<>();
    screenPt.add(116.11939989063062);
    screenPt.add(39.93329308650899);
    q.setPolygonPoints(screenPt);
    queries.add(q);
  }

  /**
   * A public method taking one View has the shape Android requires for a handler named in a
   * layout's onClick attribute.
   */
  public void pointQuery(View view) {
    queryPoints();
  }

  /**
   * 加载中对话框
   */
  private void showLoadingDialog() {
    ProgressDialog2 dialog = new ProgressDialog2(this, "加载中……");
    dialog.show();

    // The dialog is closed by a fixed 5000 ms delay posted on the decor view, not by the end of
    // any work; the ContextTask wrapper runs the dismiss in execute2.
    getWindow().getDecorView().postDelayed(new ContextTask(NewFormMainActivity.this) {
      @Override
      public void execute2() {
        dialog.dismiss();
      }
    }, 5000);
  }

  public void dynamicForm(View view) {
    Intent intent = new Intent(this, Test2FormActivity.class);
    startActivity(intent);
  }

  /**
   * 执行一个普通任务
   */
  private void runCommonTask(){
    // ProgressTask runs doTask, here a 2-second sleep returning null, and then passes that result
    // to onResult, whose override only delegates to super. An interrupt is printed, and the
    // task still returns null.
    ProgressTask task = new ProgressTask(NewFormMainActivity.this,"异步执行任务中行任务中") {
      @Override
      protected Object doInBackground() {

        try {
          Thread.sleep(2000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        return null;
      }

      @Override
      protected boolean onResult(Context context, Object result) throws Exception {
        return super.onResult(context, result);
      }
    };

    task.execute();
  }

  /**
   * 显示一个消息对话框
   *
   * @param view View
   */
  private void showMessageDialog(View view) {
    // The listener tells the two buttons apart by comparing the view id with BUTTON_POSITIVE and
    // BUTTON_NEGATIVE, and it dismisses the dialog for any id.
    Dialogs.showMessageWithCancel(view.getContext(), "Hello World!", new Dialogs.SafeClickListener() {

      @Override
      public void onClickListener_try(View view, Dialog holder) throws Exception {
        if (view.getId() == BUTTON_POSITIVE) {
          Toast.makeText(getBaseContext(), "点击确定", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == BUTTON_NEGATIVE) {
          Toast.makeText(getBaseContext(), "点击取消", Toast.LENGTH_SHORT).show();
        }
        holder.dismiss();
      }
    });
  }

  /**
   * 初始化Activity数据
   */
  private void initData() {
    dataHolder = new ContextSetting(this, "");
  }

  @Override
  protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
    super.onActivityResult_try(requestCode, resultCode, data);
    // Only code 1000, from the all-files-access settings screen, is handled, and it repeats the
    // full permission check whatever resultCode is.
    switch (requestCode) {
      case 1000:
        requestPermissions();
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode != 1000 || grantResults.length == 0) {
      return;
    }
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        return;
      }
    }
    formHelper.init(NewFormMainActivity.this);
  }

  @Override
  protected void onCreate_try(Bundle savedInstanceState) {
    super.onCreate_try(savedInstanceState);

    setTitle("示例");
    // The layout must be set before initView, because initView looks up its views by id.
    setContentView(R.layout.activity_main);

    initView();
    initData();
    // Runs last, because it may call init on the formHelper that initView creates.
    requestPermissions();
  }

  @Override
  protected void onResume_try() throws Exception {
    super.onResume_try();
  }


  public void doClick(View view) {
    showMessageDialog(view);
  }

  @Override
  protected boolean keycodeBack() {
    return false;
  }

  @Override
  public void lockInitScreenOrientation() {
    // Orientation follows the current configuration through applyOrientation rather than a fixed
    // value.
    applyOrientation();
  }

  public void test(View view) {
    // 字符串比较
    Log.i("TAG","result = " + TextUtils2.compare("张三","zs"));

    // 选择时间
    DateSelectPanel panel = new DateSelectPanel(context, "", 1, "");
    // Every callback returns false. onBeforeConfirm hands this listener to PanelUtils.bindListener,
    // and saveRange logs the chosen start and end dates.
    panel.setListener(new DateSelectPanel.DateSelectListener() {
      @Override
      public boolean onAfterConfirm() {
        return false;
      }

      @Override
      public void onBeforeConfirm() {
        PanelUtils.bindListener(this);
      }

      @Override
      public boolean saveRange(String s, Date startDate, Date endDate) {
        Log.i("TAG","选择的日期范围 :[" + startDate.toString() + ", " + endDate.toString() + "]");
        return false;
      }

      @Override
      public boolean clearRange(String s, Date startDate, Date endDate) {
        return false;
      }
    });
    panel.show();

  }

  private void applyOrientation() {
    Configuration newConfig = getResources().getConfiguration();
    // Passes the Configuration constant, for example ORIENTATION_PORTRAIT, on to AppUtils.
    AppUtils.setScreenOrientation(newConfig.orientation);
  }

}
