/*
 * Contract for coordinate lookups: one chosen location bean, or a province-then-county list of
 * "code_name" strings.
 */
package com.dradavo.accumulation.base.model;

import com.dradavo.accumulation.base.bean.ZQByGeolocationBean;

import java.util.ArrayList;

public interface LocationModelInfc {

     ZQByGeolocationBean getLocationInfoByCoordinate( String gpsX, String gpsY)throws Exception ;

    ArrayList<String> getShengAndXianCodeByCoordinate( String gpsX, String gpsY)throws Exception ;
}
