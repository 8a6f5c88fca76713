/*
 * Binds the creat_new_layer_layout layout and exposes two EditText fields and one TextView.
 * inflate loads the layout, optionally adds it to parent, and passes the root to bind. bind looks
 * up layer_alans_name, layer_name and layer_sird in that order and throws on the first one absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class CreatNewLayerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * layerAlansName and layerName are both EditText, so their order in the constructor call inside
   * bind must match the signature. Swapping them would compile and silently exchange the two
   * fields.
   */
  @NonNull
  public final EditText layerAlansName;

  @NonNull
  public final EditText layerName;

  @NonNull
  public final TextView layerSird;

  private CreatNewLayerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText layerAlansName, @NonNull EditText layerName, @NonNull TextView layerSird) {
    this.rootView = rootView;
    this.layerAlansName = layerAlansName;
    this.layerName = layerName;
    this.layerSird = layerSird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreatNewLayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatNewLayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and parent null, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.creat_new_layer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The fields refer to the live views under the given root, so text read from the EditTexts is
   * what that hierarchy currently holds.
   */
  @NonNull
  public static CreatNewLayerLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.layer_alans_name;
      EditText layerAlansName = ViewBindings.findChildViewById(rootView, id);
      if (layerAlansName == null) {
        break missingId;
      }

      id = R.id.layer_name;
      EditText layerName = ViewBindings.findChildViewById(rootView, id);
      if (layerName == null) {
        break missingId;
      }

      id = R.id.layer_sird;
      TextView layerSird = ViewBindings.findChildViewById(rootView, id);
      if (layerSird == null) {
        break missingId;
      }

      return new CreatNewLayerLayoutBinding((LinearLayout) rootView, layerAlansName, layerName,
          layerSird);
    }
    // Reached only after a break, so id names the first of the three lookups that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
