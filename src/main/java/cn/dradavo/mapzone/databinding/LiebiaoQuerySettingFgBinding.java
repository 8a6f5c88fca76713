/*
 * Binds a settings layout made of four LinearLayouts: three numbered sections and one container.
 * Callers get an instance from inflate or bind. bind looks up the four children by id in order and
 * throws a NullPointerException that names the first missing id. No state is shared beyond the
 * fixed view references.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiebiaoQuerySettingFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout querySettings1;

  @NonNull
  public final LinearLayout querySettings2;

  @NonNull
  public final LinearLayout querySettings3;

  @NonNull
  public final LinearLayout querySettingsLl;

  /**
   * Only bind calls this, after each of the four lookups has returned non-null.
   */
  private LiebiaoQuerySettingFgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout querySettings1, @NonNull LinearLayout querySettings2,
      @NonNull LinearLayout querySettings3, @NonNull LinearLayout querySettingsLl) {
    this.rootView = rootView;
    this.querySettings1 = querySettings1;
    this.querySettings2 = querySettings2;
    this.querySettings3 = querySettings3;
    this.querySettingsLl = querySettingsLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoQuerySettingFgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoQuerySettingFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.liebiao_query__setting_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoQuerySettingFgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Checks run in the order 1, 2, 3, then ll, so with sections 2 and 3 both missing the message
    // names query_settings_2.
    missingId: {
      id = R.id.query_settings_1;
      LinearLayout querySettings1 = ViewBindings.findChildViewById(rootView, id);
      if (querySettings1 == null) {
        break missingId;
      }

      id = R.id.query_settings_2;
      LinearLayout querySettings2 = ViewBindings.findChildViewById(rootView, id);
      if (querySettings2 == null) {
        break missingId;
      }

      id = R.id.query_settings_3;
      LinearLayout querySettings3 = ViewBindings.findChildViewById(rootView, id);
      if (querySettings3 == null) {
        break missingId;
      }

      id = R.id.query_settings_ll;
      LinearLayout querySettingsLl = ViewBindings.findChildViewById(rootView, id);
      if (querySettingsLl == null) {
        break missingId;
      }

      return new LiebiaoQuerySettingFgBinding((LinearLayout) rootView, querySettings1,
          querySettings2, querySettings3, querySettingsLl);
    }
    // The name comes from the id left over from the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
