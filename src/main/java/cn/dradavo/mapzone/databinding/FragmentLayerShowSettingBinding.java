/*
 * Binds the views of the layer display settings screen. That screen has an alpha seek bar with a
 * value label, two long-click buttons, an image button and two zoom edit texts. The inflate
 * overloads inflate the layout and hand its root to bind. bind looks up all eight children in a
 * fixed order and either returns a binding whose fields are all non-null or throws, naming the
 * first ID it could not find.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.LongClickButton;

public final class FragmentLayerShowSettingBinding implements ViewBinding {
   @NonNull
   public final LongClickButton btnAlphyJia;
   @NonNull
   public final LongClickButton btnAlphyJian;
   @NonNull
   public final ImageButton btnSettingZoomLayerActivity;
   @NonNull
   public final EditText etZoomInLayerActivity;
   @NonNull
   public final EditText etZoomOutLayerActivity;
   /**
    * Typed as ScrollView because bind casts the root to that type. getRoot returns this field.
    */
   @NonNull
   private final ScrollView rootView;
   @NonNull
   public final SeekBar seekbarAlphy;
   @NonNull
   public final LinearLayout showBiliAlpha;
   @NonNull
   public final TextView tvAlphyValue;

   private FragmentLayerShowSettingBinding(@NonNull ScrollView rootView, @NonNull LongClickButton btnAlphyJia, @NonNull LongClickButton btnAlphyJian, @NonNull ImageButton btnSettingZoomLayerActivity, @NonNull EditText etZoomInLayerActivity, @NonNull EditText etZoomOutLayerActivity, @NonNull SeekBar seekbarAlphy, @NonNull LinearLayout showBiliAlpha, @NonNull TextView tvAlphyValue) {
      this.rootView = rootView;
      this.btnAlphyJia = btnAlphyJia;
      this.btnAlphyJian = btnAlphyJian;
      this.btnSettingZoomLayerActivity = btnSettingZoomLayerActivity;
      this.etZoomInLayerActivity = etZoomInLayerActivity;
      this.etZoomOutLayerActivity = etZoomOutLayerActivity;
      this.seekbarAlphy = seekbarAlphy;
      this.showBiliAlpha = showBiliAlpha;
      this.tvAlphyValue = tvAlphyValue;
   }

   /**
    * Each lookup runs only if the one before it succeeded. A null result drops straight to the
    * throw below, with id still holding the missing view's ID.
    */
   @NonNull
   public static FragmentLayerShowSettingBinding bind(@NonNull View rootView) {
      int id = R.id.btn_alphy_jia;
      // LongClickButton is the app's own view class. A view under this ID of any other class
      // throws ClassCastException here, before the null check can report it as missing.
      LongClickButton btnAlphyJiaRawView = (LongClickButton)ViewBindings.findChildViewById(rootView, id);
      if (btnAlphyJiaRawView != null) {
         LongClickButton btnAlphyJia = btnAlphyJiaRawView;
         id = R.id.btn_alphy_jian;
         LongClickButton btnAlphyJianRawView = (LongClickButton)ViewBindings.findChildViewById(rootView, id);
         if (btnAlphyJianRawView != null) {
            LongClickButton btnAlphyJian = btnAlphyJianRawView;
            id = R.id.btn_setting_zoom_layer_activity;
            ImageButton btnSettingZoomLayerActivityRawView = (ImageButton)ViewBindings.findChildViewById(rootView, id);
            if (btnSettingZoomLayerActivityRawView != null) {
               ImageButton btnSettingZoomLayerActivity = btnSettingZoomLayerActivityRawView;
               id = R.id.et_zoom_in_layer_activity;
               // Both zoom inputs must be EditText instances. Subclasses pass the cast.
               EditText etZoomInLayerActivityRawView = (EditText)ViewBindings.findChildViewById(rootView, id);
               if (etZoomInLayerActivityRawView != null) {
                  EditText etZoomInLayerActivity = etZoomInLayerActivityRawView;
                  id = R.id.et_zoom_out_layer_activity;
                  EditText etZoomOutLayerActivityRawView = (EditText)ViewBindings.findChildViewById(rootView, id);
                  if (etZoomOutLayerActivityRawView != null) {
                     EditText etZoomOutLayerActivity = etZoomOutLayerActivityRawView;
                     id = R.id.seekbar_alphy;
                     SeekBar seekbarAlphyRawView = (SeekBar)ViewBindings.findChildViewById(rootView, id);
                     if (seekbarAlphyRawView != null) {
                        SeekBar seekbarAlphy = seekbarAlphyRawView;
                        id = R.id.show_bili_alpha;
                        LinearLayout showBiliAlphaRawView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                        if (showBiliAlphaRawView != null) {
                           LinearLayout showBiliAlpha = showBiliAlphaRawView;
                           id = R.id.tv_alphy_value;
                           TextView tvAlphyValueRawView = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (tvAlphyValueRawView != null) {
                              TextView tvAlphyValue = tvAlphyValueRawView;
                              // Reached only when all eight lookups are non-null. The root of the
                              // layout must be a ScrollView, or the cast throws
                              // ClassCastException.
                              return new FragmentLayerShowSettingBinding((ScrollView)rootView, btnAlphyJia, btnAlphyJian, btnSettingZoomLayerActivity, etZoomInLayerActivity, etZoomOutLayerActivity, seekbarAlphy, showBiliAlpha, tvAlphyValue);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Only the first missing ID is reported. Views after it in the chain are never looked up.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static FragmentLayerShowSettingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentLayerShowSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false keeps the inflater from attaching the view. A non-null parent still supplies
      // LayoutParams for the root, and the manual addView below needs parent to be non-null
      // whenever attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_layer_show_setting, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
      return this.rootView;
   }
}
