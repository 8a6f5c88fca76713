/*
 * Wraps the coordinate_location_popup_layout view tree so that every required child widget is
 * reached through a public final field instead of repeated id lookups. Calls flow one way:
 * inflate(inflater) delegates to inflate(inflater, parent, attachToParent), which inflates the
 * layout, optionally attaches it, and hands the root to bind. bind resolves each child id in a
 * fixed order and calls the private constructor only when all of them are found. If any id is
 * missing, bind throws a NullPointerException that names the first missing resource. The root view
 * must be a LinearLayout, because bind casts it to one.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.TextIconButton;

/**
 * Holds only references into a single inflated view tree, all set once in the constructor. An
 * instance is valid for as long as that tree is, and it never re-queries or updates these
 * references.
 */
public final class MelneNiaPopupLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout rather than a plain View, so callers get the layout API
   * without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six TextIconButton fields are looked up by id like every other child. A view with the
   * matching id but a different class makes bind fail with a ClassCastException rather than a
   * missing-view error.
   */
  @NonNull
  public final TextIconButton btAddpointCll;

  @NonNull
  public final TextIconButton btClearHistoryCll;

  @NonNull
  public final TextIconButton btDeletepointCll;

  @NonNull
  public final TextIconButton btFlickersCll;

  @NonNull
  public final TextIconButton btHistoryCll;

  @NonNull
  public final TextIconButton btLocationCll;

  @NonNull
  public final TextView melneNiaD;

  @NonNull
  public final TextView melneNiaDfm;

  /**
   * Typed as GridView, so any adapter a caller sets must suit a GridView.
   */
  @NonNull
  public final GridView melneNiaHistoryGv;

  @NonNull
  public final LinearLayout melneNiaHistoryLl;

  /**
   * Declared as a plain View, so bind accepts any widget class carrying this id, and callers get
   * only the View API.
   */
  @NonNull
  public final View melneNiaHistoryView;

  @NonNull
  public final TextView melneNiaSurface;

  @NonNull
  public final ImageButton coordinatelocationpopupClosepop;

  @NonNull
  public final EditText etCoordinateLoacationDJ;

  /**
   * Each "Cancel" field is typed as a LinearLayout, not a button, so any click handling for it is
   * attached to the layout itself. Each one is paired with the EditText field just before it.
   */
  @NonNull
  public final LinearLayout etCoordinateLoacationDJCancel;

  @NonNull
  public final EditText etCoordinateLoacationDW;

  @NonNull
  public final LinearLayout etCoordinateLoacationDWCancel;

  @NonNull
  public final EditText etCoordinateLoacationDfmJd;

  @NonNull
  public final LinearLayout etCoordinateLoacationDfmJdCancel;

  @NonNull
  public final EditText etCoordinateLoacationDfmJf;

  @NonNull
  public final LinearLayout etCoordinateLoacationDfmJfCancel;

  @NonNull
  public final EditText etCoordinateLoacationDfmJm;

  @NonNull
  public final LinearLayout etCoordinateLoacationDfmJmCancel;

  @NonNull
  public final EditText etCoordinateLoacationDfmWd;

  @NonNull
  public final LinearLayout etCoordinateLoacationDfmWdCancel;

  @NonNull
  public final EditText etCoordinateLoacationDfmWf;

  @NonNull
  public final LinearLayout etCoordinateLoacationDfmWfCancel;

  @NonNull
  public final EditText etCoordinateLoacationDfmWm;

  @NonNull
  public final LinearLayout etCoordinateLoacationDfmWmCancel;

  @NonNull
  public final EditText etCoordinateLoacationSurfaceX;

  @NonNull
  public final LinearLayout etCoordinateLoacationSurfaceXCancel;

  @NonNull
  public final EditText etCoordinateLoacationSurfaceY;

  @NonNull
  public final LinearLayout etCoordinateLoacationSurfaceYCancel;

  /**
   * The three ll containers are the last views bind checks.
   */
  @NonNull
  public final LinearLayout llCoordinateLoacationD;

  @NonNull
  public final LinearLayout llCoordinateLoacationDfm;

  @NonNull
  public final LinearLayout llCoordinateLoacationSurface;

  /**
   * Private so that the only way to get an instance is through bind, which has already confirmed
   * every argument is non-null. The constructor itself performs no checks.
   */
  private MelneNiaPopupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextIconButton btAddpointCll, @NonNull TextIconButton btClearHistoryCll,
      @NonNull TextIconButton btDeletepointCll, @NonNull TextIconButton btFlickersCll,
      @NonNull TextIconButton btHistoryCll, @NonNull TextIconButton btLocationCll,
      @NonNull TextView melneNiaD, @NonNull TextView melneNiaDfm,
      @NonNull GridView melneNiaHistoryGv, @NonNull LinearLayout melneNiaHistoryLl,
      @NonNull View melneNiaHistoryView, @NonNull TextView melneNiaSurface,
      @NonNull ImageButton coordinatelocationpopupClosepop, @NonNull EditText etCoordinateLoacationDJ,
      @NonNull LinearLayout etCoordinateLoacationDJCancel, @NonNull EditText etCoordinateLoacationDW,
      @NonNull LinearLayout etCoordinateLoacationDWCancel, @NonNull EditText etCoordinateLoacationDfmJd,
      @NonNull LinearLayout etCoordinateLoacationDfmJdCancel,
      @NonNull EditText etCoordinateLoacationDfmJf,
      @NonNull LinearLayout etCoordinateLoacationDfmJfCancel,
      @NonNull EditText etCoordinateLoacationDfmJm,
      @NonNull LinearLayout etCoordinateLoacationDfmJmCancel,
      @NonNull EditText etCoordinateLoacationDfmWd,
      @NonNull LinearLayout etCoordinateLoacationDfmWdCancel,
      @NonNull EditText etCoordinateLoacationDfmWf,
      @NonNull LinearLayout etCoordinateLoacationDfmWfCancel,
      @NonNull EditText etCoordinateLoacationDfmWm,
      @NonNull LinearLayout etCoordinateLoacationDfmWmCancel,
      @NonNull EditText etCoordinateLoacationSurfaceX,
      @NonNull LinearLayout etCoordinateLoacationSurfaceXCancel,
      @NonNull EditText etCoordinateLoacationSurfaceY,
      @NonNull LinearLayout etCoordinateLoacationSurfaceYCancel,
      @NonNull LinearLayout llCoordinateLoacationD,
      @NonNull LinearLayout llCoordinateLoacationDfm,
      @NonNull LinearLayout llCoordinateLoacationSurface) {
    // Pure storage with no side effects, so the order of these assignments does not matter.
    this.rootView = rootView;
    this.btAddpointCll = btAddpointCll;
    this.btClearHistoryCll = btClearHistoryCll;
    this.btDeletepointCll = btDeletepointCll;
    this.btFlickersCll = btFlickersCll;
    this.btHistoryCll = btHistoryCll;
    this.btLocationCll = btLocationCll;
    this.melneNiaD = melneNiaD;
    this.melneNiaDfm = melneNiaDfm;
    this.melneNiaHistoryGv = melneNiaHistoryGv;
    this.melneNiaHistoryLl = melneNiaHistoryLl;
    this.melneNiaHistoryView = melneNiaHistoryView;
    this.melneNiaSurface = melneNiaSurface;
    this.coordinatelocationpopupClosepop = coordinatelocationpopupClosepop;
    this.etCoordinateLoacationDJ = etCoordinateLoacationDJ;
    this.etCoordinateLoacationDJCancel = etCoordinateLoacationDJCancel;
    this.etCoordinateLoacationDW = etCoordinateLoacationDW;
    this.etCoordinateLoacationDWCancel = etCoordinateLoacationDWCancel;
    this.etCoordinateLoacationDfmJd = etCoordinateLoacationDfmJd;
    this.etCoordinateLoacationDfmJdCancel = etCoordinateLoacationDfmJdCancel;
    this.etCoordinateLoacationDfmJf = etCoordinateLoacationDfmJf;
    this.etCoordinateLoacationDfmJfCancel = etCoordinateLoacationDfmJfCancel;
    this.etCoordinateLoacationDfmJm = etCoordinateLoacationDfmJm;
    this.etCoordinateLoacationDfmJmCancel = etCoordinateLoacationDfmJmCancel;
    this.etCoordinateLoacationDfmWd = etCoordinateLoacationDfmWd;
    this.etCoordinateLoacationDfmWdCancel = etCoordinateLoacationDfmWdCancel;
    this.etCoordinateLoacationDfmWf = etCoordinateLoacationDfmWf;
    this.etCoordinateLoacationDfmWfCancel = etCoordinateLoacationDfmWfCancel;
    this.etCoordinateLoacationDfmWm = etCoordinateLoacationDfmWm;
    this.etCoordinateLoacationDfmWmCancel = etCoordinateLoacationDfmWmCancel;
    this.etCoordinateLoacationSurfaceX = etCoordinateLoacationSurfaceX;
    this.etCoordinateLoacationSurfaceXCancel = etCoordinateLoacationSurfaceXCancel;
    this.etCoordinateLoacationSurfaceY = etCoordinateLoacationSurfaceY;
    this.etCoordinateLoacationSurfaceYCancel = etCoordinateLoacationSurfaceYCancel;
    this.llCoordinateLoacationD = llCoordinateLoacationD;
    this.llCoordinateLoacationDfm = llCoordinateLoacationDfm;
    this.llCoordinateLoacationSurface = llCoordinateLoacationSurface;
  }

  /**
   * Returns the same root that was passed to bind, whether or not inflate attached it to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. With no parent, LayoutInflater cannot resolve the root's layout_
   * parameters from the XML, so the caller must supply layout params when adding the view
   * elsewhere.
   */
  @NonNull
  public static MelneNiaPopupLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static MelneNiaPopupLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false. LayoutInflater then returns the layout root
    // itself and not the parent, which is the view bind needs. The parent is still used to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.coordinate_location_popup_layout, parent, false);
    // Attaching by hand keeps the attach behaviour of LayoutInflater while keeping the inflated
    // root as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so the lookups always search the freshly inflated
    // subtree whichever way attachToParent was set.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not just one produced by inflate, as long as its subtree
   * contains every required id and the view itself is a LinearLayout. Each lookup goes through
   * ViewBindings.findChildViewById, which returns null when the id is not present under rootView.
   */
  @NonNull
  public static MelneNiaPopupLayoutBinding bind(@NonNull View rootView) {
    // Records the id being looked up at each step. After a break, it still holds the id that
    // failed, and that is what the error message reports.
    int id;
    // Every lookup that comes back null breaks out of this labeled block to the error path,
    // skipping all later lookups. The only normal exit is the return at the end of the block. For
    // example, if bt_addpoint_cll and bt_clear_history_cll are found but bt_deletepoint_cll is
    // not, id equals R.id.bt_deletepoint_cll at the break, and none of the remaining views are
    // searched.
    missingId: {
      id = R.id.bt_addpoint_cll;
      // The generic return value is cast to TextIconButton on assignment. A view of another class
      // with this id throws a ClassCastException here rather than taking the missing-id path.
      TextIconButton btAddpointCll = ViewBindings.findChildViewById(rootView, id);
      if (btAddpointCll == null) {
        break missingId;
      }

      id = R.id.bt_clear_history_cll;
      TextIconButton btClearHistoryCll = ViewBindings.findChildViewById(rootView, id);
      if (btClearHistoryCll == null) {
        break missingId;
      }

      id = R.id.bt_deletepoint_cll;
      TextIconButton btDeletepointCll = ViewBindings.findChildViewById(rootView, id);
      if (btDeletepointCll == null) {
        break missingId;
      }

      id = R.id.bt_flickers_cll;
      TextIconButton btFlickersCll = ViewBindings.findChildViewById(rootView, id);
      if (btFlickersCll == null) {
        break missingId;
      }

      id = R.id.bt_history_cll;
      TextIconButton btHistoryCll = ViewBindings.findChildViewById(rootView, id);
      if (btHistoryCll == null) {
        break missingId;
      }

      id = R.id.bt_location_cll;
      TextIconButton btLocationCll = ViewBindings.findChildViewById(rootView, id);
      if (btLocationCll == null) {
        break missingId;
      }

      // The three TextView lookups follow the same pattern. Only a null result counts as missing,
      // so a view that is present but hidden still passes.
      id = R.id.coordinate_location_d;
      TextView melneNiaD = ViewBindings.findChildViewById(rootView, id);
      if (melneNiaD == null) {
        break missingId;
      }

      id = R.id.coordinate_location_dfm;
      TextView melneNiaDfm = ViewBindings.findChildViewById(rootView, id);
      if (melneNiaDfm == null) {
        break missingId;
      }

      id = R.id.coordinate_location_history_gv;
      GridView melneNiaHistoryGv = ViewBindings.findChildViewById(rootView, id);
      if (melneNiaHistoryGv == null) {
        break missingId;
      }

      id = R.id.coordinate_location_history_ll;
      LinearLayout melneNiaHistoryLl = ViewBindings.findChildViewById(rootView, id);
      if (melneNiaHistoryLl == null) {
        break missingId;
      }

      // Any View subclass satisfies this lookup, because the local variable is declared as View.
      id = R.id.coordinate_location_history_view;
      View melneNiaHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (melneNiaHistoryView == null) {
        break missingId;
      }

      id = R.id.coordinate_location_surface;
      TextView melneNiaSurface = ViewBindings.findChildViewById(rootView, id);
      if (melneNiaSurface == null) {
        break missingId;
      }

      // The only ImageButton in the binding. It is checked before any of the input fields.
      id = R.id.coordinatelocationpopup_closepop;
      ImageButton coordinatelocationpopupClosepop = ViewBindings.findChildViewById(rootView, id);
      if (coordinatelocationpopupClosepop == null) {
        break missingId;
      }

      // From here on, each EditText is looked up immediately before its matching Cancel layout.
      // The lookup order is the same as the constructor's parameter order, so the check order and
      // the argument order stay aligned.
      id = R.id.et_coordinate_loacation_d_j;
      EditText etCoordinateLoacationDJ = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDJ == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_d_j_cancel;
      LinearLayout etCoordinateLoacationDJCancel = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDJCancel == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_d_w;
      EditText etCoordinateLoacationDW = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDW == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_d_w_cancel;
      LinearLayout etCoordinateLoacationDWCancel = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDWCancel == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_jd;
      EditText etCoordinateLoacationDfmJd = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmJd == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_jd_cancel;
      LinearLayout etCoordinateLoacationDfmJdCancel = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmJdCancel == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_jf;
      EditText etCoordinateLoacationDfmJf = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmJf == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_jf_cancel;
      LinearLayout etCoordinateLoacationDfmJfCancel = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmJfCancel == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_jm;
      EditText etCoordinateLoacationDfmJm = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmJm == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_jm_cancel;
      LinearLayout etCoordinateLoacationDfmJmCancel = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmJmCancel == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_wd;
      EditText etCoordinateLoacationDfmWd = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmWd == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_wd_cancel;
      LinearLayout etCoordinateLoacationDfmWdCancel = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmWdCancel == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_wf;
      EditText etCoordinateLoacationDfmWf = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmWf == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_wf_cancel;
      LinearLayout etCoordinateLoacationDfmWfCancel = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmWfCancel == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_wm;
      EditText etCoordinateLoacationDfmWm = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmWm == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_dfm_wm_cancel;
      LinearLayout etCoordinateLoacationDfmWmCancel = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationDfmWmCancel == null) {
        break missingId;
      }

      // The surface X and Y fields follow the same EditText-then-Cancel pairing as the fields
      // before them.
      id = R.id.et_coordinate_loacation_surface_x;
      EditText etCoordinateLoacationSurfaceX = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationSurfaceX == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_surface_x_cancel;
      LinearLayout etCoordinateLoacationSurfaceXCancel = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationSurfaceXCancel == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_surface_y;
      EditText etCoordinateLoacationSurfaceY = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationSurfaceY == null) {
        break missingId;
      }

      id = R.id.et_coordinate_loacation_surface_y_cancel;
      LinearLayout etCoordinateLoacationSurfaceYCancel = ViewBindings.findChildViewById(rootView, id);
      if (etCoordinateLoacationSurfaceYCancel == null) {
        break missingId;
      }

      // These containers are checked only after every field inside the tree has been found. A
      // missing container is therefore reported only when no earlier id is missing.
      id = R.id.ll_coordinate_loacation_d;
      LinearLayout llCoordinateLoacationD = ViewBindings.findChildViewById(rootView, id);
      if (llCoordinateLoacationD == null) {
        break missingId;
      }

      id = R.id.ll_coordinate_loacation_dfm;
      LinearLayout llCoordinateLoacationDfm = ViewBindings.findChildViewById(rootView, id);
      if (llCoordinateLoacationDfm == null) {
        break missingId;
      }

      id = R.id.ll_coordinate_loacation_surface;
      LinearLayout llCoordinateLoacationSurface = ViewBindings.findChildViewById(rootView, id);
      if (llCoordinateLoacationSurface == null) {
        break missingId;
      }

      // The cast is the only check made on rootView itself. A root that is not a LinearLayout
      // throws a ClassCastException here, after all the child lookups have already succeeded.
      return new MelneNiaPopupLayoutBinding((LinearLayout) rootView, btAddpointCll,
          btClearHistoryCll, btDeletepointCll, btFlickersCll, btHistoryCll, btLocationCll,
          melneNiaD, melneNiaDfm, melneNiaHistoryGv,
          melneNiaHistoryLl, melneNiaHistoryView, melneNiaSurface,
          coordinatelocationpopupClosepop, etCoordinateLoacationDJ, etCoordinateLoacationDJCancel,
          etCoordinateLoacationDW, etCoordinateLoacationDWCancel, etCoordinateLoacationDfmJd,
          etCoordinateLoacationDfmJdCancel, etCoordinateLoacationDfmJf,
          etCoordinateLoacationDfmJfCancel, etCoordinateLoacationDfmJm,
          etCoordinateLoacationDfmJmCancel, etCoordinateLoacationDfmWd,
          etCoordinateLoacationDfmWdCancel, etCoordinateLoacationDfmWf,
          etCoordinateLoacationDfmWfCancel, etCoordinateLoacationDfmWm,
          etCoordinateLoacationDfmWmCancel, etCoordinateLoacationSurfaceX,
          etCoordinateLoacationSurfaceXCancel, etCoordinateLoacationSurfaceY,
          etCoordinateLoacationSurfaceYCancel, llCoordinateLoacationD, llCoordinateLoacationDfm,
          llCoordinateLoacationSurface);
    }
    // Reached only through a break, so id holds the first id that was not found. getResourceName
    // turns it into the readable package:type/entry form, and it throws
    // Resources.NotFoundException if the id cannot be resolved through rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never receive a partly
    // filled binding. The message names only the first missing view, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
