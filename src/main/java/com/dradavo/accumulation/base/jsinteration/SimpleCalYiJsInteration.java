/*
 * Works out a tree record's single-tree volume and its total volume, and saves the total back to
 * the database. It uses either a formula run by the page in a WebView or a value looked up
 * directly from a table. calYiYuanXuJi stores the record and the completion action in fields, then
 * either sends a JavaScript call to the page's calYi function or finishes at once. The page
 * reports its result by calling getvalue through the JavaScript bridge, and that path also ends in
 * finish. Because plotTree and finishAction are shared fields, getvalue must follow a
 * calYiYuanXuJi call. A second call made before the page answers replaces the record that the
 * answer will update.
 */
package com.dradavo.accumulation.base.jsinteration;

import app.util.Logger;
import app.util.TimeUtil;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils;
import com.dradavo.accumulation.base.calc.biz.CalcFactory;
import com.dradavo.accumulation.base.calc.impl.BasCalcModel;
import com.dradavo.accumulation.base.calc.impl.CalcResult;
import com.dradavo.accumulation.base.calc.impl.FormulaCalcModel;
import com.dradavo.accumulation.base.calc.impl.QueryTableModel;
import com.dradavo.accumulation.base.calc.impl.param.YiYuanParams;
import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.db.dictionary.Dictionary;
import com.dradavo.accumulation.base.db.dictionary.DictionaryItem;
import com.dradavo.accumulation.base.db.dictionary.DictionaryManager;
import com.dradavo.accumulation.base.db.entity.SimplePlotTree;
import com.dradavo.accumulation.base.interfaces.CallFinishListen;
import com.dradavo.accumulation.base.utils.FileUtil;

public class SimpleCalYiJsInteration {

    public static final String AGAINCALXUJIDEFAULT = "AGAINCALXUJIDEFAULT";
    public static final String INSERTORUPDATEJIANCHIDATA_TRUE = "INSERTORUPDATEJIANCHIDATA_TRUE";
    private String finishAction;
    private CallFinishListen callFinishListen;
    private SimplePlotTree plotTree;

    public SimpleCalYiJsInteration(CallFinishListen callFinishListen) {
        this.callFinishListen = callFinishListen;
    }

    /**
     * Only allVol is stored on the record; singleVol is just logged. The record is marked
     * modified, given a new update time and saved before the listener gets the stored action, so
     * listeners always see the saved state.
     */
    private void finish(String singleVol, String allVol) {
        Log.i("TAG", "一元蓄积计算结束 : 单蓄积= " + singleVol + " 计蓄积 = " + allVol);
        plotTree.setVOL_UNARY(allVol);
        plotTree.setIS_MODIFIED("1");
        plotTree.setUPDATE_TIME(TimeUtil.getCurrentTime());
        DBManager.getInstance().getSimplePlotTreeDao().update(plotTree);
        callFinishListen.onfinish(finishAction);
    }

