/*
 * Binds activity_import_zdb_layout, whose LinearLayoutCompat root holds an image, a file-name
 * text, two LinearLayouts, a RelativeLayout, a RecyclerView, and a RadioGroup with two
 * RadioButtons. inflate inflates the layout detached, adds it to a parent if asked and calls bind.
 * bind resolves the nine children by id in a fixed order and either throws a NullPointerException
 * for the first absent one or builds the binding. Every field is final and set once, so the
 * binding reflects the views that were present when bind ran.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityImportZdbLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView imgFileType;

    @NonNull
    public final LinearLayout llFileLocation;

    @NonNull
    public final LinearLayout llFileType;

    /**
     * rbCurrentProject and rbNewProject are looked up on their own, apart from rgImportProject;
     * bind does not check that they sit inside that group.
     */
    @NonNull
    public final RadioButton rbCurrentProject;

    @NonNull
    public final RadioButton rbNewProject;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RadioGroup rgImportProject;

    @NonNull
    public final RelativeLayout rlFileDirectory;

    @NonNull
    public final AppCompatTextView tvFileName;

    /**
     * Reached only from bind, once all nine views are non-null.
     */
    private ActivityImportZdbLayoutBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView imgFileType,
            @NonNull LinearLayout llFileLocation,
            @NonNull LinearLayout llFileType,
            @NonNull RadioButton rbCurrentProject,
            @NonNull RadioButton rbNewProject,
            @NonNull RecyclerView recyclerView,
            @NonNull RadioGroup rgImportProject,
            @NonNull RelativeLayout rlFileDirectory,
            @NonNull AppCompatTextView tvFileName) {
        this.rootView = rootView;
        this.imgFileType = imgFileType;
        this.llFileLocation = llFileLocation;
        this.llFileType = llFileType;
        this.rbCurrentProject = rbCurrentProject;
        this.rbNewProject = rbNewProject;
        this.recyclerView = recyclerView;
        this.rgImportProject = rgImportProject;
        this.rlFileDirectory = rlFileDirectory;
        this.tvFileName = tvFileName;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // Typed as LinearLayoutCompat, matching the cast that bind applies to the root.
        return rootView;
    }

    @NonNull
    public static ActivityImportZdbLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImportZdbLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; addView attaches instead and needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_import_zdb_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImportZdbLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Checked in this order, so the exception names the earliest absent id: with
            // ll_file_type and tv_file_name both gone, ll_file_type is reported and tv_file_name
            // is never looked up.
            id = R.id.img_file_type;
            // The cast is to the AppCompat class, so a plain ImageView under this id throws
            // ClassCastException instead of taking the missing path.
            AppCompatImageView imgFileType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgFileType == null) {
                break missingId;
            }

            id = R.id.ll_file_location;
            LinearLayout llFileLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llFileLocation == null) {
                break missingId;
            }

            id = R.id.ll_file_type;
            LinearLayout llFileType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llFileType == null) {
                break missingId;
            }

            id = R.id.rb_current_project;
            RadioButton rbCurrentProject = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbCurrentProject == null) {
                break missingId;
            }

            id = R.id.rb_new_project;
            RadioButton rbNewProject = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbNewProject == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rg_import_project;
            RadioGroup rgImportProject = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgImportProject == null) {
                break missingId;
            }

            id = R.id.rl_file_directory;
            RelativeLayout rlFileDirectory = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlFileDirectory == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            AppCompatTextView tvFileName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayoutCompat, even though all
            // the children were found.
            return new ActivityImportZdbLayoutBinding((LinearLayoutCompat) rootView, imgFileType, llFileLocation, llFileType, rbCurrentProject,
                    rbNewProject, recyclerView, rgImportProject, rlFileDirectory, tvFileName);
        }
        // getResourceName turns the id left by the break into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
