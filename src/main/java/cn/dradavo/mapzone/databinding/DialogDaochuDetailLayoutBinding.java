/*
 * Holds typed references to the eighteen child views of the dialog_daochu_detail_layout_ layout,
 * under a RelativeLayout root. The name container, the text input and its edit text, the check
 * box, the buttons, the loading image and the text views can all be reached from these fields.
 * inflate builds the tree and hands it to bind, or bind can be called on a tree the caller already
 * holds. bind finds each child in a fixed order and stops at the first one missing, so an instance
 * exists only when all eighteen were found.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogDaochuDetailLayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree, set from the cast in bind and returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox checkboxShpNetwork;
    @NonNull
    public final LinearLayout daochuApp;
    @NonNull
    public final LinearLayout daochuFinishLayout;
    @NonNull
    public final LinearLayout daochuLocal;
    @NonNull
    public final TextInputEditText daochuNameEdittext;
    @NonNull
    public final LinearLayout daochuNameLayout;
    @NonNull
    public final TextInputLayout daochuNameTextsize;
    @NonNull
    public final FrameLayout flTitle;
    @NonNull
    public final LinearLayout linearContent;
    @NonNull
    public final LinearLayout linearRightBtn;
    /**
     * Declared as an ImageView, so callers get only ImageView methods here. In the same way,
     * tvCancel is an AppCompatImageView, and tvFinish and tvOk are Buttons, whatever their names
     * suggest.
     */
    @NonNull
    public final ImageView pbLoading;
    @NonNull
    public final AppCompatImageView tvCancel;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final AppCompatTextView tvExportShpFilepath;
    @NonNull
    public final Button tvFinish;
    @NonNull
    public final TextView tvLoadingText;
    @NonNull
    public final AppCompatTextView tvNameFinish;
    @NonNull
    public final Button tvOk;

    /**
     * Private, so the only way in is through bind, which has checked every argument for null.
     */
    private DialogDaochuDetailLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkboxShpNetwork,
                                            @NonNull LinearLayout daochuApp, @NonNull LinearLayout daochuFinishLayout,
                                            @NonNull LinearLayout daochuLocal, @NonNull TextInputEditText daochuNameEdittext,
                                            @NonNull LinearLayout daochuNameLayout, @NonNull TextInputLayout daochuNameTextsize,
                                            @NonNull FrameLayout flTitle, @NonNull LinearLayout linearContent,
                                            @NonNull LinearLayout linearRightBtn, @NonNull ImageView pbLoading,
                                            @NonNull AppCompatImageView tvCancel, @NonNull TextView tvContent,
                                            @NonNull AppCompatTextView tvExportShpFilepath, @NonNull Button tvFinish,
                                            @NonNull TextView tvLoadingText, @NonNull AppCompatTextView tvNameFinish,
                                            @NonNull Button tvOk) {
        this.rootView = rootView;
        this.checkboxShpNetwork = checkboxShpNetwork;
        this.daochuApp = daochuApp;
        this.daochuFinishLayout = daochuFinishLayout;
        this.daochuLocal = daochuLocal;
        this.daochuNameEdittext = daochuNameEdittext;
        this.daochuNameLayout = daochuNameLayout;
        this.daochuNameTextsize = daochuNameTextsize;
        this.flTitle = flTitle;
        this.linearContent = linearContent;
        this.linearRightBtn = linearRightBtn;
        this.pbLoading = pbLoading;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvExportShpFilepath = tvExportShpFilepath;
        this.tvFinish = tvFinish;
        this.tvLoadingText = tvLoadingText;
        this.tvNameFinish = tvNameFinish;
        this.tvOk = tvOk;
    }

    @NonNull
    public static DialogDaochuDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root takes no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDaochuDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false while still passing parent lets the inflater apply parent's
        // layout params and return the root itself. When attachToParent is true, parent must not
        // be null, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_daochu_detail_layout_, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDaochuDetailLayoutBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that the throw after the block can read the id
        // last tried.
        int id;
        // Each failed check breaks out of this block to the throw below. The return at the end is
        // the only way to leave the method without an exception, so reaching the code after the
        // block always means a view was missing.
        missingId: {
            id = R.id.checkbox_shp_network;
            // findChildViewById infers its return type from this assignment. A view with this id
            // but of another class throws ClassCastException here rather than producing a binding.
            CheckBox checkboxShpNetwork = ViewBindings.findChildViewById(rootView, id);
            if (checkboxShpNetwork == null) {
                break missingId;
            }
            id = R.id.daochu_app;
            LinearLayout daochuApp = ViewBindings.findChildViewById(rootView, id);
            if (daochuApp == null) {
                break missingId;
            }
            id = R.id.daochu_finish_layout;
            LinearLayout daochuFinishLayout = ViewBindings.findChildViewById(rootView, id);
            if (daochuFinishLayout == null) {
                break missingId;
            }
            id = R.id.daochu_local;
            LinearLayout daochuLocal = ViewBindings.findChildViewById(rootView, id);
            if (daochuLocal == null) {
                break missingId;
            }
            // If daochu_name_edittext is absent, the first four lookups pass, id becomes
            // R.id.daochu_name_edittext, and the break leaves it set, so the message names that
            // view. The thirteen views after it are never looked up.
            id = R.id.daochu_name_edittext;
            TextInputEditText daochuNameEdittext = ViewBindings.findChildViewById(rootView, id);
            if (daochuNameEdittext == null) {
                break missingId;
            }
            id = R.id.daochu_name_layout;
            LinearLayout daochuNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (daochuNameLayout == null) {
                break missingId;
            }
            id = R.id.daochu_name_textsize;
            TextInputLayout daochuNameTextsize = ViewBindings.findChildViewById(rootView, id);
            if (daochuNameTextsize == null) {
                break missingId;
            }
            id = R.id.fl_title;
            FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
            if (flTitle == null) {
                break missingId;
            }
            id = R.id.linear_content;
            LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
            if (linearContent == null) {
                break missingId;
            }
            id = R.id.linear_right_btn;
            LinearLayout linearRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (linearRightBtn == null) {
                break missingId;
            }
            id = R.id.pb_loading;
            ImageView pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            AppCompatImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.tv_export_shp_filepath;
            AppCompatTextView tvExportShpFilepath = ViewBindings.findChildViewById(rootView, id);
            if (tvExportShpFilepath == null) {
                break missingId;
            }
            id = R.id.tv_finish;
            Button tvFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvFinish == null) {
                break missingId;
            }
            id = R.id.tv_loading_text;
            TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingText == null) {
                break missingId;
            }
            id = R.id.tv_name_finish;
            AppCompatTextView tvNameFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvNameFinish == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            Button tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded. The root must be a RelativeLayout,
            // or the cast throws ClassCastException.
            return new DialogDaochuDetailLayoutBinding((RelativeLayout) rootView, checkboxShpNetwork, daochuApp,
                    daochuFinishLayout, daochuLocal, daochuNameEdittext, daochuNameLayout,
                    daochuNameTextsize, flTitle, linearContent, linearRightBtn,
                    pbLoading, tvCancel, tvContent, tvExportShpFilepath,
                    tvFinish, tvLoadingText, tvNameFinish, tvOk);
        }
        // getResourceName turns the int id into a readable resource name, so the exception says
        // which view the layout lacked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Narrows ViewBinding's View return type to RelativeLayout, so callers can use
        // RelativeLayout methods without a cast.
        return rootView;
    }
}
