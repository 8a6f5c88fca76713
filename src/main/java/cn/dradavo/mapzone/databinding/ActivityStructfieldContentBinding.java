/*
 * Holds typed references to the nineteen required child views of the activity_structfield_content
 * layout, under a LinearLayout root. The inflate overloads build the tree and pass it to bind.
 * bind looks up each child in a fixed order and stops at the first one missing, reporting it by
 * resource name. The private constructor runs only after every lookup has succeeded, so each
 * public field is non-null and typed as in the layout.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityStructfieldContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is final and non-null, because bind never constructs the object while any
     * lookup result is null.
     */
    @NonNull
    public final ImageView addArrowIv;

    @NonNull
    public final LinearLayout llDictionary;

    @NonNull
    public final LinearLayout llLayerFieldType;

    @NonNull
    public final ImageView reduceArrowIv;

    /**
     * This is the framework android.widget.Switch, so the layout must use that class or a subclass
     * at sw_show_lcdt.
     */
    @NonNull
    public final Switch swShowLcdt;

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
    public final RelativeLayout templayerFieldLengthRl;

    @NonNull
    public final LinearLayout templayerNumberdigitsLl;

    @NonNull
    public final TextView tvDictionaryName;

    @NonNull
    public final TextView xuhaoTv;

    /**
     * Called only from bind. Several neighbouring parameters share a type, such as three EditTexts
     * and several TextViews and LinearLayouts, so a reordering here or in the call below would
     * still compile but store views in the wrong fields.
     */
    private ActivityStructfieldContentBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView addArrowIv,
            @NonNull LinearLayout llDictionary,
            @NonNull LinearLayout llLayerFieldType,
            @NonNull ImageView reduceArrowIv,
            @NonNull Switch swShowLcdt,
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
            @NonNull RelativeLayout templayerFieldLengthRl,
            @NonNull LinearLayout templayerNumberdigitsLl,
            @NonNull TextView tvDictionaryName,
            @NonNull TextView xuhaoTv) {
        this.rootView = rootView;
        this.addArrowIv = addArrowIv;
        this.llDictionary = llDictionary;
        this.llLayerFieldType = llLayerFieldType;
        this.reduceArrowIv = reduceArrowIv;
        this.swShowLcdt = swShowLcdt;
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
        this.templayerFieldLengthRl = templayerFieldLengthRl;
        this.templayerNumberdigitsLl = templayerNumberdigitsLl;
        this.tvDictionaryName = tvDictionaryName;
        this.xuhaoTv = xuhaoTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStructfieldContentBinding bind(@NonNull View view) {
        int id;
        // Each step sets id before its lookup and breaks out on null. After the block, id
        // therefore holds the first id that failed. For example, if templayer_feildlength were
        // absent, the eleven lookups before it succeed, and id is left at
        // R.id.templayer_feildlength.
        missingId: {
            id = R.id.add_arrow_iv;
            // The lookup searches beneath the root view. A view of another type at this id throws
            // ClassCastException at the assignment instead of taking the missing-view path.
            ImageView addArrowIv = ViewBindings.findChildViewById(view, id);
            if (addArrowIv == null) {
                break missingId;
            }

            id = R.id.ll_dictionary;
            LinearLayout llDictionary = ViewBindings.findChildViewById(view, id);
            if (llDictionary == null) {
                break missingId;
            }

            id = R.id.ll_layer_field_type;
            LinearLayout llLayerFieldType = ViewBindings.findChildViewById(view, id);
            if (llLayerFieldType == null) {
                break missingId;
            }

            id = R.id.reduce_arrow_iv;
            ImageView reduceArrowIv = ViewBindings.findChildViewById(view, id);
            if (reduceArrowIv == null) {
                break missingId;
            }

            id = R.id.sw_show_lcdt;
            // The assignment accepts a Switch or a subclass of it. Any other widget at this id
            // fails with ClassCastException rather than a null result.
            Switch swShowLcdt = ViewBindings.findChildViewById(view, id);
            if (swShowLcdt == null) {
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
            // EditText is a TextView subclass, so a plain TextView at this id would fail the
            // assignment, while an EditText placed at a TextView id further down would pass.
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
            // Lookups after a failed one are never attempted, so fixing one missing id in the
            // layout may reveal the next one on the following run.
            TextView templayerFeildnumberdigits = ViewBindings.findChildViewById(view, id);
            if (templayerFeildnumberdigits == null) {
                break missingId;
            }

            id = R.id.templayer_feildtype;
            TextView templayerFeildtype = ViewBindings.findChildViewById(view, id);
            if (templayerFeildtype == null) {
                break missingId;
            }

            id = R.id.templayer_field_length_rl;
            RelativeLayout templayerFieldLengthRl = ViewBindings.findChildViewById(view, id);
            if (templayerFieldLengthRl == null) {
                break missingId;
            }

            id = R.id.templayer_numberdigits_ll;
            LinearLayout templayerNumberdigitsLl = ViewBindings.findChildViewById(view, id);
            if (templayerNumberdigitsLl == null) {
                break missingId;
            }

            id = R.id.tv_dictionary_name;
            TextView tvDictionaryName = ViewBindings.findChildViewById(view, id);
            if (tvDictionaryName == null) {
                break missingId;
            }

            id = R.id.xuhao_tv;
            // This is the last lookup. Reaching the return means all nineteen children were found.
            TextView xuhaoTv = ViewBindings.findChildViewById(view, id);
            if (xuhaoTv == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order one for one. The
            // cast requires the passed view to be the layout's LinearLayout root.
            return new ActivityStructfieldContentBinding((LinearLayout) view, addArrowIv,
                    llDictionary, llLayerFieldType, reduceArrowIv, swShowLcdt, templayerFeildChoesedic,
                    templayerFeildNamel, templayerFeildShowdiclist, templayerFeildalias, templayerFeilddictionary,
                    templayerFeildlength, templayerFeildlengthLabel, templayerFeildname,
                    templayerFeildnumberdigits, templayerFeildtype, templayerFieldLengthRl,
                    templayerNumberdigitsLl, tvDictionaryName, xuhaoTv);
        }
        // Converts the failed id to its resource name so the NullPointerException message says
        // which view the layout lacks.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityStructfieldContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStructfieldContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent for layout parameters. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.activity_structfield_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
