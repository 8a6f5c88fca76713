/*
 * What the app hands the membership store (CommodityActivity) about itself: the product name under
 * which the pay server lists the memberships sold for this app, which is the app's name.
 */
package app.pay;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

public class PayParams {

    public static String getAppParam() {
        return MapzoneApplication.getInstance().getString(R.string.app_name);
    }
}
