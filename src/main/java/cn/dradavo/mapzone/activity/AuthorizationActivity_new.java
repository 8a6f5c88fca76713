/*
 * Shows the app's licence status and lets the user activate the app with a phone number and an
 * activation code, typed or scanned from a QR code. In onCreate the current licence result is read
 * from AuthorizationManager, and initView turns it into a status line. The activity also registers
 * itself as an AuthCheckListener. Later results arrive through onNotify, are stored in
 * authorizationFile, and are posted to messageHandler, which redraws the same status text. The UID
 * file that initView finds in the licence directory is shared with the activate button, so
 * activation needs initView to have run first. An overflow menu can re-run verification or send
 * device and licence details as feedback.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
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

import app.backup2.FeedbackSender;
import app.backup2.MapToolUtils;
import app.backup2.ScanCodeHandler;
import constants.AppConstants;
import app.dialog.Dialogs;
import updatecore.RequestResultDispatcher;
import authutil.TextUtil;
import device.DeviceInfo2;
import license.AuthCheckListener;
import license.AuthResult2;
import license.LicenseRequest;
import task.ProgressTask;
import task.TaskCallback;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeHandler;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.welleren.AuthorizationManager;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yangxixi.zxinglib.CaptureActivity;

/**
 * Extends the title-bar base class, whose *_try hooks replace the usual lifecycle and result
 * callbacks. It implements AuthCheckListener so that AuthorizationManager can push new licence
 * results to it.
 */
