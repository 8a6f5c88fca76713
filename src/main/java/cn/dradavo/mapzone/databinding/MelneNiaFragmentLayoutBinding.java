/*
 * Wraps one inflated copy of the coordinate_location_fragment_layout resource and keeps typed
 * references to its 36 named child views: six TextIconButtons, labels, a history GridView, and
 * EditText inputs that each have a matching Cancel LinearLayout. A caller either inflates the
 * layout through one of the two inflate methods, which both end in bind, or passes an already
 * inflated root straight to bind. bind resolves every id in a fixed order and builds the object
 * only when all of them resolve. The fields are final and set once by the private constructor, so
 * a returned binding never changes which views it points to.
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

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.TextIconButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, so a caller holding one can
 * rely on every public field being non-null.
 */
public final class MelneNiaFragmentLayoutBinding implements ViewBinding
{
	/**
	 * The layout's top-level view, held privately and exposed only through getRoot; bind casts it
	 * to LinearLayout, so the layout's root element must be one.
	 */
	@NonNull
	private final LinearLayout rootView;

	/**
	 * The six TextIconButton fields are public so a screen can attach click handlers directly;
	 * none of them is wired here.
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

	/**
	 * Text labels for the three input groups. Their matching containers are the
	 * llCoordinateLoacation fields further down.
	 */
	@NonNull
	public final TextView melneNiaD;

	@NonNull
	public final TextView melneNiaDfm;

	/**
	 * The grid that shows history entries. Each cell is presumably built from
	 * MelneNiaHistoryItemBinding, which is not enforced here.
	 */
	@NonNull
	public final GridView melneNiaHistoryGv;

	/**
	 * The history grid's container, paired with melneNiaHistoryView, which is typed as a
	 * plain View because no subclass method is needed.
	 */
	@NonNull
	public final LinearLayout melneNiaHistoryLl;

	@NonNull
	public final View melneNiaHistoryView;

	@NonNull
	public final TextView melneNiaSurface;

	@NonNull
	public final ImageButton coordinatelocationpopupClosepop;

	/**
	 * From here the fields come in pairs: an EditText followed by a LinearLayout with the same
	 * name plus Cancel. bind requires both halves of every pair, so deleting only the Cancel view
	 * from the layout breaks binding for the whole screen.
	 */
	@NonNull
	public final EditText etCoordinateLoacationDJ;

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
	 * One container per input group, matching the D, Dfm and Surface labels and EditText pairs
	 * above.
	 */
	@NonNull
	public final LinearLayout llCoordinateLoacationD;

	@NonNull
	public final LinearLayout llCoordinateLoacationDfm;

	@NonNull
	public final LinearLayout llCoordinateLoacationSurface;

	/**
	 * Held as a plain View with no cast, so its element type in the layout can change without
	 * touching this class.
	 */
	@NonNull
	public final View viewEmpty;

	/**
	 * Only copies each argument into its field. Null checks and casts happen in bind before this
	 * is called, so the parameter order must match the argument list in bind's return statement
	 * exactly.
	 */
	private MelneNiaFragmentLayoutBinding(@NonNull LinearLayout rootView,
			@NonNull TextIconButton btAddpointCll, @NonNull TextIconButton btClearHistoryCll,
			@NonNull TextIconButton btDeletepointCll, @NonNull TextIconButton btFlickersCll,
			@NonNull TextIconButton btHistoryCll, @NonNull TextIconButton btLocationCll,
			@NonNull TextView melneNiaD, @NonNull TextView melneNiaDfm,
			@NonNull GridView melneNiaHistoryGv,
			@NonNull LinearLayout melneNiaHistoryLl,
			@NonNull View melneNiaHistoryView,
			@NonNull TextView melneNiaSurface,
			@NonNull ImageButton coordinatelocationpopupClosepop,
			@NonNull EditText etCoordinateLoacationDJ,
			@NonNull LinearLayout etCoordinateLoacationDJCancel,
			@NonNull EditText etCoordinateLoacationDW,
			@NonNull LinearLayout etCoordinateLoacationDWCancel,
			@NonNull EditText etCoordinateLoacationDfmJd,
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
			@NonNull LinearLayout llCoordinateLoacationSurface, @NonNull View viewEmpty)
	{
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
		this.viewEmpty = viewEmpty;
	}

	/**
	 * Returns the same root that bind received, narrowed to LinearLayout by the cast made there.
	 */
	@Override
	@NonNull
	public LinearLayout getRoot()
	{
		return rootView;
	}

