/*
 * Binds the views of the activity_custom_service_propertise_layout layout to typed final fields,
 * so callers reach them without repeated id lookups. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up every required child by id and throws at the first one it
 * cannot find; otherwise it hands all of them to the private constructor. The root must be a
 * RelativeLayout, because bind casts it. Once built, the object only holds references, shares no
 * state and needs no further order of calls.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityCustomServicePropertiseLayoutBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; it is the same object that was passed to bind, cast
     * to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each image and text field below is found under the root by its own id. None is null after
     * construction, because bind throws rather than build an object with a missing view.
     */
    @NonNull
    public final ImageView ivDirection;

    @NonNull
    public final ImageView ivEditCoordinate;

    @NonNull
    public final ImageView ivEditName;

    @NonNull
    public final ImageView ivMaxLevel;

    @NonNull
    public final ImageView ivMinLevel;

    @NonNull
    public final ImageView ivPhotoSize;

    @NonNull
    public final ImageView ivPhotoType;

    /**
     * Paired fields such as tvAddress and tvAddressContent map to separate ids (tv_address and
     * tv_address_content), so each member of a pair is looked up and checked on its own.
     */
    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvAddressContent;

    @NonNull
    public final TextView tvCoordinate;

    @NonNull
    public final TextView tvCoordinateContent;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvDirection;

    @NonNull
    public final TextView tvDirectionContent;

    @NonNull
    public final TextView tvMaxLevel;

    @NonNull
    public final TextView tvMaxLevelContent;

    @NonNull
    public final TextView tvMinLevel;

    @NonNull
    public final TextView tvMinLevelContent;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNameContent;

    @NonNull
    public final TextView tvPhotoSize;

    @NonNull
    public final TextView tvPhotoSizeContent;

    @NonNull
    public final TextView tvPhotoType;

    @NonNull
    public final TextView tvPhotoTypeContent;

    @NonNull
    public final TextView tvSave;

    /**
     * Only bind calls this constructor, and only after every argument has been checked for null.
     * The argument order must match the call in bind exactly: many parameters share a type, so a
     * swap would still compile but bind the wrong view.
     */
    private ActivityCustomServicePropertiseLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivDirection, @NonNull ImageView ivEditCoordinate, @NonNull ImageView ivEditName,
            @NonNull ImageView ivMaxLevel, @NonNull ImageView ivMinLevel, @NonNull ImageView ivPhotoSize,
            @NonNull ImageView ivPhotoType, @NonNull TextView tvAddress, @NonNull TextView tvAddressContent,
            @NonNull TextView tvCoordinate, @NonNull TextView tvCoordinateContent, @NonNull TextView tvDelete,
            @NonNull TextView tvDirection, @NonNull TextView tvDirectionContent, @NonNull TextView tvMaxLevel,
            @NonNull TextView tvMaxLevelContent, @NonNull TextView tvMinLevel, @NonNull TextView tvMinLevelContent,
            @NonNull TextView tvName, @NonNull TextView tvNameContent, @NonNull TextView tvPhotoSize,
            @NonNull TextView tvPhotoSizeContent, @NonNull TextView tvPhotoType,
            @NonNull TextView tvPhotoTypeContent, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivDirection = ivDirection;
    this.ivEditCoordinate = ivEditCoordinate;
    this.ivEditName = ivEditName;
    this.ivMaxLevel = ivMaxLevel;
    this.ivMinLevel = ivMinLevel;
    this.ivPhotoSize = ivPhotoSize;
    this.ivPhotoType = ivPhotoType;
    this.tvAddress = tvAddress;
    this.tvAddressContent = tvAddressContent;
    this.tvCoordinate = tvCoordinate;
    this.tvCoordinateContent = tvCoordinateContent;
    this.tvDelete = tvDelete;
    this.tvDirection = tvDirection;
    this.tvDirectionContent = tvDirectionContent;
    this.tvMaxLevel = tvMaxLevel;
    this.tvMaxLevelContent = tvMaxLevelContent;
    this.tvMinLevel = tvMinLevel;
    this.tvMinLevelContent = tvMinLevelContent;
    this.tvName = tvName;
    this.tvNameContent = tvNameContent;
    this.tvPhotoSize = tvPhotoSize;
    this.tvPhotoSizeContent = tvPhotoSizeContent;
    this.tvPhotoType = tvPhotoType;
    this.tvPhotoTypeContent = tvPhotoTypeContent;
    this.tvSave = tvSave;
  }

    /**
     * Satisfies ViewBinding by returning the stored root, which is the view a caller places on
     * screen.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container; the caller adds it wherever it is needed.
     */
    @NonNull
    public static ActivityCustomServicePropertiseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomServicePropertiseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while false keeps the
        // root detached; attaching is then done by hand below. When attachToParent is true, parent
        // must be non-null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_custom_service_propertise_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind both checks the tree and builds the object, so inflate throws the same exception
        // bind does when a required id is absent.
        return bind(root);
    }

    /**
     * Can also be called directly on a view tree inflated elsewhere, as long as the tree holds
     * every required id and its root is a RelativeLayout.
     */
    @NonNull
    public static ActivityCustomServicePropertiseLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id being searched, so when a lookup breaks out of the labeled block
        // it still names the view that was not found.
        int id;
        missingId: {
        id = R.id.iv_direction;
        // findChildViewById searches the root's descendants and returns null when none carries the
        // id. A null triggers break, which skips the rest of the block, including the return.
        ImageView ivDirection = ViewBindings.findChildViewById(rootView,id);
        if (ivDirection == null) {
            break missingId;
        }

      id = R.id.iv_edit_coordinate;
        ImageView ivEditCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCoordinate == null) {
        break missingId;
      }

      id = R.id.iv_edit_name;
        ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.iv_max_level;
        ImageView ivMaxLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivMaxLevel == null) {
        break missingId;
      }

      id = R.id.iv_min_level;
        ImageView ivMinLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivMinLevel == null) {
        break missingId;
      }

      id = R.id.iv_photo_size;
        ImageView ivPhotoSize = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSize == null) {
        break missingId;
      }

      id = R.id.iv_photo_type;
        ImageView ivPhotoType = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoType == null) {
        break missingId;
      }

      id = R.id.tv_address;
        TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_content;
        TextView tvAddressContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressContent == null) {
        break missingId;
      }

      id = R.id.tv_coordinate;
        TextView tvCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinate == null) {
        break missingId;
      }

      id = R.id.tv_coordinate_content;
        TextView tvCoordinateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinateContent == null) {
        break missingId;
      }

      // Checks run in field order and stop at the first gap. For example, if tv_delete were
      // absent, id would hold R.id.tv_delete here, the later lookups would not run, and the
      // message would name only that view.
      id = R.id.tv_delete;
        TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_direction;
        TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_direction_content;
        TextView tvDirectionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectionContent == null) {
        break missingId;
      }

      id = R.id.tv_max_level;
        TextView tvMaxLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLevel == null) {
        break missingId;
      }

      id = R.id.tv_max_level_content;
        TextView tvMaxLevelContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLevelContent == null) {
        break missingId;
      }

      id = R.id.tv_min_level;
        TextView tvMinLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMinLevel == null) {
        break missingId;
      }

      id = R.id.tv_min_level_content;
        TextView tvMinLevelContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMinLevelContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_content;
        TextView tvNameContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNameContent == null) {
        break missingId;
      }

      id = R.id.tv_photo_size;
        TextView tvPhotoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoSize == null) {
        break missingId;
      }

      id = R.id.tv_photo_size_content;
        TextView tvPhotoSizeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoSizeContent == null) {
        break missingId;
      }

      id = R.id.tv_photo_type;
        TextView tvPhotoType = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoType == null) {
        break missingId;
      }

      id = R.id.tv_photo_type_content;
        TextView tvPhotoTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTypeContent == null) {
        break missingId;
      }

      id = R.id.tv_save;
        TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityCustomServicePropertiseLayoutBinding((RelativeLayout) rootView, ivDirection, ivEditCoordinate, ivEditName, ivMaxLevel, ivMinLevel, ivPhotoSize, ivPhotoType, tvAddress, tvAddressContent, tvCoordinate, tvCoordinateContent, tvDelete, tvDirection, tvDirectionContent, tvMaxLevel, tvMaxLevelContent, tvMinLevel, tvMinLevelContent, tvName, tvNameContent, tvPhotoSize, tvPhotoSizeContent, tvPhotoType, tvPhotoTypeContent, tvSave);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view ends here with an exception instead of a null return, so
    // callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
