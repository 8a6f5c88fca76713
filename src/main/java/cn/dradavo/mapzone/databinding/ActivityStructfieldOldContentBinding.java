/*
 * Holds typed references to the seventeen required child views of the
 * activity_structfield_old_content layout, under a LinearLayout root. It shares many ids with the
 * other structfield binding, adds a Button, a CheckBox and a numberdigits label, and lacks that
 * binding's Switch and extra layouts. bind resolves the children in a fixed order and constructs
 * the object only when all are found. Otherwise it throws, naming the first missing id, so every
 * field of a returned instance is non-null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityStructfieldOldContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The public fields are final and set once by the constructor, and bind guarantees none of
     * them is null.
     */
    @NonNull
    public final ImageView addArrowIv;

    @NonNull
    public final ImageView reduceArrowIv;

    /**
     * A Button at templayer_feild_add is required, so a subclass is accepted and any other widget
     * fails the lookup with ClassCastException.
     */
    @NonNull
    public final Button templayerFeildAdd;

    @NonNull
    public final ImageView templayerFeildChoesedic;

    @NonNull
    public final LinearLayout templayerFeildNamel;

    @NonNull
    public final ListView templayerFeildShowdiclist;

    @NonNull
    public final EditText templayerFeildalias;

    @NonNull
    public final TextView templayerFeilddictionary;

    @NonNull
    public final EditText templayerFeildlength;

    @NonNull
    public final TextView templayerFeildlengthLabel;

    @NonNull
    public final EditText templayerFeildname;

    @NonNull
    public final TextView templayerFeildnumberdigits;

    @NonNull
    public final TextView templayerFeildtype;

    @NonNull
    public final TextView templayerNumberdigitsLabel;

    @NonNull
    public final LinearLayout templayerNumberdigitsLl;

    /**
     * A CheckBox is required at templayer_usedictionary. Because CheckBox is itself a Button and
     * TextView subclass, the typed lookup alone does not catch it being placed at a TextView id.
     */
    @NonNull
    public final CheckBox templayerUsedictionary;

    @NonNull
    public final TextView xuhaoTv;

    /**
     * Reached only through bind. Many adjacent parameters share a type, so their order must match
     * the call in bind exactly, or views would land in the wrong fields without any compile error.
     */
    private ActivityStructfieldOldContentBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView addArrowIv,
            @NonNull ImageView reduceArrowIv,
            @NonNull Button templayerFeildAdd,
            @NonNull ImageView templayerFeildChoesedic,
            @NonNull LinearLayout templayerFeildNamel,
            @NonNull ListView templayerFeildShowdiclist,
            @NonNull EditText templayerFeildalias,
            @NonNull TextView templayerFeilddictionary,
            @NonNull EditText templayerFeildlength,
            @NonNull TextView templayerFeildlengthLabel,
            @NonNull EditText templayerFeildname,
            @NonNull TextView templayerFeildnumberdigits,
            @NonNull TextView templayerFeildtype,
            @NonNull TextView templayerNumberdigitsLabel,
            @NonNull LinearLayout templayerNumberdigitsLl,
            @NonNull CheckBox templayerUsedictionary,
            @NonNull TextView xuhaoTv) {
        this.rootView = rootView;
        this.addArrowIv = addArrowIv;
        this.reduceArrowIv = reduceArrowIv;
        this.templayerFeildAdd = templayerFeildAdd;
        this.templayerFeildChoesedic = templayerFeildChoesedic;
        this.templayerFeildNamel = templayerFeildNamel;
        this.templayerFeildShowdiclist = templayerFeildShowdiclist;
        this.templayerFeildalias = templayerFeildalias;
        this.templayerFeilddictionary = templayerFeilddictionary;
        this.templayerFeildlength = templayerFeildlength;
        this.templayerFeildlengthLabel = templayerFeildlengthLabel;
        this.templayerFeildname = templayerFeildname;
        this.templayerFeildnumberdigits = templayerFeildnumberdigits;
        this.templayerFeildtype = templayerFeildtype;
        this.templayerNumberdigitsLabel = templayerNumberdigitsLabel;
        this.templayerNumberdigitsLl = templayerNumberdigitsLl;
        this.templayerUsedictionary = templayerUsedictionary;
        this.xuhaoTv = xuhaoTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStructfieldOldContentBinding bind(@NonNull View view) {
        int id;
        // id is reassigned before every lookup and the block is left on the first null. After the
        // block, id therefore identifies the missing view. For example, if reduce_arrow_iv were
        // absent, only add_arrow_iv would have been checked, and id would equal
        // R.id.reduce_arrow_iv.
        missingId: {
            id = R.id.add_arrow_iv;
            // The lookup searches beneath the root view. A view of another type at this id throws
            // ClassCastException here instead of the missing-view error.
            ImageView addArrowIv = ViewBindings.findChildViewById(view, id);
            if (addArrowIv == null) {
                break missingId;
            }

            id = R.id.reduce_arrow_iv;
            ImageView reduceArrowIv = ViewBindings.findChildViewById(view, id);
            if (reduceArrowIv == null) {
                break missingId;
            }

            id = R.id.templayer_feild_add;
            // The generic lookup is cast to Button at the assignment, so the layout's widget at
            // this id must be a Button or a subclass.
            Button templayerFeildAdd = ViewBindings.findChildViewById(view, id);
            if (templayerFeildAdd == null) {
                break missingId;
            }

            id = R.id.templayer_feild_choesedic;
            ImageView templayerFeildChoesedic = ViewBindings.findChildViewById(view, id);
            if (templayerFeildChoesedic == null) {
                break missingId;
            }

            id = R.id.templayer_feild_namel;
            LinearLayout templayerFeildNamel = ViewBindings.findChildViewById(view, id);
            if (templayerFeildNamel == null) {
                break missingId;
            }

            id = R.id.templayer_feild_showdiclist;
            ListView templayerFeildShowdiclist = ViewBindings.findChildViewById(view, id);
            if (templayerFeildShowdiclist == null) {
                break missingId;
            }

            id = R.id.templayer_feildalias;
            EditText templayerFeildalias = ViewBindings.findChildViewById(view, id);
            if (templayerFeildalias == null) {
                break missingId;
            }

            id = R.id.templayer_feilddictionary;
            TextView templayerFeilddictionary = ViewBindings.findChildViewById(view, id);
            if (templayerFeilddictionary == null) {
                break missingId;
            }

            id = R.id.templayer_feildlength;
            EditText templayerFeildlength = ViewBindings.findChildViewById(view, id);
            if (templayerFeildlength == null) {
                break missingId;
            }

            id = R.id.templayer_feildlength_label;
            TextView templayerFeildlengthLabel = ViewBindings.findChildViewById(view, id);
            if (templayerFeildlengthLabel == null) {
                break missingId;
            }

            id = R.id.templayer_feildname;
            EditText templayerFeildname = ViewBindings.findChildViewById(view, id);
            if (templayerFeildname == null) {
                break missingId;
            }

            id = R.id.templayer_feildnumberdigits;
            TextView templayerFeildnumberdigits = ViewBindings.findChildViewById(view, id);
            if (templayerFeildnumberdigits == null) {
                break missingId;
            }

            id = R.id.templayer_feildtype;
            TextView templayerFeildtype = ViewBindings.findChildViewById(view, id);
            if (templayerFeildtype == null) {
                break missingId;
            }

            id = R.id.templayer_numberdigits_label;
            TextView templayerNumberdigitsLabel = ViewBindings.findChildViewById(view, id);
            if (templayerNumberdigitsLabel == null) {
                break missingId;
            }

            id = R.id.templayer_numberdigits_ll;
            LinearLayout templayerNumberdigitsLl = ViewBindings.findChildViewById(view, id);
            if (templayerNumberdigitsLl == null) {
                break missingId;
            }

            id = R.id.templayer_usedictionary;
            // The same rule applies to CheckBox: a CheckBox or subclass passes, and anything else
            // throws at the assignment.
            CheckBox templayerUsedictionary = ViewBindings.findChildViewById(view, id);
            if (templayerUsedictionary == null) {
                break missingId;
            }

            id = R.id.xuhao_tv;
            // This is the final lookup. Reaching the return means all seventeen children exist
            // with the expected types.
            TextView xuhaoTv = ViewBindings.findChildViewById(view, id);
            if (xuhaoTv == null) {
                break missingId;
            }

            // The cast throws unless the passed view is the layout's LinearLayout root. The
            // arguments follow the constructor's parameter order one for one.
            return new ActivityStructfieldOldContentBinding((LinearLayout) view, addArrowIv,
                    reduceArrowIv, templayerFeildAdd, templayerFeildChoesedic, templayerFeildNamel,
                    templayerFeildShowdiclist, templayerFeildalias, templayerFeilddictionary,
                    templayerFeildlength, templayerFeildlengthLabel, templayerFeildname,
                    templayerFeildnumberdigits, templayerFeildtype, templayerNumberdigitsLabel,
                    templayerNumberdigitsLl, templayerUsedictionary, xuhaoTv);
        }
        // The failed numeric id is turned into its resource name so the exception message points
        // to the absent view. No later ids are checked.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityStructfieldOldContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStructfieldOldContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and then attached explicitly by addView. When
        // attachToParent is true, parent must therefore be non-null.
        View view = inflater.inflate(R.layout.activity_structfield_old_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
