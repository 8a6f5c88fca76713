package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.map.tile.TileLayerManager;
import app.util.AppSettings;
import cn.dradavo.mapzone.databinding.ActivityTianDiTuTokenSettingBinding;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 天地图访问 token 设置：编辑当前 token（TIANDITU_TOKEN_KEY，在线天地图图层用 TileLayerManager.serverUrl），保存时记入历史
 */
public class TianDiTuTokenSettingActivity extends MzTitleBarActivity {

    private static final String TOKEN_KEY = "TIANDITU_TOKEN_KEY";
    private static final String HISTORY_KEY = TOKEN_KEY + "_HISTORY";

    private ActivityTianDiTuTokenSettingBinding binding;
    private final List<String> history = new ArrayList<>();

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        binding = ActivityTianDiTuTokenSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("天地图访问token");
        binding.settingCurrentTianDiTuTokenEt.setText(AppSettings.getInstance().getString2(TOKEN_KEY, ""));
        loadHistory();
        binding.settingHistoryTianDiTuTokenListview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, history));
        binding.settingHistoryTianDiTuTokenListview.setOnItemClickListener((parent, view, position, id) ->
                binding.settingCurrentTianDiTuTokenEt.setText(history.get(position)));
        binding.settingHistoryTianDiTuTokenLl.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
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
        String address = binding.settingCurrentTianDiTuTokenEt.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入天地图访问token", Toast.LENGTH_SHORT).show();
            return;
        }
        AppSettings.getInstance().setString(TOKEN_KEY, address);
        TileLayerManager.serverUrl = address;
        history.remove(address);
        history.add(0, address);
        AppSettings.getInstance().setString(HISTORY_KEY, new JSONArray(history).toString());
        Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
        finish();
    }
}
