/*
 * Shows a searchable list of volume models passed in through the fragment arguments and hands the
 * chosen one back to the hosting SelectAreaModelActivity2. newInstance packs the list and the
 * next-area bean into a Bundle, onCreate_try reads them into fields, and onCreateView_try then
 * builds the view, fills the adapter and wires the listeners. That order matters because initData
 * and initListener both use the adapter that initView creates. Typing in the search box narrows
 * volModels into filterVolModels, and the stored zqCode and m_id pair decides which row starts
 * selected.
 */
package com.dradavo.accumulation.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog.Dialogs;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.entity.AreaBean;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.event.EventMessage;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;
import com.dradavo.accumulation.base.view.LinearDividerItemDecoration;
import com.dradavo.accumulation.base.view.OverScrollLayout;
import com.dradavo.accumulation.databinding.FragmentModelBinding;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ModelFragment extends BaseFragment2 {

    public static final String MODEL_LIST_DATA_TAG = "modelList";
    public static final String NEXT_AREA_BEAN_TAG = "nextAreaBean";
    private ArrayList<VolModle> volModels = new ArrayList<>();
    /**
     * Search results: a new list on every non-empty search, which the adapter is given when it
     * holds a match, so a search without matches leaves the adapter's list as it was.
     */
    private ArrayList<VolModle> filterVolModels = new ArrayList<>();
    private AreaBean nextAreaBean;

    private FragmentModelBinding binding;
    private ModelAdapter modelAdapter;

    /**
     * An empty query restores the full list; otherwise only models whose NAME contains the query
     * (case-sensitive) are kept. When nothing matches, a toast is shown and the adapter keeps the
     * rows it already had. When volModels is empty, nothing changes.
     */
    private void filterModel(String query) {
        //为空则显示全部模型
        if (TextUtils.isEmpty(query)) {
            final int selectPos = volModels.indexOf(modelAdapter.getSelectModel());
            modelAdapter.setSelectModelPos(selectPos >= 0 ? selectPos : getDefaultSelectPos(volModels));
            modelAdapter.setData(volModels);
        } else {
            //过滤模型
            if (volModels.size() > 0) {
                filterVolModels = new ArrayList<>();
                //根据查询字符串，过滤出来的模型
                for (VolModle volModle : volModels) {
                    if (volModle.getNAME() != null && volModle.getNAME().contains(query)) {
                        filterVolModels.add(volModle);
                    }
                }

                if (filterVolModels.size() == 0) {
                    Dialogs.showLongToast(getActivity(), "未搜索到相匹配的地区模型！");
                } else {
                    modelAdapter.setSelectModelPos(getDefaultSelectPos(filterVolModels));
                    modelAdapter.setData(filterVolModels);
                }
            }
        }
    }

    //找到已保存的模型的位置作为默认选择
    private int getDefaultSelectPos(ArrayList<VolModle> modles) {
        final ConfigParamSharedPre configParamSharedPre = AppApplication.getInstance().getConfigParamSharedPre();
        final String zqCode = configParamSharedPre.getString("zqCode");
        final String mId = configParamSharedPre.getString("m_id");

        if (modles.size() > 0) {
            for (int i = 0; i < modles.size(); i++) {
                final VolModle volModle = modles.get(i);
                if (zqCode.equalsIgnoreCase(volModle.getZQCODE())
                        && mId.equalsIgnoreCase(volModle.getM_ID())) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void initData() {
        //设置模型选择View的模型数据-》设置适配器
        modelAdapter.setData(volModels);
        modelAdapter.setSelectModelPos(getDefaultSelectPos(volModels));
        modelAdapter.setNextAreaBean(nextAreaBean);
        modelAdapter.setLoadState(1);

        // Only upward overscroll is enabled, so the scroll listener that refreshes area data fires
        // from that direction alone.
        binding.scrollModel.setCanScrollDown(false);
        binding.scrollModel.setCanScrollUp(true);
    }


    private void initListener() {
        binding.modelSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterModel(query);
                // Returning false leaves the SearchView's default submit handling in place after
                // filtering.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterModel(newText);
                return false;
            }

        });

        // 在ModelAdapter中将点击模型设置按钮的事件回调到SelectAreaModelActivity2中，响应按钮事件
        modelAdapter.setOnModelSelectorListener(new ModelAdapter.OnModelSelectorListener() {
            @Override
            public void onModelSettingClicked(int position, VolModle selectedModel) {
                // 跳转模型设置界面
                final SelectAreaModelActivity2 activity = (SelectAreaModelActivity2) getActivity();
                activity.skipAreaModelSettings(selectedModel);
            }
        });

        //滚动时通知更新地区数据
        binding.scrollModel.setScrollListener(new OverScrollLayout.ScrollListener() {
            @Override
            public void onScroll() {
                updateArea();
            }
        });
        //确认按钮监听事件
        binding.tvSureAreaModel.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                //确认选择的模型
                final VolModle selectModel = modelAdapter.getSelectModel();
                final SelectAreaModelActivity2 activity = (SelectAreaModelActivity2) getActivity();
                activity.sureModel(selectModel);
            }
        });
    }


    private void initView() {
        //模型搜索设置
        binding.modelSearchView.setQueryHint("搜索模型");
        //模型的列表
        binding.rvModelList.setLayoutManager(new LinearLayoutManager(getActivity()));
        final LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(getResources().getColor(R.color.white), 10);
        binding.rvModelList.addItemDecoration(decoration);
        //模型列表的适配器
        modelAdapter = new ModelAdapter(getActivity());
        binding.rvModelList.setAdapter(modelAdapter);
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater rather than the passed one, without attaching
        // to container.
        binding = FragmentModelBinding.inflate(getLayoutInflater());
        initView();
        initData();
        initListener();
        return binding.getRoot();
    }

    /**
     * Both values must be Serializable; onCreate_try reads them back under the same two tags.
     */
    public static ModelFragment newInstance(ArrayList<VolModle> volModels, AreaBean nextAreaBean) {
        Bundle args = new Bundle();
        args.putSerializable(MODEL_LIST_DATA_TAG, volModels);
        args.putSerializable(NEXT_AREA_BEAN_TAG, nextAreaBean);
        ModelFragment fragment = new ModelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        //参数传递
        final Bundle arguments = getArguments();
        //模型列表及下一级地区信息
        final ArrayList<VolModle> modelList = (ArrayList<VolModle>) arguments.getSerializable(MODEL_LIST_DATA_TAG);
        nextAreaBean = (AreaBean) arguments.getSerializable(NEXT_AREA_BEAN_TAG);
        // Copies the passed models into the fragment's own list, which the adapter and the search
        // filter work from.
        volModels.addAll(modelList);
    }

    /**
     * 通知更新地区数据
     */
    private void updateArea() {
        // Posts an EventMessage with code 1114 through EventBus.getDefault().post each time the scroll listener
        // fires.
        EventBus.getDefault().post(new EventMessage(1114, "更新地区数据"));
    }

}
