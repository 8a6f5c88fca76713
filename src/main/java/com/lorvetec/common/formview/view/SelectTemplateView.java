/*
 * Presents the TemplateProvider's templates as a single-selection cell and switches the active
 * template when one is picked. bindTemplate must run first: it stores the provider that
 * loadDictionary reads, builds the option list and shows the current template id.
 */
package com.lorvetec.common.formview.view;

import app.form3.ContentNode;
import app.panel2.MultiChoicePanel;
import app.util.ListUtils;
import app.view.PageView;
import app.widget.ProgressDialog2;
import dictionary.ChoiceOption;
import dictionary.Dictionary2;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

/**
 * 自定义view，模板显示值的view
 */
public class SelectTemplateView extends MzSingleSelectionView {
	private PageView dataSource;
	private TemplateProvider templateProvider;
	/**
	 * Handed to the choice panel through getSelectListen. Confirmation succeeds only while
	 * presenter exists and is checked.
	 */
	private MultiChoicePanel.MultiChoiceCallback templateListener = new MultiChoicePanel.MultiChoiceCallback() {

		@Override
		public void onBeforeConfirm() {
			if (presenter != null) {
				presenter.setChecked(true);
			}
		}

		@Override
		public boolean onConfirmed() {
			return presenter != null && presenter.isChecked();
		}

		@Override
		public boolean onCloseRequested(final String text, final List<ChoiceOption> choices) {
			// Only the first chosen option is used; an empty or null selection does nothing.
			if (ListUtils.isEmpty(choices)) {
				return false;
			}
			final ChoiceOption choice = choices.get(0);
			if (choice == null) {
				return false;
			}
			// The create-category entry gets no progress dialog. For real templates, the dialog
			// stays up until the posted selection finishes.
			final ProgressDialog2 progressDialog = choice.getValue().equals("新建数据分类")
					? null : new ProgressDialog2(getContext(), "切换模板中");
			if (progressDialog != null) {
				progressDialog.show();
			}
			post(new Runnable() {
				@Override
				public void run() {
					if (choice == null) {
						templateProvider.selectTemplate(getContext(), "");
						setText("");
					} else {
						boolean result = templateProvider.selectTemplate(getContext(), choice.getValue());
						// When selectTemplate returns false, the chosen option's label is written
						// into the cell.
						if (!result){
							setText(choice.getLabel());
						}
					}
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			});
			return false;
		}

		@Override
		public boolean onSaveRequested(String title, List<ChoiceOption> choices) {
			
			return false;
		}

	};

	public SelectTemplateView(Context context, int formId, int style) {
		super(context, formId, style);
	}

	@Override
	protected void loadDictionary(boolean canceled) {
		Dictionary2 dictionary = new Dictionary2("类别");
		if (templateProvider.canAddCategory()) {
			dictionary.add(new ChoiceOption("新建数据分类", "新建数据分类"));
		}
		List<ContentNode> templates = templateProvider.getTemplates(getContext());
		if (!ListUtils.isEmpty(templates)) {
			//遍历模板，将其转换成键值对的形式加入字典
			for (ContentNode node : templates) {
				dictionary.add(new ChoiceOption(node.getTitle(), node.getDisplayName()));
			}
		}

		this.dictionary = dictionary;
	}

	public void bindTemplate(String templateId, PageView dataSource, TemplateProvider templateProvider) {
		this.value = templateId;
		this.dataSource = dataSource;
		this.templateProvider = templateProvider;


		loadDictionary(false);

		setValue(templateId);
		valueView.setHintTextColor(Color.RED);

	}

	/**
	 * 返回模板选择的回调，供下拉框使用。
	 */
	@Override
	public MultiChoicePanel.MultiChoiceCallback getSelectListen() {
		return templateListener;
	}

}
