/*
 * Binds the views of the layer field info screen by resource ID into one object of typed, non-null
 * fields, so callers need no findViewById of their own. The screen holds a draggable field list,
 * title text views, an add button and a row of bulkorder action containers. Either inflate the
 * layout through one of the inflate overloads, or call bind on a view that was inflated already.
 * Both paths end in bind, which looks up every field in a fixed order. bind either returns a
 * complete binding or throws, naming the first view it could not find.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.ButtonBar;
import cn.dradavo.mapzone.wiget.DragDropListView;

/**
 * Every field is final and set once in the private constructor. A binding that exists therefore
 * has all of its views present and never swaps them for others. Several fields come from layout
 * containers, such as llFeatureName, which is declared as a RelativeLayout even though its name
 * begins with ll.
 */
public final class FragmentLayerFieldInfoBinding implements ViewBinding {
   @NonNull
   public final LinearLayout bulkorderCancel;
   @NonNull
   public final LinearLayout bulkorderDown;
   @NonNull
   public final LinearLayout bulkorderSave;
   @NonNull
   public final LinearLayout bulkorderUp;
   @NonNull
   public final LinearLayout bulkorderZhidi;
   @NonNull
   public final LinearLayout bulkorderZhiding;
   @NonNull
   public final FrameLayout flLayerAdd;
   @NonNull
   public final ImageView ivLayerAdd;
   @NonNull
   public final ImageView ivLayerSort;
   @NonNull
   public final ButtonBar layerFieldDeleteBar;
   @NonNull
   public final TextView layerTitleName;
   @NonNull
   public final TextView layerTitleTypeOrAliasname;
   @NonNull
   public final TextView layerTitleTypeOrLength;
   @NonNull
   public final LinearLayout llBulkorder;
   @NonNull
   public final RelativeLayout llFeatureName;
   @NonNull
   public final LinearLayout llFeatureTitle;
   @NonNull
   public final DragDropListView lvLayerField;
   @NonNull
   public final RelativeLayout rlListview;
   /**
    * Held privately and exposed through getRoot, with the narrower RelativeLayout type that bind
    * casts to before the constructor runs.
    */
   @NonNull
   private final RelativeLayout rootView;
   @NonNull
   public final View spaceView;
   @NonNull
   public final View spaceViewRight;
   @NonNull
   public final View spliteLine;

