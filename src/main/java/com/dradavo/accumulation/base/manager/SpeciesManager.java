/*
 * Builds the SPECIES dictionary from the rows SpeciesDao returns and registers it with
 * DictionaryManager. It also saves a comma-separated list of species names under OTHER_SZ in the
 * config preferences. initData builds the dictionary before initializing CommonSpeciesManager,
 * which reads that dictionary.
 */
package com.dradavo.accumulation.base.manager;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.dao.SpeciesDao;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.Species;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;

import java.util.List;

public class SpeciesManager {
    private static SpeciesManager instance = new SpeciesManager();

    private SpeciesManager() {
    }

    public static SpeciesManager getInstance() {
        return instance;
    }

    public List<Species> getAllSpeciesList() {
        SpeciesDao speciesDao=new SpeciesDao();
        // Returns whatever the DAO yields for the argument "0". initSpecies uses this result as
        // the full species list.
        return speciesDao.getSpecies("0");
    }
    /**
     * Falls back to the code itself when the dictionary or the entry is missing, so an unknown
     * code such as "999" is returned as "999".
     */
    public String getSpeciesNameByCode(String szCode) {
        Dictionary sz = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (sz == null) {
            return szCode;
        }
        DictionaryItem item = sz.find(szCode);
        if (item == null) {
            return szCode;
        }
        return item.getName();
    }

    public void initData() {
        initSpecies();
        CommonSpeciesManager.getInstance().init();
    }


    /**********************树种***********************/
    /**
     * 初始化树种
     */
    public void initSpecies() {
        List<Species> list = getAllSpeciesList();
        Dictionary sz;
        // A fresh dictionary is built on every call from the current DAO rows.
        sz = new Dictionary("SPECIES");
        StringBuffer otherSB = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            Species species = list.get(i);
            String szCode = species.getSPECIES();
            String szName = species.getNAME();
            DictionaryItem item = new DictionaryItem(szCode, szName,
                    species.getSG_ID(), species.getTS_ID(),
                    species.getCALC_TYPE(), species.getSPECIES_DESC());
            sz.addDictionaryItem(item);
            // These four codes are still added to the dictionary above; they are only left out of
            // the OTHER_SZ name list.
            if ("141".equalsIgnoreCase(szCode)
                    || "611".equalsIgnoreCase(szCode)
                    || "541".equalsIgnoreCase(szCode)
                    || "441".equalsIgnoreCase(szCode)) {
                continue;
            }
            // The separator is left off only before the first name kept in the list.
            if (otherSB.length() == 0) {
                otherSB.append(szName);
            } else {
                otherSB.append(", " + szName);
            }
        }
        DictionaryManager.getInstance().addDictionary(sz);
        ConfigParamSharedPre sp = AppApplication.getInstance().getConfigParamSharedPre();
        sp.setString("OTHER_SZ", otherSB.toString());
    }


}
