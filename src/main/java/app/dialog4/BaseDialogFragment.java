/*
 * Base dialog fragment whose subclasses only supply a layout id and a binding step. onCreateView
 * applies the cancel flags from the two overridable hooks and inflates the layout into
 * contentView. onActivityCreated later passes that view to bindContent and then styles the window:
 * transparent background, 50 px padding and centred, width-capped layout params. Subclasses can
 * override adjustLayoutParams or the hooks to change sizing or cancel behaviour.
 */
package app.dialog4;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    protected  View contentView;
    //子类实现：
    protected abstract int getLayoutResId();//子类返回资源Id
    //子类实现：绑定视图控件与数据
    protected abstract void bindContent(View view, Bundle savedInstanceState);

    /**
     * A null attribute set yields fresh default params. Otherwise width is set to MATCH_PARENT,
     * and replaced by 400dp when the screen width is larger than 400dp plus 100 px; height wraps the
     * content and gravity centres the window.
     */
    protected WindowManager.LayoutParams adjustLayoutParams(WindowManager.LayoutParams layoutParams){
        if (layoutParams == null){
            return new WindowManager.LayoutParams();
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (getContext().getResources().getDisplayMetrics().widthPixels > dpToPx(getContext(), 400.0f) + 100){
            layoutParams.width = dpToPx(getContext(),400.0f);
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    //相关标志设置
    protected void applyDialogFlags(Dialog dialog){
        if (dialog != null){
            dialog.setCanceledOnTouchOutside(shouldCancelOnOutsideTouch());
            dialog.setCancelable(shouldBeCancelable());
        }
    }

    protected void applyWindowStyle(Window window){
        if (window != null && getContext() != null){
            //背景透明
            window.setBackgroundDrawable(new ColorDrawable(0/*Color.TRANSPARENT*/));
            //我的内容view职责之外的用于设置窗口的大小
            window.getDecorView().setPadding(50,50,50,50);
            // The adjusted params must be set back on the window for the size and gravity changes
            // to take effect.
            window.setAttributes(adjustLayoutParams(window.getAttributes()));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // contentView is null only when onCreateView returned early; in that case neither binding
        // nor styling happens.
        if (contentView != null){

            bindContent(contentView, savedInstanceState);

            // Styling runs after bindContent, so window params are applied on top of whatever
            // content the subclass has just bound.
            applyWindowStyle(getDialog().getWindow());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflater == null){
            return null;
        }
        // Flags are applied before inflation; applyDialogFlags ignores a null dialog.
        applyDialogFlags(getDialog());
        contentView = inflater.inflate(getLayoutResId(), container,false);
        return contentView;
    }

    public static int dpToPx(Context context, float dp){
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating, e.g. 1dp at density 2.625
        // gives 3.125, stored as 3, where plain truncation would give 2.
        return (int) (dp * scale + 0.5f);
    }

    //关闭对话框
    //Dialog.dismiss 调用的 onDismiss
    //Dialog.cancel调用的 onCancel
    //cancel 会间接调用dismiss布类似的事件
    protected boolean shouldBeCancelable(){
        // By default a back press cancels the dialog, while outside taps do not.
        return true;
    }

    protected boolean shouldCancelOnOutsideTouch(){
        return false;
    }

}