   /**
    * Private, so bind is the only way to build a binding. The parameter order must match the
    * argument order of the call at the end of bind, because adjacent parameters of the same type
    * are not checked against each other.
    */
   private FragmentLayerFieldInfoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bulkorderCancel, @NonNull LinearLayout bulkorderDown, @NonNull LinearLayout bulkorderSave, @NonNull LinearLayout bulkorderUp, @NonNull LinearLayout bulkorderZhidi, @NonNull LinearLayout bulkorderZhiding, @NonNull FrameLayout flLayerAdd, @NonNull ImageView ivLayerAdd, @NonNull ImageView ivLayerSort, @NonNull ButtonBar layerFieldDeleteBar, @NonNull TextView layerTitleName, @NonNull TextView layerTitleTypeOrAliasname, @NonNull TextView layerTitleTypeOrLength, @NonNull LinearLayout llBulkorder, @NonNull RelativeLayout llFeatureName, @NonNull LinearLayout llFeatureTitle, @NonNull DragDropListView lvLayerField, @NonNull RelativeLayout rlListview, @NonNull View spaceView, @NonNull View spaceViewRight, @NonNull View spliteLine) {
      this.rootView = rootView;
      this.bulkorderCancel = bulkorderCancel;
      this.bulkorderDown = bulkorderDown;
      this.bulkorderSave = bulkorderSave;
      this.bulkorderUp = bulkorderUp;
      this.bulkorderZhidi = bulkorderZhidi;
      this.bulkorderZhiding = bulkorderZhiding;
      this.flLayerAdd = flLayerAdd;
      this.ivLayerAdd = ivLayerAdd;
      this.ivLayerSort = ivLayerSort;
      this.layerFieldDeleteBar = layerFieldDeleteBar;
      this.layerTitleName = layerTitleName;
      this.layerTitleTypeOrAliasname = layerTitleTypeOrAliasname;
      this.layerTitleTypeOrLength = layerTitleTypeOrLength;
      this.llBulkorder = llBulkorder;
      this.llFeatureName = llFeatureName;
      this.llFeatureTitle = llFeatureTitle;
      this.lvLayerField = lvLayerField;
      this.rlListview = rlListview;
      this.spaceView = spaceView;
      this.spaceViewRight = spaceViewRight;
      this.spliteLine = spliteLine;
   }

   /**
    * Looks up each required view under rootView, one after another, and nests each next lookup
    * inside the success branch of the one before it. If a lookup comes back null, the nesting is
    * skipped and control falls to the throw at the end. The views are searched for among the
    * descendants of rootView and not on rootView itself.
    */
   @NonNull
   public static FragmentLayerFieldInfoBinding bind(@NonNull View rootView) {
      // id is reused for every lookup, so after a failure it still holds the ID that came back
      // null. For example, if bulkorder_cancel is found but bulkorder_down is not, id equals
      // R.id.bulkorder_down when the exception is built.
      int id = R.id.bulkorder_cancel;
      // The cast runs before the null check. A view that has this ID but is not a LinearLayout
      // makes bind throw ClassCastException, not the missing-view error.
      LinearLayout bulkorderCancelRawView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (bulkorderCancelRawView != null) {
         LinearLayout bulkorderCancel = bulkorderCancelRawView;
         id = R.id.bulkorder_down;
         LinearLayout bulkorderDownRawView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
         if (bulkorderDownRawView != null) {
            LinearLayout bulkorderDown = bulkorderDownRawView;
            id = R.id.bulkorder_save;
            LinearLayout bulkorderSaveRawView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (bulkorderSaveRawView != null) {
               LinearLayout bulkorderSave = bulkorderSaveRawView;
               id = R.id.bulkorder_up;
               LinearLayout bulkorderUpRawView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
               if (bulkorderUpRawView != null) {
                  LinearLayout bulkorderUp = bulkorderUpRawView;
                  id = R.id.bulkorder_zhidi;
                  LinearLayout bulkorderZhidiRawView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                  if (bulkorderZhidiRawView != null) {
                     LinearLayout bulkorderZhidi = bulkorderZhidiRawView;
                     id = R.id.bulkorder_zhiding;
                     LinearLayout bulkorderZhidingRawView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                     if (bulkorderZhidingRawView != null) {
                        LinearLayout bulkorderZhiding = bulkorderZhidingRawView;
                        id = R.id.fl_layer_add;
                        FrameLayout flLayerAddRawView = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                        if (flLayerAddRawView != null) {
                           FrameLayout flLayerAdd = flLayerAddRawView;
                           id = R.id.iv_layer_add;
                           ImageView ivLayerAddRawView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                           if (ivLayerAddRawView != null) {
                              ImageView ivLayerAdd = ivLayerAddRawView;
                              id = R.id.iv_layer_sort;
                              ImageView ivLayerSortRawView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                              if (ivLayerSortRawView != null) {
                                 ImageView ivLayerSort = ivLayerSortRawView;
                                 id = R.id.layer_field_delete_bar;
                                 // The cast is to the app's own ButtonBar type, so the layout must
                                 // declare that exact class or a subclass of it under this ID.
                                 ButtonBar layerFieldDeleteBarRawView = (ButtonBar)ViewBindings.findChildViewById(rootView, id);
                                 if (layerFieldDeleteBarRawView != null) {
                                    ButtonBar layerFieldDeleteBar = layerFieldDeleteBarRawView;
                                    id = R.id.layer_title_name;
                                    TextView layerTitleNameRawView = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (layerTitleNameRawView != null) {
                                       TextView layerTitleName = layerTitleNameRawView;
                                       id = R.id.layer_title_type_or_aliasname;
                                       TextView layerTitleTypeOrAliasnameRawView = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (layerTitleTypeOrAliasnameRawView != null) {
                                          TextView layerTitleTypeOrAliasname = layerTitleTypeOrAliasnameRawView;
                                          id = R.id.layer_title_type_or_length;
                                          TextView layerTitleTypeOrLengthRawView = (TextView)ViewBindings.findChildViewById(rootView, id);
                                          if (layerTitleTypeOrLengthRawView != null) {
                                             TextView layerTitleTypeOrLength = layerTitleTypeOrLengthRawView;
                                             id = R.id.ll_bulkorder;
                                             LinearLayout llBulkorderRawView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                             if (llBulkorderRawView != null) {
                                                LinearLayout llBulkorder = llBulkorderRawView;
                                                id = R.id.ll_feature_name;
                                                RelativeLayout llFeatureNameRawView = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                                if (llFeatureNameRawView != null) {
                                                   RelativeLayout llFeatureName = llFeatureNameRawView;
                                                   id = R.id.ll_feature_title;
                                                   LinearLayout llFeatureTitleRawView = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                   if (llFeatureTitleRawView != null) {
                                                      LinearLayout llFeatureTitle = llFeatureTitleRawView;
                                                      id = R.id.lv_layer_field;
                                                      // The cast needs the list under this ID to be the
                                                      // app's DragDropListView, not a plain ListView.
                                                      DragDropListView lvLayerFieldRawView = (DragDropListView)ViewBindings.findChildViewById(rootView, id);
                                                      if (lvLayerFieldRawView != null) {
                                                         DragDropListView lvLayerField = lvLayerFieldRawView;
                                                         id = R.id.rl_listview;
                                                         RelativeLayout rlListviewRawView = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                                         if (rlListviewRawView != null) {
                                                            RelativeLayout rlListview = rlListviewRawView;
                                                            id = R.id.space_view;
                                                            // Here, and for the two views after it, no cast is
                                                            // made, so any view class under these IDs is
                                                            // accepted. Only a missing ID fails.
                                                            View spaceViewRawView = ViewBindings.findChildViewById(rootView, id);
                                                            if (spaceViewRawView != null) {
                                                               View spaceView = spaceViewRawView;
                                                               id = R.id.space_view_right;
                                                               View spaceViewRightRawView = ViewBindings.findChildViewById(rootView, id);
                                                               if (spaceViewRightRawView != null) {
                                                                  View spaceViewRight = spaceViewRightRawView;
                                                                  id = R.id.splite_line;
                                                                  View spliteLineRawView = ViewBindings.findChildViewById(rootView, id);
                                                                  if (spliteLineRawView != null) {
                                                                     View spliteLine = spliteLineRawView;
                                                                     // Reached only after all 21 child lookups have
                                                                     // succeeded. The cast makes the root of the layout a
                                                                     // RelativeLayout, and any other root type throws
                                                                     // ClassCastException here.
                                                                     return new FragmentLayerFieldInfoBinding((RelativeLayout)rootView, bulkorderCancel, bulkorderDown, bulkorderSave, bulkorderUp, bulkorderZhidi, bulkorderZhiding, flLayerAdd, ivLayerAdd, ivLayerSort, layerFieldDeleteBar, layerTitleName, layerTitleTypeOrAliasname, layerTitleTypeOrLength, llBulkorder, llFeatureName, llFeatureTitle, lvLayerField, rlListview, spaceView, spaceViewRight, spliteLine);
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null. getResourceName turns the failing ID into its
      // full resource name for the message, in the form package:id/name.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates with no parent, so the root's own layout_ attributes cannot be turned into
    * LayoutParams until the caller adds it somewhere.
    */
   @NonNull
   public static FragmentLayerFieldInfoBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentLayerFieldInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent is always passed to the inflater as false. The parent, when given, is used
      // only to build the root's LayoutParams, and attaching is done by hand below so that the
      // inflated root is the view that bind receives.
      View root = inflater.inflate(R.layout.fragment_layer_field_info, parent, false);
      // If attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }

      // Runs the same checks as a direct call to bind, so a layout that lacks any required ID
      // fails here, after the root may already have been added to the parent.
      return bind(root);
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
