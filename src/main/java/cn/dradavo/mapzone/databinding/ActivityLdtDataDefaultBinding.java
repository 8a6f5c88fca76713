/*
 * Binds the activity_ldt_data_default layout to typed fields: a RelativeLayout root and four child
 * views. Both inflate overloads end in bind, which either returns an instance with every field set
 * or throws, so no public field is ever null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.MzListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLdtDataDefaultBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot.
   */
  private final RelativeLayout rootView;

  public final LinearLayout clControlManage;

  public final MzListView dataDefaultRecyclerView;

  public final LinearLayoutCompat llDelete;

  public final View vDivider;

  private ActivityLdtDataDefaultBinding(RelativeLayout rootView,
      LinearLayout clControlManage, MzListView dataDefaultRecyclerView,
      LinearLayoutCompat llDelete, View vDivider) {
    this.rootView = rootView;
    this.clControlManage = clControlManage;
    this.dataDefaultRecyclerView = dataDefaultRecyclerView;
    this.llDelete = llDelete;
    this.vDivider = vDivider;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityLdtDataDefaultBinding inflate(LayoutInflater inflater) {
    // A null parent with false means the root gets no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  public static ActivityLdtDataDefaultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation here never attaches the root, because the step below adds it; when attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_ldt_data_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLdtDataDefaultBinding bind(View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the ID just tried, and
    // the code after the block names that ID.
    missingId: {
      id = R.id.cl_control_manage;
      LinearLayout clControlManage = ViewBindings.findChildViewById(rootView, id);
      if (clControlManage == null) {
        break missingId;
      }

      id = R.id.data_default_recyclerView;
      MzListView dataDefaultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dataDefaultRecyclerView == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayoutCompat llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new ActivityLdtDataDefaultBinding((RelativeLayout) rootView, clControlManage,
          dataDefaultRecyclerView, llDelete, vDivider);
    }
    // Example: if only v_divider is absent, the first three lookups succeed, id is left as
    // R.id.v_divider, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
