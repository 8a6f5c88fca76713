/*
 * Asks for a new project name in a centered popup and creates the project in the background. The
 * constructor builds the content, dims the host activity window at once, and registers itself as
 * dismiss listener so onDismiss undoes the dimming and the soft input. An input filter rejects
 * characters other than letters, digits, underscore or parentheses and shows a rule dialog.
 * Pressing create checks the name and starts CreateProjectTask; success passes the new .MZMAP path
 * to ProjectCreatedListener, and failure reports the reason for the task's result code.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import app.backup2.LogUploader;
import app.backup2.SoftInputHelper;
import app.dialog.Dialogs;
import maptemplate.TemplateUtils;
import app.util.AppSettings;
import app.util.Logger;

import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.File;
import java.util.regex.Pattern;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class CreateProjectPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private Context context;
    private View anchorView;
    private ProjectCreatedListener callback;
    private SoftInputHelper inputHelper;                    // 输入法辅助类
    private AppCompatImageView closeButton;                 // 关闭按钮
    private AppCompatEditText nameEdit;                     // 名称编辑框
    private AppCompatTextView createButton;                 // 创建按钮
    /**
     * Both buttons share this listener and branch on view id; the close branch returns so nothing
     * else runs after dismissing.
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {

            int id = view.getId();

            // 关闭按钮
            if (id == R.id.iv_close_popup) {
                CreateProjectPopup.this.dismiss();
                return;
            }

            // 创建工程的按钮
            if (id == R.id.tv_create_local_app_project) {
                createProject();
            }
        }
    };

    public CreateProjectPopup(Context context, View anchorView, CreateProjectPopup.ProjectCreatedListener callback) {
        this.context = context;
        this.anchorView = anchorView;
        this.callback = callback;

        float density = context.getResources().getDisplayMetrics().density;
        int style = WindowManager.LayoutParams.WRAP_CONTENT;
        // Leaves a 12 dp margin on each side of the screen, e.g. 1080 px wide at density 3 gives
        // 1080 - 72 = 1008 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels - 12 * 2 * density);

        // Focusable so the name EditText can take keyboard input inside the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        // 设置PopupWindow的输入活动模式
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View contentView = createContentView();

        // Dimming happens here at construction, not in show; onDismiss sets alpha back to 1.
        this.setBackgroundAlpha(0.6f);

        this.setContentView(contentView);

        this.setWidth(width);
        this.setHeight(style);

        this.setOnDismissListener(this);
    }

    /**
     * 构建弹窗实例
     *
     * @return 布局视图
     */
    private View createContentView() {

        // 创建视图
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_local_app_create, null);
        closeButton = contentView.findViewById(R.id.iv_close_popup);
        nameEdit = contentView.findViewById(R.id.et_local_app_project_create_name);
        createButton = contentView.findViewById(R.id.tv_create_local_app_project);
        closeButton.setOnClickListener(clickListener);
        createButton.setOnClickListener(clickListener);

        // 创建输入法辅助弹出类
        inputHelper = new SoftInputHelper();

        // 注册输入法事件
        inputHelper.showSoftInputDelayed((Activity) context, nameEdit);

        // 添加过滤
        addNameFilter(nameEdit);

        return contentView;
    }

    /**
     * 创建工程
     */
    private void createProject() {
        // Fixed at 0, so projects always go into the user app directory that AppSettings returns
        // for type 0.
        int projectTypeIndex = 0;
        // 获得输入的名称
        String projectName = nameEdit.getText().toString();
        // Only an empty name is refused here; spaces cannot reach this point because the input
        // filter rejects them.
        if (TextUtils.isEmpty(projectName)) {
            Dialogs.showLongToast(context, "请输入工程名称！");
            return;
        }

        // 工程的路径
        String projectParentPath = AppSettings.getInstance().getUserAppDirByType(projectTypeIndex);

        // 直接创建
        new CreateProjectTask(projectName, projectParentPath).execute();
    }

    /**
     * 根据路径找到工程文件的路径
     *
     * @param path 工程文件夹路径
     * @return 获得工程文件路径
     */
    private String findProjectFile(String path) {
        Logger.log("");

        // Returns the absolute path of the first regular file whose name ends in .mzmap in any
        // letter case, e.g. "Demo.MzMap"; listFiles gives no fixed order, so with several matches
        // any may win. Returns "" when path is not a directory or holds no match.
        File projectFolder = new File(path);
        if (projectFolder.isDirectory()) {
            // 获得文件列表
            File[] listFiles = projectFolder.listFiles();
            for (File itemFile : listFiles) {
                if (itemFile.isFile() && itemFile.getName().toUpperCase().endsWith(".MZMAP")) {
                    return itemFile.getAbsolutePath();
                }
            }
        }

        return "";
    }

    // 命名规则提示对话框
    AlertDialog tipDialog = null;

    /**
     * 工程名称命名规则提示
     *
     * @param editText 输入框
     */
    private void showNameRuleTip(EditText editText) {
        // Only one rule dialog at a time: further rejected characters return here while tipDialog
        // is set, and the dialog's button clears it so a later rejection can show it again.
        if (tipDialog != null) {
            return;
        }

        tipDialog = Dialogs.showChoiceMessage(
                editText.getContext(),
                "工程名称命名规则提示",
                "工程名称不能使用特殊字符或空格。",
                true,
                new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View view, Dialog dialog) throws Exception {
                        dialog.dismiss();
                        tipDialog = null;
                    }
                });
    }

    /**
     * 设置悬浮框的背景透明度
     */
    public void setBackgroundAlpha(float f) {
        // Changes the whole host activity window, so context must be an Activity: lp.alpha sets
        // its transparency, and FLAG_DIM_BEHIND is added for any value except exactly 1, where it
        // is cleared.
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = f;
        if (f == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    /**
     * 添加过滤
     *
     * @param editText 输入框控件
     */
    public void addNameFilter(EditText editText) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Checks every character of the inserted range; one bad character rejects the
                // whole insertion, e.g. pasting "ab c" inserts nothing rather than "abc".
                for (int i = start; i < end; i++) {
                    // 逐个检查输入的字符
                    char character = source.charAt(i);
                    if (!isAllowedChar(character)) {
                        showNameRuleTip(editText);
                        return "";
                    }
                }

                return null; // 允许输入
            }

            // isLetterOrDigit accepts Unicode letters and digits, Chinese characters included; the
            // pattern adds underscore and ASCII and full-width parentheses, and is always tested
            // against a single character.
            private boolean isAllowedChar(char c) {
                // 允许字母（含汉字）和数字
                return Character.isLetterOrDigit(c) ||
                        // 允许的符号
                        Pattern.matches("^[_()（）]*$", String.valueOf(c));
            }
        };

        // setFilters replaces every filter already on the field, including any set in the layout.
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
        inputHelper.disableSoftInput((Activity) context, nameEdit);
    }

    /**
     * 显示弹窗
     */
    public void show() {
        // The anchor only supplies the window to attach to; Gravity.CENTER with zero offsets
        // centers the popup in that window.
        this.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    private class CreateProjectTask extends AsyncTask<Void, Void, Integer> {
        private String projectName, directory;

        public CreateProjectTask(String projectName, String directory) {
            this.projectName = projectName;
            this.directory = directory;
        }

        /**
         * Runs off the UI thread; the result code is then handed to onPostExecute on the UI
         * thread.
         */
        @Override
        protected Integer doInBackground(Void... voids) {
            // 获得地图
            MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();

            // 创建工程
            return TemplateUtils.createMzmap(context, directory, projectName, mapControl);
        }

        /**
         * 根据结果反馈信息
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // 0 means success; -1 to -4 each get a specific reason, and any other code shows the
            // prefix alone, e.g. -2 yields "创建工程失败：工程名已存在，请修改工程名".
            if (result == 0) {
                // Dismissed before opening the project, which also triggers onDismiss to restore
                // the window.
                dismiss();

                Logger.log("创建成功,打开数据");
                // 创建工程成功
                Dialogs.showShortToast(context, "创建成功");

                // 工程文件路径
                String projectFilePath = findProjectFile(directory + File.separator + projectName);

                // 打开工程
                if (callback != null) {

                    LogUploader.uploadOperation("创建工程", "创建工程成功");
                    callback.onProjectCreated(projectFilePath);
                }
            } else {
                String message = "创建工程失败：";
                switch (result) {
                    case -1:
                        message += "创建工程文件目录失败";
                        break;
                    case -2:
                        message += "工程名已存在，请修改工程名";
                        break;
                    case -3:
                        message += "创建数据库文件失败";
                        break;
                    case -4:
                        message += "创建默认地图文档失败";
                        break;
                }

                Logger.log(message);
                Dialogs.showInfo(context, context.getResources().getString(R.string.app_name), message);
            }
        }
    }

    /**
     * Receives the created project's .MZMAP file path, or "" if none was found.
     */
    public interface ProjectCreatedListener {
        void onProjectCreated(String projectFilePath);
    }
}
