/*
 * Keeps, for each volume model of the current area, an encrypted record that maps four fixed
 * species codes to a calculation formula, and keeps the SPECIES dictionary in step with it. init
 * first makes sure records exist, by backfilling missing GUID and area code or by inserting one
 * default record per model, and then copies the chosen model's stored formulas onto the dictionary
 * items. Reads decrypt the record and split it into a code-to-formula map. Updates rebuild the
 * full four-entry string, filling gaps from the dictionary, then encrypt it and mark the record as
 * modified.
 */
package com.dradavo.accumulation.base.manager;

import app.util.Logger;
import app.util.TimeUtil;

import android.text.TextUtils;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dao.VolCalMethodDao;
import com.dradavo.accumulation.base.db.dao.VolmodleDao;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.VolCalMethod;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.utils.DES3Util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 计算公式配置管理器
 */
public class VolCalMethodManager {
	
	/**
	 * Created eagerly when the class loads, so every caller of getInstance shares this one
	 * manager.
	 */
	private static final VolCalMethodManager instance = new VolCalMethodManager();
	
	/**
	 * Builds one "code:formula" entry, preferring the caller's map and falling back to the
	 * dictionary when the map is null or empty or holds no value for the key; e.g. map {"141":"A"}
	 * with key "141" gives "141:A", while key "611" goes to getSZCalMethod.
	 */
	private String getCurrentSpeciesCalMethod(Map<String, String> speciesCalMethod, String key) {
		if (speciesCalMethod != null && !speciesCalMethod.isEmpty()) {
			String currentspeciesCalMethod = speciesCalMethod.get(key);
			if (TextUtils.isEmpty(currentspeciesCalMethod)) {
				return getSZCalMethod(key);
			} else {
				return key + ":" + currentspeciesCalMethod;
			}
		}
		
		return getSZCalMethod(key);
		
	}
	
	/**
	 * 树种代码:字典中的计算公式
	 *
	 * @param code 树种code
	 * @return 树种代码:计算公式
	 */
	private String getSZCalMethod(String code) {
		// Without a SPECIES dictionary the placeholder text is returned, so the result still has
		// the "code:formula" shape that getSpeciesCalMethod(String) expects.
		Dictionary dictionary = DictionaryManager.getInstance().getDictionary("SPECIES");
		if (dictionary == null) {
			return code + ":计算公式";
		}
		DictionaryItem item = dictionary.find(code);
		String calMethod = "计算公式";
		if (item != null) {
			calMethod = item.getCalMethod();
		}
		return code + ":" + calMethod;
	}
	
	/**
	 * 获取初始的配置信息，树种代码:计算公式,以逗号分隔
	 */
	private String getSpeciesCalMethod() {
		// The default string lists the four codes in the order 141, 611, 541, 441, the same order
		// updateSpecialShuZhongConfig writes; readers key the parsed map by code, so the order
		// does not change lookups.
		String szCalMethod = getSZCalMethod("141");
		String xsCalMethod = getSZCalMethod("611");
		String smCalMethod = getSZCalMethod("541");
		String ssCalMethod = getSZCalMethod("441");
		
		return szCalMethod + "," + xsCalMethod + "," + smCalMethod + "," + ssCalMethod;
		
	}
	
	/**
	 * 获取解密后的计算公式配置信息，格式：树种代码:计算公式,树种代码:计算公式
	 */
	private String getVolCalMethodByMID(String m_ID) {
		// An empty string means there is no record for this model, and getSpeciesCalMethod(String)
		// turns it into an empty map.
		VolCalMethod volCalMethod = queryVolCalMethod(m_ID);
		if (volCalMethod != null) {
			String desSpeciesCalMethod = volCalMethod.getSPECIES_CAL_METHOD();
			Logger.debug("desSpeciesCalMethod - read" + desSpeciesCalMethod);
			// The column holds the encrypted text written by get3DesString, and it is decrypted
			// here with the same second argument.
			return DES3Util.getDe3DesString(desSpeciesCalMethod, 8);
		}
		return "";
		
	}
	
	/**
	 * 查询区划下的材积模型
	 */
	private List<VolModle> getVolModleList(String xzqhdm) {
		VolmodleDao volmodleDao = new VolmodleDao();
		return volmodleDao.getVolModelByZQCode(xzqhdm);
	}
	
