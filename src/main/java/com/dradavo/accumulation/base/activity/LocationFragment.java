/*
 * Finds where the user is and lists the area models configured for that region, with a search box
 * and a confirm button that hand the chosen model to the hosting SelectAreaModelActivity2. On the
 * first GPS fix, the callback stores the coordinates in GPSLocationManager and calls
 * requestZQCode. That call asks LocationPresenter, inside a ProgressTask, for two "code_name"
 * strings. updateWorkProvince then looks up models with VolmodleDao, fills locationName and
 * volModels, and calls showLocationLayout. showLocationLayout records locationStatus, which also
 * decides whether filterModel may run. The host activity must be SelectAreaModelActivity2, because
 * both listeners cast to it. The GPS callback is removed when the view is destroyed.
 */
package com.dradavo.accumulation.base.activity;

import app.dialog.Dialogs;
import app.util.Logger;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.GPSLocationManager;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.dao.VolmodleDao;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.interfaces.GpsLocationCallback;
import com.dradavo.accumulation.base.presenter.LocationPresenter;
import com.dradavo.accumulation.base.provider.GpsLocationProvider;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;
import com.dradavo.accumulation.base.utils.GpsUtils;
import com.dradavo.accumulation.base.utils.NetworkUtils;
import com.dradavo.accumulation.base.view.LinearDividerItemDecoration;
import com.dradavo.accumulation.databinding.FragmentLocationBinding;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import task.ProgressTask;
import task.TaskCallback;

public class LocationFragment extends BaseFragment2 {

    private FragmentLocationBinding binding;
    private ModelAdapter modelAdapter;

    /**
     * These three states are written to locationStatus only through showLocationLayout.
     */
    public static final int LOCATION_FAILURE = -1;//未获取到省份代码
    public static final int LOCATION_SUCCESS_NOT_CONFIG_AREA_MODEL = 0;//获取到省份代码，但是未配置模型
    public static final int LOCATION_SUCCESS_AND_CONFIG_AREA_MODEL = 1;//获取到省份代码，并且配置模型
    /**
     * Starts as a failure so that searching is refused until a lookup succeeds.
     */
    private int locationStatus = LOCATION_FAILURE; //定位
    /**
     * Only the first fix starts a lookup automatically. Any later lookup comes from tapping
     * tvLocation.
     */
    private boolean isFirstRequestLocation = true;

    /**
     * volModels holds every model found for the region. filterVolModels is refilled on each
     * search. Both are given to the adapter as they are.
     */
    private ArrayList<VolModle> volModels = new ArrayList<>();
    private ArrayList<VolModle> filterVolModels = new ArrayList<>();


    public static LocationFragment newInstance() {
        Bundle args = new Bundle();
        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLocationBinding.inflate(getLayoutInflater());
        initView();
        initGps();
        initListener();
        return binding.getRoot();
    }

    private void initView() {
        SearchView modelSearchView = binding.modelSearchView;
        modelSearchView.setQueryHint("搜索模型");

        binding.rvModelList.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearDividerItemDecoration linearDividerItemDecoration = new LinearDividerItemDecoration(getActivity(), 1);
        linearDividerItemDecoration.setDrawable(getResources().getColor(R.color.white), 10);
        binding.rvModelList.addItemDecoration(linearDividerItemDecoration);

        modelAdapter = new ModelAdapter(getActivity());
        binding.rvModelList.setAdapter(modelAdapter);
    }

