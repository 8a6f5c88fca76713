/*
 * Static helpers over an ApplicationDelegate: resolveText returns its input unchanged, and
 * resolveInfo always returns null, without using the delegate.
 */
package cn.dradavo.mapzone.application;

import app.selection.LayerItem;

public final class ApplicationHelper
{
  public static String resolveText(ApplicationDelegate delegate, String text)
  {
    return text;
  }

  public static String resolveInfo(ApplicationDelegate delegate, LayerItem layerItem)
  {
    return null;
  }
}
