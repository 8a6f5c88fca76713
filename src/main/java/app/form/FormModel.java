/*
 * The in-memory definition of one form. It keeps its identity (title, id, mode, category,
 * version), an ordered list of FormDefinition children, value lists, case-insensitive lookup
 * entries, linkage rules and columns. Children are bound back to this model in addChild. The
 * enabled flag is pushed to every child both when a child is added and when setEnabled is called,
 * so the two calls can happen in either order. getCell searches the children in order and returns
 * the first match. clone rebuilds the children and keeps only level and rules; everything else
 * starts fresh.
 */
package app.form;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.form2.FormLayoutSettings;
import filemodel.Classification;
import formfield.FieldInfo;
import formrule.FormRule;
import parentfield.FieldTranslator;

public class FormModel implements FormContext {

  private int mode;

  /**
   * 1 means isPrimary and 2 means isSecondary. The two-argument constructor uses 1.
   */
  private int category;

  private String title;

  private String formId;

  private boolean enabled = false;

  /**
   * isLatest is true only for 1. The two-argument constructor passes 0, so such a model is not
   * latest.
   */
  private int version;

  private Classification owner;

  private List<FormDefinition> children;

  private HashMap<String, List<String>> valueLists;

  private FieldTranslator rules;

  private HashMap<String, FormLookup> lookup;

  /**
   * Fixed layout defaults from the inner class below. It is never replaced, because the class has
   * no setter for it.
   */
  private FormLayoutSettings defaultState = new DefaultState();

  private int level;

  /**
   * Only stored and returned here; nothing in this class reads it for its own logic.
   */
  private int currentRow = 0;

  private List<FormRule> columns;

  private FieldInfo style;

  private String ownerId;

  private boolean locked;

  public String getFormId() {
    return formId;
  }

  public int getMode() {
    return mode;
  }

  public void setStyle(FieldInfo style) {
    this.style = style;
  }

  public FieldInfo getStyleRef() {
    return style;
  }

  public boolean isSecondary() {
    return category == 2;
  }

  public void setColumns(List<FormRule> columns) {
    this.columns = columns;
  }

  @Override
  public List<FormRule> getColumns() {
    return columns;
  }

  public void setCurrentRow(int currentRow) {
    this.currentRow = currentRow;
  }

  public int getCurrentRow() {
    return currentRow;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public boolean isLocked() {
    return locked;
  }

  @Override
  public FormLookup getLookupEntry(String key) {
    // A null key becomes "", and the key is then upper-cased. For example, "name" looks up "NAME",
    // so setLookup should supply maps keyed in upper case.
    key = (key == null ? "" : key);
    return lookup.get(key.toUpperCase());
  }

  public void setLookup(HashMap<String, FormLookup> lookup) {
    this.lookup = lookup;
  }

  public void setOwnerId(String ownerId) {
    this.ownerId = ownerId;
  }

  public FormModel(String title, String formId) {
    this(4, title, formId, 1, 0);
  }

  public FormModel(int mode, String title, String formId, int category, int version) {
    this.mode = mode;
    this.formId = formId;
    this.title = title;
    this.category = category;
    this.locked = false;
    this.version = version;
    children = new ArrayList<>();
    valueLists = new HashMap<>();
    lookup = new HashMap<>();
  }

  @Override
  public Classification getSchema() {
    return owner;
  }

  @Override
  public String getName() {
    return title;
  }

  @Override
  public List<String> getValueList(String id) {
    // Returns null both for an unknown id and for an id explicitly mapped to null.
    return valueLists.containsKey(id) ? valueLists.get(id) : null;
  }

  @Override
  public FormLayoutSettings getLayerStyle() {
    return defaultState;
  }

  @Override
  public FieldTranslator getRules() {
    return rules;
  }

  /**
   * Reports the same enabled flag as isEnabled.
   */
  public boolean isReady() {
    return enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public FormCell getCell(String id) {
    FormCell c = null;
    // A null or empty id returns null without searching. Otherwise the first child whose findCell
    // gives non-null wins, so an id that repeats in later children is shadowed.
    if (!TextUtils.isEmpty(id) && children != null) {
      for (FormDefinition meta : children) {
        c = meta.findCell(id);
        if (c != null) {
          break;
        }
      }
    }
    return c;
  }

  public void addChild(FormDefinition item) {
    if (item != null) {
      // The child is bound to this model and given the current enabled state before it joins the
      // list. A null item is ignored.
      item.setFormModel(this);
      item.setEnabled(enabled);
      children.add(item);
    }
  }

  /**
   * 子组件列表
   * @return 子组件列表
   */
  public List<FormDefinition> getChildren() {
    return children;
  }

  public void setRules(FieldTranslator rules) {
    this.rules = rules;
  }

  public void setOwner(Classification owner) {
    this.owner = owner;
  }

  public void setValueLists(HashMap<String, List<String>> valueLists) {
    this.valueLists = valueLists;
  }

  public void setEnabled(boolean enable) {
    enabled = enable;
    if (children != null) {
      for (FormDefinition child : children) {
        child.setEnabled(enable);
      }
    }

  }

  public FormDefinition getChild(int position) {
    // Positions past the end return null. A negative position is not checked, and ArrayList.get
    // throws for it.
    if (position >= children.size()){
      return null;
    }

    return children.get(position);
  }

  /**
   * 是否包含类型为 18 的组件
   * @return 是或者否
   */
  public boolean hasCheckItemCell() {
    // The break leaves only the inner loop, so the remaining children are still scanned. The
    // result is still true once any cell of type 18 has been seen.
    boolean found = false;
    for (FormDefinition child : children) {
      for (FormCell cell : child.getCells()) {
        if (cell.getType() == 18) {
          found = true;
          break;
        }
      }
    }
    return found;
  }

  @Override
  public FormModel clone() {
    // The copy gets fresh empty children, value lists and lookup, with enabled false, locked false
    // and default state. Owner, value lists, lookup, columns, style and ownerId are not carried
    // over.
    FormModel clone = new FormModel(mode, title, formId, category, version);
    clone.setLevel(level);

    // 复制 物理逻辑结构
    for (FormDefinition child : children) {
      // addChild also binds each cloned child to the copy and sets it to the copy's enabled state,
      // which is false.
      clone.addChild(child.clone());
    }

    // The rules object is shared by reference with the original, not copied.
    clone.setRules(rules);
    return clone;
  }

  public boolean isLatest() {
    return version == 1;
  }

  public boolean isPrimary() {
    return category == 1;
  }

  /**
   * 布局与属性
   */
  class DefaultState implements FormLayoutSettings {

    @Override
    public int getColumnCount() {
      return Integer.MIN_VALUE;
    }

    @Override
    public int getRowCount() {
      return Integer.MIN_VALUE;
    }

    @Override
    public boolean isScrollable() {
      return true;
    }

    @Override
    public int getPadding() {
      return 0;
    }

    @Override
    public boolean isEnable() {
      return false;
    }

    @Override
    public int getMaxLength() {
      return 0;
    }

    @Override
    public FieldValidator getValidator() {
      return null;
    }

    @Override
    public int getGravity() {
      return 0;
    }

    @Override
    public boolean isRequired() {
      return true;
    }

    @Override
    public int getTextSize() {
      return 0;
    }

    @Override
    public boolean isAutoHeight() {
      return false;
    }
  }
}
