/*
 * Binds the activity_dictionary_setting layout: a LinearLayout root with an EditText, three
 * ImageViews, an MzListView and a TextView. Both inflate overloads end in bind. bind looks up the
 * six views in field order and throws for the first one that is absent; otherwise the private
 * constructor stores them. All fields are non-null after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.MzListView;

public final class ActivityDictionarySettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearchContent;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPaixu;

    @NonNull
    public final ImageView ivShaixuan;

    /**
     * Although the field is named recyclerView, its type is MzListView, found under the id
     * recycler_view; the lookup's type comes from the declared variable, not from the name.
     */
    @NonNull
    public final MzListView recyclerView;

    @NonNull
    public final TextView tvSearchBt;

    private ActivityDictionarySettingBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etSearchContent, @NonNull ImageView ivClose,
            @NonNull ImageView ivPaixu, @NonNull ImageView ivShaixuan,
            @NonNull MzListView recyclerView, @NonNull TextView tvSearchBt) {
    this.rootView = rootView;
    this.etSearchContent = etSearchContent;
    this.ivClose = ivClose;
    this.ivPaixu = ivPaixu;
    this.ivShaixuan = ivShaixuan;
    this.recyclerView = recyclerView;
    this.tvSearchBt = tvSearchBt;
  }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDictionarySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDictionarySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only to get layout params. Attaching happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_dictionary_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDictionarySettingBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so the message after the block names the right view.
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

      id = R.id.iv_paixu;
        ImageView ivPaixu = ViewBindings.findChildViewById(rootView, id);
        if (ivPaixu == null) {
            break missingId;
        }

      id = R.id.iv_shaixuan;
        ImageView ivShaixuan = ViewBindings.findChildViewById(rootView, id);
        if (ivShaixuan == null) {
            break missingId;
        }

      id = R.id.recycler_view;
        // The lookup is generic, so if the view under this id is not an MzListView, the assignment
        // throws ClassCastException rather than yielding null.
        MzListView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

      id = R.id.tv_search_bt;
        TextView tvSearchBt = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBt == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast requires a LinearLayout root.
      return new ActivityDictionarySettingBinding((LinearLayout) rootView, etSearchContent, ivClose,
          ivPaixu, ivShaixuan, recyclerView, tvSearchBt);
    }
    // Turns the failing id into its resource name for the message. The exception stops binding
    // entirely, so no partial object exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
