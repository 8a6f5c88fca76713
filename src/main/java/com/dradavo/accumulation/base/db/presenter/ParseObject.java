/*
 * Converts tree records between entity objects and DataBeans keyed by column name. Plot-tree and
 * tree-height entities are written into a DataBean named TBPLOTTREE, and a DataBean is read back
 * into a PlotTree or TreeHigh. MZGUID travels under PLOTTREE_ID or TREEHIGH_ID, and both
 * directions must use the same key for a record to round-trip. Zero counts are written as empty
 * text; on the way back PK_UID is copied only when not -1, and USER_ID always comes from the
 * logged-in user.
 */
package com.dradavo.accumulation.base.db.presenter;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.dradavo.accumulation.base.bean.DataBean;
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.db.entity.TreeHigh;
import com.dradavo.accumulation.base.utils.FileUtil;

public class ParseObject {

    /**
     * Every value is stored in the bean as a string.
     */
    public static DataBean parsePlotTreeToDataBean(PlotTree model) {
        DataBean dataBean = new DataBean("TBPLOTTREE");
        dataBean.setValue("PK_UID", String.valueOf(model.getPK_UID()));
        dataBean.setValue("PLOT_ID", model.getPLOT_ID());
        dataBean.setValue("SPECIES", model.getSPECIES());
        dataBean.setValue("SPECIES_NAME", model.getSPECIES_NAME());
        int dbh = model.getDBH();
        double dbhHeight = model.getDBH_HEIGHT();
        // A zero DBH is written as empty text: 0 gives "" and 24 gives "24". DBH_HEIGHT has no
        // such rule, so 0 becomes "0.0".
        String DBH = dbh == 0 ? "" : String.valueOf(dbh);
        dataBean.setValue("DBH", DBH);
        dataBean.setValue("DBH_HEIGHT", String.valueOf(dbhHeight));
        int trees = model.getTREES();
        String TREES = (trees == 0 ? "" : String.valueOf(trees));
        dataBean.setValue("TREES", TREES);
        dataBean.setValue("IS_MODIFIED", model.getUPLOAD_STATUS());
        dataBean.setValue("VOL_UNARY", model.getVOL_UNARY());
        dataBean.setValue("VOL_BINARY", model.getVOL_BINARY());
        dataBean.setValue("IS_MODIFIED", model.getIS_MODIFIED());
        dataBean.setValue("IS_DELETED", model.getIS_DELETED());
        dataBean.setValue("UPDATE_TIME", model.getUPDATE_TIME());
        // Concatenating with an empty string turns the id into text whatever its type, and a null
        // id into the text null.
        dataBean.setValue("USER_ID", model.getUSER_ID() + "");
        dataBean.setValue("PLOTTREE_ID", model.getMZGUID());
        return dataBean;
    }

    /**
     * Same layout for a SubCompartmentPlotTree, except that DBH is copied unchanged and TREES
     * comes from getAllTress; the cut and kept counts go to CUT_ZHUSHU and SAVE_ZHUSHU, each blank
     * when 0.
     */
    public static DataBean parsePlotTreeToDataBeanNew(SubCompartmentPlotTree model) {
        DataBean dataBean = new DataBean("TBPLOTTREE");
        dataBean.setValue("PK_UID", String.valueOf(model.getPK_UID()));
        dataBean.setValue("PLOT_ID", model.getPLOT_ID());
        dataBean.setValue("SPECIES", model.getSPECIES());
        dataBean.setValue("SPECIES_NAME", model.getSPECIES_NAME());
        double dbhHeight = model.getDBH_HEIGHT();
        dataBean.setValue("DBH", model.getDBH());
        dataBean.setValue("DBH_HEIGHT", String.valueOf(dbhHeight));
        int trees = model.getAllTress();
        String TREES = (trees == 0 ? "" : String.valueOf(trees));
        dataBean.setValue("TREES", TREES);
        String cutTress = model.getCUT_TREES() == 0 ? "" : String.valueOf(model.getCUT_TREES());
        dataBean.setValue("CUT_ZHUSHU", cutTress);
        String saveTress = model.getSAVE_TREES() == 0 ? "" : String.valueOf(model.getSAVE_TREES());
        dataBean.setValue("SAVE_ZHUSHU", saveTress);
        dataBean.setValue("IS_MODIFIED", model.getIS_MODIFIED());
        dataBean.setValue("VOL_UNARY", model.getVOL_UNARY());
        dataBean.setValue("VOL_BINARY", model.getVOL_BINARY());
        dataBean.setValue("IS_MODIFIED", model.getIS_MODIFIED());
        dataBean.setValue("IS_DELETED", model.getIS_DELETED());
        dataBean.setValue("UPDATE_TIME", model.getUPDATE_TIME());
        dataBean.setValue("USER_ID", model.getUSER_ID() + "");
        dataBean.setValue("PLOTTREE_ID", model.getMZGUID());
        return dataBean;
    }

