/*
 * Binds the back_up_alertdialog layout: a linear layout with three check boxes, three linear
 * layout groups, and four text views for the last backup and the storage location labels. inflate
 * creates the tree detached, attaches it to the parent only if asked, and then calls bind. bind
 * resolves each of the ten children by ID before it builds the instance. A missing child stops the
 * process with a NullPointerException naming it, so no partly filled binding is produced.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BackUpAlertdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The check boxes and linear layout groups are separate fields. bind resolves each by its own ID
   * and does not check any nesting between them.
   */
  @NonNull
  public final CheckBox backUpRootpath;

  @NonNull
  public final LinearLayout backUpSd;

  @NonNull
  public final LinearLayout backUpSdMessageLl;

  @NonNull
  public final CheckBox backUpSdpath;

  @NonNull
  public final LinearLayout backUpUtg;

  @NonNull
  public final CheckBox backUpUtgpath;

  @NonNull
  public final TextView lastBackUpPath;

  @NonNull
  public final TextView lastBackUpTime;

  @NonNull
  public final TextView tvStorageLocationMemoryCard;

  @NonNull
  public final TextView tvStorageLocationPhoneMemory;

  private BackUpAlertdialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox backUpRootpath, @NonNull LinearLayout backUpSd,
      @NonNull LinearLayout backUpSdMessageLl, @NonNull CheckBox backUpSdpath,
      @NonNull LinearLayout backUpUtg, @NonNull CheckBox backUpUtgpath,
      @NonNull TextView lastBackUpPath, @NonNull TextView lastBackUpTime,
      @NonNull TextView tvStorageLocationMemoryCard,
      @NonNull TextView tvStorageLocationPhoneMemory) {
    this.rootView = rootView;
    this.backUpRootpath = backUpRootpath;
    this.backUpSd = backUpSd;
    this.backUpSdMessageLl = backUpSdMessageLl;
    this.backUpSdpath = backUpSdpath;
    this.backUpUtg = backUpUtg;
    this.backUpUtgpath = backUpUtgpath;
    this.lastBackUpPath = lastBackUpPath;
    this.lastBackUpTime = lastBackUpTime;
    this.tvStorageLocationMemoryCard = tvStorageLocationMemoryCard;
    this.tvStorageLocationPhoneMemory = tvStorageLocationPhoneMemory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackUpAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout parameters by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackUpAlertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here because the flag is false, and the parent only informs layout
    // parameters. addView attaches the root afterwards when attachToParent is true, so bind
    // receives the root itself.
    View root = inflater.inflate(R.layout.back_up_alertdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackUpAlertdialogBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its ID in id, and a null result breaks to the shared error path.
    // For example, with back_up_rootpath and back_up_sd present but back_up_sd_message_ll absent,
    // the third check breaks and id holds back_up_sd_message_ll.
    missingId: {
      CheckBox backUpRootpath;
      id = R.id.back_up_rootpath;
      backUpRootpath = ViewBindings.findChildViewById(rootView, id);
      if (backUpRootpath == null) {
        break missingId;
      }

      LinearLayout backUpSd;
      id = R.id.back_up_sd;
      backUpSd = ViewBindings.findChildViewById(rootView, id);
      if (backUpSd == null) {
        break missingId;
      }

      LinearLayout backUpSdMessageLl;
      id = R.id.back_up_sd_message_ll;
      backUpSdMessageLl = ViewBindings.findChildViewById(rootView, id);
      if (backUpSdMessageLl == null) {
        break missingId;
      }

      CheckBox backUpSdpath;
      id = R.id.back_up_sdpath;
      backUpSdpath = ViewBindings.findChildViewById(rootView, id);
      if (backUpSdpath == null) {
        break missingId;
      }

      LinearLayout backUpUtg;
      id = R.id.back_up_utg;
      backUpUtg = ViewBindings.findChildViewById(rootView, id);
      if (backUpUtg == null) {
        break missingId;
      }

      CheckBox backUpUtgpath;
      id = R.id.back_up_utgpath;
      backUpUtgpath = ViewBindings.findChildViewById(rootView, id);
      if (backUpUtgpath == null) {
        break missingId;
      }

      TextView lastBackUpPath;
      id = R.id.last_back_up_path;
      lastBackUpPath = ViewBindings.findChildViewById(rootView, id);
      if (lastBackUpPath == null) {
        break missingId;
      }

      TextView lastBackUpTime;
      id = R.id.last_back_up_time;
      lastBackUpTime = ViewBindings.findChildViewById(rootView, id);
      if (lastBackUpTime == null) {
        break missingId;
      }

      TextView tvStorageLocationMemoryCard;
      id = R.id.tv_storage_location_memory_card;
      tvStorageLocationMemoryCard = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageLocationMemoryCard == null) {
        break missingId;
      }

      TextView tvStorageLocationPhoneMemory;
      id = R.id.tv_storage_location_phone_memory;
      tvStorageLocationPhoneMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageLocationPhoneMemory == null) {
        break missingId;
      }

      // Reached after all ten lookups succeed. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new BackUpAlertdialogBinding((LinearLayout) rootView, backUpRootpath, backUpSd,
          backUpSdMessageLl, backUpSdpath, backUpUtg, backUpUtgpath, lastBackUpPath, lastBackUpTime,
          tvStorageLocationMemoryCard, tvStorageLocationPhoneMemory);
    }
    // getResourceName turns the numeric ID into the resource's full name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
