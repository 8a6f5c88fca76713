/*
 * Answers membership questions from the logged-in user's rights list and opens the store page with
 * that user's details. isPaidUser, isExpired and startCommodityPage all read only the first entry
 * of the rights list. showUpgradeDialog leads into startCommodityPage once the user confirms.
 */
package app.backup2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserInfo;
import cn.dradavo.mapzone.login.bean.LoginUserRights;

import com.dradavo.pay.commodity.CommodityActivity;
import com.dradavo.pay.constant.Constant;
import com.calvira.R;

import app.dialog.Dialogs;
import app.pay.PayParams;

import java.util.Date;
import java.util.List;

/**
 * 用户权益判断及商城页面跳转
 */
public class UserRights {

    /**
     * Returns false with no user, with an empty or null rights list, or when the first entry's
     * name is the free registered-user label; any other first entry counts as paid.
     */
    public static boolean isPaidUser() {
        LoginUserInfo user = LoginSet.userInfo;
        if (user == null) {
            return false;
        }
        List<LoginUserRights> datas = user.getLoginUserRights();
        if (datas == null || datas.isEmpty()) {
            return false;
        }
        if (datas.get(0).getRightsName().equals("注册用户(免费)")) {
            return false;
        }
        return true;
    }

    /**
     * 是否过期
     */
    public static boolean isExpired() {
        // Returns true with no user or a null rights list; otherwise the first entry's expiration
        // date, parsed by DateUtils2.parseDate, decides, and a current time equal to it still
        // counts as not expired.
        LoginUserInfo user = LoginSet.userInfo;
        if (user == null) {
            return true;
        }
        List<LoginUserRights> datas = user.getLoginUserRights();
        if (datas != null) {
            long time = DateUtils2.parseDate(datas.get(0).getExpirationDate(), 4);
            Date date = new Date(System.currentTimeMillis());
            long now = date.getTime();
            // 未到过期时间
            if (now <= time) {
                return false;
            }
        }
        return true;

    }

    public static void startCommodityPage(Context context, int requestCode) {
        // Does nothing unless the user is logged in; token, user id and user name are passed to
        // the store page as they are.
        if (LoginSet.userInfo.isLogin()) {
            final String YOUR_TOKEN = LoginSet.userInfo.getToken();
            final String MODULE_TYPE = "16";
            final String YOUR_USUAL_ID = LoginSet.userInfo.getUserID();
            final String YOUR_USUAL_NIKE_NAME = LoginSet.userInfo.getUserName();

            LoginUserInfo user = LoginSet.userInfo;
            String vipDate = null;
            if (user == null) {
                Dialogs.showAppMessage(context, "您的用户权益不存在，无法使用软件！！");
                return;
            }
            List<LoginUserRights> datas = user.getLoginUserRights();
            if (datas != null) {
                String name, date;
                // The membership text uses the part of the expiration date before the first space;
                // if that part is the text null only the rights name is shown, and a null rights
                // list gives the not-yet-a-member text.
                if (datas.get(0).getExpirationDate().split(" ")[0] != null && !datas.get(0).getExpirationDate().split(" ")[0].equals("null")) {
                    name = datas.get(0).getRightsName() + "：";
                    date = datas.get(0).getExpirationDate().split(" ")[0] + "到期";
                    vipDate = name + date;
                } else {
                    vipDate = datas.get(0).getRightsName();
                }
            } else {
                vipDate = "还没有开通会员";
            }

            String headIcon;
            // The head address may hold comma-separated parts, and the second one becomes the
            // icon, so a,b gives b; an empty address is passed on unchanged.
            if (TextUtils.isEmpty(user.getHeadAddr())) {
                headIcon = user.getHeadAddr();
            } else if (user.getHeadAddr().contains(",")) {
                String[] parts = user.getHeadAddr().split(",");
                headIcon = parts[1];
            } else {
                headIcon = user.getHeadAddr();
            }
            // The pay module's requests go to the server that user_service_ip names.
            Constant.getInstance().setBaseUrl("http://" + ServerConfig.getServerAddress() + "/");
            CommodityActivity.Companion.start(context, YOUR_TOKEN, MODULE_TYPE,
                    YOUR_USUAL_ID, YOUR_USUAL_NIKE_NAME, vipDate, headIcon, PayParams.getAppParam(), requestCode);
        }
    }

    /**
     * 显示升级弹窗，确认后跳转 startCommodityPage 商城页面
     */
    public static void showUpgradeDialog(Context context, String title, String msg) {
        Dialogs.showChoiceMessage(context, title, msg, false, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View view, Dialog dialog) throws Exception {
                dialog.dismiss();
                // Both buttons close the prompt; only a non-cancel button logs the
                // over-the-export-limit operation and opens the store page with request code 0.
                if (view.getId() == R.id.dialog_cancel) {
                    return;
                }
                LogUploader.logOperation("超出普通会员导出次数限制");
                startCommodityPage(context, 0);
            }

        });
    }
}
