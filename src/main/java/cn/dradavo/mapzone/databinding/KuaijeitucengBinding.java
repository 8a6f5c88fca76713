/*
 * Wraps the kuaijeituceng layout, a LinearLayout holding twenty required child views. Among them
 * are four RecyclerViews, a GridView, a SwipeRefreshLayout, a DragDropListView, several TextViews
 * and plain View separators. inflate builds the layout and passes its root to bind. bind looks up
 * each child in turn and, only when every one is found, passes them all to the private
 * constructor. Since all fields are final and set once there, a binding either holds every view or
 * does not exist. The first id that cannot be found stops binding with a NullPointerException
 * carrying that id's resource name.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.DragDropListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KuaijeitucengBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is also the view that inflate attaches to a parent when asked.
   */
  private final LinearLayout rootView;

  public final ImageView imItemToolBox;

  public final DragDropListView kjtcLayerDragListview;

  /**
   * kuaijietucegGv, kuaijietucegGvNet, kuaijietucegGvNet2 and kuaijietucegGvNetXb are all
   * RecyclerView, while kuaijietucegGva is a GridView. Code that sets adapters must match each
   * field's declared type despite the similar names.
   */
  public final RecyclerView kuaijietucegGv;

  public final RecyclerView kuaijietucegGvNet;

  public final RecyclerView kuaijietucegGvNet2;

  public final RecyclerView kuaijietucegGvNetXb;

  public final GridView kuaijietucegGva;

  public final SwipeRefreshLayout kuaijietucegSwiperefreshlayout;

  public final TextView shiliangtuceng;

  public final LinearLayout shortcutCreateLayerLl;

  public final TextView shortcutDituLocal;

  /**
   * This field and the other split-line and separator fields are typed only as View. Callers get
   * no subtype methods through them without a cast.
   */
  public final View shortcutDituLocalSplitLine;

  public final View shortcutDituLocalSplitLineEnd;

  public final TextView shortcutDituNet;

  public final View shortcutDituNetSplitLine;

  public final TextView shortcutDituNetXb;

  public final View shortcutDituXbSplitLine;

  public final View shortcutDituXbSplitLineEnd;

  public final View shortcutLayerManageSplit;

  public final TextView tvItemToolBox;

  /**
   * Arguments are assigned strictly by position. Several share a type: four RecyclerView, five
   * TextView and six View. Swapping two of the same type in the call at the end of bind would
   * still compile but store the wrong view in a field.
   */
  private KuaijeitucengBinding(LinearLayout rootView, ImageView imItemToolBox,
      DragDropListView kjtcLayerDragListview, RecyclerView kuaijietucegGv,
      RecyclerView kuaijietucegGvNet, RecyclerView kuaijietucegGvNet2,
      RecyclerView kuaijietucegGvNetXb, GridView kuaijietucegGva,
      SwipeRefreshLayout kuaijietucegSwiperefreshlayout, TextView shiliangtuceng,
      LinearLayout shortcutCreateLayerLl, TextView shortcutDituLocal,
      View shortcutDituLocalSplitLine, View shortcutDituLocalSplitLineEnd, TextView shortcutDituNet,
      View shortcutDituNetSplitLine, TextView shortcutDituNetXb, View shortcutDituXbSplitLine,
      View shortcutDituXbSplitLineEnd, View shortcutLayerManageSplit, TextView tvItemToolBox) {
    this.rootView = rootView;
    this.imItemToolBox = imItemToolBox;
    this.kjtcLayerDragListview = kjtcLayerDragListview;
    this.kuaijietucegGv = kuaijietucegGv;
    this.kuaijietucegGvNet = kuaijietucegGvNet;
    this.kuaijietucegGvNet2 = kuaijietucegGvNet2;
    this.kuaijietucegGvNetXb = kuaijietucegGvNetXb;
    this.kuaijietucegGva = kuaijietucegGva;
    this.kuaijietucegSwiperefreshlayout = kuaijietucegSwiperefreshlayout;
    this.shiliangtuceng = shiliangtuceng;
    this.shortcutCreateLayerLl = shortcutCreateLayerLl;
    this.shortcutDituLocal = shortcutDituLocal;
    this.shortcutDituLocalSplitLine = shortcutDituLocalSplitLine;
    this.shortcutDituLocalSplitLineEnd = shortcutDituLocalSplitLineEnd;
    this.shortcutDituNet = shortcutDituNet;
    this.shortcutDituNetSplitLine = shortcutDituNetSplitLine;
    this.shortcutDituNetXb = shortcutDituNetXb;
    this.shortcutDituXbSplitLine = shortcutDituXbSplitLine;
    this.shortcutDituXbSplitLineEnd = shortcutDituXbSplitLineEnd;
    this.shortcutLayerManageSplit = shortcutLayerManageSplit;
    this.tvItemToolBox = tvItemToolBox;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must contain all twenty ids and must be a LinearLayout. The cast is the last step,
   * after every child lookup has succeeded.
   */
  public static KuaijeitucengBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of id name, and the first null ends the block. For
    // example, if both shortcut_ditu_net and tv_item_tool_box are missing, id stops at
    // R.id.shortcut_ditu_net, so only that one is reported.
    missingId: {
      id = R.id.im_item_tool_box;
      ImageView imItemToolBox = ViewBindings.findChildViewById(rootView, id);
      if (imItemToolBox == null) {
        break missingId;
      }

      id = R.id.kjtc_layer_drag_listview;
      // Stored as the project's DragDropListView. A null result here stops binding before any of
      // the RecyclerView lookups.
      DragDropListView kjtcLayerDragListview = ViewBindings.findChildViewById(rootView, id);
      if (kjtcLayerDragListview == null) {
        break missingId;
      }

      id = R.id.kuaijietuceg_gv;
      RecyclerView kuaijietucegGv = ViewBindings.findChildViewById(rootView, id);
      if (kuaijietucegGv == null) {
        break missingId;
      }

      id = R.id.kuaijietuceg_gv_net;
      RecyclerView kuaijietucegGvNet = ViewBindings.findChildViewById(rootView, id);
      if (kuaijietucegGvNet == null) {
        break missingId;
      }

      id = R.id.kuaijietuceg_gv_net2;
      RecyclerView kuaijietucegGvNet2 = ViewBindings.findChildViewById(rootView, id);
      if (kuaijietucegGvNet2 == null) {
        break missingId;
      }

      id = R.id.kuaijietuceg_gv_net_xb;
      RecyclerView kuaijietucegGvNetXb = ViewBindings.findChildViewById(rootView, id);
      if (kuaijietucegGvNetXb == null) {
        break missingId;
      }

      id = R.id.kuaijietuceg_gva;
      // The only GridView among the list-like children. Its lookup sits between the RecyclerView
      // ids and the SwipeRefreshLayout id because of the name ordering.
      GridView kuaijietucegGva = ViewBindings.findChildViewById(rootView, id);
      if (kuaijietucegGva == null) {
        break missingId;
      }

      id = R.id.kuaijietuceg_swiperefreshlayout;
      // The SwipeRefreshLayout is searched for under the same root as the other children. Finding
      // it does not depend on any earlier lookup besides the chain of null checks.
      SwipeRefreshLayout kuaijietucegSwiperefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (kuaijietucegSwiperefreshlayout == null) {
        break missingId;
      }

      id = R.id.shiliangtuceng;
      TextView shiliangtuceng = ViewBindings.findChildViewById(rootView, id);
      if (shiliangtuceng == null) {
        break missingId;
      }

      id = R.id.shortcut_create_layer_ll;
      LinearLayout shortcutCreateLayerLl = ViewBindings.findChildViewById(rootView, id);
      if (shortcutCreateLayerLl == null) {
        break missingId;
      }

      id = R.id.shortcut_ditu_local;
      TextView shortcutDituLocal = ViewBindings.findChildViewById(rootView, id);
      if (shortcutDituLocal == null) {
        break missingId;
      }

      id = R.id.shortcut_ditu_local_split_line;
      // The six plain View separators are checked like every other child. Dropping any one from
      // the layout makes bind throw even though no text or list depends on it here.
      View shortcutDituLocalSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (shortcutDituLocalSplitLine == null) {
        break missingId;
      }

      id = R.id.shortcut_ditu_local_split_line_end;
      View shortcutDituLocalSplitLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (shortcutDituLocalSplitLineEnd == null) {
        break missingId;
      }

      id = R.id.shortcut_ditu_net;
      TextView shortcutDituNet = ViewBindings.findChildViewById(rootView, id);
      if (shortcutDituNet == null) {
        break missingId;
      }

      id = R.id.shortcut_ditu_net_split_line;
      View shortcutDituNetSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (shortcutDituNetSplitLine == null) {
        break missingId;
      }

      id = R.id.shortcut_ditu_net_xb;
      TextView shortcutDituNetXb = ViewBindings.findChildViewById(rootView, id);
      if (shortcutDituNetXb == null) {
        break missingId;
      }

      id = R.id.shortcut_ditu_xb_split_line;
      View shortcutDituXbSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (shortcutDituXbSplitLine == null) {
        break missingId;
      }

      id = R.id.shortcut_ditu_xb_split_line_end;
      View shortcutDituXbSplitLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (shortcutDituXbSplitLineEnd == null) {
        break missingId;
      }

      id = R.id.shortcut_layer_manage_split;
      View shortcutLayerManageSplit = ViewBindings.findChildViewById(rootView, id);
      if (shortcutLayerManageSplit == null) {
        break missingId;
      }

      id = R.id.tv_item_tool_box;
      TextView tvItemToolBox = ViewBindings.findChildViewById(rootView, id);
      if (tvItemToolBox == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The root cast and construction
      // then happen together, so a partly built binding is never returned.
      return new KuaijeitucengBinding((LinearLayout) rootView, imItemToolBox, kjtcLayerDragListview,
          kuaijietucegGv, kuaijietucegGvNet, kuaijietucegGvNet2, kuaijietucegGvNetXb,
          kuaijietucegGva, kuaijietucegSwiperefreshlayout, shiliangtuceng, shortcutCreateLayerLl,
          shortcutDituLocal, shortcutDituLocalSplitLine, shortcutDituLocalSplitLineEnd,
          shortcutDituNet, shortcutDituNetSplitLine, shortcutDituNetXb, shortcutDituXbSplitLine,
          shortcutDituXbSplitLineEnd, shortcutLayerManageSplit, tvItemToolBox);
    }
    // Runs only after a break. id still names the failing lookup, and getResourceName renders it
    // in package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static KuaijeitucengBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KuaijeitucengBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so a given parent supplies only layout params. attachToParent true then
    // adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.kuaijeituceng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
