/*
 * Presenter that forwards both coordinate lookups unchanged to a LocationModel created in its own
 * constructor. Each presenter owns a separate model and adds no caching or threading of its own.
 */
package com.dradavo.accumulation.base.presenter;

import com.dradavo.accumulation.base.bean.ZQByGeolocationBean;
import com.dradavo.accumulation.base.model.LocationModel;

import java.util.ArrayList;

public class LocationPresenter implements LocationPresenterInfc {

    private LocationModel locationModel;
    public LocationPresenter() {
        locationModel=new LocationModel();
    }

    @Override
    public ZQByGeolocationBean getLocationInfoByCoordinate( String gpsX, String gpsY) throws Exception {
        return locationModel.getLocationInfoByCoordinate(gpsX,gpsY);
    }

    @Override
    public ArrayList<String> getShengAndXianCodeByCoordinate( String gpsX, String gpsY) throws Exception {
        return locationModel.getShengAndXianCodeByCoordinate(gpsX,gpsY);
    }
}
