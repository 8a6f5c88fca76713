package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.backup2.ServerConfig;
import app.util.AppSettings;
import cn.dradavo.mapzone.databinding.ActivityNetSettingBinding;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器地址设置：编辑当前地址（ServerConfig.serviceIpKey），保存时记入历史，点历史地址填入编辑框
 */
public class NetSettingActivity extends MzTitleBarActivity {

    private static final String HISTORY_KEY = ServerConfig.serviceIpKey + "_HISTORY";

    private ActivityNetSettingBinding binding;
    private final List<String> history = new ArrayList<>();

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        binding = ActivityNetSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("服务器设置");
        binding.settingCurrentUserServiceTv.setText(ServerConfig.getServerAddress());
        loadHistory();
        binding.settingHistoryUserServiceListview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, history));
        binding.settingHistoryUserServiceListview.setOnItemClickListener((parent, view, position, id) ->
                binding.settingCurrentUserServiceTv.setText(history.get(position)));
        binding.settingHistoryUserServiceLl.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        addMenuButton("保存", new SafeViewClickListener() {
            @Override
            public void onClick_try(View view) {
                save();
            }
        });
    }

    private void loadHistory() {
        history.clear();
        try {
            JSONArray array = new JSONArray(AppSettings.getInstance().getString2(HISTORY_KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void save() {
        String address = binding.settingCurrentUserServiceTv.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入服务器地址", Toast.LENGTH_SHORT).show();
            return;
        }
        AppSettings.getInstance().setString(ServerConfig.serviceIpKey, address);
        history.remove(address);
        history.add(0, address);
        AppSettings.getInstance().setString(HISTORY_KEY, new JSONArray(history).toString());
        Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
        finish();
    }
}
