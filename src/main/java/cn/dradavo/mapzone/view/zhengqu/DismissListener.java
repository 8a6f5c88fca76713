/*
 * Closes MissionCheckTask's error dialog and, when the fragment's resultCode is -1, opens login if
 * verification is configured and then finishes the host activity.
 */
package cn.dradavo.mapzone.view.zhengqu;

import android.app.Dialog;
import android.view.View;

import app.dialog.Dialogs;

import app.fieldcheck.LoginHelper;

import cn.dradavo.mapzone.config.APPConfiguration;

class DismissListener extends Dialogs.SafeClickListener {
  final MissionCheckTask task;

  @Override
  public void onClickListener_try(View v, Dialog dialog) {
    dialog.dismiss();
    // MissionCheckTask sets this to 1 before each check, so the activity is closed only if it was
    // later changed to -1.
    if (task.fragment.resultCode == -1) {
      if (APPConfiguration.MainPager.isLoginVerification) {
        LoginHelper.getInstance().openLoginActivity(task.fragment.getActivity(), false);
      }
      task.fragment.getActivity().finish();
    }
  }

  DismissListener(MissionCheckTask task) {
    this.task = task;
  }
}