    private void initListener() {
        binding.modelSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs both on submit and on every text change, so the list follows each
                // keystroke. Returning false keeps the SearchView's own handling.
                filterModel(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterModel(newText);
                return false;
            }
        });
        modelAdapter.setOnModelSelectorListener(new ModelAdapter.OnModelSelectorListener() {
            @Override
            public void onModelSettingClicked(int position, VolModle modle) {
                ((SelectAreaModelActivity2)getActivity()).skipAreaModelSettings(modle);
            }
        });
        binding.tvLocation.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                //手动获取当前位置
                String gpsx = GPSLocationManager.getInstance().getGpsx();
                String gpsy = GPSLocationManager.getInstance().getGpsy();
                if (!TextUtils.isEmpty(gpsx) && !TextUtils.isEmpty(gpsy)) {

                    // The lookup only starts when a network is connected. Otherwise a toast is
                    // shown and nothing changes.
                    if (!NetworkUtils.isNetworkConnected(getActivity())) {
                        Toast.makeText(getContext(), "无网络，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    requestZQCode();
                } else {
                    //位置信息为空，请检查GPS是否开启
                    Dialogs.showLongToast(getActivity(), "正在定位中...");
                }
            }
        });
        binding.tvSureAreaModel.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // Passes on whatever the adapter reports as selected.
                VolModle selectModel = modelAdapter.getSelectModel();
                ((SelectAreaModelActivity2)getActivity()).sureModel(selectModel);
            }
        });
    }

    /**
     * Keeps its value between lookups, and showLocationLayout displays it.
     */
    private String locationName = "";

    /**
     * Both arguments are expected as code and name joined by "_". For example, "123_A" gives code
     * "123" and name "A". An empty work string leaves the screen in the failure state.
     */
    private void updateWorkProvince(String workCodes, String coverCode) {
        if (TextUtils.isEmpty(workCodes)) {
            showLocationLayout(LOCATION_FAILURE);
            return;
        }

        String[] workCodeArr = workCodes.split("_"); // 分割字符串：代码_名称
        String[] coverCodeArr = coverCode.split("_"); // 分割字符串：代码_名称

        String workCode = workCodeArr[0];
        String workName = workCodeArr[1];
        String covercode = coverCodeArr[0];
        String coverName = coverCodeArr[1];

        if (TextUtils.isEmpty(workCode) || TextUtils.isEmpty(covercode)) {
            showLocationLayout(LOCATION_FAILURE);
            return;
        }

        // Models are looked up by the work code only. The cover code is used below just to choose
        // a display name.
        VolmodleDao volmodleDao = new VolmodleDao();
        //查询当前地区的模型
        List<VolModle> volModelByZQCode = volmodleDao.getVolModelByZQCode(workCode);
        // When the region has no models, the screen shows the region name and a not-configured
        // notice, and volModels is left unchanged.
        if (volModelByZQCode==null || volModelByZQCode.size()==0) {
            //当前地区模型未配置
            locationName = workName;
            showLocationLayout(LOCATION_SUCCESS_NOT_CONFIG_AREA_MODEL);
            return;
        }
        // The first model whose COVER_ZQCODE contains the cover code as a substring supplies the
        // display name. For example, "A1,A2" contains "A2".
        for (int i = 0; i < volModelByZQCode.size(); i++) {
            VolModle volModle =  volModelByZQCode.get(i);
            String COVER_ZQCODE = volModle.getCOVER_ZQCODE();
            if (!TextUtils.isEmpty(covercode) && COVER_ZQCODE != null && COVER_ZQCODE.contains(covercode)) {
                locationName = volModle.getNAME();
                break;
            }
        }
        // If no model matched, the region name from the work string is used instead.
        if (TextUtils.isEmpty(locationName)) {
            locationName = workName;
        }

        // The contents are replaced in place, so the list object held by the adapter stays the
        // same one.
        volModels.clear();
        volModels.addAll(volModelByZQCode);
        showLocationLayout(LOCATION_SUCCESS_AND_CONFIG_AREA_MODEL);
    }

    /**
     * Reads the coordinates at call time and runs the lookup in a ProgressTask that the user
     * cannot cancel. resultOperate casts its argument back to the list of strings that
     * doingOperate returns.
     */
    public void requestZQCode() {

        String gpsx = GPSLocationManager.getInstance().getGpsx();
        String gpsy = GPSLocationManager.getInstance().getGpsy();
        ProgressTask locationTask = new ProgressTask(getActivity(), "定位中...", new TaskCallback() {
            @Override
            public ArrayList<String> doingOperate() throws Exception {
                LocationPresenter locationPresenter = new LocationPresenter();
                return locationPresenter.getShengAndXianCodeByCoordinate(gpsx, gpsy);
            }

            @Override
            public boolean resultOperate(Context context, Object o) throws Exception {
                ArrayList<String> result  = (ArrayList<String>) o;
                // Any result other than exactly two strings, the work string and the cover string,
                // counts as a failed location.
                if (result == null || result.size() != 2) {
                    showLocationLayout(LOCATION_FAILURE);
                    return false;
                }
                String workCodes = result.get(0);
                String coverCode = result.get(1);
                updateWorkProvince(workCodes, coverCode);
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        });

        locationTask.setCancelable(false);
        locationTask.execute();
    }

    //定位
    private void initGps() {
        // When GPS is off, only the settings screen is opened here; onResume_try registers the
        // callback once GPS is on. initGps runs only from onCreateView_try.
        if (!GpsUtils.gpsIsOpen(getActivity())) {
            openGPS();
        } else {
            // A missing permission only produces a warning. Registration still goes ahead.
            if (!GpsUtils.selfPermissionGranted("android.permission.ACCESS_COARSE_LOCATION", getActivity())) {
                Toast.makeText(getActivity(), "获取GNSS权限失败", Toast.LENGTH_LONG).show();
            }
            registerGPS();
        }
    }

    private void registerGPS() {

        // Unregistering and closing first keeps repeated registration from adding the same
        // callback twice.
        unRegisterGPS();

        GpsLocationProvider.getInstance(getActivity()).initProvider();
        GpsLocationProvider.getInstance(getActivity()).registerCallBack(gpsLocationCallback);
    }

    private void unRegisterGPS() {
        GpsLocationProvider.getInstance(getActivity()).unRegisterCallBack(gpsLocationCallback);
        GpsLocationProvider.getInstance(getActivity()).closeGPS();
    }

    /**
     * 打开GPS设置界面
     */
    public void openGPS() {
        // Opens the location settings screen. If that screen is not found, it falls back to the
        // general settings screen with request code 1001. Any further failure is only printed.
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {

            getActivity().startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            // The location settings activity may not be found.
            // In that case show the general settings.

            intent.setAction(Settings.ACTION_SETTINGS);

            try {

                startActivityForResult(intent, 1001);

            } catch (Exception ex1) {

                ex1.printStackTrace();

            }

        }

    }

    /**
     * Of all these callbacks, only locationChanged does anything. Null locations are ignored.
     */
    GpsLocationCallback gpsLocationCallback = new GpsLocationCallback() {
        @Override
        public void locationChanged(Location location) {
            if (location == null) {
                return;
            }
            Logger.log("location -> 选择省份定位方式 : " + location.getProvider() + " x: " + location.getLongitude() + " y :" + location.getLatitude());
            // Longitude is stored as x and latitude as y, both as strings, before the lookup
            // starts. The flag is cleared afterwards, so later fixes are ignored.
            if (isFirstRequestLocation) {
                String gpsx = location.getLongitude() + "";
                String gpsy = location.getLatitude() + "";
                GPSLocationManager.getInstance().setGpsx(gpsx);
                GPSLocationManager.getInstance().setGpsy(gpsy);


                requestZQCode();
                isFirstRequestLocation = false;
            }
        }

        @Override
        public void gpsStatusChanged(int event, int satellites) {

        }

        @Override
        public void gpsStatusNmeaChanged(long timestamp, String nmea) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };


    /**
     * The status is stored before the views change, because filterModel reads it to decide whether
     * searching is allowed.
     */
    private void showLocationLayout(int newlocationStatus) {
        this.locationStatus = newlocationStatus;
        switch (locationStatus) {
            case LOCATION_SUCCESS_AND_CONFIG_AREA_MODEL:
                binding.tvCurrentLocation.setText("您当前定位在：" + locationName);
                binding.clLocationContent.setVisibility(View.VISIBLE);
                binding.clEmptyLocation.setVisibility(View.GONE);

                modelAdapter.setData(volModels);
                // The default selection is worked out on the full model list.
                modelAdapter.setSelectModelPos(getDefaultSelectPos(volModels));
                break;
            case LOCATION_SUCCESS_NOT_CONFIG_AREA_MODEL:
                binding.tvCurrentLocation.setText("您当前定位在：" + locationName);
                binding.clLocationContent.setVisibility(View.GONE);
                binding.clEmptyLocation.setVisibility(View.VISIBLE);
                binding.tvEmptyLocationWarn1.setText("糟糕，您当前地区的模型还未配置，");
                binding.tvEmptyLocationWarn2.setVisibility(View.VISIBLE);
                break;
            case LOCATION_FAILURE:
                binding.tvCurrentLocation.setText("定位失败，请重新定位！");
                binding.clLocationContent.setVisibility(View.GONE);
                binding.clEmptyLocation.setVisibility(View.VISIBLE);
                binding.tvEmptyLocationWarn1.setText("未获取到当前位置，请重新定位！");
                binding.tvEmptyLocationWarn2.setVisibility(View.GONE);
                break;
        }
    }

    private void filterModel(String searchKey) {
        // Searching is refused with a toast until a lookup has found configured models.
        if (locationStatus == LOCATION_FAILURE) {
            Dialogs.showLongToast(getActivity(), "未获取到当前位置，请重新定位！");
            return;
        } else if (locationStatus == LOCATION_SUCCESS_NOT_CONFIG_AREA_MODEL) {
            Dialogs.showLongToast(getActivity(), "当前地区的模型未配置完成，请选择其它地区尝试！");
            return;
        }
        // An empty query restores the full list.
        if (TextUtils.isEmpty(searchKey)) {
            VolModle selected = modelAdapter.getSelectModel();
            modelAdapter.setData(volModels);
            int pos = volModels.indexOf(selected);
            modelAdapter.setSelectModelPos(pos >= 0 ? pos : getDefaultSelectPos(volModels));
        } else {
            // With no models loaded, a non-empty query does nothing.
            if (volModels.size() > 0) {
                filterVolModels = new ArrayList<>();
                for (VolModle volModel : volModels) {
                    String modelName = volModel.getNAME();
                    if (modelName != null && modelName.contains(searchKey)) {
                        filterVolModels.add(volModel);
                    }
                }
                // When nothing matches, only a toast is shown, and the adapter keeps the list it
                // already had.
                if (filterVolModels.size() == 0) {
                    Dialogs.showLongToast(getActivity(), "未搜索到相匹配的地区模型！");
                } else {
                    modelAdapter.setSelectModelPos(getDefaultSelectPos(filterVolModels));
                    modelAdapter.setData(filterVolModels);
                }
            }
        }
    }

    /**
     * Returns the index of the first model whose ZQCODE and M_ID both equal the saved "zqCode" and
     * "m_id", ignoring case, and otherwise 0. For example, with saved "A"/"M2" and models
     * (A,M1),(A,M2), it returns 1.
     */
    private int getDefaultSelectPos(ArrayList<VolModle> models) {
        ConfigParamSharedPre pre = AppApplication.getInstance().getConfigParamSharedPre();
        String currentZqcode = pre.getString("zqCode");
        String currentMID = pre.getString("m_id");
        if (models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                VolModle volModle = models.get(i);
                if (currentZqcode.equalsIgnoreCase(volModle.getZQCODE())) {
                    if (currentMID.equalsIgnoreCase(volModle.getM_ID())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Registers the GPS callback while the first location is still awaited and GPS is on, such as
     * after the user turned it on in the settings screen that initGps opened.
     */
    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        if (isFirstRequestLocation && GpsUtils.gpsIsOpen(getActivity())) {
            registerGPS();
        }
    }

    /**
     * Removes the GPS callback and closes the provider, so no location updates reach a fragment
     * whose view is gone.
     */
    @Override
    public void onDestroyView_try() throws Exception {
        super.onDestroyView_try();
        unRegisterGPS();
    }
}
