/*
 * Presents a bottom-anchored share dialog with three buttons that all go through share(type): 0
 * sends a WeChat web-page message, 1 sends plain text straight to the com.tencent.mobileqq
 * package, and 2 opens the system share chooser. share runs a ProgressTask whose callback first
 * checks the network and builds the URL, title, description and message text into its own fields,
 * then in resultOperate dispatches by type and dismisses the dialog. Content is built only when
 * shareType is "1", so setShareType must be called with that value before a button is tapped; any
 * other value ends in the failure toast. Window size, position and dim are applied in onStart.
 */
package app.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.calvira.dradavo.listen.SafeViewClickListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import task.ProgressTask;
import task.TaskCallback;
import app.util.Logger;
import app.util.NetworkUtils2;
import wechat.WXApiManager;

public class ShareDialogFragment extends DialogFragment {
    private View rootView;
    /**
     * Selects which content doingOperate builds; only "1" is handled, so the default "0" yields no
     * share content.
     */
    private String shareType = "0";

    /**
     * Maps each button id to the type code that share's switch handles; other ids are ignored.
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            int i = v.getId();
            if (i == R.id.btn_share_wx) {
                share(0);

            } else if (i == R.id.btn_share_qq) {
                share(1);

            } else if (i == R.id.btn_share_more) {
                share(2);

            }
        }
    };

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality argument 100 has no effect; the
     * bitmap must be non-null. Used for the WeChat thumbnail.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }


    /**
     * getPackageInfo throws NameNotFoundException when the com.tencent.mobileqq package is absent,
     * which becomes false; a null context also gives false.
     */
    public static boolean isQqInstalled(Context context) {
        if (context == null) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * type is 0, 1 or 2 as set by clickListener; any other value matches no case but still reaches
     * dismiss() when content was built.
     */
    private void share(final int type) {

        new ProgressTask(getActivity(), "生成分享中...", new TaskCallback() {
            // These fields carry state from doingOperate to resultOperate: errorMessage explains a
            // null result, and the URL, title and description feed the WeChat message.
            String errorMessage = "";
            String shareUrl = "";
            String shareTitle = "";
            String shareDesc = "";

            @Override
            public Object doingOperate() {

                try {

                    // 检查网络状态
                    if (!NetworkUtils2.isNetworkAvailable()) {
                        errorMessage = "请检查网络";
                        return null;
                    }

                    // Only this branch returns non-null; for any other shareType the method
                    // reaches return null with errorMessage still empty, so the toast shows only
                    // its fixed prefix.
                    if (shareType.equals("1")) {  //林地通

                        String result = "http://www.share.example:81/mobile-app/app/apppage/v1?authcode=YOUR_AUTH_CODE&APPID=YOUR_APP_ID";

                        shareUrl = result;
                        shareTitle = LoginSet.userInfo.getUserName() + "的分享";
                        shareDesc = "一款简单、易用的林业GIS软件，快来看看吧~";
                        // The returned text repeats the description and appends the URL, so the
                        // text-only paths (case 1, case 2 and the case 0 fallback) still carry the
                        // link.
                        result = "【林地通】\n一款简单、易用的林业GIS软件，快来看看吧~\n" + result;
                        return result;
                    }

                } catch (Exception e) {
                    // Any exception while building is logged and becomes a null result with this
                    // message.
                    errorMessage = "生成分享内容失败：" + e.getMessage();
                    Logger.error("生成分享内容:" + e);
                }
                return null;
            }

            @Override
            public boolean resultOperate(Context context, Object data) throws Exception {

                // resultOperate casts data to String, matching what doingOperate returns; null
                // means building failed or produced nothing, and the else branch reports
                // errorMessage.
                if (data != null) {

                    String shareMessage = (String) data;

                    switch (type) {
                        case 0: {

                            WXWebpageObject webPage = new WXWebpageObject();
                            webPage.webpageUrl = shareUrl;
                            WXMediaMessage msg = new WXMediaMessage(webPage);

                            msg.title = shareTitle;
                            msg.description = shareDesc;


                            // The launcher icon is decoded on every share and used as the message
                            // thumbnail.
                            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
                            msg.thumbData = bitmapToPngBytes(thumb);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The current time in milliseconds tags the request, so shares started
                            // in different milliseconds get distinct transaction values.
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;

                            // When sendReq reports failure, the message text goes to the same
                            // system chooser as case 2 instead.
                            if (!WXApiManager.getInstance().getApi().sendReq(req)) {
                                //如果失败,走文本分享
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                shareIntent.setType("text/plain");
                                getActivity().startActivity(Intent.createChooser(shareIntent, "标记分享")); //选择启动项
                            }
                            break;
                        }

                        case 1: {

                            // The explicit component below needs the package to exist; after the
                            // toast, break still reaches dismiss().
                            if (!isQqInstalled(context)) {
                                Toast.makeText(getActivity(), "设备未安装qq", Toast.LENGTH_LONG).show();
                                break;
                            }
                            Intent share = new Intent(Intent.ACTION_SEND);
                            // Naming the package and activity class makes the Intent explicit, so
                            // no chooser is shown.
                            ComponentName com = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                            share.setComponent(com);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            context.startActivity(share);

                            break;
                        }

                        case 2: {

                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            shareIntent.setType("text/plain");
                            getActivity().startActivity(Intent.createChooser(shareIntent, "标记分享")); //选择启动项

                            break;
                        }
                    }

                    // Reached after every case, including the not-installed path of case 1, so the
                    // dialog closes whenever content was built.
                    dismiss();

                } else {

                    String msg = "生成分享失败! " + errorMessage;

                    Logger.debug(msg);

                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }

                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();
    }

    private void initView() {
        rootView.findViewById(R.id.btn_share_qq).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_wx).setOnClickListener(clickListener);
        rootView.findViewById(R.id.btn_share_more).setOnClickListener(clickListener);
    }

    private void initWindowParams() {

        // getDialog() has a window only when the fragment is shown as a dialog.
        Window dialogWindow = getDialog().getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);

        // A transparent window background lets the inflated layout draw its own edges, and dim
        // amount 0.2 keeps the activity behind mostly visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogWindow.setDimAmount(0.2f);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        // Full width with wrap-content height makes the sheet span the bottom of the screen and be
        // only as tall as its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度

        dialogWindow.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because DialogFragment places the returned view itself; initView
        // needs rootView assigned first.
        rootView = inflater.inflate(R.layout.fragment_select_share, container,

                false);
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 在onStart方法，Fragment可见时设置窗体属性


        initWindowParams();
    }


    /**
     * Read when doingOperate runs, so it must be set before a share button is tapped.
     */
    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

}
