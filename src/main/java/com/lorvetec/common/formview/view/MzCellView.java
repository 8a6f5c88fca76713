/*
 * Base row view for one form field: it inflates a horizontal, vertical or custom layout, finds the
 * title, value, icon, error and split-line views, and drives them from a FormCell. setCell is the
 * entry point. It stores the cell, applies enabled, read-only, hint and colour appearance through
 * setState, then applies per-cell style settings through setConfig, and finally registers itself
 * back on the cell. Subclasses supply the editing behaviour by overriding getLayoutId, bindViews,
 * setText/setValue, openEditor, clear and forceModify. A long press on the content area offers a
 * forced edit for hidden cells and a clear popup for all others.
 */
package com.lorvetec.common.formview.view;

import app.util.ParseUtils;

import app.form.CellOption;
import app.form.FieldMetadata;
import app.form.FormCell;
import app.form2.FormLayoutSettings;
import app.dialog.Dialogs;
import app.util.NumberUtils;
import app.view.ToggleControl;
import app.widget.CellPopupWindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetec.common.R;

import java.util.List;

import config.AppConfig;

/**
 * Cell视图的基类
 */
public abstract class MzCellView extends FrameLayout {

	/**
	 * Receives value and click callbacks. It stays null until setCellViewListen is called, so
	 * subclasses check it before use.
	 */
	protected FormViewListener cellViewListener;
	/**
	 * 表单id
	 */
	protected String formId;
	/**
	 * Backing model; it is null until setCell. Many getters dereference it without a check, so
	 * they require setCell to have run first.
	 */
	protected FormCell cell;
	protected ToggleControl presenter;
	private View contentView;
	protected TextView titleView;
	protected TextView valueView;
	private View mustFillView;
	protected ImageView titleIcon;
	protected ImageView valueIcon;
	protected TextView errorView;
	protected View splitLineView;
	/**
	 * Custom layout id from the constructor; 0 means getLayoutId picks a layout by style.
	 */
	private int layoutId;
	/**
	 * While true, isDisabled treats the cell as disabled for as long as the cell reports no
	 * change.
	 */
	private boolean readonly;
	protected int style;
	/**
	 * 16dp converted to pixels in init, used as the value's right padding when the value icon is
	 * hidden.
	 */
	private int paddingPx;
	/**
	 * Attached to the content view in bindViews. It always returns true, so the long press is
	 * consumed even when no cell is bound.
	 */
	public OnLongClickListener longClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			if (cell == null)
				return true;
			if (cell.isHidden()) {
				showForceEditDialog(getContext());
			} else {
				showPopupMenu(v);
			}
			return true;
		}
	};
	/**
	 * The positive button of the force-edit dialog calls forceModify, which does nothing here and
	 * is overridden by subclasses such as MzDateView to open their editor.
	 */
	private DialogInterface.OnClickListener forceModifyListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			forceModify();
		}
	};

	protected void forceModify() {

	}

	/**
	 * 显示强制修改的确认对话框。
	 */
	protected void showForceEditDialog(Context context) {
		// The message embeds the cell title, so a cell must be bound before this dialog is shown.
		new AlertDialog.Builder(context).setTitle("警告")
				.setMessage("[" + getFieldName() + "] 字段已禁止修改，是否强制修改？请根据填实际情况，谨慎修改。")
				.setPositiveButton("强制修改", forceModifyListener)
				.setNegativeButton("关闭", null)
				.show();
	}

	private String getFieldName() {
		return cell.getTitle();
	}

	/**
	 * For custom view
	 */
	public MzCellView(Context context, int style, int customLayoutId) {
		super(context);

		setStyle(style);

		layoutId = customLayoutId;

		// init runs last because inflation calls getLayoutId, which reads style and layoutId set
		// above. attrs is null on this path, so no placeholder cell is created.
		init(context, null);
	}

	/**
	 * Returns an HTML font fragment with the label's colour and text plus a trailing space, or ""
	 * when there is no label text. getShowTitleContent uses it as the title prefix.
	 */
	private String getUnitHtml() {
		FieldMetadata label = cell.getLabel();
		if (label != null && !TextUtils.isEmpty(label.getText())) {
			return "<font size=\"5\" color=\"" + label.getColor() + "\">" + label.getText() + "</font> ";
		}
		else {
			return "";
		}
	}

	/**
	 * Null or empty input gives ""; otherwise the text is parsed as a number and reformatted to
	 * the given precision.
	 */
	public static String formatText(String text, int precision) {
		if (TextUtils.isEmpty(text))
			return "";
		return NumberUtils.formatNumber(ParseUtils.parseDouble(text), precision);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			cell = new FormCell(getType(), 1, "", "", 0, "");
		}
		// Converts 16dp to pixels; for example, a density of 2.0 gives 32px.
		paddingPx = (int) (16 * context.getResources().getDisplayMetrics().density);
		// Passing attachToRoot true makes the inflated root child 0, which setIsErrorField
		// recolours.
		LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
		// This call comes from the constructor chain, so a subclass override runs before the
		// subclass's own field initializers and constructor body.
		bindViews(context);
	}

	public void bindViews(Context context) {
		mustFillView = findViewById(R.id.tv_must_fill);
		splitLineView = findViewById(R.id.v_split_line_cell_view);
		titleIcon = (ImageView) findViewById(R.id.im_title_icon_cell_view);
		valueIcon = (ImageView) findViewById(R.id.im_value_icon_cell_view);
		titleView = (TextView) findViewById(R.id.tv_title_cell_view);
		valueView = (TextView) findViewById(R.id.tv_value_cell_view);
		errorView = (TextView) findViewById(R.id.v_show_error_cell_view);
		contentView = findViewById(R.id.ll_content_cell_view_layout);
		// Every layout handled by this bindViews must contain the content id, since the listener
		// is set without a null check.
		contentView.setOnLongClickListener(longClickListener);
	}

	/**
	 * States 2 and 3 count as read-only; with no cell the result is false.
	 */
	public boolean isReadOnly() {
		if (cell != null) {
			int state = cell.getState();
			return state == 2 || state == 3;
		}
		return false;
	}

	/**
	 * When readonly is true the cell must be non-null, because isChanged is called before the null
	 * check.
	 */
	public boolean isDisabled() {
		FormCell cell = getCell();
		if (readonly && !cell.isChanged()) {
			return true;
		}
		return cell != null && cell.isDisabled();
	}

	/**
	 * The cell must be non-null. It is stored first because setState and setConfig read this.cell.
	 * setConfig runs after setState, so configured colours override the AppConfig colours set by
	 * setState.
	 */
	public void setCell(FormCell cell) {
		this.cell = cell;
		setState(cell.getState());
		setConfig(cell);
		cell.setCellView(this);
	}

	//region public method

	/**
	 * 设置错误视图是否显示
	 *
	 * @param flag
	 */
	public void setErrorViewVisiblity(int flag) {
		// Visibility changes only for cells whose style provider reports required; otherwise the
		// call does nothing.
		if (cell != null) {
			FormLayoutSettings setting = cell.getStyleProvider();
			if (errorView != null && setting != null && setting.isRequired()) {
				errorView.setVisibility(flag);
			}
		}
	}

	/**
	 * 设置提示文字
	 *
	 * @param hint
	 */
	public void setHint(String hint) {
		cell.setHint(hint);
		if (valueView != null) {
			valueView.setHint(hint);
		}
	}

	/**
	 * 设置是否显示错误提示
	 *
	 * @param isError
	 */
	public void setIsErrorField(boolean isError) {
		// Child 0 is the inflated layout root: an error gives it a translucent red background,
		// otherwise opaque white.
		getChildAt(0).setBackgroundColor(isError ? 0x33ff0000 : 0xffffffff);
	}

	/**
	 * 控制底部分割线的显示
	 *
	 * @param flag
	 * @see View#GONE
	 */
	public void setSplitLineVisiblity(int flag) {
		if (splitLineView != null) {
			splitLineView.setVisibility(flag);
		}
	}

	/**
	 * 设置标题
	 *
	 * @param title
	 * @see TextView#setText(CharSequence)
	 */
	public final void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * 设置标题左侧的图标
	 *
	 * @see ImageView#setImageResource(int)
	 */
	public void setTitleIcon(int resId) {
		if (titleIcon != null) {
			titleIcon.setVisibility(View.VISIBLE);
			titleIcon.setImageResource(resId);
		}
	}

	/**
	 * 设置值右侧的图标
	 *
	 * @see ImageView#setImageResource(int)
	 */
	public void setValueIcon(int resId) {
		if (valueIcon != null) {
			valueIcon.setImageResource(resId);
		}
	}

	/**
	 * 设置值右侧的图标的可见性
	 *
	 * @param flag
	 */
	public void setValueIconVisible(int flag) {
		if (cell != null) {
			// For a non-scrollable style the icon keeps the GONE state set by setConfig, whatever
			// flag is passed.
			if (cell.getStyleProvider() != null && cell.getStyleProvider().isScrollable() == false) {
				return;
			}
		}
		if (valueIcon != null) {
			valueIcon.setVisibility(flag);
		}
	}

	/**
	 * 在UI线程上执行runnable
	 *
	 * @param runnable
	 */
	public final void runOnUi(Runnable runnable) {
		Context context = getContext();
		// Only an Activity context can post to the UI thread; any other context drops the
		// runnable.
		if (context == null || !(context instanceof Activity))
			return;
		((Activity) context).runOnUiThread(runnable);
	}

	/**
	 * 显示长按弹出的菜单
	 *
	 * @param view
	 */
	public void showPopupMenu(View view) {
		// The popup handles only the clear button. Clearing happens only after the confirmation
		// dialog, which shows the current title and value, is accepted.
		MzCellView currentView = this;
		final CellPopupWindow popup = new CellPopupWindow(view.getContext());
		popup.showAt(view.getContext(), view);
		popup.setListener(new CellPopupWindow.ClearListener() {
			@Override
			public boolean onClear(View view) {
				popup.dismiss();
				if (view.getId() == R.id.tv_clear_base_cell_pop) {
					Dialogs.showChoiceMessage(view.getContext(), "", "确定要清除【" + currentView.getTitle() + "】吗？\n当前值：" + currentView.getText(), false, new Dialogs.SafeClickListener() {
						@Override
						public void onClickListener_try(final View view, Dialog dialog) throws Exception {

							dialog.dismiss();
							// Any button other than the cancel id goes ahead with the clear.
							if (view.getId() == com.calvira.R.id.dialog_cancel) {
								return;
							}
							clear();
						}
					});
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 显示错误提示
	 *
	 * @param error
	 */
	public void showError(String error) {

		// This follows the same rule as setErrorViewVisiblity: errors appear only for required
		// cells.
		if (cell != null) {

			FormLayoutSettings setting = cell.getStyleProvider();
			if (errorView != null && setting != null && setting.isRequired()) {
				errorView.setVisibility(View.VISIBLE);
				errorView.setText(error);
			}

		}
	}

	//endregion

	//region overridable method

	/**
	 * 验证值
	 *
	 * @return 是否成功，默认为总是成功。
	 */
	public boolean validate() {

		// 默认判断MzCellView存在的，不会进行校验；只有子类实现了validate方法才能进行校验

		setErrorViewVisiblity(GONE);

		return true;
	}

	/**
	 * 设置样式
	 *
	 * @param style 2为垂直布局，其他为水平布局
	 */
	public void setStyle(int style) {
		// The style only affects which layout is inflated in the constructor; changing it later
		// does not re-inflate.
		this.style = style;
	}

	/**
	 * 设置操作项
	 *
	 * @param actions
	 * @param clickListener
	 * @see View.OnClickListener
	 */
	public void setActions(List<CellOption> actions,
						   OnClickListener clickListener) {

	}

	/**
	 * 设置事件监听
	 *
	 * @param cellViewListen
	 * @see FormViewListener
	 */
	public void setCellViewListen(FormViewListener cellViewListen) {
		this.cellViewListener = cellViewListen;
	}

	/**
	 * 设置DataKey
	 *
	 * @param dataKey DataKey
	 */
	public void setDataKey(String dataKey) {
		cell.setDataKey(dataKey);
	}

	/**
	 * 设置formId
	 *
	 * @param formId
	 */
	public void setFormId(String formId) {
		// A null id is stored as "".
		this.formId = formId == null ? "" : formId;
	}

	/**
	 * 设置View的Presenter。
	 *
	 * @param presenter
	 */
	public void setPresenter(ToggleControl presenter) {
		this.presenter = presenter;
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	/**
	 * 设置值，并显示
	 *
	 * @param text
	 */
	public void setText(String text) {
		valueView.setText(text);
	}

	public void setValue(String text) {
		setText(text);
	}

	/**
	 * 清空所有值
	 */
	public void clear() {
		// The text is emptied first, then the onCleared hook runs.
		setText("");
		onCleared();
	}
	//endregion

	/**
	 * 配置Cell的各种属性，如title的颜色、大小，内容视图的颜色、大小等。该信息配置在cell中。具体实现见代码。
	 *
	 * @param cell
	 */
	private void setConfig(FormCell cell) {
		// Nothing is applied when there is no cell, no config (a form built from cells alone, as the
		// preset-values page builds it) or the config is not enabled. Sizes are applied
		// only when positive, and colours only when they differ from Integer.MIN_VALUE, which
		// marks them as unset.
		if (cell == null) {
			return;
		}
		FormLayoutSettings config = cell.getStyleProvider();
		if (config == null || !config.isEnable()) {
			return;
		}
		if (!config.isRequired()) {
			errorView.setVisibility(View.GONE);
		}
		// Without scrolling, the icon is hidden and the value gets paddingPx on the right in its
		// place; with scrolling, the icon occupies that space and the padding is removed.
		if (!config.isScrollable()) {
			valueIcon.setVisibility(View.GONE);
			valueView.setPadding(0, 0, paddingPx, 0);
		} else {
			valueView.setPadding(0, 0, 0, 0);
		}
		// 显示标签字体大小
		int val = config.getGravity();
		if (val > 0) {
			titleView.setTextSize(val);
		}
		// 显示标签前景色
		val = config.getRowCount();
		if (val != Integer.MIN_VALUE) {
			titleView.setTextColor(val);
		}
		// 设整个CellView的字体大小
		val = config.getMaxLength();
		if (val > 0) {
			valueView.setTextSize(val);
		}
		// 设整个CellView的前景色
		val = config.getColumnCount();
		if (val != Integer.MIN_VALUE) {
			valueView.setTextColor(val);
		}
		// 显示控件高度
		val = config.getTextSize();
		// The value from getTextSize is applied as a pixel height to both the title and the value
		// view.
		if (val > 0) {
			setTextViewsHeight(val);
		}
	}

	/**
	 * Both views must already have layout params, which they get from inflation; the height is in
	 * pixels.
	 */
	public void setTextViewsHeight(int height) {
		ViewGroup.LayoutParams titleLP = titleView.getLayoutParams();
		titleLP.height = height;
		titleView.setLayoutParams(titleLP);
		ViewGroup.LayoutParams valueLP = valueView.getLayoutParams();
		valueLP.height = height;
		valueView.setLayoutParams(valueLP);
	}

	/**
	 * A custom layout id wins. Otherwise style 2 gives the vertical layout and any other value the
	 * horizontal one.
	 */
	protected int getLayoutId() {

		// 优先使用设定的布局文件
		if (layoutId != 0)
			return layoutId;

		int id = R.layout.view_base_cell_view_layout_h;
		if (style == 2) {
			id = R.layout.view_base_cell_view_layout_v;
		}
		return id;
	}

	/**
	 * For example, a title "Age" with no label and an enabled state yields a red asterisk, two
	 * spaces, then "Age".
	 */
	protected String getShowTitleContent() {
		String text = getUnitHtml() + cell.getTitle();
		if (cell.isEnabledState()) {
			return "<font size=\"5\" color=\"red\">*</font>" + "  " + text;
		} else {
			return text;
		}
	}

	protected int getValueIconShowState() {
		return View.VISIBLE;
	}

	/**
	 * GONE frees the icon's space when the style is not scrollable; otherwise INVISIBLE keeps the
	 * space so the value does not shift.
	 */
	protected int getValueIconUnShowState() {
		if (cell != null) {
			FormLayoutSettings conf = cell.getStyleProvider();
			if (conf != null && conf.isScrollable() == false) {
				return View.GONE;
			}
		}
		return View.INVISIBLE;
	}

	/**
	 * 设置Cell的显示状态
	 *
	 * @param state
	 */
	public void setState(int state) {
		// The state argument is not read. Everything below comes from the bound cell and the
		// readonly flag, so a cell must be set.
		if (isDisabled()) {
			setEnabled(false);
			if (contentView != null) {
				contentView.setEnabled(false);
			}
			if (valueView != null) {
				valueView.setEnabled(false);
			}
			if (valueIcon != null) {
				valueIcon.setEnabled(false);
				valueIcon.setVisibility(getValueIconUnShowState());
			}
		} else {
			setEnabled(true);
			if (contentView != null) {
				contentView.setEnabled(true);
			}
			if (valueView != null) {
				valueView.setEnabled(true);
			}
			if (valueIcon != null) {
				valueIcon.setEnabled(true);
				valueIcon.setVisibility(getValueIconShowState());
			}
		}

		// The must-fill mark becomes INVISIBLE rather than GONE, so the row keeps its layout.
		if (mustFillView != null) {
			if (cell.isEnabledState()) {
				mustFillView.setVisibility(View.VISIBLE);
			} else {
				mustFillView.setVisibility(View.INVISIBLE);
			}
		}

		setTitle(cell.getTitle());
		updateHint(cell);
		// Read-only states 2 and 3 use the AppConfig read-only palette; all other states use the
		// normal palette. These colours replace any colours setConfig applied earlier.
		if (isReadOnly() && contentView != null) {
			contentView.setBackgroundColor(AppConfig.readOnlyBackgroundColor);
			titleView.setTextColor(AppConfig.readOnlyTitleColor);
			valueView.setTextColor(AppConfig.readOnlyValueColor);
		} else if (contentView != null) {
			contentView.setBackgroundColor(AppConfig.backgroundColor);
			titleView.setTextColor(AppConfig.titleColor);
			valueView.setTextColor(AppConfig.valueColor);
		}
	}

	/**
	 * Hint precedence: a disabled cell gets an empty hint, then the cell's own hint, then state 3,
	 * then state 2, then the subclass default.
	 */
	private void updateHint(FormCell cell) {
		if (valueView == null)
			return;

		// 禁用状态则设置为空。
		if (isDisabled()) {
			valueView.setHint("");
			return;
		}

		if (TextUtils.isEmpty(cell.getHint())) {
			// 没有自定义hint时，都设置默认hint
			if (cell.getState() == 3)//仅不可编辑
				valueView.setHint(R.string.cell_hint_not_edit);
			else if (cell.getState() == 2)
				valueView.setHint(R.string.cell_hint_read_only);
			else
				valueView.setHint(getDefaultHintRes(cell));
		} else {
			valueView.setHint(cell.getHint());
		}
	}

	/**
	 * Override hook for a subclass default hint; MzDateView returns a date hint.
	 */
	protected int getDefaultHintRes(FormCell cell) {
		return R.string.cell_hint_default;
	}

	public FormCell getCell() {
		return cell;
	}

	// region public_get

	protected String getDataKey() {
		return cell.getDataKey();
	}

	/**
	 * Cell获取输入焦点。
	 */
	public void getInputFocus() {

	}

	public ToggleControl getPresenter() {
		return presenter;
	}

	public int getState() {
		return cell.getState();
	}

	/**
	 * 返回当前MzCellView显示的值。
	 * @return
	 */
	public String getText() {
		// Returns "" when the layout had no value view, for example when a subclass's bindViews
		// leaves it unset.
		if (valueView == null)
			return "";
		return valueView.getText().toString();
	}

	public String getTitle() {
		return cell.getTitle();
	}
	//endregion

	public int getType() {
		// Requires a bound cell.
		return getCell().getType();
	}

	/**
	 * The base class opens nothing and reports true.
	 */
	public boolean openEditor() {
		return true;
	}

	public void onRelease() {
	}

	public void onResume() {
	}

	/**
	 * 当Cell值被清空时触发。
	 */
	public void onCleared() {

	}

}
