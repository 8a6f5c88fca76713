/*
 * Binds the activity_create_layer_by_excel_template layout, whose root is a LinearLayoutCompat, to
 * nine views. These are a FrameLayout, two AppCompatImageView icons, a ConstraintLayout, a
 * RelativeLayout and four AppCompatTextView labels. bind is the single place where these
 * references are resolved; the inflate overloads only create the view tree and pass it along. Each
 * lookup must succeed before the next one runs, and the first failure ends binding with a
 * NullPointerException naming that id, so a partly bound object never exists. The fields are final
 * and are set once in the private constructor.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityCreateLayerByExcelTemplateBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final FrameLayout findShpLayout;

    @NonNull
    public final AppCompatImageView imgFileDirectory;

    @NonNull
    public final AppCompatImageView imgFileType;

    @NonNull
    public final ConstraintLayout llFileType;

    @NonNull
    public final RelativeLayout rlFileDirectory;

    @NonNull
    public final AppCompatTextView tvFileDirectory;

    @NonNull
    public final AppCompatTextView tvFileType;

    @NonNull
    public final AppCompatTextView tvTip;

    @NonNull
    public final AppCompatTextView tvTitleFileType;

    /**
     * Receives only references that bind has already found, and does nothing but assign them to
     * the fields.
     */
    private ActivityCreateLayerByExcelTemplateBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull FrameLayout findShpLayout, @NonNull AppCompatImageView imgFileDirectory,
            @NonNull AppCompatImageView imgFileType, @NonNull ConstraintLayout llFileType,
            @NonNull RelativeLayout rlFileDirectory, @NonNull AppCompatTextView tvFileDirectory,
            @NonNull AppCompatTextView tvFileType, @NonNull AppCompatTextView tvTip,
            @NonNull AppCompatTextView tvTitleFileType) {
        this.rootView = rootView;
        this.findShpLayout = findShpLayout;
        this.imgFileDirectory = imgFileDirectory;
        this.imgFileType = imgFileType;
        this.llFileType = llFileType;
        this.rlFileDirectory = rlFileDirectory;
        this.tvFileDirectory = tvFileDirectory;
        this.tvFileType = tvFileType;
        this.tvTip = tvTip;
        this.tvTitleFileType = tvTitleFileType;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreateLayerByExcelTemplateBinding bind(@NonNull View rootView) {
        // Tracks which id is being looked up, so after a failed lookup the error path can name
        // exactly that view.
        int id;
        missingId: {
            // The order here decides which id is reported when several are absent: if both
            // find_shp_layout and tv_tip are missing, the block breaks at find_shp_layout and only
            // that id reaches the message.
            id = R.id.find_shp_layout;
            FrameLayout findShpLayout = ViewBindings.findChildViewById(rootView, id);
            if (findShpLayout == null) {
                break missingId;
            }

            id = R.id.img_file_directory;
            AppCompatImageView imgFileDirectory = ViewBindings.findChildViewById(rootView, id);
            if (imgFileDirectory == null) {
                break missingId;
            }

            id = R.id.img_file_type;
            AppCompatImageView imgFileType = ViewBindings.findChildViewById(rootView, id);
            if (imgFileType == null) {
                break missingId;
            }

            id = R.id.ll_file_type;
            // The result is assigned to a ConstraintLayout variable, so a view with this id of
            // another type fails with ClassCastException at this assignment rather than being
            // treated as missing.
            ConstraintLayout llFileType = ViewBindings.findChildViewById(rootView, id);
            if (llFileType == null) {
                break missingId;
            }

            id = R.id.rl_file_directory;
            RelativeLayout rlFileDirectory = ViewBindings.findChildViewById(rootView, id);
            if (rlFileDirectory == null) {
                break missingId;
            }

            id = R.id.tv_file_directory;
            AppCompatTextView tvFileDirectory = ViewBindings.findChildViewById(rootView, id);
            if (tvFileDirectory == null) {
                break missingId;
            }

            id = R.id.tv_file_type;
            AppCompatTextView tvFileType = ViewBindings.findChildViewById(rootView, id);
            if (tvFileType == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title_file_type;
            AppCompatTextView tvTitleFileType = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleFileType == null) {
                break missingId;
            }

            // Only a LinearLayoutCompat root passes this cast; other root types fail with
            // ClassCastException once every child lookup has succeeded.
            return new ActivityCreateLayerByExcelTemplateBinding((LinearLayoutCompat) rootView,
                    findShpLayout, imgFileDirectory, imgFileType, llFileType, rlFileDirectory,
                    tvFileDirectory, tvFileType, tvTip, tvTitleFileType);
        }
        // Runs only when the labeled block was left by break, with id set to the first view that
        // could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCreateLayerByExcelTemplateBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateLayerByExcelTemplateBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root; parent only shapes the root's layout params, and any
        // attach is done below by addView.
        View root = inflater.inflate(R.layout.activity_create_layer_by_excel_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
