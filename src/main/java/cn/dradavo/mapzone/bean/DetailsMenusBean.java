/*
 * Holds one menu entry: an id, a label, an image resource id and an enabled flag that starts true.
 */
package cn.dradavo.mapzone.bean;

import android.text.TextUtils;

public class DetailsMenusBean
{
  private int id;
  private boolean isEnabled = true;

 
  private int menuImgResourceId;
  private String menuName;

  public DetailsMenusBean()
  {
    // The no-argument and two-argument constructors both default the id to 1.
    this(1, "", 0);
  }

  public DetailsMenusBean(String menuName, int menuImgResourceId)
  {
    this(1, menuName, menuImgResourceId);
  }

  public DetailsMenusBean(int id, String menuName, int menuImgResourceId)
  {
    this.id = id;
    // A null name becomes empty here, but the four-argument constructor and setMenuName keep null
    // as given.
    this.menuName = (menuName == null ? "" : menuName);
    this.menuImgResourceId = menuImgResourceId;
  }

  public DetailsMenusBean(int id, String menuName, int menuImgResourceId, boolean isEnabled)
  {
    this.id = id;
    this.menuName = menuName;
    this.menuImgResourceId = menuImgResourceId;
    this.isEnabled = isEnabled;
  }

  
  public int getId() {
    return this.id;
  }

  public int getMenuImgResourceId() {
    return this.menuImgResourceId;
  }

  public String getMenuName() {
    return this.menuName;
  }

  /**
   * Empty means no label and no positive image id. For example, a default-constructed bean with ""
   * and 0 is empty, while one with only image id 5 is not.
   */
  public boolean isEmpty() {
    return (TextUtils.isEmpty(this.menuName)) && (this.menuImgResourceId <= 0);
  }

  public boolean isEnabled() {
    return this.isEnabled;
  }

  public void setMenuImgResourceId(int menuImgResourceId) {
    this.menuImgResourceId = menuImgResourceId;
  }

  public void setMenuName(String menuName) {
    this.menuName = menuName;
  }
}
