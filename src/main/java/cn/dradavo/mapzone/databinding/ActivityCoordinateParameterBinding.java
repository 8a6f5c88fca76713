/*
 * Binds the views of the activity_coordinate_parameter layout to typed final fields; the layout's
 * root is a ScrollView, and the fields are five GpsSettingLinearLayout panels and five ListView
 * lists. Both inflate overloads end in bind, and bind can also be handed a root that was inflated
 * elsewhere. bind finds every id before it calls the constructor, so an instance exists only when
 * all ten views were found. Its fields never change after that. A missing view stops binding with
 * a NullPointerException that names the failing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.GpsSettingLinearLayout;

public final class ActivityCoordinateParameterBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final GpsSettingLinearLayout balingliangqiansettingll;

    @NonNull
    public final GpsSettingLinearLayout balingsettingll;

    @NonNull
    public final ListView lvBalingcdTransformation;

    @NonNull
    public final ListView lvBalingliangqiancdTransformation;

    @NonNull
    public final ListView lvCoordinateTransformation;

    @NonNull
    public final ListView lvWusibalingcdTransformation;

    @NonNull
    public final ListView lvWusiliangqiancdTransformation;

    @NonNull
    public final GpsSettingLinearLayout wusibalingsettingll;

    @NonNull
    public final GpsSettingLinearLayout wusiliangqiansettingll;

    @NonNull
    public final GpsSettingLinearLayout wusisettingll;

    /**
     * Private, so instances come only from bind, which passes each argument here only after
     * checking that it is non-null.
     */
    private ActivityCoordinateParameterBinding(@NonNull ScrollView rootView,
            @NonNull GpsSettingLinearLayout balingliangqiansettingll,
            @NonNull GpsSettingLinearLayout balingsettingll,
            @NonNull ListView lvBalingcdTransformation,
            @NonNull ListView lvBalingliangqiancdTransformation,
            @NonNull ListView lvCoordinateTransformation,
            @NonNull ListView lvWusibalingcdTransformation,
            @NonNull ListView lvWusiliangqiancdTransformation,
            @NonNull GpsSettingLinearLayout wusibalingsettingll,
            @NonNull GpsSettingLinearLayout wusiliangqiansettingll,
            @NonNull GpsSettingLinearLayout wusisettingll) {
        this.rootView = rootView;
        this.balingliangqiansettingll = balingliangqiansettingll;
        this.balingsettingll = balingsettingll;
        this.lvBalingcdTransformation = lvBalingcdTransformation;
        this.lvBalingliangqiancdTransformation = lvBalingliangqiancdTransformation;
        this.lvCoordinateTransformation = lvCoordinateTransformation;
        this.lvWusibalingcdTransformation = lvWusibalingcdTransformation;
        this.lvWusiliangqiancdTransformation = lvWusiliangqiancdTransformation;
        this.wusibalingsettingll = wusibalingsettingll;
        this.wusiliangqiansettingll = wusiliangqiansettingll;
        this.wusisettingll = wusisettingll;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCoordinateParameterBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a failed lookup it still names the
        // missing view, which the error path after the block relies on.
        int id;
        // A break leaves this labeled block and skips the constructor call; the block can only end
        // by returning, so falling out of it always means a view was not found.
        missingId: {
            // Lookups stop at the first miss: if balingliangqiansettingll is found but
            // balingsettingll is not, id still equals R.id.balingsettingll at the break, and the
            // message names that view whatever later views are absent.
            id = R.id.balingliangqiansettingll;
            GpsSettingLinearLayout balingliangqiansettingll = ViewBindings.findChildViewById(rootView, id);
            if (balingliangqiansettingll == null) {
                break missingId;
            }

            id = R.id.balingsettingll;
            GpsSettingLinearLayout balingsettingll = ViewBindings.findChildViewById(rootView, id);
            if (balingsettingll == null) {
                break missingId;
            }

            id = R.id.lv_balingcd_transformation;
            ListView lvBalingcdTransformation = ViewBindings.findChildViewById(rootView, id);
            if (lvBalingcdTransformation == null) {
                break missingId;
            }

            id = R.id.lv_balingliangqiancd_transformation;
            ListView lvBalingliangqiancdTransformation = ViewBindings.findChildViewById(rootView, id);
            if (lvBalingliangqiancdTransformation == null) {
                break missingId;
            }

            id = R.id.lv_coordinate_transformation;
            ListView lvCoordinateTransformation = ViewBindings.findChildViewById(rootView, id);
            if (lvCoordinateTransformation == null) {
                break missingId;
            }

            id = R.id.lv_wusibalingcd_transformation;
            ListView lvWusibalingcdTransformation = ViewBindings.findChildViewById(rootView, id);
            if (lvWusibalingcdTransformation == null) {
                break missingId;
            }

            id = R.id.lv_wusiliangqiancd_transformation;
            ListView lvWusiliangqiancdTransformation = ViewBindings.findChildViewById(rootView, id);
            if (lvWusiliangqiancdTransformation == null) {
                break missingId;
            }

            id = R.id.wusibalingsettingll;
            GpsSettingLinearLayout wusibalingsettingll = ViewBindings.findChildViewById(rootView, id);
            if (wusibalingsettingll == null) {
                break missingId;
            }

            id = R.id.wusiliangqiansettingll;
            GpsSettingLinearLayout wusiliangqiansettingll = ViewBindings.findChildViewById(rootView, id);
            if (wusiliangqiansettingll == null) {
                break missingId;
            }

            id = R.id.wusisettingll;
            GpsSettingLinearLayout wusisettingll = ViewBindings.findChildViewById(rootView, id);
            if (wusisettingll == null) {
                break missingId;
            }

            // The ScrollView cast runs only after all ten lookups succeed, so a root of another
            // type passes every check and then fails here with ClassCastException instead of the
            // missing-view error.
            return new ActivityCoordinateParameterBinding((ScrollView) rootView,
                    balingliangqiansettingll, balingsettingll, lvBalingcdTransformation,
                    lvBalingliangqiancdTransformation, lvCoordinateTransformation,
                    lvWusibalingcdTransformation, lvWusiliangqiancdTransformation,
                    wusibalingsettingll, wusiliangqiansettingll, wusisettingll);
        }
        // getResourceName turns the numeric id into its resource name, so the message shows the
        // layout's id string rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCoordinateParameterBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent leaves the root detached, with no layout params taken from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCoordinateParameterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; parent is still passed so the inflater can give the
        // root layout params that suit it, and attaching happens separately through addView.
        View root = inflater.inflate(R.layout.activity_coordinate_parameter, parent, false);
        // attachToParent set to true needs a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }
}
