/*
 * Binds the feedback form layout under a RelativeLayout root. The form has a LinearLayout
 * container, two EditTexts, a ScrollView, an upload Button and a CheckBox. Both inflate overloads
 * finish in bind, which requires all six children and throws a NullPointerException naming the
 * first one missing. The fields are final and set once, so the binding always refers to the views
 * of the layout it was built from.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class XhFeedBackBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, so the view with ID phone_num must be that type for bind to succeed.
   */
  public final LinearLayout phoneNum;

  public final EditText valuetextTel;

  public final EditText xhFeedBackContent;

  public final ScrollView xhFeedBackScroll;

  public final Button xhFeedBackUploadBtn;

  public final CheckBox xhFeedBackUploadLogCheck;

  private XhFeedBackBinding(RelativeLayout rootView, LinearLayout phoneNum,
      EditText valuetextTel, EditText xhFeedBackContent,
      ScrollView xhFeedBackScroll, Button xhFeedBackUploadBtn,
      CheckBox xhFeedBackUploadLogCheck) {
    this.rootView = rootView;
    this.phoneNum = phoneNum;
    this.valuetextTel = valuetextTel;
    this.xhFeedBackContent = xhFeedBackContent;
    this.xhFeedBackScroll = xhFeedBackScroll;
    this.xhFeedBackUploadBtn = xhFeedBackUploadBtn;
    this.xhFeedBackUploadLogCheck = xhFeedBackUploadLogCheck;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false. The root keeps no parent layout params and is not
   * attached.
   */
  public static XhFeedBackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself. addView runs only for a true flag and needs a non-null
   * parent.
   */
  public static XhFeedBackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xh_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The six lookups run in field order, each updating id first. When one returns null the block is
   * left with id still naming it, so only the first absent view is reported.
   */
  public static XhFeedBackBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.phone_num;
      LinearLayout phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.valuetext_tel;
      EditText valuetextTel = ViewBindings.findChildViewById(rootView, id);
      if (valuetextTel == null) {
        break missingId;
      }

      id = R.id.xh_feed_back_content;
      EditText xhFeedBackContent = ViewBindings.findChildViewById(rootView, id);
      if (xhFeedBackContent == null) {
        break missingId;
      }

      id = R.id.xh_feed_back_scroll;
      ScrollView xhFeedBackScroll = ViewBindings.findChildViewById(rootView, id);
      if (xhFeedBackScroll == null) {
        break missingId;
      }

      id = R.id.xh_feed_back_upload_btn;
      Button xhFeedBackUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (xhFeedBackUploadBtn == null) {
        break missingId;
      }

      id = R.id.xh_feed_back_upload_log_check;
      CheckBox xhFeedBackUploadLogCheck = ViewBindings.findChildViewById(rootView, id);
      if (xhFeedBackUploadLogCheck == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must be a RelativeLayout or this cast
      // throws.
      return new XhFeedBackBinding((RelativeLayout) rootView, phoneNum, valuetextTel,
          xhFeedBackContent, xhFeedBackScroll, xhFeedBackUploadBtn, xhFeedBackUploadLogCheck);
    }
    // getResourceName turns the numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
