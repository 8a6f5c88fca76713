/*
 * Runs the software activation screen. On creation it loads the current license result from
 * AuthorizationManager, turns its time status into a message, and shows the device model and the
 * device id taken from the .uid file in the authorization directory. The user types an activation
 * code and phone number, or scans a QR code that fills in the code, and the activate button builds
 * a LicenseRequest for AuthorizationManager to process. A menu re-runs verification or sends
 * device and license details as feedback in a background ProgressTask. Shared fields hold the
 * formal or trial mode, the tap count that turns on test mode, and the two-press back-exit state,
 * which a delayed handler message resets.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;
import app.dialog.Dialogs;
import app.backup2.FeedbackSender;
import app.backup2.MapToolUtils;
import app.backup2.ScanCodeHandler;
import authutil.TextUtil;
import constants.AppConstants;
import device.DeviceInfo2;
import license.AuthResult2;
import license.LicenseRequest;
import updatecore.RequestResultDispatcher;
import task.ProgressTask;
import task.TaskCallback;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeHandler;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.welleren.AuthorizationManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import yangxixi.zxinglib.CaptureActivity;

/**
 * Relies on the title-bar base class calling the _try lifecycle hooks below.
 * RequestResultDispatcher is told about pause, resume and every activity result.
 */
public class AuthorizationActivity extends MzTitleBarActivity {
    private EditText activationCodeInput;      // 激活码
    private EditText phoneInput;          // 手机号
    private TextView deviceIdText;                 // 设备ID
    private TextView resultText;                   // 授权文件等其他信息结果显示
    /**
     * Loaded in onCreate_try before initView reads it, and reloaded by refreshAuthorizationInfo.
     * Null means no license is present and is shown as such.
     */
    private AuthResult2 licenseFile;     // 当前授权信息
    private TextView authorizationText;             //授权后的文本信息
    private TextView switchModeText;//切换模式（激活正式版，试用版）
    /**
     * Value 0 means the next back press only warns, and 1 means the next back press exits. The
     * handler's message 2 puts it back to 0.
     */
    private int backPressState = 0;//记录返回状态，走两次才退出
    /**
     * The mode-switch link toggles this value. Accepting a scanned QR code forces it back to 0.
     */
    private int activationMode = 0; // 0 正式版 ，1 试用版
    /**
     * Each tap on authorizationText adds one and nothing here resets it. From 7 taps on, every
     * activation request is sent with test mode set.
     */
    private int clickCount = 0;  // 点击次数（授权说明文本） 内网操作模式
    /**
     * Only message what == 2 is handled; keycodeBack posts it to end the exit window.
     */
    SafeHandler handler =new SafeHandler(this) {
        @Override
        public void handleMessage_try(Message msg) throws Exception {
            if (msg.what == 2) {
                // 还原返回状态
                backPressState = 0;
            }
        }
    };
    /**
     * 拨打客服热线
     */
    private SafeViewClickListener callClickListener=new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            // Runtime permissions exist only from API 23 (M), so on older devices the permission
            // is taken as granted and the code goes straight to the confirm dialog.
            boolean permissionIsAllowed = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //判断是否具有权限
                permissionIsAllowed = ScanCodeHandler.checkPermission(Manifest.permission.CALL_PHONE,context);
            }
            // Without the permission this tap only requests it and does not dial. Request code 112
            // is the same one the camera request uses.
            if (!permissionIsAllowed) {
                //申请权限
                ActivityCompat.requestPermissions(AuthorizationActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 112);
            } else {
                Dialogs.getInstance().showChoiceMessage(context, AppConstants.appName, "是否确定拨打客服热线",false, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View view, Dialog dialog) throws Exception {
                        dialog.dismiss();
                        // Every button except cancel goes on to dial, and the dialog is closed
                        // first in both cases.
                        if (view.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        // ACTION_CALL places the call without opening the dialer, which is why
                        // CALL_PHONE is checked before this point.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + context.getResources().getString(R.string.authorization_tel)));
                        startActivity(intent);
                    }
                });
            }
        }
    };
    /**
     * 激活点击方法
     */
    private SafeViewClickListener activateClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            // The checks run in order: code present, phone present, phone format. The first one
            // that fails shows its message and stops, so no request is built.
            String activationCode = activationCodeInput.getText().toString();
            if (TextUtils.isEmpty(activationCode)) {
                Dialogs.getInstance().showAppMessage(context, "激活码未填写");
                return;
            }
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Dialogs.getInstance().showAppMessage(context, "手机号未填写");
                return;
            }
            if (!isValidPhone(phoneInput.getText().toString())) {
                Dialogs.getInstance().showAppMessage(context, "手机号填写不正确");
                return;
            }
            setActionInfo("验证激活码");
            // 查找UID文件
            File[] files = new File(AppSettings.getInstance().getLicenseDir()).listFiles();
            File UidFile = null;
            for (File file : files) {
                String extName = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                if (extName.equals("uid")) {
                    UidFile = file;
                }
            }
            // Arguments in order: uid file path, phone, the fixed "1001", the mapzone_id resource,
            // the activation code and the app name. In trial mode the code field holds the fixed
            // trial code.
            LicenseRequest licenseRequest = new LicenseRequest(context, UidFile.getAbsolutePath(), phoneInput.getText().toString(), "1001", context.getResources().getString(R.string.mapzone_id), activationCodeInput.getText().toString(),context.getResources().getString(R.string.app_name));//创建LicenseRequest对象
            // Seven or more taps on the description text send the request in test mode.
            if(clickCount >= 7){
                licenseRequest.setTestMode(true);
            }
            // The outcome is left to AuthorizationManager. This listener does not update the
            // status text; refreshAuthorizationInfo does that.
            AuthorizationManager.getInstance().prepareUidFile(context, licenseRequest);
        }
    };
    //初始化控件 数据
    private void initView() {
        // Runs from onCreate_try after licenseFile is loaded, because the status chain below reads
        // it.
        resultText = findViewById(R.id.authorization_result);
        deviceIdText = findViewById(R.id.deviceid);
        activationCodeInput = findViewById(R.id.zuthorization_code);
        phoneInput = findViewById(R.id.telepone_code);
        switchModeText = findViewById(R.id.authorization_change);
        switchModeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //文本下划线
        authorizationText = findViewById(R.id.authorization_text);
        Button btnActivate = findViewById(R.id.activate_dialog);
        ImageButton qr_code = findViewById(R.id.qr_code);
        // 指定格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing makes an out-of-range field, such as month 13, throw ParseException
        // instead of rolling over into the next year.
        sdf.setLenient(false);
        // Status mapping: null means no file. A positive status whose getAccountId() string equals
        // mapzone_id leaves the text untouched. 0 is a mismatch, -1 expired, -2 and -3 tampering,
        // -4 UID mismatch. Anything else, including a positive status with another id, is invalid.
        if (licenseFile == null) {
            resultText.setText("无授权文件");
        } else if (licenseFile.getStatus() > 0 && context.getResources().getString(R.string.mapzone_id).equals(licenseFile.getAccountId() + "")) {
            // 授权正常，无需提示
        } else if (licenseFile.getStatus() == 0) {
            resultText.setText("授权文件不匹配");
        } else if (licenseFile.getStatus() == -1) {
            Date currentDate = new Date();
            String currentDateStr = sdf.format(currentDate);
            try {
                // For status -1 the start and end are read from getStartDate() and getExpireDate() as
                // yyyyMMdd and shown in year-month-day form. If parsing fails, the result text is
                // left as it was and only a stack trace is printed.
                Date firstTime = sdf.parse(licenseFile.getStartDate());
                Date secondTime = sdf.parse(licenseFile.getExpireDate());
                SimpleDateFormat myfmt2 = new SimpleDateFormat("yyyy年MM月dd日");
                resultText.setText("授权文件已过期  " + "\n" + "有效期:" + myfmt2.format(firstTime) + "到" + myfmt2.format(secondTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (licenseFile.getStatus() == -2) {
            resultText.setText("本地时间被篡改");
        } else if (licenseFile.getStatus() == -3) {
            resultText.setText("本地时间文件被篡改");
        } else if (licenseFile.getStatus() == -4) {
            resultText.setText("UID文件不匹配");
        } else {
            resultText.setText("授权文件无效");
        }
        // Build.MODEL is the model name the device reports, shown next to the device id.
        String deviceName = Build.MODEL; // 设备名称
        ((TextView) findViewById(R.id.devicename)).setText(deviceName);
        // Uses the same uid-file lookup as the activate button. The shown id is the file name with
        // every "UUID_" and ".uid" removed, so UUID_abc.uid shows as abc.
        File[] filesID = new File(AppSettings.getInstance().getLicenseDir()).listFiles();
        File UidFile = null;
        for (File file : filesID) {
            String extName = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            if (extName.equals("uid")) {
                UidFile = file;
            }
        }
        String file = UidFile.getName().replace("UUID_", "").replace(".uid", "");
        deviceIdText.setText(file);
        TextView activationCodeHelpText = findViewById(R.id.activation_code_help);
        btnActivate.setOnClickListener(activateClickListener);
        // With camera permission, the scanner opens under request code 0, which
        // onActivityResult_try handles. Without it, this tap only requests the permissions.
        qr_code.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                if (ScanCodeHandler.hasCameraPermission(AuthorizationActivity.this)) {
                    // 调用自己的二维码扫描界面
                    Intent intent = new Intent(AuthorizationActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    //申请相机权限
                    ActivityCompat.requestPermissions(AuthorizationActivity.this, MapToolUtils.cameraPermissions, 112);
                }
            }
        });
        // Opens the help dialog with clickable contact details.
        activationCodeHelpText.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                showActivationCodeDialog();
            }
        });
        authorizationText.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                clickCount++;
                // The toast fires only on exactly the seventh tap. Later taps still count but show
                // nothing.
                if(clickCount == 7){
                    Toast.makeText(AuthorizationActivity.this,"授权进入内网模式",Toast.LENGTH_LONG).show();
                }
            }
        });
        switchModeText.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Trial mode fills the fixed trial code and makes the field unfocusable so it
                // cannot be edited. Formal mode clears the field, makes it focusable again and
                // focuses it, so the two branches must stay mirror images.
                if (activationMode  == 0) {
                    activationMode = 1;
                    switchModeText.setText("切换到激活正式版");
                    activationCodeInput.setText("S000000000");
                    activationCodeInput.setFocusable(false);
                    activationCodeInput.setFocusableInTouchMode(false);
                    authorizationText.setText(Html.fromHtml("请输入激活信息进行软件激活。激活后可以正常使用软件所有功能。<font color='#FF0000'>试用版 试用时间为7天</font>"));
                } else {
                    activationMode = 0;
                    switchModeText.setText("切换到激活试用版");
                    authorizationText.setText(Html.fromHtml("请输入激活信息进行软件激活。激活后可以正常使用软件所有功能。"));
                    activationCodeInput.setText("");
                    activationCodeInput.setFocusableInTouchMode(true);
                    activationCodeInput.setFocusable(true);
                    activationCodeInput.requestFocus();

                }
            }
        });
        // The mode-switch link appears only when the configuration allows trial authorization;
        // otherwise the screen stays in formal mode.
        if (APPConfiguration.Authorization.isAllowUsedTryOutAuthorization){
            switchModeText.setVisibility(View.VISIBLE);
        }else{
            switchModeText.setVisibility(View.GONE);
        }

    }
    /**
     * 加载更多授权菜单
     */
    private void showMorePop(View anchorView) {
        // Titles and icons are parallel lists. The clicked position indexes both in the same
        // order: 0 verify, 1 send.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("验证授权");
        titles.add("发送授权信息");
        ArrayList<Integer> imageResources = new ArrayList<>();
        imageResources.add(R.drawable.ic_verify_authorization_normal);// 验证授权
        imageResources.add(R.drawable.ic_data_upload_normal);// 发送授权信息
        new ListAdapterPopup(this, anchorView, imageResources, titles, false, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        setActionInfo("验证授权");
                        // Re-runs authorization against the same directory that holds the uid
                        // file.
                        AuthorizationManager.getInstance().startAuthorization(AuthorizationActivity.this, AppSettings.getInstance().getLicenseDir());
                        break;
                    case 1:
                        setActionInfo("发送授权信息");
                        // Network type 0 is treated as no connection, and the return skips the
                        // feedback dialog.
                        if (FeedbackSender.getNetworkType(AuthorizationActivity.this) == 0) {
                            Dialogs.getInstance().showAppMessage(AuthorizationActivity.this, "当前网络不可用,请您稍后再试！");
                            return;
                        }
                        //弹窗 输入反馈内容
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View contentView = inflater.inflate(R.layout.dialog_authorization_layout, null);
                        EditText et = contentView.findViewById(R.id.editText);
                        // Prefills the app name, version, the user name when logged in, and a
                        // trailing problem label. The cursor goes to the end so typing continues
                        // after the label.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("软件名:");
                        stringBuilder.append(getResources().getString(R.string.app_name));
                        stringBuilder.append("\n");
                        stringBuilder.append("软件版本:");
                        stringBuilder.append(getResources().getString(R.string.app_version));
                        stringBuilder.append("\n");
                        if (LoginSet.userInfo.isLogin()) {
                            stringBuilder.append("用户名:");
                            stringBuilder.append(LoginSet.userInfo.getUserName());
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append("问题说明:");
                        et.setText(stringBuilder.toString());
                        et.setSelection(et.getText().length());
                        // The positive slot carries the cancel label and has no listener, so only
                        // the negative slot, labelled confirm, sends anything.
                        new AlertDialog.Builder(AuthorizationActivity.this)
                                .setTitle("问题说明")
                                .setView(contentView)
                                .setPositiveButton("取消", null)
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                         // doingOperate runs the send, and its return value
                                         // arrives in resultOperate as resultInfo.
                                         new ProgressTask(context, "请稍后", false, new TaskCallback() {
                                             @Override
                                             public void resultCancel(Context context) {

                                             }
                                             @Override
                                             public Object doingOperate() {
                                                 setActionInfo("获取设备信息");
                                                 // Collects both the local and the saved device info
                                                 // as formatted JSON, the current Wi-Fi connection
                                                 // info, and the whole edit text, including the
                                                 // prefilled header, read when the send runs.
                                                 DeviceInfo2 deviceInfo = AuthorizationManager.getInstance().getAuthStore().getNewInfo();
                                                 DeviceInfo2 frontDeviceInfo = AuthorizationManager.getInstance().getAuthStore().getCurrentInfo();
                                                 FeedbackSender sender = new FeedbackSender();
                                                 StringBuilder sb = new StringBuilder();
                                                 sb.append("本机信息:");
                                                 sb.append(TextUtil.encode(deviceInfo.toJson().toString()));
                                                 sb.append("\n");
                                                 sb.append("保存信息:");
                                                 sb.append(TextUtil.encode(frontDeviceInfo.toJson().toString()));
                                                 sb.append("\n");
                                                 sb.append("wifi状况:");
                                                 sb.append(((WifiManager) (context.getSystemService(Context.WIFI_SERVICE))).getConnectionInfo().toString());
                                                 sb.append("\n");
                                                 sb.append("问题说明:");
                                                 sb.append(et.getText().toString());
                                                 // resultOperate casts this value to boolean, so
                                                 // sendFeedback must keep returning one.
                                                 return sender.sendFeedback(false, sb.toString());
                                             }
                                             @Override
                                             public boolean resultOperate(Context context, Object resultInfo) {
                                                 // true shows the success toast, false the failure
                                                 // toast.
                                                 boolean isSend = (boolean) resultInfo;
                                                 if (isSend){
                                                     Toast.makeText(context,"授权验证信息发送成功",Toast.LENGTH_LONG).show();
                                                 }else{
                                                     Toast.makeText(context,"授权验证信息发送失败",Toast.LENGTH_LONG).show();
                                                 }
                                                 return false;
                                             }
                                         }).execute();
                                    }
                                })
                                .setCancelable(true)
                                .create()
                                .show();
                        break;
                }

            }
        });
    }
    /**
     * 激活码帮助 弹窗
     */
    public void showActivationCodeDialog() {
        // Inflates the help layout and wires its phone and web links before showing it under the
        // app name.
        LayoutInflater inflater = LayoutInflater.from(AuthorizationActivity.this);
        View contentView = inflater.inflate(R.layout.layout_diolog_activation_code, null);
        //处理 对应联系方式
        handleContactWay(contentView);
        Dialogs.getInstance().showViewWithTitle(context, AppConstants.appName, contentView);
    }
    /**
     * 验证是否为手机号 正则表达式验证
     */
    public boolean isValidPhone(String phone) {
        // Accepts an optional leading 0, then 13, 14, 15, 17, 18 or 19, then nine digits: 11
        // digits, or 12 with the 0. matches() needs the whole string, so spaces or a country
        // prefix fail. Case-insensitivity has no effect on digits.
        String regex = "0?(13|14|15|18|17|19)[0-9]{9}"; // 校验手机号的正则表达式
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        java.util.regex.Matcher m = p.matcher(phone);
        return m.matches();
    }
    /**
     * 刷新激活信息
     */
    public void refreshAuthorizationInfo() {
        // Unlike initView, this reloads licenseFile from AuthorizationManager and then refreshes
        // both the device id and the status text.
        File[] files = new File(AppSettings.getInstance().getLicenseDir()).listFiles();
        File UidFile = null;
        for (File file : files) {
            String extName = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            if (extName.equals("uid")) {
                UidFile = file;
            }
        }
        String file = UidFile.getName().replace("UUID_", "").replace(".uid", "");
        deviceIdText.setText(file);
        resultText = findViewById(R.id.authorization_result);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.setLenient(false);
        licenseFile = AuthorizationManager.getInstance().getCurrentModule();
        // Repeats initView's status mapping. A new status value must be added to both chains or
        // the two displays will disagree.
        if (licenseFile == null) {
            resultText.setText("无授权文件");
        } else if (licenseFile.getStatus() > 0 && context.getResources().getString(R.string.mapzone_id).equals(licenseFile.getAccountId() + "")) {
            // 授权正常，无需提示
        } else if (licenseFile.getStatus() == 0) {
            resultText.setText("授权文件不匹配");
        } else if (licenseFile.getStatus() == -1) {
            String nowTime = sdf.format(new Date());
            try {
                Date firstTime = sdf.parse(licenseFile.getStartDate());
                Date secondTime = sdf.parse(licenseFile.getExpireDate());
                SimpleDateFormat myfmt2 = new SimpleDateFormat("yyyy年MM月dd日");
                resultText.setText("授权文件已过期  " + "\n" + "有效期:" + myfmt2.format(firstTime) + "到" + myfmt2.format(secondTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (licenseFile.getStatus() == -2) {
            resultText.setText("本地时间被篡改");
        } else if (licenseFile.getStatus() == -3) {
            resultText.setText("本地时间文件被篡改");
        } else if (licenseFile.getStatus() == -4) {
            resultText.setText("UID文件不匹配");
        } else {
            resultText.setText("授权文件无效");
        }
    }
    /**
     * 处理 对应联系方式
     */
    public void handleContactWay(View contentView){
        // The phone text is underlined and dials through callClickListener.
        TextView telText = contentView.findViewById(R.id.tv_tel_auth);
        TextView webAddressText = contentView.findViewById(R.id.tv_web_address_auth);
        //添加下划线
        telText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //设置电话点击事件
        telText.setOnClickListener(callClickListener);
        //添加网址 自带下划线 可浏览器打开
        webAddressText.setAutoLinkMask(Linkify.ALL);
        webAddressText.setLinkTextColor(context.getResources().getColor(R.color.gps_blue));
        webAddressText.setHighlightColor(Color.parseColor("#330F88EB"));
        webAddressText.setMovementMethod(LinkMovementMethod.getInstance());
    }
    @Override // 返回键事件
    protected boolean keycodeBack() {
        // Returns true in every case, so the base class never handles the back key itself. A
        // second press before the reset exits the app through MapzoneApplication.
        switch (backPressState) {
            case 0:
                Toast.makeText(context, "再按一次退出" + AppConstants.appName, Toast.LENGTH_SHORT).show();
                backPressState = 1;
                // 延时发送消息还原返回状态
                new Thread() {
                    @Override
                    public void run() {
                        // After 2100 ms message 2 resets backPressState to 0, which closes the
                        // window for the second press that would exit.
                        Message msg = Message.obtain();
                        msg.what = 2;
                        handler.sendMessageDelayed(msg, 2100);
                    }
                }.start();
                break;
            case 1:
                MapzoneApplication.getInstance().exitApp(AuthorizationActivity.this);
                break;
            default:
                break;
        }
        return true;
    }
    // 接收Activity的返回消息
    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);
        // Every result goes to the dispatcher first; only request code 0, the QR scanner, is then
        // handled here.
        RequestResultDispatcher.getInstance().onActivityResult(this,requestCode);
        if (requestCode == 0) {// 如果是从扫描界面返回的
            if (resultCode == RESULT_OK && data != null) {
                //处理扫描结果
                String qrdata;
                try {
                    qrdata = data.getStringExtra("codedContent");
                    // The payload is split on "-". Field 0 must be "serialparams", 2 is the code,
                    // 3 must equal mapzone_id and 4 must be "1". Too few fields or null content
                    // throws and is caught below as a parse failure.
                    String[] splitCode = qrdata.split("-");
                    switch (splitCode[0]) {
                        case "serialparams":
                            String bluetoothName = splitCode[1];
                            String activationCodeText = splitCode[2];//激活码
                            String productNumber = splitCode[3];//产品编号
                            String versionType = splitCode[4];//平台类型 1 移动端
                            // A product mismatch or a non-"1" platform type shows a message and
                            // returns without touching the code field.
                            if (!productNumber.equals(getResources().getString(R.string.mapzone_id))) {
                                Dialogs.getInstance().showAppMessage(AuthorizationActivity.this,"产品编号不匹配");
                                return;
                            }
                            if (!versionType.equals("1")) {
                                Dialogs.getInstance().showAppMessage(AuthorizationActivity.this,"该激活码不是移动端激活码");
                                return;
                            }
                            if (!(productNumber.equals(getResources().getString(R.string.mapzone_id)) && versionType.equals("1"))) {
                            } else {
                                // Accepting a scanned code leaves trial mode first, restoring
                                // formal-mode text and focus, so the fixed trial code is never
                                // sent with a scanned one.
                                if (activationMode  == 1){
                                    activationMode  = 0; // 对应正常激活(1 为试用版)
                                    switchModeText.setText("切换到激活试用版");
                                    authorizationText.setText(Html.fromHtml("请输入激活信息进行软件激活。激活后可以正常使用软件所有功能。"));
                                    activationCodeInput.setFocusableInTouchMode(true);
                                    activationCodeInput.setFocusable(true);
                                    activationCodeInput.requestFocus();
                                }
                                activationCodeInput.setText(activationCodeText);
                            }
                            break;
                        // An unknown leading tag gets the same message as an exception.
                        default:
                            Dialogs.getInstance().showAppMessage(this,"二维码解析失败");
                            break;
                    }
                } catch (Exception e) {
                    // Covers a null extra, missing fields and any other failure while reading the
                    // scan.
                    Dialogs.getInstance().showAppMessage(this,"二维码解析失败");
                }
            }
        }

    }
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setActionInfo("软件激活界面初始化");
        // The layout must be set before initView calls findViewById.
        setContentView(R.layout.mapzoneauthorization);
        goneBarBack();
        setTitle(getResources().getString(R.string.app_name) + " v" + getResources().getString(R.string.app_version) +"软件激活");
        // Must come before initView, which reads licenseFile to choose the status text.
        licenseFile = AuthorizationManager.getInstance().getCurrentModule();
        initView();
        addMoreMenuButton();
    }

    /**
     * 添加更多菜单按钮
     */
    private void addMoreMenuButton() {
        // The popup is anchored to the tapped menu button.
        this.addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                setActionInfo("加载更多");
                showMorePop(v);
            }
        });
    }
    @Override
    protected void onStart_try() throws Exception {
        // Only delegates to the base class.
        super.onStart_try();
    }

    @Override
    protected void onPause_try() throws Exception {
        super.onPause_try();
        // Paired with onResume so the dispatcher knows when this screen is in the
        // foreground.
        RequestResultDispatcher.getInstance().onPause(this);
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // Paired with onPause above.
        RequestResultDispatcher.getInstance().onResume(this);
    }
}
