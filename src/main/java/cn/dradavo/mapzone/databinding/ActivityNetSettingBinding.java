/*
 * Holds the three required views of the activity_net_setting layout, rooted in a ScrollView.
 * inflate builds the tree from the layout resource, optionally adds it to a parent, and passes the
 * root to bind. bind looks up an EditText, a ListView and a LinearLayout by ID in that order and
 * throws a NullPointerException naming the first one not found.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNetSettingBinding implements ViewBinding {

  /**
   * bind casts its argument to ScrollView, so the layout's root element must be a ScrollView.
   */
  private final ScrollView rootView;

  /**
   * Typed as EditText despite its Tv suffix; bind casts the found view to EditText.
   */
  public final EditText settingCurrentUserServiceTv;

  public final ListView settingHistoryUserServiceListview;

  public final LinearLayout settingHistoryUserServiceLl;

  /**
   * Private, so instances come only from bind after each child view has been null-checked.
   */
  private ActivityNetSettingBinding(final ScrollView rootView,
      final EditText settingCurrentUserServiceTv,
      final ListView settingHistoryUserServiceListview,
      final LinearLayout settingHistoryUserServiceLl) {
    this.rootView = rootView;
    this.settingCurrentUserServiceTv = settingCurrentUserServiceTv;
    this.settingHistoryUserServiceListview = settingHistoryUserServiceListview;
    this.settingHistoryUserServiceLl = settingHistoryUserServiceLl;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ActivityNetSettingBinding inflate(LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes are not applied by the inflater.
    return inflate(inflater, null, false);
  }

  public static ActivityNetSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching so that root is the layout itself; with attachToParent
    // true and a null parent, the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_net_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNetSettingBinding bind(View rootView) {
    int id;
    // Any break skips the return, and id still holds the missing ID for the message below.
    missingId: {
      id = R.id.setting_current_user_service_tv;
      EditText settingCurrentUserServiceTv = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (settingCurrentUserServiceTv == null) {
        break missingId;
      }

      id = R.id.setting_history_user_service_listview;
      ListView settingHistoryUserServiceListview = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (settingHistoryUserServiceListview == null) {
        break missingId;
      }

      id = R.id.setting_history_user_service_ll;
      LinearLayout settingHistoryUserServiceLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingHistoryUserServiceLl == null) {
        break missingId;
      }

      return new ActivityNetSettingBinding((ScrollView) rootView, settingCurrentUserServiceTv,
          settingHistoryUserServiceListview, settingHistoryUserServiceLl);
    }
    // For example, if setting_history_user_service_ll is absent, the message ends with the package
    // name followed by ":id/setting_history_user_service_ll".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