    /**
     * SPECIES_NAME comes from getValueName on SPECIES, not from a SPECIES_NAME key. Numeric fields
     * pass through FileUtil converters, so the blank text written for a zero DBH or TREES goes to
     * convertStringToInt.
     */
    public static PlotTree parseToPlotTree(DataBean beanEdit) {
        int pk_uid = beanEdit.getIntValue("PK_UID");
        String plotId = beanEdit.getValue("PLOT_ID");
        String species = beanEdit.getValue("SPECIES");
        String species_name = beanEdit.getValueName("SPECIES");
        String dbh = beanEdit.getValue("DBH");
        String trees = beanEdit.getValue("TREES");
        String volUnary = beanEdit.getValue("VOL_UNARY");
        String volBinary = beanEdit.getValue("VOL_BINARY");
        String dbhHeight = beanEdit.getValue("DBH_HEIGHT");
        PlotTree data = new PlotTree();
        data.setPLOT_ID(plotId);
        data.setSPECIES(species);
        data.setSPECIES_NAME(species_name);
        data.setDBH(FileUtil.convertStringToInt(dbh));
        data.setDBH_HEIGHT(FileUtil.convertStringToDouble(dbhHeight)); //测高
        data.setTREES(FileUtil.convertStringToInt(trees));
        data.setVOL_UNARY(volUnary);
        data.setVOL_BINARY(volBinary);
        // A value of -1 leaves the entity's own default PK_UID in place instead of storing -1.
        if (pk_uid != -1) {
            data.setPK_UID(pk_uid);
        }
        data.setMZGUID(beanEdit.getValue("PLOTTREE_ID"));
        data.setIS_MODIFIED(beanEdit.getValue("IS_MODIFIED"));
        data.setIS_DELETED(beanEdit.getValue("IS_DELETED"));
        data.setUPDATE_TIME(beanEdit.getValue("UPDATE_TIME"));
        // Ignores the bean's USER_ID and takes the current LoginSet.userInfo, so that object must
        // not be null when parsing.
        data.setUSER_ID(LoginSet.userInfo.getUserID());
        return data;
    }

    /**
     * DBH and HEIGHT stay text with no conversion; PK_UID, SPECIES_NAME and USER_ID follow the
     * same rules as parseToPlotTree.
     */
    public static TreeHigh parseToTreeHigh(DataBean beanEdit) {
        int pk_uid = beanEdit.getIntValue("PK_UID");
        String plotId = beanEdit.getValue("PLOT_ID");
        String species = beanEdit.getValue("SPECIES");
        String species_name = beanEdit.getValueName("SPECIES");
        String dbh = beanEdit.getValue("DBH");
        String height = beanEdit.getValue("HEIGHT");
        TreeHigh data = new TreeHigh();
        if (pk_uid != -1) {
            data.setPK_UID(pk_uid);
        }
        data.setPLOT_ID(plotId);
        data.setSPECIES(species);
        data.setSPECIES_NAME(species_name);
        data.setDBH(dbh);
        data.setHEIGHT(height);
        data.setMZGUID(beanEdit.getValue("TREEHIGH_ID"));
        data.setIS_MODIFIED(beanEdit.getValue("IS_MODIFIED"));
        data.setIS_DELETED(beanEdit.getValue("IS_DELETED"));
        data.setUPDATE_TIME(beanEdit.getValue("UPDATE_TIME"));
        data.setUSER_ID(LoginSet.userInfo.getUserID());
        return data;
    }

    /**
     * Inverse of parseToTreeHigh: MZGUID goes out as TREEHIGH_ID, and DBH and HEIGHT are copied
     * unchanged, blank or not.
     */
    public static DataBean parseTreeHighToDataBean(TreeHigh model) {
        DataBean dataBean = new DataBean("TBPLOTTREE");
        dataBean.setValue("PK_UID", String.valueOf(model.getPK_UID()));
        dataBean.setValue("PLOT_ID", model.getPLOT_ID());
        dataBean.setValue("SPECIES", model.getSPECIES());
        dataBean.setValue("SPECIES_NAME", model.getSPECIES_NAME());
        dataBean.setValue("DBH", model.getDBH());
        dataBean.setValue("HEIGHT", model.getHEIGHT());
        dataBean.setValue("IS_MODIFIED", model.getIS_MODIFIED());
        dataBean.setValue("IS_DELETED", model.getIS_DELETED());
        dataBean.setValue("UPDATE_TIME", model.getUPDATE_TIME());
        dataBean.setValue("USER_ID", model.getUSER_ID() + "");
        dataBean.setValue("TREEHIGH_ID", model.getMZGUID());
        return dataBean;
    }
}
