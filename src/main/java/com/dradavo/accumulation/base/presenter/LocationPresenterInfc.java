/*
 * Presenter-side contract matching LocationModelInfc: a chosen location bean, or a
 * province-then-county string list for a coordinate pair.
 */
package com.dradavo.accumulation.base.presenter;

import com.dradavo.accumulation.base.bean.ZQByGeolocationBean;

import java.util.ArrayList;

public interface LocationPresenterInfc {


     ZQByGeolocationBean getLocationInfoByCoordinate( String gpsX, String gpsY)throws Exception ;

    ArrayList<String> getShengAndXianCodeByCoordinate( String gpsX, String gpsY)throws Exception ;

}