	/**
	 * 初始化材积模型，计算公式配置信息
	 */
	private void initVolCalMethodRecord() {
		// Records are looked up by the current area code; if there are none, defaults are created,
		// otherwise existing records are only repaired.
		VolCalMethodDao volCalMethodDao = DBManager.getInstance().getVolCalMethodDao();
		List<VolCalMethod> calMethodList = volCalMethodDao.getVolCalMethodList(AreaUtils.getZQCode());
		if (calMethodList != null && !calMethodList.isEmpty()) {
			LinkedHashMap<String, VolModle> mapVolModels = new VolmodleDao().getVolModels(AreaUtils.getZQCode());
			String uuidxzqhdm = AreaUtils.getZQCode();
			for (VolCalMethod volCalMethod : calMethodList) {
				// Records whose PK_UID is -1 are left as they are, with no backfill and no write.
				if (volCalMethod.getPK_UID() != -1) {
					String m_ID = volCalMethod.getM_ID();
					boolean changed = false;
					
					if (TextUtils.isEmpty(volCalMethod.getMZGUID())) {
						String uuid = UUID.randomUUID().toString();
						volCalMethod.setMZGUID(uuid);
						changed = true;
					}
					if (TextUtils.isEmpty(volCalMethod.getZQCODE())) {
						// Model map keys are matched against the upper-cased m_ID, so the area
						// code is filled in only when the record's model is among the current
						// area's models.
						if (mapVolModels.containsKey(m_ID.toUpperCase())) {
							//m_id只要能对应上，无论配置大区还是到县级，都是到了最后一级
							volCalMethod.setZQCODE(uuidxzqhdm);
							changed = true;
						}
					}
					
					// Only repaired records are stamped and written, so records that are already
					// complete keep their upload flag and time.
					if (changed) {
						volCalMethod.setIS_MODIFIED("1");
						volCalMethod.setUPDATE_TIME(TimeUtil.getCurrentTime());
						volCalMethod.setUSER_ID(LoginSet.userInfo.getUserID());
						volCalMethodDao.update(volCalMethod);
					}
				}
				
			}
		} else {
			//无配置信息，按默认计算公式为每个模型新建记录
			String str = getSpeciesCalMethod();
			// Every new record gets the same encrypted default string, built once from the
			// dictionary before the loop.
			String desSpeciesCalMethodme = DES3Util.get3DesString(str, 8);
			String zqCode = AreaUtils.getZQCode();
			List<VolModle> volModleList = getVolModleList(AreaUtils.getZQCode());
			// One record is inserted per model of the current area, each with a fresh GUID; an
			// empty model list inserts nothing.
			for (VolModle volModle : volModleList) {
				VolCalMethod volCalMethod = new VolCalMethod();
				volCalMethod.setM_ID(volModle.getM_ID());
				volCalMethod.setSPECIES_CAL_METHOD(desSpeciesCalMethodme);
				volCalMethod.setZQCODE(zqCode);
				String uuid = UUID.randomUUID().toString();
				volCalMethod.setMZGUID(uuid);
				volCalMethod.setIS_MODIFIED("1");//0已上传  1未上传
				volCalMethod.setUPDATE_TIME(TimeUtil.getCurrentTime());
				volCalMethod.setUSER_ID(LoginSet.userInfo.getUserID());
				volCalMethodDao.insert(volCalMethod);
			}
		}
	}
	
	/**
	 * 查询模型关联的树种计算公式(已加密)
	 *
	 * @param m_ID
	 */
	private VolCalMethod queryVolCalMethod(String m_ID) {
		VolCalMethodDao volCalMethodDao = DBManager.getInstance().getVolCalMethodDao();
		return volCalMethodDao.getVolCalMethodByM_ID(m_ID);
	}
	
	/**
	 * 更新模型，计算公式更新后新的关联关系
	 *
	 * @param volCalMethod
	 */
	private int updateVolCalMethod(VolCalMethod volCalMethod) {
		// Every update through here sets the modified flag, time and user, so changed formulas are
		// treated as not yet uploaded.
		VolCalMethodDao volCalMethodDao = DBManager.getInstance().getVolCalMethodDao();
		volCalMethod.setIS_MODIFIED("1");
		volCalMethod.setUPDATE_TIME(TimeUtil.getCurrentTime());
		volCalMethod.setUSER_ID(LoginSet.userInfo.getUserID());
		return volCalMethodDao.update(volCalMethod);
	}
	
	/**
	 * The records must exist before the dictionary is synced, because the sync reads the model's
	 * stored formulas.
	 */
	public void init(VolModle volModle) {
		//初始化材积模型计算公式配置数据
		initVolCalMethodRecord();
		
		//比较树种字典的的计算公式，如果不一致，以模型关联的为准
		initDictionarySpecificSpeciesCalMethod(volModle);
		
	}
	
