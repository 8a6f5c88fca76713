/*
 * Keeps a per-user list of frequently used species codes in HistoryStore and uses it to split the
 * SPECIES dictionary into common and non-common Species lists. init sizes the history store to the
 * whole dictionary and, when the history is empty, seeds it with the species the DAO returns for
 * "1". updateSpecies adds or removes a single code. Both list builders read the SPECIES
 * dictionary, so it must be registered before they are called.
 */
package com.dradavo.accumulation.base.manager;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.dao.SpeciesDao;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.Species;
import com.dradavo.accumulation.base.utils.ConfigParamSharedPre;

import app.panel2.HistoryStore;

import java.util.ArrayList;
import java.util.List;

public class CommonSpeciesManager {
    public static final String SZ_COMMON_USED_HISTORY_NAME = "CUSZ";
    private static CommonSpeciesManager instance;

    private CommonSpeciesManager() {
    }
    /**
     * The key is read again on every call, so it follows the currently stored m_id. For example,
     * m_id "abc" gives the history name "abc_CUSZ".
     */
    private String getHistoryName() {
        ConfigParamSharedPre sp = AppApplication.getInstance().getConfigParamSharedPre();
        String mId = sp.getString("m_id");
        return mId + "_" + SZ_COMMON_USED_HISTORY_NAME;
    }
    public static CommonSpeciesManager getInstance() {
        if (instance == null) {
            instance = new CommonSpeciesManager();
        }
        return instance;
    }

    /**
     * Seeds the history only when it is empty or missing; an existing history, even a short one,
     * is kept as it is.
     */
    private void initCommonSZ() {
        ArrayList<String> list = HistoryStore.getInstance().loadHistory(getHistoryName());
        if (list == null || list.size() == 0) {
            //如果没有历史记录，则取默认数据
            List<Species> specieslist  = new SpeciesDao().getSpecies("1");
            if (specieslist.size()>0) {
                for (Species species:specieslist) {
                    HistoryStore.getInstance().addHistory(getHistoryName(),species.getSPECIES());
                }
            }
        }
    }


    /**
     * 取常用树种
     * @return
     */
    public List<Species> getCommonUsedSpeciesList() {
        List<Species> list = new ArrayList<Species>();
        ArrayList<String> commonUseSZs = HistoryStore.getInstance().loadHistory(getHistoryName());
        if (commonUseSZs == null || commonUseSZs.size() == 0) {
            // An empty history is seeded here and read again, so the seeded codes appear on this
            // call.
            initCommonSZ();
            commonUseSZs = HistoryStore.getInstance().loadHistory(getHistoryName());
            if (commonUseSZs == null || commonUseSZs.size() == 0) {
                return list;
            }
        }
        Dictionary sz = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (sz == null) {
            return list;
        }
        // Codes in the history that the dictionary no longer contains are skipped, so the result
        // can be shorter than the history.
        for (String szCode : commonUseSZs) {
            DictionaryItem item = sz.find(szCode);
            if (item != null) {
                Species mSpecies = new Species();
                mSpecies.setSPECIES(item.getCode());
                mSpecies.setNAME(item.getName());
                mSpecies.setSG_ID(item.getSzGroupId());
                mSpecies.setTS_ID(item.getTS_ID());
                mSpecies.setCALC_TYPE(item.getCalMethod());
                mSpecies.setSPECIES_DESC(item.getSpeciesDesc());
                list.add(mSpecies);
            }
        }
        return list;
    }

    public List<Species> getNotCommonSpeciesList() {
        List<Species> list = new ArrayList<Species>();
        Dictionary sz = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (sz == null) {
            return list;
        }
        List<DictionaryItem> items = sz.getItems();
        if (items == null || items.size() == 0) {
            return list;
        }
        // A null history means no code is common, so every non-null dictionary item ends up in the
        // returned list.
        ArrayList<String> commonUseSZs = HistoryStore.getInstance().loadHistory(getHistoryName());

        for (DictionaryItem item : items) {
            if(item==null){
                continue;
            }
            //获取非常用树种
            if (commonUseSZs == null || (!commonUseSZs.contains(item.getCode()))) {
                Species mSpecies = new Species();
                mSpecies.setSPECIES(item.getCode());
                mSpecies.setNAME(item.getName());
                mSpecies.setSG_ID(item.getSzGroupId());
                mSpecies.setTS_ID(item.getTS_ID());
                mSpecies.setCALC_TYPE(item.getCalMethod());
                mSpecies.setSPECIES_DESC(item.getSpeciesDesc());
                list.add(mSpecies);
            }
        }
        return list;
    }

    public void init() {
        Dictionary dictionary = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (dictionary != null) {
            List<DictionaryItem> list = dictionary.getItems();
            // The limits are only changed when the dictionary has items. Otherwise HistoryStore
            // keeps whatever limits it already had.
            if (list != null && list.size()>0) {
                int totalCount = list.size();
                HistoryStore.getInstance().setMaxSaveCount(totalCount); //默认保存所有
                HistoryStore.getInstance().setMaxShowCount(totalCount);
            }
        }
       initCommonSZ();
    }

    /**
     *   更新数据，常用标记
     * @param species
     */
    public void updateSpecies(Species species){
        // IS_COMMON "0" removes the code from the history. Any other value adds it.
        if(species.getIS_COMMON().equalsIgnoreCase("0")){
            HistoryStore.getInstance().removeHistory(getHistoryName(),species.getSPECIES());
        }else{
            HistoryStore.getInstance().addHistory(getHistoryName(),species.getSPECIES());
        }
    }
}
