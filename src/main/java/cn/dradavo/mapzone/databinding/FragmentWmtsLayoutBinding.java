/*
 * Binds the views of the fragment_wmts_layout resource to typed final fields, so callers reach
 * them without repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up all twenty-three child views by ID and hands them, with the root, to the
 * private constructor. Because bind is the only path that creates an instance, every field is
 * non-null once an object exists. If any required view is absent, bind throws instead of returning
 * a partly filled binding.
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

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWmtsLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, held as a RelativeLayout. bind casts it only after every child lookup
   * has succeeded, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The seven ImageView fields are filled from the iv_ IDs of matching spelling. Each lookup
   * result is cast to ImageView, so a view with that ID but another type throws a
   * ClassCastException in bind.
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
   * The sixteen TextView fields come in pairs, such as tvAddress with tvAddressContent, each
   * matched to the tv_ ID of the same spelling. All sixteen must exist for bind to succeed.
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

  /**
   * Private, so instances come only from bind. It stores the references it receives without
   * checking them, relying on bind having already rejected nulls.
   */
  private FragmentWmtsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDirection,
      @NonNull ImageView ivEditCoordinate, @NonNull ImageView ivEditName,
      @NonNull ImageView ivMaxLevel, @NonNull ImageView ivMinLevel, @NonNull ImageView ivPhotoSize,
      @NonNull ImageView ivPhotoType, @NonNull TextView tvAddress,
      @NonNull TextView tvAddressContent, @NonNull TextView tvCoordinate,
      @NonNull TextView tvCoordinateContent, @NonNull TextView tvDirection,
      @NonNull TextView tvDirectionContent, @NonNull TextView tvMaxLevel,
      @NonNull TextView tvMaxLevelContent, @NonNull TextView tvMinLevel,
      @NonNull TextView tvMinLevelContent, @NonNull TextView tvName, @NonNull TextView tvNameContent,
      @NonNull TextView tvPhotoSize, @NonNull TextView tvPhotoSizeContent,
      @NonNull TextView tvPhotoType, @NonNull TextView tvPhotoTypeContent) {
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
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent-derived layout
   * parameters and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentWmtsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout parameters suit that parent, but always passes
   * false to the inflater and adds the root itself when attachToParent is true. The binding always
   * wraps the layout's own root, never parent.
   */
  @NonNull
  public static FragmentWmtsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wmts_layout, parent, false);
    // parent must be non-null whenever attachToParent is true; a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child in a fixed order and stops at the first one that is missing.
   * rootView may come from the inflate overloads or be any view already inflated from this layout.
   */
  @NonNull
  public static FragmentWmtsLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup most recently attempted, so after a break it names exactly the
    // view that was not found. It is declared outside the labelled block so the error path can
    // still read it.
    int id;
    // The labelled block lets every missing view jump to the shared error path with one break. The
    // return at its end is reached only when all twenty-three lookups succeeded.
    missingId: {
      id = R.id.iv_direction; 
      ImageView ivDirection = (ImageView) ViewBindings.findChildViewById(rootView, id); 
      // Example: if iv_direction is absent, the break happens here with id still set to
      // iv_direction's ID, and none of the later lookups run.
      if (ivDirection == null) {
        break missingId;
      }

      id = R.id.iv_edit_coordinate; 
      ImageView ivEditCoordinate = (ImageView) ViewBindings.findChildViewById(rootView, id); 
      if (ivEditCoordinate == null) {
        break missingId;
      }

      id = R.id.iv_edit_name; 
      ImageView ivEditName = (ImageView) ViewBindings.findChildViewById(rootView, id); 
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.iv_max_level; 
      ImageView ivMaxLevel = (ImageView) ViewBindings.findChildViewById(rootView, id); 
      if (ivMaxLevel == null) {
        break missingId;
      }

      id = R.id.iv_min_level; 
      ImageView ivMinLevel = (ImageView) ViewBindings.findChildViewById(rootView, id); 
      if (ivMinLevel == null) {
        break missingId;
      }

      id = R.id.iv_photo_size; 
      ImageView ivPhotoSize = (ImageView) ViewBindings.findChildViewById(rootView, id); 
      if (ivPhotoSize == null) {
        break missingId;
      }

      id = R.id.iv_photo_type; 
      ImageView ivPhotoType = (ImageView) ViewBindings.findChildViewById(rootView, id); 
      if (ivPhotoType == null) {
        break missingId;
      }

      id = R.id.tv_address; 
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_content; 
      TextView tvAddressContent = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvAddressContent == null) {
        break missingId;
      }

      id = R.id.tv_coordinate; 
      TextView tvCoordinate = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvCoordinate == null) {
        break missingId;
      }

      id = R.id.tv_coordinate_content; 
      TextView tvCoordinateContent = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvCoordinateContent == null) {
        break missingId;
      }

      id = R.id.tv_direction; 
      TextView tvDirection = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_direction_content; 
      TextView tvDirectionContent = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvDirectionContent == null) {
        break missingId;
      }

      id = R.id.tv_max_level; 
      TextView tvMaxLevel = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvMaxLevel == null) {
        break missingId;
      }

      id = R.id.tv_max_level_content; 
      TextView tvMaxLevelContent = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvMaxLevelContent == null) {
        break missingId;
      }

      id = R.id.tv_min_level; 
      TextView tvMinLevel = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvMinLevel == null) {
        break missingId;
      }

      id = R.id.tv_min_level_content; 
      TextView tvMinLevelContent = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvMinLevelContent == null) {
        break missingId;
      }

      id = R.id.tv_name; 
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_content; 
      TextView tvNameContent = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvNameContent == null) {
        break missingId;
      }

      id = R.id.tv_photo_size; 
      TextView tvPhotoSize = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvPhotoSize == null) {
        break missingId;
      }

      id = R.id.tv_photo_size_content; 
      TextView tvPhotoSizeContent = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvPhotoSizeContent == null) {
        break missingId;
      }

      id = R.id.tv_photo_type; 
      TextView tvPhotoType = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvPhotoType == null) {
        break missingId;
      }

      id = R.id.tv_photo_type_content; 
      TextView tvPhotoTypeContent = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (tvPhotoTypeContent == null) {
        break missingId;
      }

      // Every reference is non-null here. The RelativeLayout cast is the last step that can fail.
      return new FragmentWmtsLayoutBinding((RelativeLayout) rootView, ivDirection,
          ivEditCoordinate, ivEditName, ivMaxLevel, ivMinLevel, ivPhotoSize, ivPhotoType,
          tvAddress, tvAddressContent, tvCoordinate, tvCoordinateContent, tvDirection,
          tvDirectionContent, tvMaxLevel, tvMaxLevelContent, tvMinLevel, tvMinLevelContent,
          tvName, tvNameContent, tvPhotoSize, tvPhotoSizeContent, tvPhotoType,
          tvPhotoTypeContent);
    }
    // Turns the numeric ID into its full resource name for the message. getResourceName throws
    // Resources.NotFoundException if the ID is unknown to this view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // If tv_address is absent, the message is the fixed prefix followed by tv_address's resource
    // name. The views found before it are discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