	/**
	 * Stops early on a null model or an empty model id; an empty parsed map, meaning no record or
	 * an unparseable record, leaves the dictionary unchanged.
	 */
	public void initDictionarySpecificSpeciesCalMethod(VolModle volModle) {
		if (volModle == null) {
			return;
		}
		String mID = volModle.getM_ID();
		if (TextUtils.isEmpty(mID)) {
			return;
		}
		Map<String, String> specificSpeciesCalMethod = getSpeciesCalMethod(mID);
		if (specificSpeciesCalMethod.size() > 0) {
			initDicSpecificSpeciesCalMethod("141", specificSpeciesCalMethod.get("141"));
			initDicSpecificSpeciesCalMethod("611", specificSpeciesCalMethod.get("611"));
			initDicSpecificSpeciesCalMethod("441", specificSpeciesCalMethod.get("441"));
			initDicSpecificSpeciesCalMethod("541", specificSpeciesCalMethod.get("541"));
		}
	}
	
	/**
	 * A null or empty formula is skipped, so codes missing from the stored map keep their
	 * dictionary value.
	 */
	private void initDicSpecificSpeciesCalMethod(String code, String calMethod) {
		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(calMethod)) {
			return;
		}
		Dictionary dictionary = DictionaryManager.getInstance().getDictionary("SPECIES");
		if (dictionary == null) {
			return;
		}
		DictionaryItem item = dictionary.find(code);
		if (item == null) {
			return;
		}
		item.setCalMethod(calMethod);
	}
	
	/**
	 * 更新配置信息
	 *
	 * @param volModle
	 * @param currentSpeciesCalMethod
	 */
	public long updateSpecialShuZhongConfig(VolModle volModle, Map<String, String> currentSpeciesCalMethod) {
		// Returns -1 for a null model, for a null or empty map, or when the model has no record;
		// otherwise it returns the DAO's update result.
		if (volModle == null) {
			return -1;
		}
		if (currentSpeciesCalMethod == null) {
			return -1;
		}
		if (currentSpeciesCalMethod.isEmpty()) {
			return -1;
		}
		// Each of the four codes gets an entry even if the map lacks it, so the stored string
		// always has four entries; keys other than these four are ignored.
		String sz = getCurrentSpeciesCalMethod(currentSpeciesCalMethod, "141");
		String gt = getCurrentSpeciesCalMethod(currentSpeciesCalMethod, "611");
		String sm = getCurrentSpeciesCalMethod(currentSpeciesCalMethod, "541");
		String ss = getCurrentSpeciesCalMethod(currentSpeciesCalMethod, "441");
		String speciesCalMethod = sz + "," + gt + "," + sm + "," + ss;
		Logger.debug("speciesCalMethod-update 原值：" + speciesCalMethod);
		String desSpeciesCalMethod = DES3Util.get3DesString(speciesCalMethod, 8);
		Logger.debug("speciesCalMethod-update 加密值：" + desSpeciesCalMethod);
		// Only an existing record is changed; nothing is inserted when the lookup finds none.
		VolCalMethod volCalMethod = queryVolCalMethod(volModle.getM_ID());
		if (volCalMethod != null) {
			volCalMethod.setSPECIES_CAL_METHOD(desSpeciesCalMethod);
			return updateVolCalMethod(volCalMethod);
		}
		return -1;
	}
	
	/**
	 * 获取树种配置信息
	 *
	 * @param m_ID
	 */
	public Map<String, String> getSpeciesCalMethod(String m_ID) {
		// Parses "code:formula,code:formula" into a map, e.g. "141:A,611:B" gives {141=A, 611=B},
		// and returns an empty map when there is no record.
		Map<String, String> speciesCalMethodMap = new HashMap<>();
		//解密
		String speciesCalMethod = getVolCalMethodByMID(m_ID);
		if (TextUtils.isEmpty(speciesCalMethod)) {
			return speciesCalMethodMap;
		}
		// A decrypted value with no comma, such as a single "141:A", yields an empty map.
		if (speciesCalMethod.contains(",")) {
			String[] split = speciesCalMethod.split(",");
			for (String item : split) {
				if (!TextUtils.isEmpty(item)) {
					if (item.contains(":")) {
						String[] szInfo = item.split(":");
						if (szInfo != null && szInfo.length != 0) {
							// Entries that do not split into exactly two parts are dropped: "141:"
							// splits to one part because trailing empties are removed, and
							// "141:A:B" splits to three.
							if (szInfo.length == 2) {
								String code = szInfo[0];
								String desValue = szInfo[1];
								speciesCalMethodMap.put(code, desValue);
							}
						}
					}
				}
			}
		}
		return speciesCalMethodMap;
	}
	
	private String desValue(String value) {
		return DES3Util.get3DesString(value, 8).split("\n")[0];
	}
	
	public static VolCalMethodManager getInstance() {
		return instance;
	}
}
