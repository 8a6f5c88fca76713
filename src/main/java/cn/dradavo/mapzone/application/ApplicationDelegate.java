/*
 * Hooks an application delegate supplies: setup with a context, a code per layer, a key per layer
 * item, per-item activity setup, and string resolution.
 */
package cn.dradavo.mapzone.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.selection.LayerItem;
import app.layer.Layer;

public interface ApplicationDelegate
{
  void initialize(Context context);

  int resolveCode(Layer layer);

  String getKey(LayerItem layerItem);

  void onSetup(LayerItem layerItem, Activity activity, Bundle bundle);

  String resolveString(String text);
}