	/**
	 * Inflates with no parent, so the root gets no layout params from a container and is not
	 * attached anywhere; the caller adds getRoot() to a view tree itself.
	 */
	@NonNull
	public static MelneNiaFragmentLayoutBinding inflate(
			@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates the layout and optionally attaches it, then binds the new view tree. If
	 * attachToParent is false the root is returned detached, and the caller must add getRoot() to
	 * a hierarchy before it is shown.
	 */
	@NonNull
	public static MelneNiaFragmentLayoutBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
	{
		// Passing parent with false lets LayoutInflater build layout params from parent without
		// attaching, so the view is sized for that container even if it is never added.
		View root = inflater.inflate(R.layout.coordinate_location_fragment_layout, parent, false);
		// Attaching is done by hand after inflation rather than through the inflater, which keeps
		// the inflated root, not parent, as the view that bind receives.
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Looks up each required id in the fixed order below and builds the binding only if every
	 * lookup is non-null. At the first null it stops, and the exception names that id. Views that
	 * already resolved are discarded, so nothing partly bound ever escapes.
	 */
	@NonNull
	public static MelneNiaFragmentLayoutBinding bind(@NonNull View rootView)
	{
		// Declared outside the labeled block so that, after a break, it still holds the id of the
		// lookup that failed, for the error message.
		int id;
		// A break out of this block skips the return at its end and falls through to the throw.
		// That gives every missing-view check one shared exit without nesting 36 ifs.
		missingId:
		{
			// Each step assigns id first and then looks it up. Example: if bt_history_cll is
			// absent, the five earlier lookups succeed, id is left at bt_history_cll when the
			// break fires, and the message reports that view rather than any later one.
			id = R.id.bt_addpoint_cll;
			// The cast assumes the layout declares this id as a TextIconButton; a different
			// element type would raise ClassCastException here instead of the missing-view error.
			TextIconButton btAddpointCll = (TextIconButton) ViewBindings.findChildViewById(rootView, id);
			if (btAddpointCll == null)
			{
				break missingId;
			}

			id = R.id.bt_clear_history_cll;
			TextIconButton btClearHistoryCll = (TextIconButton) ViewBindings.findChildViewById(rootView, id);
			if (btClearHistoryCll == null)
			{
				break missingId;
			}

			id = R.id.bt_deletepoint_cll;
			TextIconButton btDeletepointCll = (TextIconButton) ViewBindings.findChildViewById(rootView, id);
			if (btDeletepointCll == null)
			{
				break missingId;
			}

			id = R.id.bt_flickers_cll;
			TextIconButton btFlickersCll = (TextIconButton) ViewBindings.findChildViewById(rootView, id);
			if (btFlickersCll == null)
			{
				break missingId;
			}

			id = R.id.bt_history_cll;
			TextIconButton btHistoryCll = (TextIconButton) ViewBindings.findChildViewById(rootView, id);
			if (btHistoryCll == null)
			{
				break missingId;
			}

			id = R.id.bt_location_cll;
			TextIconButton btLocationCll = (TextIconButton) ViewBindings.findChildViewById(rootView, id);
			if (btLocationCll == null)
			{
				break missingId;
			}

			id = R.id.coordinate_location_d;
			TextView melneNiaD = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (melneNiaD == null)
			{
				break missingId;
			}

			id = R.id.coordinate_location_dfm;
			TextView melneNiaDfm = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (melneNiaDfm == null)
			{
				break missingId;
			}

			id = R.id.coordinate_location_history_gv;
			GridView melneNiaHistoryGv = (GridView) ViewBindings.findChildViewById(rootView, id);
			if (melneNiaHistoryGv == null)
			{
				break missingId;
			}

			id = R.id.coordinate_location_history_ll;
			LinearLayout melneNiaHistoryLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (melneNiaHistoryLl == null)
			{
				break missingId;
			}

			id = R.id.coordinate_location_history_view;
			// No cast is applied, so any view type with this id satisfies the check.
			View melneNiaHistoryView = ViewBindings.findChildViewById(rootView, id);
			if (melneNiaHistoryView == null)
			{
				break missingId;
			}

			id = R.id.coordinate_location_surface;
			TextView melneNiaSurface = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (melneNiaSurface == null)
			{
				break missingId;
			}

			id = R.id.coordinatelocationpopup_closepop;
			ImageButton coordinatelocationpopupClosepop = (ImageButton) ViewBindings.findChildViewById(rootView, id);
			if (coordinatelocationpopupClosepop == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_d_j;
			EditText etCoordinateLoacationDJ = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDJ == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_d_j_cancel;
			LinearLayout etCoordinateLoacationDJCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDJCancel == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_d_w;
			EditText etCoordinateLoacationDW = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDW == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_d_w_cancel;
			LinearLayout etCoordinateLoacationDWCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDWCancel == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_jd;
			EditText etCoordinateLoacationDfmJd = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmJd == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_jd_cancel;
			LinearLayout etCoordinateLoacationDfmJdCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmJdCancel == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_jf;
			EditText etCoordinateLoacationDfmJf = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmJf == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_jf_cancel;
			LinearLayout etCoordinateLoacationDfmJfCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmJfCancel == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_jm;
			EditText etCoordinateLoacationDfmJm = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmJm == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_jm_cancel;
			LinearLayout etCoordinateLoacationDfmJmCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmJmCancel == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_wd;
			EditText etCoordinateLoacationDfmWd = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmWd == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_wd_cancel;
			LinearLayout etCoordinateLoacationDfmWdCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmWdCancel == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_wf;
			EditText etCoordinateLoacationDfmWf = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmWf == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_wf_cancel;
			LinearLayout etCoordinateLoacationDfmWfCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmWfCancel == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_wm;
			EditText etCoordinateLoacationDfmWm = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmWm == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_dfm_wm_cancel;
			LinearLayout etCoordinateLoacationDfmWmCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationDfmWmCancel == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_surface_x;
			EditText etCoordinateLoacationSurfaceX = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationSurfaceX == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_surface_x_cancel;
			LinearLayout etCoordinateLoacationSurfaceXCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationSurfaceXCancel == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_surface_y;
			EditText etCoordinateLoacationSurfaceY = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationSurfaceY == null)
			{
				break missingId;
			}

			id = R.id.et_coordinate_loacation_surface_y_cancel;
			LinearLayout etCoordinateLoacationSurfaceYCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (etCoordinateLoacationSurfaceYCancel == null)
			{
				break missingId;
			}

			id = R.id.ll_coordinate_loacation_d;
			LinearLayout llCoordinateLoacationD = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (llCoordinateLoacationD == null)
			{
				break missingId;
			}

			id = R.id.ll_coordinate_loacation_dfm;
			LinearLayout llCoordinateLoacationDfm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (llCoordinateLoacationDfm == null)
			{
				break missingId;
			}

			id = R.id.ll_coordinate_loacation_surface;
			LinearLayout llCoordinateLoacationSurface = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (llCoordinateLoacationSurface == null)
			{
				break missingId;
			}

			// The last of the 36 checks. Reaching the return below means every id resolved.
			id = R.id.view_empty;
			View viewEmpty = ViewBindings.findChildViewById(rootView, id);
			if (viewEmpty == null)
			{
				break missingId;
			}

			// Casting rootView here is the only check on the root's type. A layout whose root is
			// not a LinearLayout fails with ClassCastException, and only after all 36 lookups
			// succeed.
			return new MelneNiaFragmentLayoutBinding((LinearLayout) rootView, btAddpointCll,
					btClearHistoryCll, btDeletepointCll, btFlickersCll, btHistoryCll, btLocationCll,
					melneNiaD, melneNiaDfm, melneNiaHistoryGv,
					melneNiaHistoryLl, melneNiaHistoryView,
					melneNiaSurface, coordinatelocationpopupClosepop, etCoordinateLoacationDJ,
					etCoordinateLoacationDJCancel, etCoordinateLoacationDW, etCoordinateLoacationDWCancel,
					etCoordinateLoacationDfmJd, etCoordinateLoacationDfmJdCancel, etCoordinateLoacationDfmJf,
					etCoordinateLoacationDfmJfCancel, etCoordinateLoacationDfmJm, etCoordinateLoacationDfmJmCancel,
					etCoordinateLoacationDfmWd, etCoordinateLoacationDfmWdCancel, etCoordinateLoacationDfmWf,
					etCoordinateLoacationDfmWfCancel, etCoordinateLoacationDfmWm, etCoordinateLoacationDfmWmCancel,
					etCoordinateLoacationSurfaceX, etCoordinateLoacationSurfaceXCancel, etCoordinateLoacationSurfaceY,
					etCoordinateLoacationSurfaceYCancel, llCoordinateLoacationD, llCoordinateLoacationDfm,
					llCoordinateLoacationSurface, viewEmpty);
		}
		// Reached only through a break. getResourceName turns the numeric id into its full
		// package:type/entry name, so the message points to the exact layout entry.
		String missingId = rootView.getResources()
				.getResourceName(id);
		// Thrown as NullPointerException rather than returning null, so callers of bind and
		// inflate never have to check the result for null.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
