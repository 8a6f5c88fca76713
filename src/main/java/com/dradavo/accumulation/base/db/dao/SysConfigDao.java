/*
 * Declares SysConfig data access: list every row, insert one, update one, and a delete that takes
 * a VolCalMethod.
 */
package com.dradavo.accumulation.base.db.dao;

import com.dradavo.accumulation.base.db.entity.SysConfig;
import com.dradavo.accumulation.base.db.entity.VolCalMethod;

import java.util.List;

public interface SysConfigDao {

    List<SysConfig> getSysConfigList();

    long insert(SysConfig pojo);

    int delete(VolCalMethod pojo);

    int update(SysConfig pojo);
}
