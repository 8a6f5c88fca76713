package cn.dradavo.mapzone.wiget.offline.ui.administrativedivision;

import android.os.Bundle;

import app.division.picker.PoliticalDivisionFragment;
import cn.dradavo.mapzone.databinding.ActivityPoliticalDivisionLayoutBinding;

import com.calvira.dradavo.base.MzTitleBarActivity;

/**
 * 政区选择：显示政区树（PoliticalDivisionFragment），定位到选中的政区后关闭
 */
public class PoliticalDivisionActivity extends MzTitleBarActivity {

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        ActivityPoliticalDivisionLayoutBinding binding = ActivityPoliticalDivisionLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("政区选择");
        replaceFragment(binding.flTreeListPoliticalDivisionActivity.getId(), new PoliticalDivisionFragment());
    }
}
