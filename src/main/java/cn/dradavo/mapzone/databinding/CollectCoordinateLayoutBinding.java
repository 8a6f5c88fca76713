/*
 * Turns the collect_coordinate_layout resource into a typed holder of nineteen child views.
 * Callers either inflate, which builds the view tree and passes its root to bind, or call bind
 * directly on a tree they already have. bind resolves every id first and only then hands all views
 * to the private constructor in one call. Each field is final and set only there, so a binding
 * never changes after creation and holds no state beyond those view references. Any missing id
 * makes bind throw instead of returning a partly filled object.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.TextIconLinearlayout;

/**
 * Implements ViewBinding so generic code can reach the tree through getRoot; the constructor is
 * private and is called only from bind.
 */
public final class CollectCoordinateLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it is given to that class; a root of any
   * other class makes that cast throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields use the app's own TextIconLinearlayout class, so the matching views in the layout
   * must be of that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final TextIconLinearlayout btAddpointCollectCll;

  @NonNull
  public final TextIconLinearlayout btLocationCollectCll;

  @NonNull
  public final ImageButton collectCoordinateClosepop;

  @NonNull
  public final TextView coordinateCollectD;

  @NonNull
  public final TextView coordinateCollectDfm;

  @NonNull
  public final TextView coordinateCollectSurface;

  /**
   * bind looks up the EditText fields in the same order they are declared here, so that order
   * decides which id the exception names when more than one is absent.
   */
  @NonNull
  public final EditText etCoordinateCollectDJ;

  @NonNull
  public final EditText etCoordinateCollectDW;

  @NonNull
  public final EditText etCoordinateCollectDfmJd;

  @NonNull
  public final EditText etCoordinateCollectDfmJf;

  @NonNull
  public final EditText etCoordinateCollectDfmJm;

  @NonNull
  public final EditText etCoordinateCollectDfmWd;

  @NonNull
  public final EditText etCoordinateCollectDfmWf;

  @NonNull
  public final EditText etCoordinateCollectDfmWm;

  @NonNull
  public final EditText etCoordinateCollectSurfaceX;

  @NonNull
  public final EditText etCoordinateCollectSurfaceY;

  /**
   * The three LinearLayout fields are checked last, so a layout lacking one of them fails only
   * after every earlier view has been found.
   */
  @NonNull
  public final LinearLayout llCoordinateCollectD;

  @NonNull
  public final LinearLayout llCoordinateCollectDfm;

  @NonNull
  public final LinearLayout llCoordinateCollectSurface;

  private CollectCoordinateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextIconLinearlayout btAddpointCollectCll,
      @NonNull TextIconLinearlayout btLocationCollectCll,
      @NonNull ImageButton collectCoordinateClosepop, @NonNull TextView coordinateCollectD,
      @NonNull TextView coordinateCollectDfm, @NonNull TextView coordinateCollectSurface,
      @NonNull EditText etCoordinateCollectDJ, @NonNull EditText etCoordinateCollectDW,
      @NonNull EditText etCoordinateCollectDfmJd, @NonNull EditText etCoordinateCollectDfmJf,
      @NonNull EditText etCoordinateCollectDfmJm, @NonNull EditText etCoordinateCollectDfmWd,
      @NonNull EditText etCoordinateCollectDfmWf, @NonNull EditText etCoordinateCollectDfmWm,
      @NonNull EditText etCoordinateCollectSurfaceX, @NonNull EditText etCoordinateCollectSurfaceY,
      @NonNull LinearLayout llCoordinateCollectD, @NonNull LinearLayout llCoordinateCollectDfm,
      @NonNull LinearLayout llCoordinateCollectSurface) {
    // Plain assignment with no checks; the non-null guarantee comes from bind, which calls this
    // only after every lookup has returned a view.
    this.rootView = rootView;
    this.btAddpointCollectCll = btAddpointCollectCll;
    this.btLocationCollectCll = btLocationCollectCll;
    this.collectCoordinateClosepop = collectCoordinateClosepop;
    this.coordinateCollectD = coordinateCollectD;
    this.coordinateCollectDfm = coordinateCollectDfm;
    this.coordinateCollectSurface = coordinateCollectSurface;
    this.etCoordinateCollectDJ = etCoordinateCollectDJ;
    this.etCoordinateCollectDW = etCoordinateCollectDW;
    this.etCoordinateCollectDfmJd = etCoordinateCollectDfmJd;
    this.etCoordinateCollectDfmJf = etCoordinateCollectDfmJf;
    this.etCoordinateCollectDfmJm = etCoordinateCollectDfmJm;
    this.etCoordinateCollectDfmWd = etCoordinateCollectDfmWd;
    this.etCoordinateCollectDfmWf = etCoordinateCollectDfmWf;
    this.etCoordinateCollectDfmWm = etCoordinateCollectDfmWm;
    this.etCoordinateCollectSurfaceX = etCoordinateCollectSurfaceX;
    this.etCoordinateCollectSurfaceY = etCoordinateCollectSurfaceY;
    this.llCoordinateCollectD = llCoordinateCollectD;
    this.llCoordinateCollectDfm = llCoordinateCollectDfm;
    this.llCoordinateCollectSurface = llCoordinateCollectSurface;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the return type of ViewBinding.getRoot to LinearLayout, so callers can use layout
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static CollectCoordinateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater cannot build layout params for the root and its layout_
    // attributes from XML are not applied; the three-argument form avoids this when a parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectCoordinateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent still lets the inflater create layout params
    // of the parent's type, while attaching is left to the next lines.
    View root = inflater.inflate(R.layout.collect_coordinate_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The view is added before bind runs,
      // so if bind throws, the root stays attached to the parent anyway.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectCoordinateLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one that is missing.
    int id;
    // A labeled block lets each failed lookup jump straight to the error code below with break,
    // while id keeps the value set just before that lookup.
    missingId: {
      id = R.id.bt_addpoint_collect_cll;
      // findChildViewById is generic, so the assignment target picks the type; if the view with
      // this id is of another class, the implied cast throws ClassCastException instead of
      // yielding null.
      TextIconLinearlayout btAddpointCollectCll = ViewBindings.findChildViewById(rootView, id);
      if (btAddpointCollectCll == null) {
        break missingId;
      }

      id = R.id.bt_location_collect_cll;
      TextIconLinearlayout btLocationCollectCll = ViewBindings.findChildViewById(rootView, id);
      if (btLocationCollectCll == null) {
        break missingId;
      }

      id = R.id.collect_coordinate_closepop;
      ImageButton collectCoordinateClosepop = ViewBindings.findChildViewById(rootView, id);
      if (collectCoordinateClosepop == null) {
        break missingId;
      }

      id = R.id.coordinate_collect_d;
      TextView coordinateCollectD = ViewBindings.findChildViewById(rootView, id);
      if (coordinateCollectD == null) {
        break missingId;
      }

      id = R.id.coordinate_collect_dfm;
      TextView coordinateCollectDfm = ViewBindings.findChildViewById(rootView, id);
      if (coordinateCollectDfm == null) {
        break missingId;
      }

      id = R.id.coordinate_collect_surface;
      TextView coordinateCollectSurface = ViewBindings.findChildViewById(rootView, id);
      if (coordinateCollectSurface == null) {
        break missingId;
      }

      id = R.id.et_coordinate_collect_d_j;
      EditText etCoordinateCollectDJ = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateCollectDJ == null) {
        break missingId;
      }

      id = R.id.et_coordinate_collect_d_w;
      EditText etCoordinateCollectDW = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateCollectDW == null) {
        break missingId;
      }

      id = R.id.et_coordinate_collect_dfm_jd;
      EditText etCoordinateCollectDfmJd = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateCollectDfmJd == null) {
        break missingId;
      }

      id = R.id.et_coordinate_collect_dfm_jf;
      EditText etCoordinateCollectDfmJf = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateCollectDfmJf == null) {
        break missingId;
      }

      id = R.id.et_coordinate_collect_dfm_jm;
      EditText etCoordinateCollectDfmJm = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateCollectDfmJm == null) {
        break missingId;
      }

      id = R.id.et_coordinate_collect_dfm_wd;
      EditText etCoordinateCollectDfmWd = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateCollectDfmWd == null) {
        break missingId;
      }

      id = R.id.et_coordinate_collect_dfm_wf;
      EditText etCoordinateCollectDfmWf = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateCollectDfmWf == null) {
        break missingId;
      }

      id = R.id.et_coordinate_collect_dfm_wm;
      EditText etCoordinateCollectDfmWm = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateCollectDfmWm == null) {
        break missingId;
      }

      id = R.id.et_coordinate_collect_surface_x;
      EditText etCoordinateCollectSurfaceX = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateCollectSurfaceX == null) {
        break missingId;
      }

      id = R.id.et_coordinate_collect_surface_y;
      EditText etCoordinateCollectSurfaceY = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateCollectSurfaceY == null) {
        break missingId;
      }

      id = R.id.ll_coordinate_collect_d;
      LinearLayout llCoordinateCollectD = ViewBindings.findChildViewById(rootView, id);
      if (llCoordinateCollectD == null) {
        break missingId;
      }

      id = R.id.ll_coordinate_collect_dfm;
      LinearLayout llCoordinateCollectDfm = ViewBindings.findChildViewById(rootView, id);
      if (llCoordinateCollectDfm == null) {
        break missingId;
      }

      id = R.id.ll_coordinate_collect_surface;
      LinearLayout llCoordinateCollectSurface = ViewBindings.findChildViewById(rootView, id);
      if (llCoordinateCollectSurface == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view, so every constructor argument is
      // non-null; the cast needs the root passed to bind to be a LinearLayout.
      return new CollectCoordinateLayoutBinding((LinearLayout) rootView, btAddpointCollectCll,
          btLocationCollectCll, collectCoordinateClosepop, coordinateCollectD, coordinateCollectDfm,
          coordinateCollectSurface, etCoordinateCollectDJ, etCoordinateCollectDW,
          etCoordinateCollectDfmJd, etCoordinateCollectDfmJf, etCoordinateCollectDfmJm,
          etCoordinateCollectDfmWd, etCoordinateCollectDfmWf, etCoordinateCollectDfmWm,
          etCoordinateCollectSurfaceX, etCoordinateCollectSurfaceY, llCoordinateCollectD,
          llCoordinateCollectDfm, llCoordinateCollectSurface);
    }
    // id names the lookup that failed. For example, if only et_coordinate_collect_dfm_wf is
    // absent, the first twelve checks pass, the thirteenth breaks out, and getResourceName returns
    // the full name ending in id/et_coordinate_collect_dfm_wf.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever receives a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
