/*
 * Binds the layer manager screen, whose only required child is a DragDropListView, under a
 * LinearLayout root. Both inflate overloads go through bind. bind returns the binding or throws
 * NullPointerException naming layer_drag_listview if that view is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.DragDropListView;

public final class FragmentLayermanagerBinding implements ViewBinding {
   @NonNull
   public final DragDropListView layerDragListview;
   @NonNull
   private final LinearLayout rootView;

   private FragmentLayermanagerBinding(@NonNull LinearLayout rootView, @NonNull DragDropListView layerDragListview) {
      this.rootView = rootView;
      this.layerDragListview = layerDragListview;
   }

   @NonNull
   public static FragmentLayermanagerBinding bind(@NonNull View rootView) {
      int id = R.id.layer_drag_listview;
      DragDropListView layerDragListviewRawView = (DragDropListView)ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant of rootView carries this ID. A view that has the ID but
      // a different class fails earlier, at the cast.
      if (layerDragListviewRawView == null) {
         String resourceName = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         DragDropListView layerDragListview = layerDragListviewRawView;
         // The root of the layout must be a LinearLayout, or this cast throws ClassCastException.
         return new FragmentLayermanagerBinding((LinearLayout)rootView, layerDragListview);
      }
   }

   @NonNull
   public static FragmentLayermanagerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentLayermanagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is never asked to attach, so the root added below is the same view that bind
      // receives.
      View root = inflater.inflate(R.layout.fragment_layermanager, parent, false);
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
