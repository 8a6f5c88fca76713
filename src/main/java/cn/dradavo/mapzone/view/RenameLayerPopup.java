/*
 * Lets the user edit a layer's table name and alias in a centered popup that dims the activity.
 * The constructor fills both fields from TableInfo, sets the window alpha to 0.6 and registers the
 * popup as its own dismiss listener. On confirm, the table name is checked against the default
 * SQLite connection and the alias against every FeatureLayer name on the map. Only then are both
 * values passed to OnRenameListener and the popup closed. Every close path runs through onDismiss,
 * which restores full alpha before dismissing.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;

import app.dialog.Dialogs;

import app.layer.FeatureLayer;
import app.layer.Layer;

import app.data.SQLiteDataProvider;

import app.zdb.TableInfo;

/**
 * 重命名图层名和别名
 */
public class RenameLayerPopup extends PopupWindow
    implements PopupWindow.OnDismissListener {
  private EditText tableNameInput;
  private EditText aliasInput;
  private ImageView closeButton;
  private AppCompatTextView sureButton;
  private Context context;
  private View anchor;
  private OnRenameListener renameCallback;
  /**
   * One listener serves both the close and the confirm button, and it branches on the clicked
   * view's id.
   */
  private SafeViewClickListener clickListener = new SafeViewClickListener() {
    @Override
    public void onClick_try(View v) throws Exception {
      int id = v.getId();
      if (id == R.id.iv_close) {
        // Goes through onDismiss so that the alpha reset happens before the window closes.
        onDismiss();
      } else if (id == R.id.tv_sure) {
        // Both inputs are trimmed, so " a " is checked and passed on as "a".
        String tableName = tableNameInput.getText().toString().trim();
        String alias = aliasInput.getText().toString().trim();
        SQLiteDataProvider dataProvider =
            (SQLiteDataProvider) DataManager.getInstance().getDefaultConnection();
        // A name that the default connection already holds as a table is rejected with a toast,
        // and the popup stays open.
        if (dataProvider.hasTable(tableName)) {
          Dialogs.getInstance().showShortToast(context, "图层名重复");
          return;
        }
        for (Layer layer : MapzoneApplication.getInstance().getGeoMap().getMainLayers()) {
          if (layer instanceof FeatureLayer) {
            FeatureLayer featureLayer = (FeatureLayer) layer;
            // The alias is compared with String.equals against each FeatureLayer's name. Layers of
            // other types are not checked.
            if (alias.equals(featureLayer.getName())) {
              Dialogs.getInstance().showShortToast(context, "图层名别名重复");
              return;
            }
          }
        }
        // The callback comes from the constructor and is invoked here without a null check.
        renameCallback.onRename(tableName, alias);
        onDismiss();
      }
    }
  };

  public RenameLayerPopup(Context context, View anchor, TableInfo tableInfo,
                          OnRenameListener renameCallback) {
    this.context = context;
    this.anchor = anchor;
    this.renameCallback = renameCallback;
    float density = context.getResources().getDisplayMetrics().density;
    // Example: a 1080 px wide screen at density 3 gives 1080 - 72 = 1008 px, leaving 12dp on each
    // side when centered.
    int width = (int) (context.getResources().getDisplayMetrics().widthPixels - 24 * density);
    this.setFocusable(true);
    this.setOutsideTouchable(false);
    this.setTouchable(true);
    this.setBackgroundDrawable(new ColorDrawable());
    this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    View contentView = createContentView(tableInfo);
    // The activity is dimmed at construction rather than in show, so dim and popup are tied to
    // creating the object.
    setBackgroundAlpha(0.6f);
    this.setContentView(contentView);
    this.setWidth(width);
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // Because the popup is its own dismiss listener, dismissals not triggered by the buttons also
    // restore alpha through onDismiss.
    this.setOnDismissListener(this);
  }

  private void hideSoftInput(Activity context2) {
    // Only the view that currently has focus in the activity loses its keyboard. When no view is
    // focused, nothing happens.
    View view = context2.getCurrentFocus();
    if (view != null) {
      InputMethodManager imm =
          (InputMethodManager) context2.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  private View createContentView(TableInfo tableInfo) {
    View contentView = LayoutInflater.from(context).inflate(R.layout.popup_rename_layer_name, null);
    closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
    sureButton = (AppCompatTextView) contentView.findViewById(R.id.tv_sure);
    tableNameInput = (EditText) contentView.findViewById(R.id.edt_table_name);
    aliasInput = (EditText) contentView.findViewById(R.id.edt_layer_alias_name);
    tableNameInput.setText(tableInfo.getTableId());
    aliasInput.setText(tableInfo.getAlias());
    closeButton.setOnClickListener(clickListener);
    sureButton.setOnClickListener(clickListener);
    // Runs while the popup content is still being built, so it acts on the focused view in the
    // activity behind.
    hideInputMethod();
    return contentView;
  }

  public void setBackgroundAlpha(float bgAlpha) {
    Activity activity = (Activity) context;
    Window window = activity.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.alpha = bgAlpha;
    // A value of 1 removes the dim flag, and any other value adds it, just as in the list popup.
    if (bgAlpha == 1) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    window.setAttributes(lp);
  }

  @Override
  public void onDismiss() {
    setBackgroundAlpha(1.0f);
    this.dismiss();
  }

  private void hideInputMethod() {
    Activity activity = (Activity) context;
    hideSoftInput(activity);
  }

  public void show() {
    // The anchor only provides the window token. Gravity.CENTER places the popup in the middle of
    // the screen.
    this.showAtLocation(anchor, Gravity.CENTER, 0, 0);
  }

  public interface OnRenameListener {
    void onRename(String tableName, String alias);
  }
}
