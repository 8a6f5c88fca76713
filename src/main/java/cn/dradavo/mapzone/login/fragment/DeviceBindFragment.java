/*
 * Screen showing the monthly device-unbind allowance, with a button that opens
 * DeviceUnBindActivity and a back button that finishes the host activity. initData loads both
 * counts from the server after initView has found the views.
 */
package cn.dradavo.mapzone.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dialog.Dialogs;
import cn.dradavo.mapzone.login.activity.DeviceUnBindActivity;
import cn.dradavo.mapzone.login.bean.LoginResultInfo;
import cn.dradavo.mapzone.login.module.LoginModule;
import cn.dradavo.mapzoneloginmodule.R;
import task.ProgressTask;
import task.TaskCallback;

public class DeviceBindFragment extends Fragment {


    private View contentView;

    private TextView tvUnbindCount;                 //每月可解绑次数
    private TextView tvUsedCount;                   //已解绑次数
    private Button btnChoice;                       //选择设备
    private ImageView btnBack;                      //返回


    /**
     * 初始化数据
     */
    private void initData() {
        new ProgressTask(getActivity(), "加载中……", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return LoginModule.getInstance().getDeviceOperationCount();
            }

            @Override
            public boolean resultOperate(Context context, Object result) throws Exception {
                LoginResultInfo resultInfo = (LoginResultInfo) result;
                if (!resultInfo.isSuccess()) {
                    Dialogs.showMessage(getActivity(), resultInfo.getErrorMsg().split("\n")[0]);
                    return false;
                }
                // counts[0] is the monthly limit and counts[1] what is left of it.
                int[] counts = (int[]) resultInfo.getDatas();
                tvUnbindCount.setText("每月可免费解绑 " + counts[0] + " 次。");
                tvUsedCount.setText("您本月已经执行解绑操作 " + (counts[0] - counts[1]) + " 次。");
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {
            }
        }).execute();
    }


    /**
     * 初始化view
     */
    private void initView(View root) {

        tvUnbindCount = root.findViewById(R.id.tv_unbind_count);
        tvUsedCount = root.findViewById(R.id.tv_used_count);

        btnChoice = root.findViewById(R.id.btn_choice_device);
        btnBack = root.findViewById(R.id.btn_back);

        btnChoice.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            } else if (id == R.id.btn_choice_device) {
                // Opens the unbind screen on top of the host activity; nothing is passed to it.
                startActivity(new Intent(getActivity(), DeviceUnBindActivity.class));
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_bind_device, container, false);

        // Views must be found before initData writes text into them.
        initView(contentView);

        initData();

        return contentView;
    }

}
