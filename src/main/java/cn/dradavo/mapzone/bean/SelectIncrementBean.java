/*
 * Wraps one changed record for a selectable list. The record is either a live DataRow or, for
 * deleted records, a JSONObject, stored with its mzguid, its shown fields, a modify type and a
 * check flag. A third constructor makes a title entry with only the flags set. Equality depends on
 * mzguid alone.
 */
package cn.dradavo.mapzone.bean;

import java.util.List;

import data.DataRow;

import org.json.JSONObject;

public class SelectIncrementBean {

    private boolean check;
    private List<String> showFields;
    private DataRow dataRow;
    private String mzguid;
    private JSONObject deleteDataROW;
    private int modifyType;

    /**
     * Set only by the constructors, and no getter here reads it.
     */
    private boolean isTitle;

    @Override
    public boolean equals(Object obj) {
        // Two beans are equal when their mzguid strings match; any other object is cast to DataRow
        // and its "mzguid" value is compared with this bean's mzguid.
        if(obj instanceof SelectIncrementBean){
            if(getMzguid() == null ? ((SelectIncrementBean) obj).getMzguid() == null : getMzguid().equals(((SelectIncrementBean) obj).getMzguid())){
                return true;
            }else{
                return false;
            }
        }else{
            if(((DataRow) obj).getValue("mzguid").equals(getMzguid())){
                return true;
            }else{
                return false;
            }
        }
    }

    public SelectIncrementBean(boolean check, List<String> showFields, DataRow dataRow, String mzguid, int modifyType) {
        this.check = check;
        this.showFields = showFields;
        this.dataRow = dataRow;
        this.mzguid = mzguid;
        this.modifyType = modifyType;
        this.isTitle = false;
    }

    /**
     * Leaves dataRow null and isTitle false, so these entries carry their data only through
     * getDeleteDataROW.
     */
    public SelectIncrementBean(boolean check, List<String> showFields, JSONObject deleteDataROW, String mzguid, int modifyType) {
        this.check = check;
        this.showFields = showFields;
        this.deleteDataROW = deleteDataROW;
        this.mzguid = mzguid;
        this.modifyType = modifyType;
    }

    /**
     * All data fields stay null and modifyType stays 0; only the check and title flags are
     * meaningful.
     */
    public SelectIncrementBean(boolean isTitle) {
        this.check = false;
        this.isTitle = isTitle;
    }

    public DataRow getDataRow() {
        return dataRow;
    }

    public JSONObject getDeleteDataROW() {
        return deleteDataROW;
    }

    public int getModifyType() {
        return modifyType;
    }

    public String getMzguid() {
        return mzguid;
    }

    public List<String> getShowFields() {
        return showFields;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDataRow(DataRow dataRow) {
        this.dataRow = dataRow;
    }

    public void setDeleteDataROW(JSONObject deleteDataROW) {
        this.deleteDataROW = deleteDataROW;
    }

    public void setModifyType(int modifyType) {
        this.modifyType = modifyType;
    }

    public void setMzguid(String mzguid) {
        this.mzguid = mzguid;
    }

    public void setShowFields(List<String> showFields) {
        this.showFields = showFields;
    }
}
