/*
 * Fills in sample-tree heights for a plot or a stand in one of two ways: by averaging measured
 * heights of the same species, or from a height curve computed by DbTools.calcSGNew. It also maps
 * codes to labels, sets a "show_sg" flag in a plot's JSON settings, and removes an id from a list
 * kept in AppSettings. The batch functions read trees through the DBManager DAOs, set both height
 * (a two-decimal string) and dbH_HEIGHT (the same rounded value as a double), and save the whole
 * list with updateAll. The "Single" variants compute the same string for one tree and return it
 * without saving.
 */
package com.dradavo.accumulation.utils

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.dradavo.accumulation.base.calc.tool.DbTools
import com.dradavo.accumulation.base.config.Constants
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.utils.FileUtil
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.util.AppSettings
import app.util.TimeUtil

/**
 * 通过每个径阶的平均树高计算树高
 *
 * @param plotId 样地id
 */
fun calcTreeHeightByAverage(plotId: String) {
    // Returns early when the DAO gives null or no trees, so no plot or height query runs for an
    // empty plot.
    val plotList = DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByPlotID(plotId) ?: return
    if (plotList.isEmpty()) return
    /*分树种存放平均树高*/
    val speciesHighList = mutableMapOf<String, String>()



    // The plot record supplies the subcompartment id, which together with plotId selects the
    // measured height records used for averaging.
    val plot = DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(plotId)
    val subID =plot.subcompartmenT_ID

    val list = DBManager.getInstance().subCompartmentPlotTreeHighDao.getTreeHighsBySubAndPlotID(subID, plotId)
    /*依次去计算地块下方每棵树的树高*/
    for (item in plotList) {
        // Trees without a dbh keep whatever height they already had.
        if (item?.dbh.isNullOrEmpty()) continue
        // Only species is matched, so every tree of one species in the plot gets the same average.
        // A record counts only if both its dbh and its height are non-empty.
        val treeHigh = list.filter { it.species == item.species }.filter {
            it.dbh.isNotEmpty() && it.height.isNotEmpty()
        }
        // For example, heights "12.0" and "14.5" sum to 26.5, and the two-decimal average is
        // "13.25".
        val height = treeHigh.sumOf {
            if (it.height.isNullOrEmpty()) 0.0
            else
                FileUtil.convertStringToDouble(it.height)
        }
        // A zero sum means there are no usable records, which also avoids dividing by an empty
        // list. The tree is then left unchanged.
        if (height == 0.0) continue
        item.height = FileUtil.doubleToString(height / treeHigh.size, 2, false)
        // The formatted string is parsed back, so the numeric field holds exactly the rounded
        // value shown in height.
        item.dbH_HEIGHT = FileUtil.convertStringToDouble(FileUtil.doubleToString(height / treeHigh.size, 2, false))
        speciesHighList[item.species] = item.height
    }
    /*更新*/
    DBManager.getInstance().subCompartmentPlotTreeDao.updateAll(plotList)
}

/**
 * 计算单个树高的平均树高（不存库）
 *
 * @param record 样木
 */
fun calcTreeHeightByAverageSingle(record: SubCompartmentPlotTree): String {
    val plot = DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(record.ploT_ID)
    val subID =plot.subcompartmenT_ID
    val list = DBManager.getInstance().subCompartmentPlotTreeHighDao.getTreeHighsBySubAndPlotID(subID,record.ploT_ID)
    // Uses the same species filter and average as the batch version. It returns "" when the tree
    // has no dbh or no usable heights exist.
    if (!record.dbh.isNullOrEmpty()) {
        val treeHigh = list.filter { it.species == record.species }.filter {
            it.dbh.isNotEmpty() && it.height.isNotEmpty()
        }
        val height = treeHigh.sumOf {
            if (it.height.isNullOrEmpty()) 0.0
            else
                FileUtil.convertStringToDouble(it.height)
        }
        if (height == 0.0) return ""
        return FileUtil.doubleToString(height / treeHigh.size, 2, false)
    }
    return ""
}


/**
 * 通过树高曲线计算树高
 *
 * @param id 林分id
 */
