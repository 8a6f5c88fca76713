/*
 * Preference that asks for confirmation and then resets the app to default settings. A click opens
 * a yes/cancel dialog; confirming sets the DEFAULT flag in settings and returns the app to its
 * home page.
 */
package cn.dradavo.mapzone.view;

import android.app.Dialog;
import android.content.Context;
import android.preference.Preference;
import android.view.View;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import app.dialog.Dialogs;
import app.util.AppSettings;
import constants.AppConstants;

public class DefaultSettingDialogPreference extends Preference implements Preference.OnPreferenceClickListener {
    private Context context;

    protected DefaultSettingDialogPreference(Context context) {
        super(context);
        this.context = context;
        setOnPreferenceClickListener(this);
    }

    private void showResetConfirm() {
        Dialogs.getInstance().showChoiceMessage(context, AppConstants.appName, "确定恢复默认设置？", false, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog dialog) {
                dialog.dismiss();
                // The dialog is dismissed for either button; only a button other than cancel goes
                // on to the reset.
                if (v.getId() == R.id.dialog_cancel) return;

                AppSettings.getInstance().setBoolean("DEFAULT", true);
                MapzoneApplication.getInstance().returnHomePage();
            }

        });
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        showResetConfirm();
        // Returns false, so a click is not marked as handled.
        return false;
    }

}
