/*
 * Shows a centered popup with the details of one local map project: its name, which can be edited
 * in place, and a list of its layers, plus delete and copy actions. The constructor builds the
 * views and fills the name and layer list from the project's map file. It then sizes the popup
 * from the layer count that this produced. One click listener handles close, delete, copy and the
 * edit/confirm toggle. Rename, delete and copy work directly on the project folder on disk and
 * report back through ProjectActionListener. The context must be an Activity, because it is cast
 * for dimming, hiding the keyboard and sizing.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.LayerBean;
import cn.dradavo.mapzone.bean.MapProjectBean;

import com.calvira.dradavo.listen.SafeViewClickListener;

import app.adapter.LayerListAdapter3;
import app.backup2.FileUtils2;
import tools.KeyboardHelper;
import app.backup2.LayerLoader;
import app.backup2.LogUploader;
import app.dialog.Dialogs;
import app.paths.UiDimens;
import app.project.MapDocumentManager;
import app.util.AppSettings;
import app.util.DateFormatter;
import constants.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LocalAppDetailPopup extends PopupWindow implements PopupWindow.OnDismissListener {

	private Context context;
	private View anchorView;
	private MapProjectBean project;
	private List<MapProjectBean> projects;
	private RecyclerView layerList;
	// 图层的条目数
	private int layerCount = 0;
	private AppCompatTextView deleteButton;
	private AppCompatTextView copyButton;
	private AppCompatImageView closeButton;
	/**
	 * May be null; every call site checks it before use.
	 */
	private ProjectActionListener callback;
	private FrameLayout editContainer;
	private FrameLayout confirmContainer;
	private AppCompatEditText nameEdit;

	/**
	 * Routes every button by view id. The edit and confirm branches switch the name field between
	 * a bold read-only label and a normal editable field.
	 */
	private SafeViewClickListener clickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View view) throws Exception {
			int id = view.getId();
			if (id == R.id.iv_close_popup) {
				// Close goes through onDismiss rather than dismiss so the window dim is undone and
				// the soft keyboard is hidden.
				onDismiss();
			} else if (id == R.id.tv_delete_local_app_project) {
				confirmDeleteProject();
			} else if (id == R.id.tv_copy_and_create_local_app_project) {
				copyAndCreateProject();
			} else if (id == R.id.fl_edit_local_app_project_name) {
				// 进入编辑状态
				editContainer.setVisibility(View.GONE);
				confirmContainer.setVisibility(View.VISIBLE);
				nameEdit.setBackgroundResource(R.drawable.selector_local_app_edit_bg);
				nameEdit.setTextColor(context.getResources().getColor(R.color.text_normal));
				nameEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				nameEdit.setFocusable(true);
				nameEdit.setFocusableInTouchMode(true);
				nameEdit.requestFocus();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameEdit.getLayoutParams();
				// Re-anchors the field to the left of the confirm container, which now takes the
				// place of the hidden edit container.
				params.addRule(RelativeLayout.LEFT_OF, R.id.fl_sure_local_app_project_name);
				KeyboardHelper.showKeyboard(nameEdit);
			} else if (id == R.id.fl_sure_local_app_project_name) {
				// 退出编辑状态
				String name = nameEdit.getText().toString();
				// An empty or duplicate name returns early, so the popup stays in edit mode and
				// the user can correct it.
				if (TextUtils.isEmpty(name)) {
					// 显示提示
					Dialogs.showShortToast(context, "请输入工程名!");
					return;
				} else if(isProjectNameExists(project,name)) {
					// 显示工程已经存在的提示
					Dialogs.showAppMessage(context, name + "已存在，请重新修改工程名!");
					return;
				}
				// 如果工程名有变，则重命名工程文件并更新工程信息
				renameProject();
				if (null != project && !project.getProjectName().equalsIgnoreCase(name)) {
					Dialogs.showShortToast(context, "工程重命名失败!");
					return;
				}
				editContainer.setVisibility(View.VISIBLE);
				confirmContainer.setVisibility(View.GONE);
				nameEdit.setBackgroundResource(R.drawable.shape_edit_white_border_local_name_button);
				nameEdit.setTextColor(context.getResources().getColor(R.color.text_color_black));
				nameEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				nameEdit.setFocusable(false);
				nameEdit.setFocusableInTouchMode(false);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameEdit.getLayoutParams();
				// Restores the anchor to the edit container, undoing the rule set when edit mode
				// began.
				params.addRule(RelativeLayout.LEFT_OF, R.id.fl_edit_local_app_project_name);
				KeyboardHelper.setEditState(nameEdit, true);
			}
		}
	};
	/**
	 * Non-null while the naming-rule dialog is open, so repeated rejected keystrokes do not stack
	 * dialogs.
	 */
	AlertDialog nameRuleDialog = null;

	public interface ProjectActionListener {
		void onProjectRenamed(boolean isOpen, String newPath);
		void onProjectDeleted();
		void onProjectCopied();
	}

	private void renameProject() {
		if (null != project) {
			String projectName = project.getProjectName();
			String editorName = nameEdit.getText().toString();
			// A change in letter case alone counts as no change, so nothing on disk is touched.
			if (projectName.equalsIgnoreCase(editorName)) {
				return;
			}
			String mzmapPath = project.getProjectMzmapPath();
			if (!TextUtils.isEmpty(mzmapPath)) {
				File mapfile = new File(mzmapPath);
				if (mapfile.exists()) {
					String parentPath = project.getParentPath();
					String extension = "";
					// Only files directly in the project folder are renamed. For example, renaming
					// A to B turns A.mzmap and A.mzmap_backup into B.mzmap and B.mzmap_backup,
					// then the folder .../A becomes .../B.
					File[] files = new File(parentPath).listFiles();
					List<File> renamedFrom = new ArrayList<>();
					List<File> renamedTo = new ArrayList<>();
					for (int i = 0; i < files.length; i++) {
						if (files[i].isFile()) {
							File file = files[i];
							String filePathName = file.getName();
							extension = FileUtils2.getFileExtension(filePathName).toLowerCase();
							if (extension.equals(".mzmap") || extension.equals(".mzmap_backup")) {
								String newName = editorName + extension;
								String newPath = parentPath + File.separator
										+ newName;
								File newFile = new File(newPath);
								if (file.renameTo(newFile)) {
									renamedFrom.add(file);
									renamedTo.add(newFile);
								}
							}
						}
					}
					// 重命名文件夹
					String fatherPath = new File(parentPath).getParent();
					File fileOldPath = new File(parentPath);
					File fileNewPath = new File(fatherPath + File.separator + editorName);
					// The project bean, settings and callback are updated only if the folder
					// rename succeeds.
					if (fileOldPath.renameTo(fileNewPath)) {
						// 重命名成功后修改当前工程参数
						boolean isOpen = project.getProjectMzmapPath().equalsIgnoreCase(
								AppSettings.getInstance().getDataSourceName());
						String newDataSource = fileNewPath.getAbsolutePath() + File.separator + editorName + ".mzmap";
						project.setProjectMzmapPath(newDataSource);
						project.setParentPath(fileNewPath.getAbsolutePath());
						project.setProjectName(editorName);
						// Only the open project's rename moves the data source setting and the
						// current map document to the new path.
						if (isOpen) {
							AppSettings.getInstance().setDataSourceName(newDataSource);
							MapDocumentManager.getInstance(context).getCurrentProject().setTitle(newDataSource);
						}
						if (callback != null) {
							callback.onProjectRenamed(isOpen, newDataSource);
						}

					} else {
						for (int i = 0; i < renamedTo.size(); i++) {
							renamedTo.get(i).renameTo(renamedFrom.get(i));
						}
					}
				}
			}
		}
	}

	/**
	 * Does nothing when no view in the activity has focus.
	 */
	private void hideKeyboard(Activity activity) {
		View v = activity.getCurrentFocus();

		if (v != null) {
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	private void copyAndCreateProject() {
		if (null != project) {
			String projectPath = project.getParentPath();
			String projectName = project.getProjectName();
			String copyProjectPath = buildCopyProjectPath(projectName);
			// copyProjectDirectory returns false only when space is short, and then it has already
			// shown its own message, so no dialog is shown here.
			if (copyProjectDirectory(projectPath, copyProjectPath)) {
				LogUploader.uploadOperation("复制并创建新工程", "复制并创建新工程成功");
				// Confirming notifies the callback and closes this popup; cancel only closes the
				// dialog and keeps the popup open.
				Dialogs.showChoiceMessage(context, AppConstants.appName, "复制并创建新工程成功！", true,
						new Dialogs.SafeClickListener() {

							@Override
							public void onClickListener_try(View v, Dialog dialog) throws Exception {
								dialog.dismiss();
								if (v.getId() == R.id.dialog_cancel) {
									return;
								}
								if(callback != null) {
									callback.onProjectCopied();
								}
								dismiss();
							}

						});
			}
		}
	}

	/**
	 * Builds the copy's folder as the user app directory plus name plus a timestamp, with no
	 * separator inserted. For project Forest the result ends in Forest_yyyyMMddHHmmss, so copies
	 * made in different seconds do not collide.
	 */
	private static String buildCopyProjectPath(String projectName) {
		String time = "_" + DateFormatter.format("yyyyMMddHHmmss");
		String parentPath = AppSettings.getInstance()
				.getUserAppDirByType(0);
		return parentPath + projectName + time;
	}

	/**
	 * Finds views and wires clicks before fillProjectInfo runs, because filling needs nameEdit and
	 * layerList.
	 */
	private View initViews() {
		// 加载布局
		View view = LayoutInflater.from(context).inflate(R.layout.popup_local_app_detail, null);
		nameEdit = view.findViewById(R.id.et_local_app_project_name);
		editContainer = view.findViewById(R.id.fl_edit_local_app_project_name);
		confirmContainer = view.findViewById(R.id.fl_sure_local_app_project_name);
		// 初始化关闭按钮
		closeButton = view.findViewById(R.id.iv_close_popup);
		layerList = view.findViewById(R.id.rl_local_app_project_layers);
		deleteButton = view.findViewById(R.id.tv_delete_local_app_project);
		copyButton = view.findViewById(R.id.tv_copy_and_create_local_app_project);
		// 默认进入非编辑状态，不获取焦点
		nameEdit.setFocusable(false);
		// 设置输入过滤器
		setNameInputFilter(nameEdit);
		closeButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		copyButton.setOnClickListener(clickListener);
		editContainer.setOnClickListener(clickListener);
		confirmContainer.setOnClickListener(clickListener);

		// 填充工程信息
		fillProjectInfo();
		return view;
	}

	private void confirmDeleteProject() {
		if(null != project) {
			// An open project is refused outright, and no confirmation is offered.
			if(FileUtils2.isProjectOpen(project)) {
				Dialogs.showTitledText(context, AppConstants.appName,"不能删除已经被打开的工程！");
			} else {
				String messageContent = "确定要删除" + project.getProjectName() + "工程吗？";
				Dialogs.showChoiceMessage(context, AppConstants.appName, messageContent, false,new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View v, Dialog dialog)
							throws Exception {
						dialog.dismiss();
						if(v.getId() == R.id.dialog_cancel){
							return;
						}
						deleteProject();
					}
				});

			}
		}
	}

	private void deleteProject() {
		FileUtils2.deleteDirectory(project.getParentPath());
		LogUploader.uploadOperation("删除工程", "工程删除成功");
		// Shown after the folder is removed. Confirming notifies the callback and closes this
		// popup; cancel leaves the popup over the deleted project.
		Dialogs.showChoiceMessage(context, AppConstants.appName, "工程删除成功！", true,
				new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View v, Dialog dialog) throws Exception {
						dialog.dismiss();
						if(v.getId() == R.id.dialog_cancel){
							return;
						}
						if(callback != null){
							callback.onProjectDeleted();
						}
						dismiss();
					}
				});
	}

	// 填充工程信息
	private void fillProjectInfo() {
		// Casts the context, which is why it must be an Activity.
		hideKeyboard((Activity)context);
		if (null != project) {
			nameEdit.setText(project.getProjectName());
			String mzmapPath = project.getProjectMzmapPath();
			ArrayList<LayerBean> layerBeans = LayerLoader.loadProjectLayers(
					MapDocumentManager.getInstance(context).loadMapFile(mzmapPath), project);
			// The constructor reads this count after initViews returns to choose the popup height.
			layerCount = layerBeans.size();
			setupLayerList(layerBeans);

		}
	}

	/**
	 * Projects whose name equals the selected project's name, ignoring case, are skipped, so
	 * keeping the current name never counts as a clash.
	 */
	private boolean isProjectNameExists(MapProjectBean selectedProject, String name) {
		if(null != projects) {
			for (MapProjectBean project : projects) {
				if (selectedProject != null && project.getProjectName().equalsIgnoreCase(selectedProject.getProjectName())) {
					continue;
				}
				if (project.getProjectName().equalsIgnoreCase(name)) {
					return true;
				}
			}
		}
		return false;
	}

	// 设置名称编辑框的过滤器
	public void setNameInputFilter(EditText nameEdit) {
		// Allows letters and digits (any script, via Character.isLetterOrDigit), underscore, and
		// ASCII or full-width parentheses.
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (!isAllowedChar(c)) {
						// 如果字符不符合规则，显示提示信息
						showNameRuleDialog(nameEdit);
						// Returning an empty string drops the whole inserted chunk. Pasting "ab c"
						// therefore inserts nothing, not "abc".
						return ""; // 不允许输入该字符
					}
				}
				// Null keeps the inserted text as typed.
				return null; // 输入符合规则，继续输入
			}

			// 检查字符是否允许
			private boolean isAllowedChar(char c) {
				// 允许字母、数字
				return Character.isLetterOrDigit(c) ||
						// 允许下划线和小括号
						Pattern.matches("^[_()（）]*$", String.valueOf(c));
			}

		};
		// 设置过滤器
		nameEdit.setFilters(new InputFilter[]{filter});
	}

	// 显示提示框
	private void showNameRuleDialog(EditText nameEdit) {
		// Only one rule dialog at a time; the field is cleared when the dialog is closed.
		if(nameRuleDialog != null ) {
			return;
		}
		nameRuleDialog = Dialogs.showChoiceMessage(nameEdit.getContext(), "工程名称命名规则提示", "工程名称不能使用特殊字符或空格。",
				true, new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View v, Dialog dialog) throws Exception {
						dialog.dismiss();
						nameRuleDialog = null;
					}
				});
	}

	// 设置图层列表
	private void setupLayerList(ArrayList<LayerBean> layerBeans) {
		// A null or empty list hides the RecyclerView instead of showing an empty one.
		if (layerBeans != null && layerBeans.size() > 0) {
			LayerListAdapter3 layerAdapter = new LayerListAdapter3(context, layerBeans);
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layerList.setLayoutManager(layoutManager);
			layerList.setAdapter(layerAdapter);
			layerList.setVisibility(View.VISIBLE);
		} else {
			layerList.setVisibility(View.GONE);
		}
	}

	public boolean copyProjectDirectory(String srcDir, String desDir) {
		// The reported available size is divided by 1024 twice, and the copy is refused when the
		// result is below 10. This check runs again on each recursive call.
		long capacity = Long.parseLong(FileUtils2.getExternalAvailableSize())/1024/1024;
		if(capacity < 10) {
			Dialogs.showTitledText(context, AppConstants.appName,"设备剩余空间不足，无法复制并创建新工程！");
			return false;
		}
		File mdesfile = new File(desDir);
		if(!mdesfile.exists()) {
			new File(desDir).mkdirs();
		}

		String extension = "";
		String mdesfileName = mdesfile.getName();
		File[] files = new File(srcDir).listFiles();

		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				File file = files[i];
				String filePathName = file.getName();
				extension = FileUtils2.getFileExtension(filePathName)
						.toLowerCase();
				// Map files take the destination folder's name, so the copied project's name
				// matches its new folder. For example, Forest.mzmap copied into
				// Forest_yyyyMMddHHmmss becomes Forest_yyyyMMddHHmmss.mzmap.
				if (extension.equals(".mzmap") || extension.equals(".mzmap_backup")) {
					String newName = mdesfileName + extension;
					filePathName = newName;
				}
				File targetFile = new File(new File(desDir).getAbsolutePath()
						+ File.separator + filePathName);
				FileUtils2.copyFile(file.getAbsolutePath(),
						 targetFile.getAbsolutePath());
			}
			// Subfolders are copied recursively, and the same renaming of map files applies inside
			// them using the subfolder's name.
			if (files[i].isDirectory()) {
				if (!copyProjectDirectory(srcDir + "/"
								+ files[i].getName(), desDir + "/"
								+ files[i].getName())) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void onDismiss() {
		// Also registered as this popup's own dismiss listener, so the dim is lifted however the
		// popup closes.
		setWindowAlpha(1.0f);
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);

		if (inputMethodManager.isActive(nameEdit)){
			inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
		}
		dismiss();
	}

	//设置添加屏幕的背景透明度
	public void setWindowAlpha(float alpha){
		Window window = ((Activity)context).getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = alpha;
		// Exactly 1.0 clears the dim flag; any other value adds it.
		if(alpha == 1.0f){
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}else {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		window.setAttributes(params);
	}

	public LocalAppDetailPopup(Context context, View anchor, MapProjectBean project, List<MapProjectBean> projects, ProjectActionListener listener) {
		this.context = context;
		this.anchorView = anchor;
		this.project = project;
		this.projects = projects;
		this.callback = listener;

		float density = context.getResources().getDisplayMetrics().density;
		// Full screen width minus 24dp; for example, 1080px at density 3 gives 1008px.
		int popupWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - 24 * density);
		setFocusable(true);
		setOutsideTouchable(false);
		setTouchable(true);
		setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// initViews also fills the layer list and sets layerCount, so it must run before the
		// height is chosen. The window is dimmed before the popup is shown.
		View view = initViews();
		setWindowAlpha(0.6f);
		setContentView(view);
		// 图层数在填充工程信息后才确定，据此计算弹窗高度
		int popupHeight = (int) context.getResources().getDimension(R.dimen.popup_local_app_detail_height);
		// With no layers the height is 220dp. For 1 to 5 layers it is 250dp plus one touch-target
		// height per layer; at density 2 with a 96px target, 3 layers give 500 + 288 = 788px. Six
		// or more layers keep the fixed dimension.
		if (layerCount == 0) {
			popupHeight = (int) (220 * density);
		} else if(layerCount < 6) {
			popupHeight = (int) (250 * density) + layerCount * UiDimens.getTouchTargetSize((Activity)context);
		}
		setWidth(popupWidth);
		setHeight(popupHeight);
		setOnDismissListener(this);
	}

	public void show() {
		// Centered on screen; the anchor only supplies the window to attach to.
		showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}
}
