/*
 * Resolves a coordinate pair into administrative location beans with one blocking Retrofit
 * request, made in getLocationInfoList, which turns every failure into null.
 * getLocationInfoByCoordinate returns the first bean after sorting.
 * getShengAndXianCodeByCoordinate picks out the province-level and county-level beans as
 * "code_name" strings.
 */
package com.dradavo.accumulation.base.model;

import app.util.Logger;

import android.text.TextUtils;

import com.dradavo.accumulation.base.bean.ZQByGeolocationBean;
import com.dradavo.accumulation.base.network.HttpRetrofit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class LocationModel implements LocationModelInfc {

    /**
     * Level values compared case-insensitively against each bean's level in
     * getShengAndXianCodeByCoordinate.
     */
    public final static String SHENG_LEVEL = "1";
    public final static String XIAN_LEVEL = "3";
    public final static String CUN_LEVEL = "5";

    public LocationModel() {
    }


    /**
     * 处理，舍去“全国”2字
     */
    private String getName(String name) {
        // Example: "全国北京" becomes "北京" by dropping the first two characters; names without the
        // marker come back unchanged.
        if(name.contains("全国")){
            return name.substring(2,name.length());
        }
        return name;
    }

    /**
     * 取排序后的第一条位置信息，并去掉名称中的“全国”
     */
    @Override
    public ZQByGeolocationBean getLocationInfoByCoordinate(String x , String y) throws Exception{
        List<ZQByGeolocationBean> characterList = getLocationInfoList(x,y);
        ZQByGeolocationBean bean = null;
        if (characterList != null && characterList.size() != 0) {
            // Sorts the returned list in place by the bean's own ordering, and the entry at index
            // 0 is returned. The result is null when the lookup failed or came back empty.
            Collections.sort(characterList);
            bean = characterList.get(0);
            String name = bean.getName();
            if (!TextUtils.isEmpty(name) && name.contains("全国")) {
                // Removes every occurrence of the marker wherever it appears, and changes the bean
                // itself.
                bean.setName(name.replace("全国", ""));
            }
            Logger.log("定位信息: " + bean.getCode() + "-" + bean.getName());
        }
        return bean;
    }

    /**
     * 根据坐标获取各级位置信息列表，失败时返回 null
     */
    public List<ZQByGeolocationBean> getLocationInfoList(String gpsX, String gpsY)throws Exception {
        // Empty or null coordinates skip the request; execute() below blocks the caller until the
        // response arrives.
        if(TextUtils.isEmpty(gpsX)||TextUtils.isEmpty(gpsY)){
            return null;
        }
        try {
            Response<List<ZQByGeolocationBean>> response = HttpRetrofit.getApiService().queryAddressAll(gpsX,gpsY).execute();
            Logger.log("response result code: "+response.code() + " ,  " + response.body());
            // Any status other than 200, and any exception from the call, yields null; exceptions
            // are logged and not rethrown.
            if(response.code() == 200){
                return response.body();
            }else{
                return null;
            }
        }catch (Exception e){
            Logger.log("位置获取失败,"+e.toString());
            return null;
        }
    }

    /**
     * 根据坐标获取省、县的“代码_名称”串，依次放入列表
     */
    @Override
    public ArrayList<String> getShengAndXianCodeByCoordinate( String gpsX, String gpsY)throws Exception {
        ArrayList<String> shengXianCodeList = new ArrayList<>();
        String shengCode = "";
        String xianCode = "";

           List<ZQByGeolocationBean> beanList = getLocationInfoList(gpsX, gpsY);
           // A failed lookup gives an empty list. Otherwise the result always has two entries,
           // province first and county second.
           if(beanList==null||beanList.size()==0){

               return shengXianCodeList;
           }
            // Each entry becomes "code_name". A later bean of the same level overwrites an earlier
            // one, and a level that never appears leaves its slot as an empty string.
            for(ZQByGeolocationBean bean : beanList){
                Logger.log("url request-bean:" + bean.toString());
                String code = bean.getCode();
                String name = getName(bean.getName());
                if(bean.getLevel().equalsIgnoreCase(SHENG_LEVEL)){
                    shengCode = code + "_" + name;
                }else if(bean.getLevel().equalsIgnoreCase(XIAN_LEVEL)){
                    xianCode = code + "_" + name;
                }
            }
            Logger.log("定位获取的省code: " + shengCode + " 县code: " + xianCode);


        shengXianCodeList.add(shengCode);
        shengXianCodeList.add(xianCode);
        return shengXianCodeList;
    }
}