fun calcTreeHeightByCurve(id: String) {
    Log.i("TAG", "calcTreeHeight: id = $id")
    // id selects every plot of a stand. Each plot's trees are updated and saved separately, one
    // plot per pass of the loop.
    val plotList = DBManager.getInstance().subCompartmentPlotDao.getPlotTrees(id)
    Log.i("TAG", "calcTreeHeight: plotList = ${plotList.size}")
    for (item in plotList) {
        val plotList = DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByPlotID(item.ploT_ID)
        Log.i("TAG", "calcTreeHeight: records = ${plotList.size}")
        // Curve records are taken for the whole subcompartment, not one plot, unlike the average
        // method.
        val simpleAccumulateAdapter = DBManager.getInstance().subCompartmentPlotTreeHighDao.getTreeHighsBySubID(item.subcompartmenT_ID)
        /*依次去计算地块下方每棵树的树高*/
        for (treeItem in plotList) {
            if (treeItem.dbh.isNullOrEmpty()) continue
            Log.i("TAG", "calcTreeHeight: dbh = ${treeItem.dbh}")
            Log.i("TAG", "calcTreeHeight: simpleAccumulateAdapter.dataList = ${simpleAccumulateAdapter.size}")
            // The species' records and the tree's dbh, as a double, are the only inputs to the
            // curve calculation.
            val treeRecords = simpleAccumulateAdapter.filter { it.species == treeItem.species }
            Log.i("TAG", "calcTreeHeight: treeRecords = ${treeRecords.size}")
            treeItem.height = FileUtil.doubleToString(
                DbTools.calcSGNew(
                    treeRecords,
                    FileUtil.convertStringToDouble(treeItem.dbh)
                ), 2, false
            )
            Log.i("TAG", "calcTreeHeight: height = ${plotList.size}")
            // The curve is evaluated a second time with the same inputs, then rounded and parsed
            // back, so dbH_HEIGHT matches height.
            treeItem.dbH_HEIGHT = FileUtil.convertStringToDouble(
                FileUtil.doubleToString(
                    DbTools.calcSGNew(
                        treeRecords,
                        FileUtil.convertStringToDouble(treeItem.dbh)
                    ), 2, false
                )
            )
        }
        /*更新*/
        DBManager.getInstance().subCompartmentPlotTreeDao.updateAll(plotList)
    }
}


/**
 * 通过树高曲线计算单个树高（不存库）
 *
 * @param record 样木
 */
fun calcTreeHeightByCurveSingle(record: SubCompartmentPlotTree): String {
    Log.i("TAG", "calcTreeHeight: id = ${record.ploT_ID}")
        // The plot lookup gives the subcompartment whose curve records apply. An empty dbh returns
        // "" before any calculation.
        val plot = DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(record.ploT_ID)
        val simpleAccumulateAdapter = DBManager.getInstance().subCompartmentPlotTreeHighDao.getTreeHighsBySubID(plot.subcompartmenT_ID)
            if (record.dbh.isNullOrEmpty()) return ""

            val treeRecords = simpleAccumulateAdapter.filter { it.species == record.species }
            Log.i("TAG", "calcTreeHeight: treeRecords = ${treeRecords.size}")
           return FileUtil.doubleToString(
                DbTools.calcSGNew(
                    treeRecords,
                    FileUtil.convertStringToDouble(record.dbh)
                ), 2, false
            )
    }


/**
 * Codes "1" and "2" name the average-height and height-curve methods above. "3" and any other code
 * give the measured-height label.
 */
fun getTreeHighMeasureDesc(code: String): String {
    return when (code) {
        "1" -> "平均树高"
        "2" -> "树高曲线"
        "3" -> "实测树高"
        else -> "实测树高"
    }
}

/**
 * Gives the dimension label for a plot-shape code: length*width, side length, radius, or whole
 * stand for any other code.
 */
fun getDescByCode(code: String): String {
    return when (code) {
        "1" -> "长*宽"
        "2" -> "边长"
        "3" -> "半径"
        else -> "全林"
    }
}

/**
 * Gives the shape name for the same codes: rectangle, square, circle, or full-stand tally
 * otherwise.
 */
fun getDesc(code: String): String {
    return when (code) {
        "1" -> "长方形"
        "2" -> "正方形"
        "3" -> "圆形"
        else -> "全林检尺"
    }
}

/**
 * "0"代表不显示 "1"代表显示
 */
