/*
 * Lists the user's bound devices and lets them unbind one and bind this device instead. initData
 * runs a ProgressTask that fetches the bind list and then the monthly operation counts in
 * doingOperate, then fills the adapter and explanation text in resultOperate. On confirm, the
 * first selected row is unbound, this device's ANDROID_ID is bound, and on success loginSuccessful
 * hands control to the login listener or finishes the host activity. The list field is shared
 * between the background step and the result callback.
 */
package cn.dradavo.mapzone.login.fragment;

import app.util.AppSettings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.login.adapter.DeviceBindAdapter;
import cn.dradavo.mapzone.login.bean.DeviceBindInfo;
import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.module.LoginBusinessManager;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzoneloginmodule.R;

import java.util.ArrayList;
import java.util.List;

import task.TaskCallback;
import task.ProgressTask;

public class DeviceUnBindFragment extends Fragment {

    private View contentView;

    private RecyclerView recycleView;
    private DeviceBindAdapter deviceBindAdapter;
    /**
     * Replaced by the server list in initData's background step, and handed to the adapter only
     * after a successful result.
     */
    private List<DeviceBindInfo> list;
    private Button btnSure; //解绑
    private ImageView btnBack; //返回

    private TextView shuoMingText; //说明文字

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                getActivity().finish();
            } else if (id == R.id.btn_sure) {

                DeviceBindInfo selectBind = null; // 选择的设备信息

                // Takes the first row marked selected in the adapter; any later selected rows are
                // ignored.
                List<DeviceBindInfo> tmpList = deviceBindAdapter.getList();
                for (DeviceBindInfo d : tmpList) {
                    if (d.isSelected()) {
                        selectBind = d;
                        break;
                    }
                }

                if (selectBind == null) {
                    Dialogs.showLongToast(getActivity(), "请选择要解绑的设备");
                    return;
                }

                // Effectively final copy, so the anonymous dialog listener can capture it.
                DeviceBindInfo finalSelectBind = selectBind;
                Dialogs.getInstance().showChoiceMessage(getActivity(), AppSettings.getInstance().getBaseMapName(), "是否解绑选择的设备并绑定当前设备?", false,
                        new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View view, Dialog dialogInterface) {
                                dialogInterface.dismiss();
                                // Any click other than the dialog's cancel button goes on to
                                // unbind and bind.
                                if (view.getId() == com.calvira.R.id.dialog_cancel) {
                                    return;
                                }
                                UnBindAndBind(finalSelectBind);
                            }
                        });
            }
        }
    };

    private void UnBindAndBind(DeviceBindInfo selectBind) {
        new ProgressTask(getActivity(), "请稍后……", new TaskCallback() {

            @Override
            public Object doingOperate() throws Exception {

                LoginResultInfo resultInfo;

                //先解绑选择的设备
                LoginModule.getInstance().unBindDevice(selectBind);

                //再绑定当前设备
                //绑定设备码
                String deviceCode = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                resultInfo = LoginModule.getInstance().bindDevice(deviceCode, getActivity());

                return resultInfo;
            }

            @Override
            public boolean resultOperate(Context context, Object result) throws Exception {
                LoginResultInfo resultInfo = (LoginResultInfo) result;
                if (resultInfo.isSuccess()) {
                    loginSuccessful();
                } else {
                    // Only the first line of the error message is shown.
                    Dialogs.showMessage(getActivity(), resultInfo.getErrorMsg().split("\n")[0]);
                }

                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();
    }

    private void initData() {
        new ProgressTask(getActivity(), "加载中……", new TaskCallback() {

            // Held on the callback object so doingOperate can pass them to resultOperate. They
            // stay 0 if the count request fails.
            int maxCount, availableCount;

            @Override
            public Object doingOperate() throws Exception {
                LoginResultInfo resultInfo;
                resultInfo = LoginModule.getInstance().getBindList();
                // Counts are fetched only after the list succeeds. The returned resultInfo is from
                // whichever call ran last, so a failed count request shows its error even though
                // the list loaded.
                if (resultInfo.isSuccess()) {
                    list = (List<DeviceBindInfo>) resultInfo.getDatas();
                    resultInfo = LoginModule.getInstance().getDeviceOperationCount();
                    if (resultInfo.isSuccess()) {
                        // counts[0] is shown as the monthly limit and counts[1] as the remaining
                        // count, in the text below.
                        int[] counts = (int[]) resultInfo.getDatas();
                        maxCount = counts[0];
                        availableCount = counts[1];
                    }
                }
                return resultInfo;
            }

            @Override
            public boolean resultOperate(Context context, Object result) throws Exception {
                LoginResultInfo resultInfo = (LoginResultInfo) result;
                if (resultInfo.isSuccess()) {
                    deviceBindAdapter.setList(list);
                    deviceBindAdapter.notifyDataSetChanged();

                    String monthStr = maxCount + "";
                    String useMonthStr = availableCount + "";
                    // Example: a maxCount of 99999999 or more shows 无限制 on both lines, while
                    // maxCount 3 with availableCount 1 shows 3 and 1.
                    if (maxCount >= 99999999) {
                        monthStr = "无限制";
                        useMonthStr = "无限制";
                    }
                    shuoMingText.setText("当前绑定设备数量达到上限，请选择要解绑的设备。\n每月可解绑次数：" + monthStr + "\n剩余解绑次数：" + useMonthStr);
                } else {
                    Dialogs.showMessage(getActivity(), resultInfo.getErrorMsg().split("\n")[0]);
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        }).execute();
    }

    private void initView(View root) {

        shuoMingText = root.findViewById(R.id.shuoming_textview);

        recycleView = root.findViewById(R.id.recycleView);

        btnSure = root.findViewById(R.id.btn_sure);
        btnBack = root.findViewById(R.id.btn_back);

        btnSure.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty, so the adapter has a list before the load finishes.
        list = new ArrayList<>();
        deviceBindAdapter = new DeviceBindAdapter(getContext());
        deviceBindAdapter.setList(list);
        recycleView.setAdapter(deviceBindAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.fragment_unbind_device, container, false);

        initView(contentView);

        // Loading starts at once, and its callbacks call getActivity(), so the fragment must still
        // be attached when they run.
        initData();

        return contentView;
    }


    public void loginSuccessful() {

        Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_LONG).show();

        // If a listener returns true, this method leaves the activity open. If it returns false,
        // or no listener is registered, result code 4657 is set and the host activity is finished
        // here.
        if (LoginBusinessManager.getInstance().getLoginListen() != null) {
            boolean isFinish = LoginBusinessManager.getInstance().getLoginListen().onLoginSuccessful(getActivity());
            if (!isFinish) {
                Intent intent = new Intent();
                getActivity().setResult(4657, intent);
                getActivity().finish();
            }
        } else {
            Intent intent = new Intent();
            getActivity().setResult(4657, intent);
            getActivity().finish();
        }
    }
}
