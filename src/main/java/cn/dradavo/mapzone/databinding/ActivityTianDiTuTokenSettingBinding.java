/*
 * Turns the token-setting layout into an object that exposes an edit field for the current token,
 * a list view of earlier tokens, and the linear layout that holds that history section. The scroll
 * view root is inflated, or given by the caller, and passed to bind. bind finds the three children
 * in a fixed order and creates the object only when all are present. The first missing id stops
 * the lookups and is reported through a NullPointerException.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityTianDiTuTokenSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound as an EditText, so callers can both read and set its text through this field.
   */
  @NonNull
  public final EditText settingCurrentTianDiTuTokenEt;

  @NonNull
  public final ListView settingHistoryTianDiTuTokenListview;

  @NonNull
  public final LinearLayout settingHistoryTianDiTuTokenLl;

  private ActivityTianDiTuTokenSettingBinding(@NonNull ScrollView rootView,
      @NonNull EditText settingCurrentTianDiTuTokenEt,
      @NonNull ListView settingHistoryTianDiTuTokenListview,
      @NonNull LinearLayout settingHistoryTianDiTuTokenLl) {
    this.rootView = rootView;
    this.settingCurrentTianDiTuTokenEt = settingCurrentTianDiTuTokenEt;
    this.settingHistoryTianDiTuTokenListview = settingHistoryTianDiTuTokenListview;
    this.settingHistoryTianDiTuTokenLl = settingHistoryTianDiTuTokenLl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTianDiTuTokenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so attaching getRoot() is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTianDiTuTokenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given. The parent supplies layout params only, and
    // the optional addView below attaches the view. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_tian_di_tu_token_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTianDiTuTokenSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The current-token field is checked first, then the list view, then its container, so a
      // layout missing only the container fails on setting_history_tian_di_tu_token_ll after the
      // first two lookups succeed.
      id = R.id.setting_current_tian_di_tu_token_et;
      EditText settingCurrentTianDiTuTokenEt = ViewBindings.findChildViewById(rootView, id);
      if (settingCurrentTianDiTuTokenEt == null) {
        break missingId;
      }

      id = R.id.setting_history_tian_di_tu_token_listview;
      ListView settingHistoryTianDiTuTokenListview = ViewBindings.findChildViewById(rootView, id);
      if (settingHistoryTianDiTuTokenListview == null) {
        break missingId;
      }

      id = R.id.setting_history_tian_di_tu_token_ll;
      LinearLayout settingHistoryTianDiTuTokenLl = ViewBindings.findChildViewById(rootView, id);
      if (settingHistoryTianDiTuTokenLl == null) {
        break missingId;
      }

      // The root view must be a ScrollView, or this cast throws ClassCastException.
      return new ActivityTianDiTuTokenSettingBinding((ScrollView) rootView,
          settingCurrentTianDiTuTokenEt, settingHistoryTianDiTuTokenListview,
          settingHistoryTianDiTuTokenLl);
    }
    // id is still the value from the failed step; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
