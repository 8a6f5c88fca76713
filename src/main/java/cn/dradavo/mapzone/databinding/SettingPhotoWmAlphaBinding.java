/*
 * Binds the setting_photo_wm_alpha layout, whose LinearLayout root holds two LongClickButton
 * views, a SeekBar, a value TextView and a title TextView. inflate creates the tree and passes its
 * root to bind, which also accepts a root inflated elsewhere. bind looks up the five children in
 * order and constructs the binding only if all are present. The fields are final and assigned
 * once, so they keep pointing at the views found at bind time.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.LongClickButton;

public final class SettingPhotoWmAlphaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LongClickButton ptWmBtnAlphyJia;

  @NonNull
  public final LongClickButton ptWmBtnAlphyJian;

  @NonNull
  public final SeekBar ptWmSeekbarAlphy;

  @NonNull
  public final TextView ptWmTvAlphyValue;

  @NonNull
  public final TextView title;

  private SettingPhotoWmAlphaBinding(@NonNull LinearLayout rootView,
      @NonNull LongClickButton ptWmBtnAlphyJia, @NonNull LongClickButton ptWmBtnAlphyJian,
      @NonNull SeekBar ptWmSeekbarAlphy, @NonNull TextView ptWmTvAlphyValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.ptWmBtnAlphyJia = ptWmBtnAlphyJia;
    this.ptWmBtnAlphyJian = ptWmBtnAlphyJian;
    this.ptWmSeekbarAlphy = ptWmSeekbarAlphy;
    this.ptWmTvAlphyValue = ptWmTvAlphyValue;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPhotoWmAlphaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingPhotoWmAlphaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies its layout params but returns the layout
    // root for bind; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.setting_photo_wm_alpha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPhotoWmAlphaBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // The order of the lookups only decides the error: the first of the five that comes back null
    // is the id reported.
    missingId: {
      id = R.id.pt_wm_btn_alphy_jia;
      LongClickButton ptWmBtnAlphyJia = ViewBindings.findChildViewById(rootView, id);
      if (ptWmBtnAlphyJia == null) {
        break missingId;
      }

      id = R.id.pt_wm_btn_alphy_jian;
      LongClickButton ptWmBtnAlphyJian = ViewBindings.findChildViewById(rootView, id);
      if (ptWmBtnAlphyJian == null) {
        break missingId;
      }

      id = R.id.pt_wm_seekbar_alphy;
      SeekBar ptWmSeekbarAlphy = ViewBindings.findChildViewById(rootView, id);
      if (ptWmSeekbarAlphy == null) {
        break missingId;
      }

      id = R.id.pt_wm_tv_alphy_value;
      TextView ptWmTvAlphyValue = ViewBindings.findChildViewById(rootView, id);
      if (ptWmTvAlphyValue == null) {
        break missingId;
      }

      // This id comes from the platform's android.R, not the app's R, so the layout's title view
      // must use the framework title id to be found.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five views exist at this point; the root must be a LinearLayout or the cast throws.
      return new SettingPhotoWmAlphaBinding((LinearLayout) rootView, ptWmBtnAlphyJia,
          ptWmBtnAlphyJian, ptWmSeekbarAlphy, ptWmTvAlphyValue, title);
    }
    // getResourceName resolves framework ids too, so a missing title is reported under the android
    // package rather than the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
