/*
 * Builds a nested export bean from one sub-compartment and its plots, then hands it to
 * NewExportUtil to fill an Excel template, and can then share the result. dataProcess reads the
 * database inside a coroutine and reports through a ResultCallback. dataProcessSynchronization
 * does the same work on the calling thread and returns the bean. The doExport* methods run the
 * preparation and then the Excel step. The systemShare* methods wrap those and open a share
 * chooser only after the export reports success, so data preparation, file writing and sharing
 * always happen in that order.
 */
package com.dradavo.accumulation.base.export

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import app.util.Logger
import com.dradavo.accumulation.base.bean.NewExportDataBean
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.dao.VolmodleDao
import com.dradavo.accumulation.base.db.entity.SubCompartment
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree
import com.dradavo.accumulation.base.utils.FileUtil
import com.dradavo.accumulation.base.utils.Utils
import com.calvira.dradavo.listen.ResultCallback
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.locationtech.jts.io.WKTReader

/**
 * Holds no state between calls; every method works only on its arguments and fresh database reads,
 * so calls for different sub-compartments do not affect each other.
 */
object NewProjectExportUtil {

    /**
     * 准备导出的数据
     */
    private fun dataProcess(
        subCompartment: SubCompartment,
        mzCallBack: ResultCallback<NewExportDataBean?>
    ) {
        // A new scope is created for each call and is not kept anywhere, so the caller cannot
        // cancel it. Any exception thrown inside launch goes to the handler below instead of
        // crashing the app.
        CoroutineScope(
            Dispatchers.Main + object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            // Turns any uncaught exception into a failed result: the full stack trace goes into
            // errorMessage first, so the downstream callback can read it when onResult(false,
            // null) arrives.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                mzCallBack.errorMessage = exception.stackTraceToString()
                mzCallBack.onResult(false, null)
                Logger.log(
                    "CoroutineExceptionHandler 中处理异常 \n协程上下文 $context\n异常内容 ${
                        exception.toString().apply {
                            exception.printStackTrace()
                        }
                    }"
                )
            }
        }).launch {
            val subCompartmentId = subCompartment.SUBCOMPARTMENT_ID
            // With an empty id the coroutine ends here without calling mzCallBack, so the caller
            // gets neither success nor failure.
            if (subCompartmentId.isEmpty()) return@launch
            // The volume model name is read once and reused for the sub-compartment and for every
            // plot bean below.
            val volModle = withContext(Dispatchers.IO) {
                VolmodleDao().getVolModelByMID(subCompartment.M_ID).NAME
            }
            val plotList = withContext(Dispatchers.IO) {
                DBManager.getInstance().subCompartmentPlotDao.getPlotTrees(subCompartment.SUBCOMPARTMENT_ID)
            }
            //小班导出bean
            val dataBean = NewExportDataBean()
            dataBean.run {
                this.name = subCompartment.NAME
                this.area = subCompartment.TOTAL_AREA
                this.areaUnit = subCompartment.AREA_UNIT
                // Only SUVEY_TPYE equal to "1" selects the full-forest label; every other value,
                // including null, gets the standard-plot label. quanlin below uses the same test.
                this.mode =  if (subCompartment.SUVEY_TPYE == "1") {
                    "全林检尺"
                } else {
                    "标准地检尺"
                }
                this.locationDesc = subCompartment.ADDRESS
                this.remark = subCompartment.REMARKS
                this.szzcXuji = subCompartment.SPCIES_COMPOSE
                this.szzcZhuShu = subCompartment.SPCIES_COMPOSE_ZS
                // getNumberFormat turns blank or zero volume into "0" and sends everything else
                // through CalResultUtils.getXuJiValue.
                this.xuJi = getNumberFormat(subCompartment.VOL)
                this.tanChuLiang = getTanChuLiangNumberFormat(subCompartment.CARBON_STORAGE)
                // Rounds to two decimals, for example 12.345 becomes "12.35" (the result may vary
                // with the default locale's decimal mark).
                this.pjXiongJing = String.format("%.2f", subCompartment.AVG_DBH)
                this.zhuShu = subCompartment.TREES.toString()
                this.cutTreeCount = subCompartment.CUT_TREES.toString()
                this.saveTreeCount = subCompartment.SAVE_TREES.toString()
                this.gqXuJi =  getNumberFormat(subCompartment.GQ_XJ.toString())
                this.gqZhuShu =  subCompartment.GQ_ZS.toString()
                this.quanlin = subCompartment.SUVEY_TPYE == "1"
                // Fresh lists are set here so the geometry and tree-height steps below can add to
                // them.
                this.locations = ArrayList()
                this.treeHeightRecords = ArrayList()
            }

            //更新NewExportDataBean中的地块位置信息locations
            val wktReader = WKTReader()
            // Geometry is optional for the export: if the row is missing or the WKT cannot be
            // parsed, the exception is printed and locations stays empty while the rest of the
            // bean is still built.
            try {
                val geom = withContext(Dispatchers.IO) {
                    DBManager.getInstance().subCompartmentGraghDao
                        .getSubCompartmentGeomByPlotID(subCompartment.SUBCOMPARTMENT_ID).GEOM
                }

                val multiPolygon = wktReader.read(geom)
                val numGeometries = multiPolygon.numGeometries

                //这里只认为一个小班只有一个多边形，但防止遇到多边形的情况，所以这里还是按照多个多边形来处理
                if (numGeometries > 0) {
                    // The coordinates of every part go into one flat list in order. JTS returns a
                    // polygon's shell and hole vertices together, including the closing vertex
                    // that repeats the first one.
                    for (i in 0 until numGeometries) {
                        val polygon = multiPolygon.getGeometryN(i)
                        val coordinates = polygon.coordinates
                        for (j in coordinates.indices) {
                            dataBean.locations.add(
                                dataBean.Location(
                                    coordinates[j].x,
                                    coordinates[j].y
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //更新NewExportDataBean中的树高记录treeHeightRecords
            val treeHighs = withContext(Dispatchers.IO) {
                DBManager.getInstance().subCompartmentPlotTreeHighDao
                    .getTreeHighsBySubID(subCompartment.SUBCOMPARTMENT_ID)
            }
            // Sub-compartment tree-height rows become top-level height records, each tagged with
            // the name of the plot it belongs to.
            treeHighs.forEach {
                android.util.Log.i("TAG", "dataProcess: it = ${it}")
                var name = "-"
                // 查找匹配的 plot
                for (plot in plotList) {
                    Log.i("TAG", "dataProcess: plot = ${plot}")
                    // A blank PLOT_ID never matches, so the name stays "-". If several plots share
                    // the id, the last one in plotList wins.
                    if (it.PLOT_ID?.isNotEmpty() == true && it.PLOT_ID == plot.PLOT_ID) {
                        // 如果找到匹配的 plot，就获取其 PLOT_NAME
                        name = plot.PLOT_NAME
                    }
                }
                dataBean.treeHeightRecords.add(
                    NewExportDataBean().PlotDataBean().TreeHeightRecord(
                        name,
                        it.SPECIES_NAME,
                        it.DBH,
                        it.HEIGHT
                    )
                )
            }

            dataBean.investigator = subCompartment.INVESTIGATOR
            // Keeps only the first ten characters of the stored date. A shorter string makes
            // substring throw, which here reaches the exception handler and reports failure.
            dataBean.investigateDate =
                subCompartment.INVESTIGATION_DATA.substring(0, 10)
            dataBean.computationalModel = volModle

            // 按面积单位折算采伐株数和保留株数
            var cutTreeTotalAvge = 0.0
            var saveTreeTotalAvge = 0.0
            // Turns each plot's cut and save counts into a density and scales it by unit: 亩 by 15
            // and 平方米 by 10000 (both scale to a hectare). Any other unit is used as is.
            for (plot in plotList) {
                val unit = plot.AREA_UNIT
                val area = FileUtil.convertStringToDouble(plot.PLOT_AREA)
                val scale = when {
                    "亩".equals(unit, ignoreCase = true) -> 15.0
                    "平方米".equals(unit, ignoreCase = true) -> 10000.0
                    else -> 1.0
                }
                // Example: a 600 平方米 plot with 12 cut trees gives 12 / 600 * 10000 = 200.
                cutTreeTotalAvge += (plot.CUT_TREES.toDouble() / area) * scale
                saveTreeTotalAvge += (plot.SAVE_TREES.toDouble() / area) * scale
            }
            // Averages the plot densities and truncates toward zero: densities 200 and 151 give
            // 175.5, shown as "175". With no plots, 0.0 / 0 is NaN and toInt gives 0.
            dataBean.gqCutTreeCount= (cutTreeTotalAvge / plotList.size).toInt().toString()
            dataBean.gqSaveTreeCount= (saveTreeTotalAvge / plotList.size).toInt().toString()

            //更新PlotDataBean中的标尺记录rulerRecords
            plotList.forEachIndexed { index, it ->
                val plotDataBean = NewExportDataBean().PlotDataBean()
                plotDataBean.run {
                    this.name = subCompartment.NAME
                    this.plotName = it.PLOT_NAME
                    this.area = it.PLOT_AREA
                    this.areaUnit = it.AREA_UNIT
                    // shape comes from Utils by PLOT_FORM, and specification is chosen by the same
                    // code. For example, form "1" with length "20" and width "30" gives "20*30".
                    this.shape = Utils.getDescByPlotForm(it.PLOT_FORM)
                    this.specification = when (it.PLOT_FORM) {
                        "1" -> {
                            it.PLOT_LENGTH + "*" + it.PLOT_WIDTH
                        }

                        "2" -> {
                            it.PLOT_SIDE_LENGTH
                        }

                        "3" -> {
                            it.PLOT_RADIUS
                        }

                        else -> {
                            "全林"
                        }
                    }

                    // Longitude and latitude are formatted to six decimals and joined by a comma,
                    // for example "116.300000,39.900000".
                    this.gps =
                        String.format(
                            "%.6f",
                            it.GPS_X
                        ) + "," + String.format("%.6f", it.GPS_Y)
                    this.szzcXuji = it.SPCIES_COMPOSE
                    this.szzcZhuShu = it.SPCIES_COMPOSE_ZS
                    this.xuJi = getNumberFormat(it.PLOT_VOL.toString())
                    this.pjXiongJing = String.format("%.2f", it.AVG_DBH)
                    this.pjShuGao = ""
                    this.treeCount = it.PLOT_TREES.toString()
                    this.cutTreeCount = it.CUT_TREES.toString()
                    this.saveTreeCount = it.SAVE_TREES.toString()
                    this.computationalModel = volModle
                }

                // Each flow emits once, so combine runs its block once, after both queries finish.
                // The block fills plotDataBean as a side effect. Because collect suspends, plots
                // are added in plotList order, one at a time.
                combine(
                    flow {
                        emit(
                            DBManager.getInstance().subCompartmentPlotTreeDao
                                .getPlotTreesByPlotID(plotList[index].PLOT_ID)
                        )
                    }.flowOn(Dispatchers.IO),
                    flow {
                        emit(
                            DBManager.getInstance().subCompartmentPlotTreeHighDao
                                .getTreeHighsBySubID(plotList[index].PLOT_ID)
                        )
                    }.flowOn(Dispatchers.IO)
                ) { records, treeHighs ->
                    if (records.isNotEmpty()) {
                        // 根据树种分组
                        val speciesGroups = records.groupBy { it.SPECIES }

                        // Groups trees by species and then by exact DBH string, so each ruler row
                        // covers one species and one diameter value. Trees with "12.0" and "12"
                        // land in different rows.
                        speciesGroups.forEach { (_, speciesTrees) ->
                            // 根据胸径分组
                            val dbhGroups = speciesTrees.groupBy { it.DBH }

                            dbhGroups.forEach { (_, dbhTrees) ->
                                if (dbhTrees[0].DBH.isNullOrEmpty()) return@forEach
                                val rulerRecord = NewExportDataBean().PlotDataBean().RulerRecord()
                                val treeHightRecord = NewExportDataBean().PlotDataBean().TreeHeightRecord()
                                //树高记录
                                treeHightRecord.treeName = dbhTrees[0].SPECIES_NAME
                                treeHightRecord.dbh = dbhTrees[0].DBH

                                // Blank heights count as 0 but still add to the divisor. Heights
                                // "10", "" and "14" average to 24 / 3 = 8.0.
                                val tempTreeHighSingle =
                                    dbhTrees.sumOf { rule ->
                                        rule.HEIGHT.takeUnless { it.isNullOrEmpty() }?.toDouble() ?: 0.0
                                    } / dbhTrees.size

                                val tempHigh = FileUtil.doubleToString(tempTreeHighSingle, 2, false)
                                treeHightRecord.treeHeight =
                                    tempHigh.takeUnless { it.isNullOrEmpty() || it == "0.00" } ?: ""
                                rulerRecord.treeName = dbhTrees[0].SPECIES_NAME
                                rulerRecord.dbh = dbhTrees[0].DBH

                                val cutTrees =
                                    dbhTrees.sumOf { cutTree -> cutTree.CUT_TREES }
                                // Cut and save counts are summed over the group, and a total of
                                // zero is left blank.
                                rulerRecord.cutTreeCount = if (cutTrees == 0) "" else cutTrees.toString()

                                val saveTrees =
                                    dbhTrees.sumOf { saveTree -> saveTree.SAVE_TREES }
                                rulerRecord.saveTreeCount = if (saveTrees == 0) "" else saveTrees.toString()

                                // The ruler row formats the same average with String.format
                                // instead of FileUtil, and also blanks it when the result is
                                // "0.00".
                                val values = String.format("%.2f", tempTreeHighSingle)
                                rulerRecord.treeHeight = values.takeUnless { it == "0.00" } ?: ""

                                // Per-tree volume is the group mean of the unary values. The
                                // binary mean below replaces it whenever that mean is non-zero.
                                var tempSingle =
                                    dbhTrees.sumOf { rule ->
                                        FileUtil.convertStringToDouble(rule.VOL_UNARY_SINGLE)
                                    } / dbhTrees.size

                                val tempVolSingleBina =
                                    dbhTrees.sumOf { rule -> FileUtil.convertStringToDouble(rule.VOL_BINARY_SINGLE) } / dbhTrees.size

                                // Binary volume is preferred. The unary mean is used only when the
                                // binary mean is exactly 0.0, which includes every value failing
                                // to parse.
                                if (tempVolSingleBina == 0.0) {
                                    rulerRecord.singleXuji = tempSingle.toString()
                                } else {
                                    rulerRecord.singleXuji = tempVolSingleBina.toString()
                                }

                                // Double.toString gives "0.0" for zero, so a zero result is shown
                                // as an empty cell.
                                rulerRecord.singleXuji =
                                    if (rulerRecord.singleXuji == "0.0") "" else rulerRecord.singleXuji

                                // Group volume is a sum, not a mean, with the same
                                // binary-over-unary choice. For example, binary values 0.12 and
                                // 0.15 give about 0.27.
                                tempSingle =
                                    dbhTrees.sumOf { rule -> FileUtil.convertStringToDouble(rule.VOL_UNARY) }
                                val tempVolBina =
                                    dbhTrees.sumOf { rule -> FileUtil.convertStringToDouble(rule.VOL_BINARY) }

                                if (tempVolBina == 0.0) {
                                    rulerRecord.totalXuji = tempSingle.toString()
                                } else {
                                    rulerRecord.totalXuji = tempVolBina.toString()
                                }

                                rulerRecord.totalXuji =
                                    if (rulerRecord.totalXuji == "0.0") "" else rulerRecord.totalXuji
                                plotDataBean.rulerRecords.add(rulerRecord)
                                plotDataBean.treeHighRecords.add(treeHightRecord)
                            }
                        }
                    }
                }.collect {
                    // Runs once per plot, after combine has filled the bean, so each plot is added
                    // exactly once and fully populated.
                    dataBean.plotDataBeanList.add(plotDataBean)
                }
            }

            // Reached only after every plot's flow has been collected, so the callback receives a
            // complete bean.
            mzCallBack.onResult(true, dataBean)
        }
    }


    /**
     * 准备导出的数据
     */
    private fun dataProcessSynchronization(subCompartment: SubCompartment): NewExportDataBean? {
        // Builds the same bean as dataProcess, but blocks the calling thread on every database
        // read. Exceptions go straight to the caller instead of being turned into a callback
        // result. Returns null only when the id is empty.
        val subCompartmentId = subCompartment.SUBCOMPARTMENT_ID
        if (subCompartmentId.isEmpty()) return null
        val volModle = VolmodleDao().getVolModelByMID(subCompartment.M_ID).NAME
        val plotList =
            DBManager.getInstance().subCompartmentPlotDao.getPlotTrees(subCompartment.SUBCOMPARTMENT_ID)
        //小班导出bean
        val dataBean = NewExportDataBean()
        dataBean.run {
            this.name = subCompartment.NAME
            this.area = subCompartment.TOTAL_AREA
            this.areaUnit = subCompartment.AREA_UNIT
            this.mode =  if (subCompartment.SUVEY_TPYE == "1") {
                "全林检尺"
            } else {
                "标准地检尺"
            }
            this.locationDesc = subCompartment.ADDRESS
            this.remark = subCompartment.REMARKS
            this.szzcXuji = subCompartment.SPCIES_COMPOSE
            this.szzcZhuShu = subCompartment.SPCIES_COMPOSE_ZS

            // Number formatting follows the same rules as the asynchronous path, so both exports
            // produce identical cell text for the same data.
            this.xuJi = getNumberFormat(subCompartment.VOL)
            this.tanChuLiang = getTanChuLiangNumberFormat(subCompartment.CARBON_STORAGE)
            this.pjXiongJing = String.format("%.2f", subCompartment.AVG_DBH)
            this.zhuShu = subCompartment.TREES.toString()
            this.cutTreeCount = subCompartment.CUT_TREES.toString()
            this.saveTreeCount = subCompartment.SAVE_TREES.toString()
            this.gqXuJi =  getNumberFormat(subCompartment.GQ_XJ.toString())
            this.gqZhuShu =  subCompartment.GQ_ZS.toString()
            this.quanlin = subCompartment.SUVEY_TPYE == "1"
            this.locations = ArrayList()
            this.treeHeightRecords = ArrayList()
        }

        //更新NewExportDataBean中的地块位置信息locations
        val wktReader = WKTReader()
        // A missing or unparsable geometry is printed and skipped here as well, leaving locations
        // empty.
        try {
            val geom = DBManager.getInstance().subCompartmentGraghDao
                .getSubCompartmentGeomByPlotID(subCompartment.SUBCOMPARTMENT_ID).GEOM

            val multiPolygon = wktReader.read(geom)
            val numGeometries = multiPolygon.numGeometries

            //这里只认为一个小班只有一个多边形，但防止遇到多边形的情况，所以这里还是按照多个多边形来处理
            if (numGeometries > 0) {
                for (i in 0 until numGeometries) {
                    val polygon = multiPolygon.getGeometryN(i)
                    val coordinates = polygon.coordinates
                    for (j in coordinates.indices) {
                        dataBean.locations.add(
                            dataBean.Location(
                                coordinates[j].x,
                                coordinates[j].y
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //更新NewExportDataBean中的树高记录treeHeightRecords
        val treeHighs = DBManager.getInstance().subCompartmentPlotTreeHighDao
            .getTreeHighsBySubID(subCompartment.SUBCOMPARTMENT_ID)
        // Same plot-name lookup as the asynchronous path: the last plot with a matching non-blank
        // PLOT_ID supplies the name, otherwise "-".
        treeHighs.forEach {
            android.util.Log.i("TAG", "dataProcess: it = ${it}")
            var name = "-"
            // 查找匹配的 plot
            for (plot in plotList) {
                Log.i("TAG", "dataProcess: plot = ${plot}")
                if (it.PLOT_ID?.isNotEmpty() == true && it.PLOT_ID == plot.PLOT_ID) {
                    // 如果找到匹配的 plot，就获取其 PLOT_NAME
                    name = plot.PLOT_NAME
                }
            }
            dataBean.treeHeightRecords.add(
                NewExportDataBean().PlotDataBean().TreeHeightRecord(
                    name,
                    it.SPECIES_NAME,
                    it.DBH,
                    it.HEIGHT
                )
            )
        }
        dataBean.investigator = subCompartment.INVESTIGATOR
        dataBean.investigateDate =
            subCompartment.INVESTIGATION_DATA.substring(0, 10)
        dataBean.computationalModel = volModle

        // 按面积单位折算采伐株数和保留株数
        var cutTreeTotalAvge = 0.0
        var saveTreeTotalAvge = 0.0
        for (plot in plotList) {
            val unit = plot.AREA_UNIT
            val area = FileUtil.convertStringToDouble(plot.PLOT_AREA)
            val scale = when {
                "亩".equals(unit, ignoreCase = true) -> 15.0
                "平方米".equals(unit, ignoreCase = true) -> 10000.0
                else -> 1.0
            }
            cutTreeTotalAvge += (plot.CUT_TREES.toDouble() / area) * scale
            saveTreeTotalAvge += (plot.SAVE_TREES.toDouble() / area) * scale
        }
        // Same truncated average of per-unit densities; an empty plotList again yields "0".
        dataBean.gqCutTreeCount= (cutTreeTotalAvge / plotList.size).toInt().toString()
        dataBean.gqSaveTreeCount= (saveTreeTotalAvge / plotList.size).toInt().toString()
        //更新PlotDataBean中的标尺记录rulerRecords
        plotList.forEachIndexed { index, it ->
            val plotDataBean = NewExportDataBean().PlotDataBean()
            plotDataBean.run {
                this.name = subCompartment.NAME
                this.plotName = it.PLOT_NAME
                this.area = it.PLOT_AREA
                this.areaUnit = it.AREA_UNIT
                this.shape = Utils.getDescByPlotForm(it.PLOT_FORM)
                this.specification = when (it.PLOT_FORM) {
                    "1" -> {
                        it.PLOT_LENGTH + "*" + it.PLOT_WIDTH
                    }

                    "2" -> {
                        it.PLOT_SIDE_LENGTH
                    }

                    "3" -> {
                        it.PLOT_RADIUS
                    }

                    else -> {
                        "全林"
                    }
                }

                this.gps =
                    String.format(
                        "%.6f",
                        it.GPS_X
                    ) + "," + String.format("%.6f", it.GPS_Y)
                this.szzcXuji = it.SPCIES_COMPOSE
                this.szzcZhuShu = it.SPCIES_COMPOSE_ZS
                this.xuJi = getNumberFormat(it.PLOT_VOL.toString())
                this.pjXiongJing = String.format("%.2f", it.AVG_DBH)
                this.pjShuGao = ""
                this.treeCount = it.PLOT_TREES.toString()
                this.cutTreeCount = it.CUT_TREES.toString()
                this.saveTreeCount = it.SAVE_TREES.toString()
                this.computationalModel = volModle
            }
            // The two queries run one after the other on the current thread, in place of the
            // combined flows used by dataProcess.
            val records =
                DBManager.getInstance().subCompartmentPlotTreeDao.getPlotTreesByPlotID(it.PLOT_ID)
            val treeHighs =
                DBManager.getInstance().subCompartmentPlotTreeHighDao.getTreeHighsBySubID(it.PLOT_ID)
            // A plot with no tree rows is still added below, with empty ruler and height lists.
            if (records.isNotEmpty()) {
                // 根据树种分组
                val speciesGroups = records.groupBy { it.SPECIES }

                speciesGroups.forEach { (_, speciesTrees) ->
                    // 根据胸径分组
                    val dbhGroups = speciesTrees.groupBy { it.DBH }

                    dbhGroups.forEach { (_, dbhTrees) ->
                        if (dbhTrees[0].DBH.isNullOrEmpty()) return@forEach
                        val rulerRecord = NewExportDataBean().PlotDataBean().RulerRecord()
                        val treeHightRecord = NewExportDataBean().PlotDataBean().TreeHeightRecord()
                        //树高记录
                        treeHightRecord.treeName = dbhTrees[0].SPECIES_NAME
                        treeHightRecord.dbh = dbhTrees[0].DBH

                        // Blank heights count as zero in the mean, so the average is over all
                        // trees in the group, not just the measured ones.
                        val tempTreeHighSingle =
                            dbhTrees.sumOf { rule ->
                                rule.HEIGHT.takeUnless { it.isNullOrEmpty() }?.toDouble() ?: 0.0
                            } / dbhTrees.size

                        val tempHigh = FileUtil.doubleToString(tempTreeHighSingle, 2, false)
                        treeHightRecord.treeHeight =
                            tempHigh.takeUnless { it.isNullOrEmpty() || it == "0.00" } ?: ""
                        rulerRecord.treeName = dbhTrees[0].SPECIES_NAME
                        rulerRecord.dbh = dbhTrees[0].DBH

                        val cutTrees =
                            dbhTrees.sumOf { cutTree -> cutTree.CUT_TREES }
                        rulerRecord.cutTreeCount = if (cutTrees == 0) "" else cutTrees.toString()

                        val saveTrees =
                            dbhTrees.sumOf { saveTree -> saveTree.SAVE_TREES }
                        rulerRecord.saveTreeCount = if (saveTrees == 0) "" else saveTrees.toString()

                        val values = String.format("%.2f", tempTreeHighSingle)
                        rulerRecord.treeHeight = values.takeUnless { it == "0.00" } ?: ""

                        var tempSingle =
                            dbhTrees.sumOf { rule ->
                                FileUtil.convertStringToDouble(rule.VOL_UNARY_SINGLE)
                            } / dbhTrees.size

                        // Mean binary per-tree volume. When it is 0.0, the unary mean from above
                        // is written instead.
                        val tempVolSingleBina =
                            dbhTrees.sumOf { rule -> FileUtil.convertStringToDouble(rule.VOL_BINARY_SINGLE) } / dbhTrees.size

                        if (tempVolSingleBina == 0.0) {
                            rulerRecord.singleXuji = tempSingle.toString()
                        } else {
                            rulerRecord.singleXuji = tempVolSingleBina.toString()
                        }

                        rulerRecord.singleXuji =
                            if (rulerRecord.singleXuji == "0.0") "" else rulerRecord.singleXuji

                        // The group totals reuse tempSingle for the unary sum, overwriting the
                        // mean that was only needed for singleXuji.
                        tempSingle =
                            dbhTrees.sumOf { rule -> FileUtil.convertStringToDouble(rule.VOL_UNARY) }
                        val tempVolBina =
                            dbhTrees.sumOf { rule -> FileUtil.convertStringToDouble(rule.VOL_BINARY) }

                        if (tempVolBina == 0.0) {
                            rulerRecord.totalXuji = tempSingle.toString()
                        } else {
                            rulerRecord.totalXuji = tempVolBina.toString()
                        }

                        rulerRecord.totalXuji =
                            if (rulerRecord.totalXuji == "0.0") "" else rulerRecord.totalXuji
                        plotDataBean.rulerRecords.add(rulerRecord)
                        plotDataBean.treeHighRecords.add(treeHightRecord)
                    }
                }
            }
            // Plots are appended in database order, one bean per plot.
            dataBean.plotDataBeanList.add(plotDataBean)
        }

        // The bean is complete here, with header fields, locations, height records and per-plot
        // beans all set.
        return dataBean
    }





    /**
     * 获取格式化蓄积数
     */
    private fun getNumberFormat(value: String?): String {
        // Blank input and anything that converts to 0.0 both become "0" without calling
        // CalResultUtils.
        if (TextUtils.isEmpty(value) || FileUtil.convertStringToDouble(value) == 0.0) {
            return "0"
        }

        return CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(value))
    }


    /**
     * 获取碳储量格式化数
     */
    private fun getTanChuLiangNumberFormat(value: String?): String {
        // Same zero and blank rule as getNumberFormat, but other values are rounded to the decimal
        // count configured under "tanChuLiangDecimal".
        if (TextUtils.isEmpty(value) || FileUtil.convertStringToDouble(value) == 0.0) {
            return "0"
        }
        return FileUtil.doubleToString(
            FileUtil.convertStringToDouble(value),
            CalResultUtils.getDecimal("tanChuLiangDecimal"), false
        )
    }


    /**
     * 获取二元材积蓄积
     */
    private fun getTotalXuJi(subCompartmentPlotTree: SubCompartmentPlotTree): Double {
        // Binary volume is used unless it is blank or converts to zero, in which case the unary
        // volume is tried.
        var totalXuJi = subCompartmentPlotTree.VOL_BINARY
        if (TextUtils.isEmpty(totalXuJi) || FileUtil.convertStringToDouble(totalXuJi) == 0.0) {
            totalXuJi = subCompartmentPlotTree.VOL_UNARY
        }
        // The chosen value goes through getNumberFormat and is parsed back, so the returned double
        // carries the same rounding as the exported text. If both values are blank or zero, the
        // result is 0.0.
        return if (TextUtils.isEmpty(totalXuJi) || FileUtil.convertStringToDouble(totalXuJi) == 0.0) {
            0.0
        } else FileUtil.convertStringToDouble(
            getNumberFormat(
                totalXuJi
            )
        )
    }

    /**
     * 获取二元材积蓄积
     */
    private fun getTotalXuJiDeleteDecimal(subCompartmentPlotTree: SubCompartmentPlotTree): Double {
        // Reads only VOL_BINARY with no unary fallback, so a tree with only unary volume gives
        // 0.0.
        val totalXuJi = subCompartmentPlotTree.VOL_BINARY
        return if (TextUtils.isEmpty(totalXuJi) || FileUtil.convertStringToDouble(totalXuJi) == 0.0) {
            0.0
        } else FileUtil.convertStringToDouble(
            getNumberFormat(
                totalXuJi
            )
        )
    }
    private fun getTotalXuJiKeepDecimal(subCompartmentPlotTree: SubCompartmentPlotTree): String {
        // Same binary-then-unary choice as getTotalXuJi, but the stored string is returned without
        // rounding, and "0" when neither value is usable.
        var totalXuJi = subCompartmentPlotTree.VOL_BINARY
        if (TextUtils.isEmpty(totalXuJi) || FileUtil.convertStringToDouble(totalXuJi) == 0.0) {
            totalXuJi = subCompartmentPlotTree.VOL_UNARY
        }
        return if (TextUtils.isEmpty(totalXuJi) || FileUtil.convertStringToDouble(totalXuJi) == 0.0) {
            "0"
        }else totalXuJi
    }
    /**
     * 获取一样的树
     */
    private fun getSamePlotTree(
        plotTrees: List<SubCompartmentPlotTree>,
        plotTree: SubCompartmentPlotTree
    ): SubCompartmentPlotTree? {
        // Linear search that returns the first match in list order.
        for (i in plotTrees.indices) {//数组遍历
            val plotSpecies = plotTrees[i].SPECIES//获取树种数据
            val plotDbh = plotTrees[i].DBH//获取胸径数据
            // Species is compared ignoring case, but DBH must be the identical string. null equals
            // null for both, so two trees with no DBH count as the same.
            if (plotSpecies.equals(plotTree.SPECIES, ignoreCase = true)//和当前树种相同
                && plotDbh == plotTree.DBH//和当前胸径相同
            ) {
                return plotTrees[i]//存在相同的树，就结束，返回相同的树
            }
        }
        return null
    }

    /**
     * 分享excel
     *
     * @param context
     */
    private fun shareExcel(context: Context, file: File, fileName: String) {
        // API 24 and above need a content URI from FileProvider. Below that, a plain file URI is
        // shared directly.
        if (Build.VERSION.SDK_INT >= 24) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            //注意第二个参数和 android:authorities 的值一致
            val uri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".fileProvider", file
            )

            // 根据文件类型设置对应的intent.setDataAndType
            if (fileName.contains(".xlsx")) {
                // The ".xlsx" test must come first because a name like "a.xlsx" also contains
                // ".xls". Callers pass the template name here, so the MIME type follows the
                // template's extension, not the output file's.
                intent.setDataAndType(
                    uri,
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                )
            } else if (fileName.contains(".xls")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel")
            }
            // The intent is switched to ACTION_SEND with the file URI as EXTRA_STREAM, and shown
            // through a chooser titled "分享到".
            intent.action=Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            if (intent.type == null) intent.type = "text/*"
            context.startActivity(Intent.createChooser(intent, "分享到"))
        } else {
            // On older devices no read-permission flag is added; the receiving app reads the file
            // URI directly.
            val uri = Uri.fromFile(file)
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "text/*"
            context.startActivity(Intent.createChooser(intent, "分享到"))
        }
    }

    /**
     * 导出成excel
     *
     * @param singleTemplateName 模版名称（带后缀）
     * @param moreTemplateName   模版名称（带后缀）
     * @param exportExcelPath    生成excel路径
     * @param exportExcelName    生成excel名称 （带后缀）
     * @param subCompartment     小班实体类，用来获取其他信息
     */
    fun doExportExcelByAssetsSynchronization(
        singleTemplateName: String,
        moreTemplateName: String,
        exportExcelPath: String,
        exportExcelName: String,
        subCompartment: SubCompartment,
    ): Boolean {
        // Runs on the caller's thread. An empty sub-compartment id returns null and skips the
        // Excel step.
        val exportDataBean = dataProcessSynchronization(subCompartment)
        if (exportDataBean != null) {
            NewExportUtil.exportExcelByAssets(
                singleTemplateName,
                moreTemplateName,
                exportExcelPath,
                exportExcelName,
                exportDataBean,
                object : ResultCallback<String>() {
                    // The export outcome only reaches the log.
                    @Throws(Exception::class)
                    override fun onResult_try(success: Boolean, result: String) {
                        Logger.log("导出结果: $result ErrorMessage: " + errorMessage)
                    }
                }
            )
        }
        // Returns true whether or not the bean was built or the Excel export succeeded.
        return true
    }

    /**
     * 导出excel
     */
    fun doExportByAssets(
        singleTemplateName: String,
        moreTemplateName: String,
        exportExcelPath: String,
        exportExcelName: String,
        subCompartment: SubCompartment,
        mzCallBack: ResultCallback<String>
    ) {
        // Data preparation runs in the coroutine from dataProcess, so this callback fires from
        // that coroutine, not from the calling code.
        dataProcess(subCompartment, object : ResultCallback<NewExportDataBean?>() {
            override fun onResult_try(success: Boolean, result: NewExportDataBean?) {
                if (success) {
                    // A successful result with a null bean does nothing, so mzCallBack is not
                    // called in that case.
                    result?.let {
                        NewExportUtil.exportExcelByAssets(
                            singleTemplateName,
                            moreTemplateName,
                            exportExcelPath,
                            exportExcelName,
                            it,
                            mzCallBack
                        )
                    }
                } else {
                    android.util.Log.i(
                        "TAG",
                        "onResult: " + errorMessage
                    )
                    // The stack trace recorded by dataProcess's exception handler is copied onto
                    // the caller's callback before it is signalled.
                    mzCallBack.errorMessage = errorMessage
                    mzCallBack.onResult(false, errorMessage)
                }
            }
        })
    }


    /**
     * 导出excel
     *
     * @param templatePath       模版路径
     * @param singleTemplateName 模版文件名称
     * @param moreTemplateName   模版文件名称
     * @param exportExcelPath    生成excel文件路径
     * @param exportExcelName    生成excel文件名称
     * @param subCompartment     小班实体类，用来获取其他信息
     */
    fun doExportByPath(
        templatePath: String,
        singleTemplateName: String,
        moreTemplateName: String,
        exportExcelPath: String,
        exportExcelName: String,
        subCompartment: SubCompartment,
        mzCallBack: ResultCallback<String>
    ) {
        // Same flow as doExportByAssets, except the template is read from templatePath instead of
        // assets.
        dataProcess(subCompartment, object : ResultCallback<NewExportDataBean?>() {
            override fun onResult_try(success: Boolean, result: NewExportDataBean?) {
                if (success) {
                    result?.let {
                        // NewExportUtil.exportExcelByFile receives the caller's callback directly,
                        // so its result string reaches the caller unchanged.
                        NewExportUtil.exportExcelByFile(
                            templatePath,
                            singleTemplateName,
                            moreTemplateName,
                            exportExcelPath,
                            exportExcelName,
                            it,
                            mzCallBack
                        )
                    }
                } else {
                    mzCallBack.errorMessage = errorMessage
                    mzCallBack.onResult(false, errorMessage)
                }
            }
        })
    }

    /**
     * 通过assets分享excel
     *
     * @param context
     * @param singleTemplateName
     * @param moreTemplateName
     * @param exportExcelPath
     * @param exportExcelName
     * @param subCompartment
     */
    fun systemShareExcelByAssets(
        context: Context, singleTemplateName: String,
        moreTemplateName: String, exportExcelPath: String, exportExcelName: String,
        subCompartment: SubCompartment, mzCallBack: ResultCallback<String>
    ) {
        // The caller is told the outcome first, and sharing starts only on success, so a failed
        // export never opens the chooser.
        doExportByAssets(
            singleTemplateName,
            moreTemplateName,
            exportExcelPath,
            exportExcelName,
            subCompartment,
            object : ResultCallback<String>() {
                override fun onResult_try(success: Boolean, result: String?) {
                    // Assumes exportExcelPath ends with a separator, because the path and name are
                    // joined with no separator between them.
                    val file = File(exportExcelPath + exportExcelName)
                    mzCallBack.onResult(
                        success,
                        if (success) {
                            "success"
                        } else {
                            // A null errorMessage is treated as empty here, so the failure text is
                            // just the result.
                            result + (errorMessage ?: "")
                        }
                    )
                    // The template name decides the MIME type inside shareExcel.
                    if (success) shareExcel(context, file, singleTemplateName)
                }
            })
    }

    /**
     * 通过路径分享excel
     *
     * @param context
     * @param templatePath
     * @param singleTemplateName
     * @param moreTemplateName
     * @param exportExcelPath
     * @param exportExcelName
     * @param subCompartment
     */
    fun systemShareExcelByFile(
        context: Context, templatePath: String, singleTemplateName: String,
        moreTemplateName: String, exportExcelPath: String, exportExcelName: String,
        subCompartment: SubCompartment, mzCallBack: ResultCallback<String>
    ) {
        doExportByPath(
            templatePath,
            singleTemplateName,
            moreTemplateName,
            exportExcelPath,
            exportExcelName,
            subCompartment,
            object : ResultCallback<String>() {
                override fun onResult_try(success: Boolean, result: String?) {
                    val file = File(exportExcelPath + exportExcelName)
                    // Unlike the assets variant, errorMessage is concatenated as is, so a null
                    // message is appended as the text "null".
                    mzCallBack.onResult(
                        success,
                        if (success) "success" else result + errorMessage
                    )
                    // Shares the file built from exportExcelPath and exportExcelName, only after a
                    // successful export.
                    if (success) shareExcel(context, file, singleTemplateName)
                }
            })
    }


}
