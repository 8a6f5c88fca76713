/*
 * Binds a layout whose only referenced view is its ConstraintLayout root, so bind performs no
 * child lookups and only checks and casts that root. inflate creates the tree, adds it to a parent
 * when asked, then calls bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

/** View binding for {@code fragment_attachment_watermarking.xml}. */
public final class FragmentAttachmentWatermarkingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private FragmentAttachmentWatermarkingBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAttachmentWatermarkingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAttachmentWatermarkingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater; a true attachToParent is honoured by addView on a
    // non-null parent instead.
    View root = inflater.inflate(R.layout.fragment_attachment_watermarking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAttachmentWatermarkingBinding bind(View rootView) {
    // There is no child lookup that would dereference rootView, and casting null succeeds, so
    // without this check a null root would be stored silently; instead it is rejected with a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentAttachmentWatermarkingBinding((ConstraintLayout) rootView);
  }
}
