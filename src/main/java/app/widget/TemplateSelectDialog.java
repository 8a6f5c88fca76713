/*
 * Shows a two-column grid of templates and reloads it from `owner` each time the dialog is shown,
 * filling the adapter on the UI thread. The select button imports the adapter's selected template
 * through `importer` on a background pool while a progress dialog is visible. The create button
 * closes the dialog and starts `CreateTemplateActivity` for a result with request code 1123.
 * `setImporter` must be called before selecting, otherwise the select button does nothing beyond
 * checking the selection.
 */
package app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.R;
import com.lorvetec.common.activity.CreateTemplateActivity;
import com.calvira.dradavo.listen.StatusCallback;

import java.util.List;

import app.adapter.TemplateAdapter;
import app.form3.FormTemplate;
import parentfield.DictionaryCallback;

/**
 * 选择模板弹窗
 */
public class TemplateSelectDialog extends Dialog {

	/**
	 * Supplies the template list; it must be non-null, since `show` always calls it.
	 */
	private com.lorvetec.common.formview.view.TemplateProvider owner;
	private RecyclerView recyclerView;
	private TemplateAdapter adapter;
	private TemplateImporter importer;

	public TemplateSelectDialog(Context context,
								com.lorvetec.common.formview.view.TemplateProvider owner) {
		super(context, R.style.current_dialog_black_bg);
		// The field initializer for `clickListener` runs before this constructor body, so
		// `initViews` can attach a non-null listener here.
		setContentView(createContentView(context));
		this.owner = owner;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	private View createContentView(Context context) {
		View contentView = View.inflate(context, R.layout.dialog_select_template, null);
		initViews(contentView);
		return contentView;
	}



	/**
	 * 跳转模板新建
	 */
	private void openCreateTemplate(Context context) {
		// The context must be an `Activity`, otherwise the casts throw `ClassCastException`.
		dismiss();
		Intent intent = new Intent((Activity) context, CreateTemplateActivity.class);
		((Activity) context).startActivityForResult(intent, 1123);
	}

	/**
	 * 导入模板
	 */
	private void importTemplate(final View anchorView) {
		// Without a selection the user only sees a toast and nothing is imported.
		final FormTemplate template = adapter.getSelectedTemplate();
		if (template == null) {
			showToast("请选择需要导入的模板。");
			return;
		}

		if (importer != null) {
			final ProgressDialog2 progressDialog = new ProgressDialog2(anchorView.getContext(), "模板导入中");
			progressDialog.show();
			// `importTemplates` runs off the main thread, so every UI change is posted through
			// `recyclerView`.
			AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					try {
						importer.importTemplates(template, new StatusCallback<String>() {
							@Override
							protected void dispatchResult_try(final int code, final String message, String responseBody) throws Exception {
								recyclerView.post(new Runnable() {
									@Override
									public void run() {
										// Result code 0 closes the selection dialog; any other
										// code shows the returned message and leaves the dialog
										// open.
										if (code == 0) {
											TemplateSelectDialog.this.dismiss();
										} else {
											showToast(message);
										}
									}
								});
							}
						});
					} catch (Exception e) {
						// A thrown exception is printed and reported with a toast; the selection dialog stays open.
						e.printStackTrace();
						recyclerView.post(new Runnable() {
							@Override
							public void run() {
								showToast("模板导入失败，请重试。");
							}
						});
					} finally {
						// The progress dialog is dismissed as soon as `importTemplates` returns or
						// throws, whether or not the callback has reported a result by then.
						recyclerView.post(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
							}
						});
					}
				}
			});
		}

	}

	/**
	 * All three buttons share `clickListener`, which dispatches on the view id.
	 */
	protected void initViews(View contentView) {
		Context context = contentView.getContext();

		View btnCreateTemplate = contentView.findViewById(R.id.btn_create_template_select_template_dialog);
		View btnClose = contentView.findViewById(R.id.im_close_select_zq_dialog);
		View btnSelect = contentView.findViewById(R.id.btn_select_zq_select_zq_dialog);

		btnCreateTemplate.setOnClickListener(clickListener);
		btnClose.setOnClickListener(clickListener);
		btnSelect.setOnClickListener(clickListener);

		recyclerView = contentView.findViewById(R.id.rv_template_list_select_template_dialog);
		recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		adapter = new TemplateAdapter(context);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void show() {
		super.show();
		// Runs after `super.show()`, so every showing triggers a fresh load.
		loadTemplates();
	}

	/**
	 * 加载模板数据
	 */
	private void loadTemplates() {
		owner.loadTemplates(getContext(), new DictionaryCallback<List<FormTemplate>>() {
			@Override
			public void onSuccess(final List<FormTemplate> templates) {
				// Posted because the callback's thread is not known; the adapter must only be
				// changed on the UI thread.
				recyclerView.post(new Runnable() {
					@Override
					public void run() {
						adapter.setData(templates);
						adapter.notifyDataSetChanged();
					}
				});
			}

			// Load errors are ignored, so the grid keeps whatever data it already had.
			@Override
			public void onError(String s) {

			}
		});
	}

	private void showToast(String message) {
		Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
	}

	public void setImporter(TemplateImporter importer) {
		this.importer = importer;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.im_close_select_zq_dialog) {
				dismiss();
			} else if (id == R.id.btn_select_zq_select_zq_dialog) {
				importTemplate(v);
			} else if (id == R.id.btn_create_template_select_template_dialog) {
				openCreateTemplate(v.getContext());
			}
		}
	};

	/**
	 * Implementations report through `callback`; code 0 means success and closes the dialog.
	 */
	public interface TemplateImporter {

		void importTemplates(FormTemplate template, StatusCallback<String> callback);

	}

}
