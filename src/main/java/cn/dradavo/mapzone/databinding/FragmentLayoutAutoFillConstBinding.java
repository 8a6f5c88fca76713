/*
 * Binds the views of the auto-fill constant screen: a checkbox, a text input, an image, a spinner
 * and the LinearLayout that holds the spinner, all under a LinearLayout root. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up the five children in
 * order, returns a binding only when all of them exist with the expected types, and otherwise
 * throws, naming the first missing ID.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FragmentLayoutAutoFillConstBinding implements ViewBinding {
   @NonNull
   public final CheckBox cbConstTypeAutoFillConstFragment;
   @NonNull
   public final EditText etFieldValueAutoFillConstFragment;
   @NonNull
   public final ImageView imFieldValueAutoFillConstFragment;
   @NonNull
   public final Spinner spFieldValueAutoFillConstFragment;
   @NonNull
   public final LinearLayout spFieldValueAutoFillConstFragmentLl;
   @NonNull
   private final LinearLayout rootView;

   private FragmentLayoutAutoFillConstBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbConstTypeAutoFillConstFragment, @NonNull EditText etFieldValueAutoFillConstFragment, @NonNull ImageView imFieldValueAutoFillConstFragment, @NonNull Spinner spFieldValueAutoFillConstFragment, @NonNull LinearLayout spFieldValueAutoFillConstFragmentLl) {
      this.rootView = rootView;
      this.cbConstTypeAutoFillConstFragment = cbConstTypeAutoFillConstFragment;
      this.etFieldValueAutoFillConstFragment = etFieldValueAutoFillConstFragment;
      this.imFieldValueAutoFillConstFragment = imFieldValueAutoFillConstFragment;
      this.spFieldValueAutoFillConstFragment = spFieldValueAutoFillConstFragment;
      this.spFieldValueAutoFillConstFragmentLl = spFieldValueAutoFillConstFragmentLl;
   }

   /**
    * The nested null checks stop at the first missing view. id is overwritten before each lookup,
    * so when control reaches the throw it holds the failing ID. For example, if the checkbox and
    * edit text are found but im_field_value_auto_fill_const_fragment is not, that name is the one
    * reported.
    */
   @NonNull
   public static FragmentLayoutAutoFillConstBinding bind(@NonNull View rootView) {
      int id = R.id.cb_const_type_auto_fill_const_fragment;
      CheckBox cbConstTypeAutoFillConstFragmentRawView = (CheckBox)ViewBindings.findChildViewById(rootView, id);
      if (cbConstTypeAutoFillConstFragmentRawView != null) {
         CheckBox cbConstTypeAutoFillConstFragment = cbConstTypeAutoFillConstFragmentRawView;
         id = R.id.et_field_value_auto_fill_const_fragment;
         EditText etFieldValueAutoFillConstFragmentRawView = (EditText)ViewBindings.findChildViewById(rootView, id);
         if (etFieldValueAutoFillConstFragmentRawView != null) {
            EditText etFieldValueAutoFillConstFragment = etFieldValueAutoFillConstFragmentRawView;
            id = R.id.im_field_value_auto_fill_const_fragment;
            ImageView imFieldValueAutoFillConstFragmentRawView = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (imFieldValueAutoFillConstFragmentRawView != null) {
               ImageView imFieldValueAutoFillConstFragment = imFieldValueAutoFillConstFragmentRawView;
               id = R.id.sp_field_value_auto_fill_const_fragment;
               // The spinner and its containing layout are looked up separately, under two
               // distinct IDs. Both must be present, even if a caller only uses one of them.
               Spinner spFieldValueAutoFillConstFragmentRawView = (Spinner)ViewBindings.findChildViewById(rootView, id);
               if (spFieldValueAutoFillConstFragmentRawView != null) {
                  Spinner spFieldValueAutoFillConstFragment = spFieldValueAutoFillConstFragmentRawView;
                  id = R.id.sp_field_value_auto_fill_const_fragment_ll;
                  LinearLayout spFieldValueAutoFillConstFragmentLlRawView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                  if (spFieldValueAutoFillConstFragmentLlRawView != null) {
                     LinearLayout spFieldValueAutoFillConstFragmentLl = spFieldValueAutoFillConstFragmentLlRawView;
                     // Reached only after all five lookups succeed. The root is cast to
                     // LinearLayout, so a layout with a different root type throws
                     // ClassCastException here and not the missing-view error.
                     return new FragmentLayoutAutoFillConstBinding((LinearLayout)rootView, cbConstTypeAutoFillConstFragment, etFieldValueAutoFillConstFragment, imFieldValueAutoFillConstFragment, spFieldValueAutoFillConstFragment, spFieldValueAutoFillConstFragmentLl);
                  }
               }
            }
         }
      }

      // Runs only on the fall-through path. It turns the numeric ID into its resource name so the
      // message identifies the view in the layout.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static FragmentLayoutAutoFillConstBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentLayoutAutoFillConstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with the parent but with attach set to false gives the root LayoutParams suited
      // to that parent without adding it. The manual addView below then attaches it only when
      // attachToParent is true, and that case needs a non-null parent.
      View root = inflater.inflate(R.layout.fragment_layout_auto_fill_const, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
