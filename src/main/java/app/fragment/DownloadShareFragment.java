/*
 * The "下载模板" dialog of the template picker: templates that others share arrive through QQ or
 * WeChat, and this tells where those apps save what they receive, the folders that the picker
 * lists under the same names. Both buttons close it.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.backup2.FileUtils2;
import cn.dradavo.mapzone.R;

public class DownloadShareFragment extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share_url, container, false);
        ((TextView) rootView.findViewById(R.id.pop_name)).setText("下载模板");
        ((TextView) rootView.findViewById(R.id.tv_share_contont)).setText(
                "别人分享的模板通过QQ或微信接收后保存在：\n"
                        + "QQ文件目录：" + FileUtils2.getQqReceiveDir() + "\n"
                        + "微信文件目录：" + FileUtils2.getWeChatDir() + "\n"
                        + "微信下载目录：" + FileUtils2.getWeixinDownloadDir() + "\n"
                        + "在列表中打开对应目录选择模板文件。");
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        rootView.findViewById(R.id.bt_rename_sure).setOnClickListener(close);
        rootView.findViewById(R.id.bt_rename_cancel).setOnClickListener(close);
        return rootView;
    }
}
