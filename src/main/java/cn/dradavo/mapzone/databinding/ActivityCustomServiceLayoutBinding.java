/*
 * Binds the activity_custom_service_layout layout, whose root is a LinearLayout, to nine views.
 * These are a search EditText, four ImageView icons, a bottom LinearLayout, a RecyclerView and two
 * TextView labels. inflate creates the tree and hands it to bind, which checks each id in turn and
 * constructs the object only when all nine are found. A missing view ends binding with a
 * NullPointerException naming that id, and the final fields stay fixed from then on.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityCustomServiceLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearchContent;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivSaoyisao;

    @NonNull
    public final ImageView ivShaixuan;

    @NonNull
    public final ImageView ivXinzeng;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvSearchBt;

    @NonNull
    public final TextView tvServiceBottomnum;

    /**
     * Private; bind is the only caller and supplies each reference after its null check.
     */
    private ActivityCustomServiceLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etSearchContent, @NonNull ImageView ivClose,
            @NonNull ImageView ivSaoyisao, @NonNull ImageView ivShaixuan,
            @NonNull ImageView ivXinzeng, @NonNull LinearLayout llBottom,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvSearchBt,
            @NonNull TextView tvServiceBottomnum) {
        this.rootView = rootView;
        this.etSearchContent = etSearchContent;
        this.ivClose = ivClose;
        this.ivSaoyisao = ivSaoyisao;
        this.ivShaixuan = ivShaixuan;
        this.ivXinzeng = ivXinzeng;
        this.llBottom = llBottom;
        this.recyclerView = recyclerView;
        this.tvSearchBt = tvSearchBt;
        this.tvServiceBottomnum = tvServiceBottomnum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomServiceLayoutBinding bind(@NonNull View rootView) {
        // Left as the id of the current lookup, which lets the exception after the block report
        // the first view that was not found.
        int id;
        // Every successful path returns from inside this block, so reaching the statements after
        // it means one of the nine lookups came back null.
        missingId: {
            id = R.id.et_search_content;
            EditText etSearchContent = ViewBindings.findChildViewById(rootView, id);
            if (etSearchContent == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_saoyisao;
            ImageView ivSaoyisao = ViewBindings.findChildViewById(rootView, id);
            if (ivSaoyisao == null) {
                break missingId;
            }

            id = R.id.iv_shaixuan;
            ImageView ivShaixuan = ViewBindings.findChildViewById(rootView, id);
            if (ivShaixuan == null) {
                break missingId;
            }

            id = R.id.iv_xinzeng;
            ImageView ivXinzeng = ViewBindings.findChildViewById(rootView, id);
            if (ivXinzeng == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            // The RecyclerView is only located here; no adapter or layout manager is set on it in
            // this code.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_search_bt;
            TextView tvSearchBt = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchBt == null) {
                break missingId;
            }

            id = R.id.tv_service_bottomnum;
            TextView tvServiceBottomnum = ViewBindings.findChildViewById(rootView, id);
            if (tvServiceBottomnum == null) {
                break missingId;
            }

            // All nine checks have passed; the LinearLayout cast is the last step and fails with
            // ClassCastException for a root of another type.
            return new ActivityCustomServiceLayoutBinding((LinearLayout) rootView, etSearchContent,
                    ivClose, ivSaoyisao, ivShaixuan, ivXinzeng, llBottom, recyclerView, tvSearchBt,
                    tvServiceBottomnum);
        }
        // Resolves the numeric id to its resource name for the message, so a missing iv_close, for
        // example, is reported by that name rather than by an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCustomServiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller decides where the returned root
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params only; attachment waits for the explicit addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_custom_service_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
