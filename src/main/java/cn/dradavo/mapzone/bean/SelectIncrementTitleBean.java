/*
 * Groups, for one table, its shown fields, a check flag, two row counts and the list of
 * SelectIncrementBean entries shown under it.
 */
package cn.dradavo.mapzone.bean;

import java.util.ArrayList;
import java.util.List;

import data.TableQuery;

public class SelectIncrementTitleBean {

    private TableQuery table;
    private List<String> showFields;
    private boolean isCheck;
    /**
     * Created empty and never replaced. With no setter, entries are added through the list that
     * getSelectIncrementBean returns.
     */
    private List<SelectIncrementBean> selectIncrementBean = new ArrayList<>();
    private int hengPingRow;
    private int shuPingRow;


    /**
     * Takes hengPingRow before shuPingRow; both stay fixed after construction because neither has
     * a setter.
     */
    public SelectIncrementTitleBean(TableQuery table, List<String> showFields, int hengPingRow, int shuPingRow) {
        this.table = table;
        this.showFields = showFields;
        this.isCheck = false;
        this.shuPingRow = shuPingRow;
        this.hengPingRow = hengPingRow;
    }

    public int getHengPingRow() {
        return hengPingRow;
    }

    public List<SelectIncrementBean> getSelectIncrementBean() {
        return selectIncrementBean;
    }

    public List<String> getShowFields() {
        return showFields;
    }

    public int getShuPingRow() {
        return shuPingRow;
    }

    public TableQuery getTable() {
        return table;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setShowFields(List<String> showFields) {
        this.showFields = showFields;
    }

    public void setTable(TableQuery table) {
        this.table = table;
    }

}