public class AuthorizationActivity_new extends MzTitleBarActivity implements AuthCheckListener {
    /**
     * Status line showing the licence state. Both initView and messageHandler write to it with the
     * same status-to-text mapping.
     */
    private TextView messageShowTextView;
    public TextView activationCodeHelp;
    private EditText phoneInput;
    private EditText authorizationCodeInput;
    private TextView deviceIdTextView;
    /**
     * Latest licence result. onCreate sets it from getCurrentModule, and onNotify/onNotifyWithTime
     * replace it. It may be null, which shows as "无授权文件".
     */
    private AuthResult2 authorizationFile;
    /**
     * Activation code passed in the launching Intent under ScanCodeHandler.activationCodeKey.
     * initView pre-fills it into the code field when it is not empty.
     */
    private String intentCode;
    /**
     * Opens the activation-code help dialog. setupActivationHelp attaches it to the underlined
     * help text.
     */
    SafeViewClickListener activationDialogListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            showActivationCodeDialog();
        }
    };



    /**
     * Attached to the phone number in the help dialog by handleContactWay. It places a real call,
     * so it first makes sure the CALL_PHONE runtime permission is held.
     */
    private SafeViewClickListener callServiceListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(final View v) {
            // Runtime permissions exist only from Android M on. Below that the permission is
            // granted at install, so the flag stays true.
            boolean chekPermission = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 检查是否已经授权
                if (!ScanCodeHandler.checkPermission(Manifest.permission.CALL_PHONE, AuthorizationActivity_new.this)) {
                    chekPermission = false;
                }
            }
            // Without permission it only asks for it and returns; no dialog is shown. The user has
            // to tap again after granting. Request code 112 is also used by the camera request in
            // initView.
            if (!chekPermission) {
                String[] permissionGroup = { Manifest.permission.CALL_PHONE };//沒有权限去请求权限
                ActivityCompat.requestPermissions(AuthorizationActivity_new.this, permissionGroup, 112);
                return;
            }
            Dialogs.getInstance().showChoiceMessage(AuthorizationActivity_new.this, AppConstants.appName,
                    "是否确定拨打客服热线", false, new Dialogs.SafeClickListener() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onClickListener_try(View view, Dialog dialog) {
                            dialog.dismiss();
                            // The choice dialog reports both buttons through this one callback, so
                            // the cancel button is told apart by its view id.
                            if (view.getId() == R.id.dialog_cancel) {
                                return;
                            }
                            // ACTION_CALL dials at once without showing the dialer, which is why
                            // CALL_PHONE was checked above. The number comes from the
                            // authorization_tel string resource.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:"
                                    + getResources().getString(R.string.authorization_tel));
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });
        }
    };


    /**
     * Builds the overflow-menu entries and adds the title-bar button only when there is at least
     * one entry. The lists are final because the click listener captures them.
     */
    private void initMoreMenu() {
        final ArrayList<Integer> icons = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();
        fillMenuItems(icons, labels);
        // With the shown fillMenuItems this never returns early, since "发送授权信息" is always added.
        if (labels.isEmpty()) return;
        addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                showMoreMenu(v, icons, labels);
            }
        });
    }

    /**
     * 激活逻辑
     *
     * @param uidFile
     */
    private void  activate(File[] uidFile){
        //判断本地是否已经存在授权文件，存在的话，询问用户是否重新加载授权文件
        final String activationCode = authorizationCodeInput.getText().toString();
        // Checks run in this order: the code must be present, then the phone must be present, then
        // the phone must match isValidPhone. Only the first failure is reported, and nothing is
        // sent until all pass.
        if (TextUtils.isEmpty(activationCode)) {
            Toast.makeText(AuthorizationActivity_new.this, "请输入激活码", Toast.LENGTH_LONG).show();
        } else {
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                Dialogs.getInstance().showAppMessage(context, "手机号未填写");
            }else if (!isValidPhone(phoneInput.getText().toString())) {
                Dialogs.getInstance().showAppMessage(context, "手机号填写不正确");
            } else {
                // Only the extension matters here: the text after the last dot. For "a.b.lic" that
                // is "lic". A name with no dot gives lastIndexOf -1, so the whole name is
                // compared.
                File licenseDir = new File(AppSettings.getInstance().getLicenseDir());
                File[] licenseFiles = licenseDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        if (name.substring(name.lastIndexOf(".") + 1).equals("lic")) {
                            return true;
                        }
                        return false;
                    }
                });
                // An existing .lic file changes only the confirmation wording. Both branches build
                // the same request.
                if (licenseFiles.length > 0) {
                    //当前已有授权文件，是否继续激活
                    Dialogs.getInstance().showChoiceMessage(AuthorizationActivity_new.this, AppConstants.appName,
                            "当前已存在授权文件，是否继续激活？", false, new Dialogs.SafeClickListener() {
                                @Override
                                public void onClickListener_try(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    if (view.getId() == R.id.dialog_cancel) {
                                        return;
                                    }
                                    // The request is built when the user confirms, so the phone
                                    // number is read again at that moment. The code was captured
                                    // before the dialog opened. uidFile[0] is the UID file that
                                    // initView found.
                                    LicenseRequest licenseRequest = new LicenseRequest(AuthorizationActivity_new.this, uidFile[0].getAbsolutePath(), phoneInput.getText().toString(),
                                            "1001",
                                            getResources().getString(R.string.mapzone_id),
                                            activationCode,
                                            getResources().getString(R.string.app_name));
                                    // The outcome is not handled here. This class only changes its
                                    // status text when a result comes back through onNotify or
                                    // onNotifyWithTime.
                                    AuthorizationManager.getInstance().prepareUidFile(AuthorizationActivity_new.this, licenseRequest);
                                }
                            });
                } else {
                    Dialogs.getInstance().showChoiceMessage(AuthorizationActivity_new.this, AppConstants.appName,
                            "是否确认激活？", false, new Dialogs.SafeClickListener() {
                                @Override
                                public void onClickListener_try(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    if (view.getId() == R.id.dialog_cancel) {
                                        return;
                                    }
                                    LicenseRequest licenseRequest = new LicenseRequest(AuthorizationActivity_new.this, uidFile[0].getAbsolutePath(), phoneInput.getText().toString(),
                                            "1001",
                                            getResources().getString(R.string.mapzone_id),
                                            activationCode,
                                            getResources().getString(R.string.app_name));
                                    AuthorizationManager.getInstance().prepareUidFile(AuthorizationActivity_new.this, licenseRequest);
                                }
                            });
                }
            }
        }
    }


    /**
     * 初始化更多菜单按钮附加按钮
     *
     * @param icons  返回按钮
     * @param labels 返回标签
     */
    private void fillMenuItems(ArrayList<Integer> icons, ArrayList<String> labels) {
        // showMoreMenu acts on the tapped position, not on the label. The order of entries added
        // here must stay in step with the cases there. When the verify entry is hidden, "发送授权信息"
        // moves to position 0.
        final boolean isShowMoreAuthorizationVerify = APPConfiguration.MoreSettings.isShowMoreVerifyAuthorization;
        if (isShowMoreAuthorizationVerify) {
            icons.add(R.drawable.ic_verify_authorization_normal);
            labels.add("验证授权");
        }
        icons.add(R.drawable.ic_data_upload_normal);
        labels.add("发送授权信息");
    }


    /**
     * 初始化加载页面
     */
    private void initView() {
        // Must run after authorizationFile and intentCode are set in onCreate, because both are
        // read here.
        messageShowTextView = findViewById(R.id.authorization_result);
        phoneInput = findViewById(R.id.telepone_code);
        authorizationCodeInput =  findViewById(R.id.zuthorization_code);
        if(!TextUtils.isEmpty(intentCode)){
            authorizationCodeInput.setText(intentCode);
        }
        EditText deviceNameInput = (EditText) findViewById(R.id.devicename);
        deviceIdTextView =  findViewById(R.id.deviceid);
        // Strict parsing: a day 31 in a 30-day month, or a month 13, throws ParseException instead
        // of rolling over into the next month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.setLenient(false);
        if (authorizationFile == null) {
            messageShowTextView.setText("无授权文件");
        } else if (authorizationFile.getStatus() > 0 && getResources().getString(R.string.mapzone_id).equals(authorizationFile.getAccountId() + "")) {
            //验证通过
            //授权类型：1 永久；2 限时；其他 正式版
            if (authorizationFile.getPermanentFlag() == 1) {
                messageShowTextView.setText("永久许可");
            } else if(authorizationFile.getPermanentFlag() == 2){
                try {
                    // For time-limited licences, getStartDate and getExpireDate hold the start and
                    // end days as yyyyMMdd. They are shown again in the yyyy年MM月dd日 format.
                    Date startTime = sdf.parse(authorizationFile.getStartDate());
                    Date endTime = sdf.parse(authorizationFile.getExpireDate());
                    SimpleDateFormat showSdf = new SimpleDateFormat("yyyy年MM月dd日");
                    messageShowTextView.setText("限时授权有效期:\n" + showSdf.format(startTime) + "到" + showSdf.format(endTime));
                }catch (ParseException ex){
                    messageShowTextView.setText("限时许可");
                    ex.printStackTrace();
                }
            } else {
                messageShowTextView.setText("正式版");
            }
        } else if(authorizationFile.getStatus() == 0){
            messageShowTextView.setText("授权文件不匹配");
        }else if(authorizationFile.getStatus() == -1){
            Date nowtime = new Date();
            String date = sdf.format(nowtime);
            try {
                Date startTime = sdf.parse(authorizationFile.getStartDate());
                Date endTime = sdf.parse(authorizationFile.getExpireDate());
                SimpleDateFormat showSdf = new SimpleDateFormat("yyyy年MM月dd日");
                messageShowTextView.setText("授权文件已过期"+"  \n有效期:"+showSdf.format(startTime)+"到"+showSdf.format(endTime));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }else if(authorizationFile.getStatus() == -2){
            messageShowTextView.setText("本地时间被篡改");
        }else if(authorizationFile.getStatus() == -3){
            messageShowTextView.setText("本地时间文件被篡改");
        }else if(authorizationFile.getStatus() == -4){
            messageShowTextView.setText("UID文件不匹配");
        }else{
            messageShowTextView.setText("授权文件无效");
        }
        ((TextView) findViewById(R.id.storagepath)).setText(AppSettings.getInstance().getLicenseDir());
        deviceNameInput.setText(Build.MODEL);
        File licenseDir = new File(AppSettings.getInstance().getLicenseDir());
        //将读到的License名称存储到数组files中
        File[] files = licenseDir.listFiles();
        // A one-element array, so the final reference can be captured by the activate button's
        // listener while the loop still assigns its content.
        final File[] uidFile = new File[1];
        //循环
        for (int i = 0; i < files.length; i++) {
            String extensionName = files[i].getName().substring(files[i].getName().lastIndexOf(".") + 1);
            //判断License目录中是否有UID文件
            if (extensionName.equals("uid")) {
                uidFile[0] = files[i];
            }
        }
        //从 UID 文件名中取出设备号
        String devRecive = uidFile[0].getName().replace("UUID_", "").replace(".uid", "");
        deviceIdTextView.setText(devRecive);
        activationCodeHelp = (TextView) findViewById(R.id.activation_code_help);
        Button activationDialog = (Button) findViewById(R.id.activate_dialog);
        // Passes the UID file found above into activate, which uses uidFile[0] for the request
        // path.
        activationDialog.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                activate(uidFile);
            }
        });
        ImageButton qrCode = (ImageButton) findViewById(R.id.qr_code);
        qrCode.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Opens the scanner only when camera permission is held, with request code 0,
                // which onActivityResult_try handles. Otherwise it requests the permission, and
                // the user must tap again.
                if(ScanCodeHandler.hasCameraPermission(AuthorizationActivity_new.this)) {
                    Intent qrCodeIntent = new Intent(AuthorizationActivity_new.this, CaptureActivity.class);
                    startActivityForResult(qrCodeIntent, 0);
                }else{
                    ActivityCompat.requestPermissions(AuthorizationActivity_new.this, MapToolUtils.cameraPermissions, 112);
                }
            }
        });
    }



    /**
     * Inflates the help layout and wires its phone and web links through handleContactWay before
     * showing it.
     */
    public void showActivationCodeDialog() {
        View status = LayoutInflater.from(this).inflate(R.layout.layout_diolog_activation_code, null);
        handleContactWay(status);
        Dialogs.getInstance().showViewWithTitle(this, AppConstants.appName, status);
    }

    /**
     * activationCodeHelp is assigned in initView, so this must be called after initView. onCreate
     * keeps that order.
     */
    public void setupActivationHelp() {
        activationCodeHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);    //下划线
        activationCodeHelp.setOnClickListener(getHelpClickListener());
    }


    /**
     * 判断手机号码是否有效
     * @param phone
     * @return
     */
    public boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit. That means an optional leading 0, a two-digit
        // prefix from 13, 14, 15, 17, 18 or 19, then nine digits: 11 digits, or 12 with the 0. A
        // number starting with 16, or with spaces or a plus sign, is rejected.
        String phoneRegex = "0?(13|14|15|18|17|19)[0-9]{9}";
        Pattern pattern = Pattern.compile(phoneRegex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }


    /**
     * Callbacks post here instead of touching views themselves. Only what == 1 is handled, and it
     * repeats initView's status mapping using the latest authorizationFile.
     */
    public SafeHandler messageHandler = new SafeHandler(this) {

        @Override
        public void handleMessage_try(android.os.Message msg) throws Exception {
            if (msg.what == 1) {
                SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
                sdf.setLenient(false);
                if (authorizationFile == null) {
                    messageShowTextView.setText("无授权文件");
                } else if (authorizationFile.getStatus() > 0 && getResources().getString(R.string.mapzone_id).equals(authorizationFile.getAccountId() + "")) {
                    //验证通过

                    //授权类型：1 永久；2 限时；其他 正式版
                    if (authorizationFile.getPermanentFlag() == 1) {
                        messageShowTextView.setText("永久许可");
                    } else if(authorizationFile.getPermanentFlag() == 2){
                        setActionInfo("限时授权有效期");

                        try {
                            Date startTime =sdf.parse(authorizationFile.getStartDate());
                            Date endTime = sdf.parse(authorizationFile.getExpireDate());
                            SimpleDateFormat showSdf = new SimpleDateFormat("yyyy年MM月dd日");
                            messageShowTextView.setText("限时授权有效期:\n"+showSdf.format(startTime)+"到"+showSdf.format(endTime));
                        }catch (ParseException ex){
                            messageShowTextView.setText("限时许可");
                            ex.printStackTrace();
                        }
                    } else {
                        messageShowTextView.setText("正式版");
                    }
                } else if(authorizationFile.getStatus() == 0){
                    messageShowTextView.setText("授权文件不匹配");
                }else if(authorizationFile.getStatus() == -1){
                    Date nowtime = new Date();
                    String date=sdf.format(nowtime);
                    try {
                        Date startTime =sdf.parse(authorizationFile.getStartDate());
                        Date endTime = sdf.parse(authorizationFile.getExpireDate());
                        SimpleDateFormat showSdf = new SimpleDateFormat("yyyy年MM月dd日");
                        messageShowTextView.setText("授权文件已过期"+"  \n有效期:"+showSdf.format(startTime)+"到"+showSdf.format(endTime));
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }else if(authorizationFile.getStatus() == -2){
                    messageShowTextView.setText("本地时间被篡改");
                }else if(authorizationFile.getStatus() == -3){
                    messageShowTextView.setText("本地时间文件被篡改");
                }else if(authorizationFile.getStatus() == -4){
                    messageShowTextView.setText("UID文件不匹配");
                }else{
                    messageShowTextView.setText("授权文件无效");
                }
            }

        }
    };

    /**
     * The field is assigned before the message is sent, so the handler reads the new result when
     * it runs.
     */
    @Override
    public void onNotify(AuthResult2 moduleResult) {
        authorizationFile = moduleResult;
        Message msg = new Message();
        msg.what = 1;
        messageHandler.sendMessage(msg);

    }

    @Override
    public void onNotifyWithTime(AuthResult2 moduleResult, long timeSence) {
        authorizationFile = moduleResult;
        Message msg = new Message();
        msg.what = 1;
        messageHandler.sendMessage(msg);
    }

    /**
     * Takes the inflated help layout. The phone number is underlined and set to call the service
     * line. The web text is auto-linked for URLs, emails, phone numbers and map addresses, and
     * LinkMovementMethod makes those links tappable.
     */
    public void handleContactWay(View v) {
        TextView tel = v.findViewById(R.id.tv_tel_auth);
        TextView webAddview = v.findViewById(R.id.tv_web_address_auth);
        tel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //设置拨打电话
        tel.setOnClickListener(callServiceListener);
        //能同时显示电话、链接、邮箱
        webAddview.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
        webAddview.setLinkTextColor(getResources().getColor(R.color.gps_blue));
        webAddview.setHighlightColor(Color.parseColor("#330F88EB"));
        webAddview.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * RequestResultDispatcher sees every request code first. Only request 0, the QR scanner, is
     * handled below, and only when the scan succeeded and returned data.
     */
    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);
        RequestResultDispatcher.getInstance().onActivityResult(this, requestCode);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        // Expected content is "serialparams-serial-code-id-type", split on "-".
                        // For example, "serialparams-S1-C1-ID-1" gives code C1, id ID and type 1.
                        // Fewer than five parts, or missing content, throws and is shown as a
                        // parse failure by the catch.
                        String content = data.getStringExtra("codedContent");
                        String[] contents = content.split("-");
                        switch (contents[0]) {
                            case "serialparams":
                                String serialNumber = contents[1];
                                String activationCode = contents[2];
                                String mzId = contents[3];
                                String appType = contents[4];

                                // The id must match mapzone_id before the type is checked. Only
                                // type "1" fills the activation-code field; any other type is
                                // rejected with a message.
                                if (!mzId.equals(getResources().getString(R.string.mapzone_id))) {
                                    Dialogs.getInstance().showAppMessage(this, "产品编号不匹配");
                                } else if (appType.equals("1")) {
                                    if (mzId.equals(getResources().getString(R.string.mapzone_id)) && appType.equals("1")) {
                                        authorizationCodeInput.setText(activationCode);
                                    }
                                } else {
                                    Dialogs.getInstance().showAppMessage(this, "该激活码不是移动端激活码");
                                }

                                break;
                            default:
                                Dialogs.getInstance().showAppMessage(this, "二维码解析失败");
                                break;
                        }
                    } catch (Exception e) {
                        Dialogs.getInstance().showAppMessage(this, "二维码解析失败");

                    }
                }
                break;
        }
    }


    /**
     * Order matters here. The current licence result and the intent code are read before initView
     * uses them, and the listener is registered before any notification can arrive.
     * setupActivationHelp comes after initView, which assigns activationCodeHelp.
     */
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.mapzoneauthorization_new);
        setActionInfo("软件授权界面初始化");
        setTitle("软件授权");
        authorizationFile = AuthorizationManager.getInstance().getCurrentModule();
        intentCode = getIntent().getStringExtra(ScanCodeHandler.activationCodeKey);
        AuthorizationManager.getInstance().addCallback(AuthorizationActivity_new.this);
        initView();
        setupActivationHelp();
        initMoreMenu();
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    /**
     * Returns the shared listener that opens the activation-code help dialog.
     */
    private View.OnClickListener getHelpClickListener() {
        return activationDialogListener;

    }

    /**
     * 显示更多
     */
    private void showMoreMenu(View anchor, final ArrayList<Integer> icons, final ArrayList<String> labels) {
        new ListAdapterPopup(this, anchor, icons, labels, false, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, final int position, long id) {
                switch (position) {
                    case 0:
                        // Position 0 restarts licence verification against the licence directory.
                        AuthorizationManager.getInstance().startAuthorization(AuthorizationActivity_new.this, AppSettings.getInstance().getLicenseDir());
                        break;
                    case 1:
                        // The code treats a network type of 0 as offline and stops with a message
                        // before building the feedback dialog.
                        if (FeedbackSender.getNetworkType(AuthorizationActivity_new.this) == 0) {
                            Dialogs.getInstance().showAppMessage(AuthorizationActivity_new.this, "当前网络不可用,请您稍后再试！");
                        } else {
                            View authorizationLayout = LayoutInflater.from(context).inflate(R.layout.dialog_authorization_layout, null);
                            final EditText problemInput = authorizationLayout.findViewById(R.id.editText);
                            // Pre-fills the app name, the version and, if logged in, the user
                            // name. The cursor is placed at the end so the user types after
                            // "问题说明:".
                            String message = "软件名:" + getResources().getString(R.string.app_name);
                            message += "\n软件版本:" + getResources().getString(R.string.app_version);
                            if (LoginSet.userInfo.isLogin()) {
                                message += "\n用户名:" + LoginSet.userInfo.getUserName();
                            }
                            message += "\n问题说明:";
                            problemInput.setText(message);
                            problemInput.setSelection(problemInput.getText().length());
                            // The send action is on the negative button, which carries the "确定"
                            // label. The positive button, labelled "取消", has no listener and only
                            // closes the dialog.
                            AlertDialog dialog = new AlertDialog.Builder(AuthorizationActivity_new.this)
                                    .setTitle("问题说明")
                                    .setView(authorizationLayout)
                                    .setPositiveButton("取消", null)
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // doingOperate builds the report: local and saved
                                            // device info, the current Wi-Fi info and the user's
                                            // text. It returns sendFeedback's result.
                                            new ProgressTask(context, "请稍后", false, new TaskCallback() {
                                                @Override
                                                public Object doingOperate() {
                                                    DeviceInfo2 configDeviceInfo = AuthorizationManager.getInstance().getAuthStore().getNewInfo();
                                                    DeviceInfo2 savedDeviceInfo = AuthorizationManager.getInstance().getAuthStore().getCurrentInfo();
                                                    FeedbackSender feedbackSender = new FeedbackSender();
                                                    String message = "本机信息:" + TextUtil.encode(configDeviceInfo.toJson().toString());
                                                    message += "\n保存信息:" + TextUtil.encode(savedDeviceInfo.toJson().toString());
                                                    WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                                                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                                                    message += "\nwifi状况:" + wifiInfo.toString();
                                                    message += "\n问题说明:" + problemInput.getText().toString();
                                                    return feedbackSender.sendFeedback(false, message);
                                                }

                                                @Override
                                                public boolean resultOperate(Context context, Object result) {
                                                    // The result is cast to Boolean, so doingOperate
                                                    // must keep returning sendFeedback's boolean.
                                                    if ((Boolean) result) {
                                                        Toast.makeText(context, "授权验证信息发送成功", Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Toast.makeText(context, "授权验证信息发送失败", Toast.LENGTH_LONG).show();
                                                    }
                                                    return false;
                                                }

                                                @Override
                                                public void resultCancel(Context context) {

                                                }
                                            }).execute();
                                        }
                                    })
                                    .setCancelable(true)
                                    .create();
                            dialog.show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onStop_try() throws Exception {
        // Only calls the base class. The listener registered in onCreate is not removed here.
        super.onStop_try();
    }

}