fun setTreeHeightShow(id:String,isShow:Boolean){
    // setting holds a JSON array of objects. An absent or empty array becomes one object
    // {"show_sg": "1"} or "0". Otherwise every object that has show_sg is overwritten, and one is
    // appended only when none has it.
    val plotList = DBManager.getInstance().subCompartmentPlotDao.getPlotTrees(id)
    // An exception ends the loop silently: plots already saved stay changed and later plots are
    // untouched.
    try {
        plotList.forEach {
            var jsonArray = Gson().fromJson(it.setting,JsonArray::class.java)
            if (jsonArray == null || jsonArray.isEmpty()) {
                jsonArray = JsonArray()
                val jsonObject = JsonObject()
                jsonObject.addProperty("show_sg", if (isShow) "1" else "0")
                jsonArray.add(jsonObject)
            } else{
                var temp = false
                jsonArray.forEach { tempIt->
                    if (tempIt.asJsonObject.has("show_sg")){
                        temp = true
                        tempIt.asJsonObject.addProperty("show_sg",if (isShow) "1" else "0")
                    }
                }
                if (!temp){
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("show_sg", if (isShow) "1" else "0")
                    jsonArray.add(jsonObject)
                }
            }
            it.setting = Gson().toJson(jsonArray)
            // Each plot is flagged as modified and timestamped before its own update call.
            it.iS_MODIFIED = "1"
            it.updatE_TIME = TimeUtil.getCurrentTime()
            DBManager.getInstance().subCompartmentPlotDao.update(it)
        }
    } catch (ex: Exception) {

    }

}

/**
 * 设置样地是否显示树高
 */
fun setTreeHeightShowByPlotId(id:String,isShow:Boolean){
    // Applies the same show_sg rule as setTreeHeightShow, but to the one plot with this id.
    val it = DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(id)
    try {
          var jsonArray = Gson().fromJson(it.setting,JsonArray::class.java)
            if (jsonArray == null || jsonArray.isEmpty()) {
                jsonArray = JsonArray()
                val jsonObject = JsonObject()
                jsonObject.addProperty("show_sg", if (isShow) "1" else "0")
                jsonArray.add(jsonObject)
            } else{
                var temp = false
                jsonArray.forEach { tempIt->
                    if (tempIt.asJsonObject.has("show_sg")){
                        temp = true
                        tempIt.asJsonObject.addProperty("show_sg",if (isShow) "1" else "0")
                    }
                }
                if (!temp){
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("show_sg", if (isShow) "1" else "0")
                    jsonArray.add(jsonObject)
                }
            }
            it.setting = Gson().toJson(jsonArray)
            it.iS_MODIFIED = "1"
            it.updatE_TIME = TimeUtil.getCurrentTime()
            DBManager.getInstance().subCompartmentPlotDao.update(it)
    } catch (ex: Exception) {

    }
}

/**
 * 获取林分是使用的树高类型
 * @param plotId 样地id
 */
fun getSubCompartmentHeightType(plotId:String):String{
    val plot = DBManager.getInstance().subCompartmentPlotDao.getPlotTreesByPlotID(plotId)
    val sub = DBManager.getInstance().subCompartmentDao.getSubCompartmentByID(plot?.subcompartmenT_ID)
    // A null height type falls back to "3", which getTreeHighMeasureDesc labels as measured
    // height.
    return  sub.heighT_TPYE?: "3"
}

fun deleteIdFromSp(id:String){
    // The stored value is a JSON array of ids. When parsing yields null, an empty array is used,
    // so the key is always rewritten as a valid array.
    val lastSubCompartment = AppSettings.getInstance().getString3(Constants.LAST_CHANGE_SUBCOMPARTMENT)
    val infoArray = JSON.parseArray(lastSubCompartment)?: JSONArray()
    // Elements are compared by their text, so every match is removed. For example,
    // ["a1","b2","a1"] with id "a1" becomes ["b2"].
    infoArray.removeAll {
        it.toString() == id
    }
    AppSettings.getInstance().setString(Constants.LAST_CHANGE_SUBCOMPARTMENT,JSON.toJSONString(infoArray))
}

/**
 * Uses the shape codes of getDescByCode. Code "1" joins length and width, so 20 and 30 give
 * "20*30". Codes "2" and "3" return the side length or radius, and any other code returns the
 * whole-stand label.
 */
fun getDetailByCode(code:String,bean: SubCompartmentPlot):String{
    return when (code) {
        "1" -> "${bean.ploT_LENGTH}*${bean.ploT_WIDTH}"
        "2" -> {
            bean.ploT_SIDE_LENGTH
        }
        "3" -> {
            bean.ploT_RADIUS
        }
        else -> "全林"
    }
}
