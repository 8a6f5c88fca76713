/*
 * Binds layout liebiao_query__fg, whose root must be a LinearLayout, to eleven required child
 * views of several types, including a FrameLayout and a RelativeLayout. inflate creates the view
 * tree and hands its root to bind. bind resolves each id in turn and builds the binding only once
 * every view is present, so every public field is non-null afterwards. If any lookup fails, bind
 * throws a NullPointerException naming the first id that was not found, and nothing is
 * constructed.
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

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiebiaoQueryFgBinding implements ViewBinding {
  /**
   * Same instance as the inflated root after the cast in bind; getRoot returns it directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView quanbufenleiArrows;

  @NonNull
  public final LinearLayout queryFragmentCancel;

  /**
   * Held as a FrameLayout. Like the other fields, bind checks only that it exists, not its
   * contents or visibility.
   */
  @NonNull
  public final FrameLayout queryFragmentContentFl;

  @NonNull
  public final LinearLayout queryFragmentQuerytitleArrowLl;

  @NonNull
  public final LinearLayout queryFragmentQuerytitleLl;

  @NonNull
  public final LinearLayout queryFragmentQuerytitleLl2;

  @NonNull
  public final LinearLayout queryFragmentQuerytitleTablename;

  @NonNull
  public final TextView queryFragmentQuerytitleTv;

  @NonNull
  public final LinearLayout queryFragmentSettingLl;

  @NonNull
  public final TextView queryTablenameTv;

  @NonNull
  public final RelativeLayout toolQueryAllRl;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private LiebiaoQueryFgBinding(@NonNull LinearLayout rootView, @NonNull ImageView quanbufenleiArrows,
      @NonNull LinearLayout queryFragmentCancel, @NonNull FrameLayout queryFragmentContentFl,
      @NonNull LinearLayout queryFragmentQuerytitleArrowLl,
      @NonNull LinearLayout queryFragmentQuerytitleLl,
      @NonNull LinearLayout queryFragmentQuerytitleLl2,
      @NonNull LinearLayout queryFragmentQuerytitleTablename,
      @NonNull TextView queryFragmentQuerytitleTv,
      @NonNull LinearLayout queryFragmentSettingLl, @NonNull TextView queryTablenameTv,
      @NonNull RelativeLayout toolQueryAllRl) {
    this.rootView = rootView;
    this.quanbufenleiArrows = quanbufenleiArrows;
    this.queryFragmentCancel = queryFragmentCancel;
    this.queryFragmentContentFl = queryFragmentContentFl;
    this.queryFragmentQuerytitleArrowLl = queryFragmentQuerytitleArrowLl;
    this.queryFragmentQuerytitleLl = queryFragmentQuerytitleLl;
    this.queryFragmentQuerytitleLl2 = queryFragmentQuerytitleLl2;
    this.queryFragmentQuerytitleTablename = queryFragmentQuerytitleTablename;
    this.queryFragmentQuerytitleTv = queryFragmentQuerytitleTv;
    this.queryFragmentSettingLl = queryFragmentSettingLl;
    this.queryTablenameTv = queryTablenameTv;
    this.toolQueryAllRl = toolQueryAllRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoQueryFgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoQueryFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the layout root that bind needs; with
    // true the inflater would return parent.
    View root = inflater.inflate(R.layout.liebiao_query__fg, parent, false);
    // parent must be non-null here; a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoQueryFgBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups run in this fixed order. The first null breaks out of the block, skipping
    // the later lookups and the constructor, with id still set to the failing view.
    missingId: {
      id = R.id.quanbufenlei_arrows;
      ImageView quanbufenleiArrows = ViewBindings.findChildViewById(rootView, id);
      if (quanbufenleiArrows == null) {
        break missingId;
      }

      id = R.id.query_fragment_cancel;
      LinearLayout queryFragmentCancel = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentCancel == null) {
        break missingId;
      }

      id = R.id.query_fragment_content_fl;
      FrameLayout queryFragmentContentFl = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentContentFl == null) {
        break missingId;
      }

      id = R.id.query_fragment_querytitle_arrow_ll;
      LinearLayout queryFragmentQuerytitleArrowLl = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentQuerytitleArrowLl == null) {
        break missingId;
      }

      id = R.id.query_fragment_querytitle_ll;
      LinearLayout queryFragmentQuerytitleLl = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentQuerytitleLl == null) {
        break missingId;
      }

      id = R.id.query_fragment_querytitle_ll2;
      LinearLayout queryFragmentQuerytitleLl2 = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentQuerytitleLl2 == null) {
        break missingId;
      }

      id = R.id.query_fragment_querytitle_tablename;
      LinearLayout queryFragmentQuerytitleTablename = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentQuerytitleTablename == null) {
        break missingId;
      }

      id = R.id.query_fragment_querytitle_tv;
      TextView queryFragmentQuerytitleTv = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentQuerytitleTv == null) {
        break missingId;
      }

      id = R.id.query_fragment_setting_ll;
      LinearLayout queryFragmentSettingLl = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentSettingLl == null) {
        break missingId;
      }

      id = R.id.query_tablename_tv;
      TextView queryTablenameTv = ViewBindings.findChildViewById(rootView, id);
      if (queryTablenameTv == null) {
        break missingId;
      }

      id = R.id.tool_query_all_rl;
      RelativeLayout toolQueryAllRl = ViewBindings.findChildViewById(rootView, id);
      if (toolQueryAllRl == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LiebiaoQueryFgBinding((LinearLayout) rootView, quanbufenleiArrows,
          queryFragmentCancel, queryFragmentContentFl, queryFragmentQuerytitleArrowLl,
          queryFragmentQuerytitleLl, queryFragmentQuerytitleLl2, queryFragmentQuerytitleTablename,
          queryFragmentQuerytitleTv, queryFragmentSettingLl, queryTablenameTv, toolQueryAllRl);
    }
    // Example: if the first nine views resolve but query_tablename_tv is missing, id holds that id
    // and tool_query_all_rl is never searched. The message then ends with the resource name of
    // query_tablename_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so no caller ever receives a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