    public void calYiYuanXuJi(SimplePlotTree simplePlotTree, WebView webView, String finishAction) {
        this.finishAction = finishAction;
        this.plotTree = simplePlotTree;
        String species = plotTree.getSPECIES();
        Log.i("TAG", "calYiYuanXuJi: speciesCode = " + species);
        String dbh = plotTree.getDBH();
        Log.i("TAG", "calYiYuanXuJi: dbh = " + dbh);
        int trees = plotTree.getTREES();
        Log.i("TAG", "calYiYuanXuJi: trees = " + trees);
        //如果树种为空，表示参数没有来得及全部赋值，默认不计算
        if (TextUtils.isEmpty(species) || TextUtils.isEmpty(dbh) || dbh.contains("-") || trees == 0) {
            // Empty species or DBH, a DBH containing a minus sign, or zero trees all end with zero
            // volumes. finish is still called, so the listener is notified even when no
            // calculation runs.
            finish("0", "0");
            return;
        }
        Dictionary sz = DictionaryManager.getInstance().getDictionary("SPECIES");
        if (sz == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种查询不到：" + species);
            finish("0", "0");
            return;
        }
        DictionaryItem item = sz.find(species);
        if (item == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种=" + species);
            finish("0", "0");
            return;
        }
        // The calculation method on the dictionary item picks the path. The formula path finishes
        // asynchronously through getvalue; the table path finishes synchronously here.
        if ("计算公式".equalsIgnoreCase(item.getCalMethod())) {
            //查询“询”的时候，用d去查
            double converD = FileUtil.convertStringToDouble(dbh);
            String calFormula = getYiYuanCalFormula(item, species, converD);
            if (TextUtils.isEmpty(calFormula)) {
                finish("0", "0");
            } else {
                String prefix = "calYi(";
                String suffix = ")";
                // The formula is wrapped in double quotes, with inner quotes escaped, so the page
                // receives it as a single JavaScript string argument. The two trailing spaces are
                // removed again by the double-space replace below, together with any double spaces
                // inside the formula.
                String src = "\"" + calFormula.replace("\"", "\\\"") + "\"  ";
                src = src.replace("\n", "");
                src = src.replace("  ", "");
                //计算公式中的D替换成当前的D胸径
                String tmMd = dbh + "";
                // Every uppercase D in the quoted text becomes the raw DBH string. For example,
                // formula 0.0001*D*D with DBH "12.5" becomes 0.0001*12.5*12.5.
                src = src.replace("D",tmMd);
                String jsFunction = prefix + src + suffix;
                // Evaluates calYi("...") inside the page. The answer comes back later through
                // getvalue, not as a return value here.
                webView.loadUrl("javascript:" + jsFunction);
            }
        }else if ("查蓄积表".equalsIgnoreCase(item.getCalMethod())) {
            //查询“询”的时候，用d去查
            double converD = FileUtil.convertStringToDouble(dbh);
            // The table value is the volume of one tree, and the total is that value times the
            // tree count. For example, 0.1234 with 3 trees gives 0.3702, and both values are
            // formatted by getXuJiValue.
            String calFormula = getYiYuanQueryTableXuJiValue(item, species, converD);
            double value = FileUtil.convertStringToDouble(calFormula);
            //计算一下计蓄积看看
            double volxj = value * trees;
            finish(CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(calFormula)),
                    CalResultUtils.getXuJiValue(volxj));
        }
        else {
            Logger.error("c:没有找到对应的蓄积计算模型：树种=" + species + item.getCalMethod());
            finish("0", "0");
        }
    }

    /**
     * Called from the page's JavaScript with the single-tree volume as text, and always returns an
     * empty string. "undefined", an empty value or "-1" mean there is no result and end in zero
     * volumes. A null value throws inside the try and also ends in zeros through the catch.
     */
    @JavascriptInterface
    public String getvalue(String value) {
        int trees = plotTree.getTREES();
        try {
            //手动复位
            if (value.equalsIgnoreCase("undefined") || TextUtils.isEmpty(value) ||
                    value.equals("-1")) {
                finish("0", "0");
                return "";
            }
            //webview中值的精度可能会不准，这里强制将精度进行保留位数处理
            double singleValue = FileUtil.convertStringToDouble(value);
            // The single value is rounded through getXuJiValue before it is multiplied, so the
            // total always equals the shown single value times the tree count rather than the raw
            // page value times the count.
            double singleValueToDigit = FileUtil.convertStringToDouble(CalResultUtils.getXuJiValue(singleValue));
            double jiXuJi = singleValueToDigit * trees;
            finish(CalResultUtils.getXuJiValue(singleValue), CalResultUtils.getXuJiValue(jiXuJi));
        } catch (Exception e) {
            finish("0", "0");
            return "";
        }
        return "";
    }

    /**
     * 一元
     */
    private static String getYiYuanCalFormula(DictionaryItem sz, String speCode, double d) {
        String calFormula = "";
        BasCalcModel model = null;
        // Returns the model's JavaScript formula text for formula models. For table models it
        // returns the looked-up value as text, which the caller then sends to the page as a
        // literal. It returns "" when no model exists, which makes the caller finish with zeros,
        // and "0" when the lookup fails.
        model = CalcFactory.createYiYuanCalcModel(speCode);
        if (model == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种名称=" + sz.getName());
            return "";
        }
        if (model instanceof FormulaCalcModel) {
            FormulaCalcModel formulaCalcModel = (FormulaCalcModel) model;
            calFormula = formulaCalcModel.getJsCalFormula();
        } else if (model instanceof QueryTableModel) {
            CalcResult result = model.execute(new YiYuanParams(speCode, d));
            if (result.isError()) {
                Logger.error("c:计算一元蓄积出错：2" + result.getError());
                return "0";
            }
            calFormula = (result.getValue() + "");
        }
        return calFormula;
    }

    /**
     * 根据树种获取蓄积值
     */
    private static String getYiYuanQueryTableXuJiValue(DictionaryItem sz, String speCode, double d) {
        // Starts from "0", so a model that is not a table model yields a zero volume. A missing
        // model yields "", which the caller passes to convertStringToDouble.
        String calFormula = "0";
        BasCalcModel model = null;
        model = CalcFactory.createYiYuanCalcModel(speCode);
        if (model == null) {
            Logger.error("c:没有找到对应的蓄积计算模型：树种名称=" + sz.getName());
            return "";
        }
        if (model instanceof QueryTableModel) {
            CalcResult result = model.execute(new YiYuanParams(speCode, d));
            if (result.isError()) {
                Logger.error("c:计算一元蓄积出错：4" + result.getError());
                return "0";
            }
            calFormula = (result.getValue() + "");
        }
        return calFormula;
    }

}
