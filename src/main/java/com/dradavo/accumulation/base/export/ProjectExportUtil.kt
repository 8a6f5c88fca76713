/*
 * Turns stored plot records into per-record export beans and hands them to an Excel writer,
 * optionally sharing the finished file through the system chooser. The public entry points wrap a
 * caller's callback in an inner callback and call dataProcess, which reads each record's trees and
 * tree heights on the IO dispatcher. It merges trees of the same species and diameter class,
 * builds the diameter and height tables, and emits one ExportDataBean per record in list order.
 * Each bean carries its position, so the writer is told when the last record arrives. The share
 * helpers run only after the writer reports success.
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
import com.dradavo.accumulation.base.bean.ExportDataBean
import com.dradavo.accumulation.base.calc.areacalculate.CalResultUtils
import com.dradavo.accumulation.base.db.DBManager
import com.dradavo.accumulation.base.db.dao.VolmodleDao
import com.dradavo.accumulation.base.db.entity.PlotRecord
import com.dradavo.accumulation.base.db.entity.PlotTree
import com.dradavo.accumulation.base.db.entity.TreeHigh
import com.dradavo.accumulation.base.utils.FileUtil
import com.calvira.dradavo.listen.ResultCallback
import java.io.File
import java.util.TreeMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

/**
 * Stateless singleton; every call builds its own coroutine scope, so concurrent exports share no
 * state here.
 */
object ProjectExportUtil {
    /**
     * 导出信息整理
     */

    private fun dataProcess(
        list: List<PlotRecord>,
        mzCallBack: ResultCallback<ExportDataBean>
    ) {
        // The handler catches any exception thrown while processing, including database failures
        // raised inside the IO-bound flows, and reports it once as a stack-trace message with
        // onResult(false, null); records already delivered stay delivered and the rest are
        // skipped. Callbacks run from a Main-dispatched coroutine.
        CoroutineScope(
            Dispatchers.Main + CoroutineExceptionHandler { coroutineContext, throwable ->
                mzCallBack.setErrorMessage(throwable.stackTraceToString())
                mzCallBack.onResult(false, null)
                Logger.log("CoroutineExceptionHandler 中处理异常 \n协程上下文 $coroutineContext\n异常内容 ${throwable.printStackTrace()}")
            }
        ).launch {
            // An empty list reports failure with onResult(false, null) and returns.
            if (list.isEmpty()) {
                mzCallBack.onResult(false, null)
                return@launch
            }
            // Records are handled one after another because collect suspends until the zipped flow
            // completes, which keeps beans arriving in index order.
            for (i in list.indices) {
                val plotTreeFlow = flow {
                    val plotTrees = DBManager.getInstance().plotTreeDao.getPlotTreesByPlotID(
                        list[i].ploT_ID
                    )
                    emit(plotTrees)
                }.flowOn(Dispatchers.IO)

                val treeHighFlow = flow {
                    val treeHighs = DBManager.getInstance().treeHighDao.getTreeHighsByPlotID(
                        list[i].ploT_ID
                    )
                    emit(treeHighs)
                }.flowOn(Dispatchers.IO)

                // Built fresh for each record; the zip lambda fills it before the diameter table
                // reads it.
                var finalPlotTreeList: MutableList<PlotTree> = ArrayList()
                // zip pairs the single tree list with the single height list, so the transform
                // runs once per record.
                plotTreeFlow.zip(treeHighFlow) { plotTrees: List<PlotTree>, treeHighs: List<TreeHigh> ->
                    if (plotTrees.size > 0) {
                        //按树种将小班详情的数据进行重新列表分组
                        val treeSpeciesList: ArrayList<String> = ArrayList()
                        // Collects distinct species codes in order of first appearance; this inner
                        // index shadows the record index only inside this loop.
                        for (i in plotTrees.indices) {
                            val species: String = plotTrees[i].species
                            if (!treeSpeciesList.contains(species)) {
                                treeSpeciesList.add(species)
                            }
                        }
                        for (species in treeSpeciesList) {
                            val samePlotTreeList = CalResultUtils.getSameSpeciesPlotTreeList(
                                plotTrees, species
                            )
                            val tempList: ArrayList<PlotTree> = ArrayList()
                            // 相同树种，相同径级进行合并并且计算ZS  XJ值
                            for (plotTree in samePlotTreeList) {
                                //查找tempList中是否有相同径级和树种的数据
                                val samePlotTree = getSamePlotTree(tempList, plotTree)
                                if (samePlotTree != null) {
                                    // Example: trees 2 and 3 at the same diameter, the first with
                                    // binary volume "0.5", the second with empty binary and unary
                                    // "0.3"; the second gets voL_BINARY "0.3", and the first ends
                                    // with trees 5 and voL_BINARY "0.8".
                                    val zs: Int = plotTree.trees + samePlotTree.trees
                                    // Writes the raw volume string onto the incoming tree first,
                                    // so the sum uses the unary value when binary is empty or
                                    // zero.
                                    plotTree.voL_BINARY = getTotalXuJiKeepDecimal(plotTree)
                                    val xj: Double =
                                        FileUtil.convertStringToDouble(plotTree.voL_BINARY) +
                                                FileUtil.convertStringToDouble(samePlotTree.voL_BINARY)
                                    // The merged entry is a PlotTree object loaded from the
                                    // database and is changed in place; later trees in the group
                                    // are only read.
                                    samePlotTree.trees = zs
                                    samePlotTree.voL_BINARY = xj.toString()
                                } else {
                                    //该径级第一次出现，直接添加
                                    val xuJi: String = getTotalXuJiKeepDecimal(plotTree)
                                    plotTree.voL_BINARY = xuJi
                                    tempList.add(plotTree)
                                }
                            }
                            //最后处理VOL_BINARY字段
                            for (plotTree in tempList) {
                                // Rounds the summed volume through CalResultUtils.getXuJiValue and
                                // stores it back as a Double string; an empty or zero total
                                // becomes "0.0".
                                val xuJi: Double = getTotalXuJiDeleteDecimal(plotTree)
                                plotTree.voL_BINARY = xuJi.toString()
                            }
                            finalPlotTreeList.addAll(tempList)
                        }

                    }

                    //处理林地线图
                    val scaleSurvey: TreeMap<Int, MutableList<ExportDataBean.TreeInfo>> =
                        TreeMap()
                    // A TreeMap keyed by diameter keeps the diameter table sorted ascending
                    // regardless of species order.
                    for (i in finalPlotTreeList.indices) {
                        // Binary volume wins when it is non-empty; otherwise the unary volume is
                        // shown.
                        val xj =
                            if (!TextUtils.isEmpty(finalPlotTreeList[i].voL_BINARY)) finalPlotTreeList[i].voL_BINARY else finalPlotTreeList[i].voL_UNARY
                        if (scaleSurvey.containsKey(finalPlotTreeList[i].dbh)) {
                            scaleSurvey[finalPlotTreeList[i].dbh]?.add(
                                ExportDataBean().TreeInfo(
                                    finalPlotTreeList[i].specieS_NAME,
                                    finalPlotTreeList[i].trees.toString(),
                                    xj
                                )
                            )
                        } else {
                            val treeInfoBeanList: MutableList<ExportDataBean.TreeInfo> =
                                ArrayList<ExportDataBean.TreeInfo>()
                            treeInfoBeanList.add(
                                ExportDataBean().TreeInfo(
                                    finalPlotTreeList[i].specieS_NAME,
                                    finalPlotTreeList[i].trees.toString(),
                                    xj
                                )
                            )
                            scaleSurvey.put(finalPlotTreeList[i].dbh, treeInfoBeanList)
                        }
                    }

                    //处理树高曲线图
                    val treeHeightInfo: LinkedHashMap<String, MutableList<ExportDataBean.TreeHeightInfo>> =
                        LinkedHashMap()

                    // Every height measurement gets its own single-element list under its position
                    // as a string key ("0", "1", ...), and LinkedHashMap keeps that order.
                    for (j in treeHighs.indices) {
                        treeHeightInfo[j.toString()] = listOf(
                            ExportDataBean().TreeHeightInfo(
                                treeHighs[j].specieS_NAME, treeHighs[j].dbh, treeHighs[j].height
                            )
                        ).toMutableList()
                    }

                    // The volume model is looked up on the IO dispatcher and awaited here, inside
                    // the zip transform, before the bean is built.
                    val volModel = CoroutineScope(Dispatchers.IO).async {
                        VolmodleDao().getVolModelByMID(list[i].m_ID)
                    }
                    val volModelName = volModel.await().name
                    var exportDataBean = ExportDataBean()
                    // The index lets the export callbacks recognise the last record by comparing
                    // it with list.size - 1.
                    exportDataBean.index = i
                    exportDataBean.basicInfo = exportDataBean.BasicInfo(
                        "计算模型：" + volModelName + "模型" + "                         " + "计算日期：" + list[i].calC_TIME,
                        "单位：" + list[i].areA_UNIT + "、株、吨、立方米、厘米、米",
                        list[i].totaL_AREA,
                        list[i].suveY_AREA,
                        list[i].gpS_X.toString(),
                        list[i].gpS_Y.toString(),
                        list[i].address,
                        list[i].remarks
                    )

                    // Same binary-then-unary preference as the diameter table, but applied to the
                    // record totals.
                    var volumeBinary =
                        if (!TextUtils.isEmpty(list[i].voL_BINARY)) list[i].voL_BINARY else list[i].voL_UNARY
                    exportDataBean.statisticalResult = exportDataBean.StatisticalResult(
                        list[i].spcieS_COMPOSE,
                        list[i].gQ_ZS.toString(),
                        list[i].gQ_XJ.toString(),
                        list[i].trees.toString(),
                        getNumberFormat(volumeBinary),
                        getTanChuLiangNumberFormat(list[i].carboN_STORAGE)
                    )
                    exportDataBean.scaleSurvey = scaleSurvey
                    exportDataBean.treeHeightInfo = treeHeightInfo
                    exportDataBean
                }.collect {
                    mzCallBack.onResult(true, it)
                }
            }
        }

    }

    /**
     * Returns "0" for an empty or zero volume; anything else is formatted by
     * CalResultUtils.getXuJiValue.
     */
    private fun getNumberFormat(volumeBinary: String): String {
        var xuJi: String
        if (!TextUtils.isEmpty(volumeBinary) && FileUtil.convertStringToDouble(volumeBinary) != 0.0) {
            xuJi = CalResultUtils.getXuJiValue(FileUtil.convertStringToDouble(volumeBinary))
        } else {
            xuJi = "0"
        }
        return xuJi
    }

    /**
     * Linear search over tempList; returns the first entry with the same species (ignoring case)
     * and diameter, or null.
     */
    private fun getSamePlotTree(tempList: MutableList<PlotTree>, plotTree: PlotTree): PlotTree? {
        for (index in tempList.indices) {
            val dbh = tempList[index].dbh
            val species = tempList[index].species
            if (species.equals(plotTree.species, ignoreCase = true) && dbh == plotTree.dbh) {
                return tempList[index]
            }
        }
        return null
    }

    /**
     * Returns "0" for empty or zero input; otherwise formats carbon storage with the digit count
     * from the "tanChuLiangDecimal" setting.
     */
    private fun getTanChuLiangNumberFormat(careInfo: String): String {
        var carbonStorage: String
        if (!TextUtils.isEmpty(careInfo) && FileUtil.convertStringToDouble(careInfo) != 0.0) {
            carbonStorage = FileUtil.doubleToString(
                FileUtil.convertStringToDouble(careInfo),
                CalResultUtils.getDecimal("tanChuLiangDecimal"),
                false
            )
        } else {
            carbonStorage = "0"
        }
        return carbonStorage
    }


    /**
     * Combines the unary fallback of getTotalXuJiKeepDecimal with the formatting of
     * getTotalXuJiDeleteDecimal, returning 0.0 when both volumes are empty or zero.
     */
    private fun getTotalXuJi(plotTree: PlotTree): Double {
        var volumeBinary = plotTree.voL_BINARY
        if (TextUtils.isEmpty(volumeBinary) || FileUtil.convertStringToDouble(volumeBinary) == 0.0) {
            volumeBinary = plotTree.voL_UNARY
        }
        var xuJi: Double
        if (!TextUtils.isEmpty(volumeBinary) && FileUtil.convertStringToDouble(volumeBinary) != 0.0) {
            xuJi = FileUtil.convertStringToDouble(getNumberFormat(volumeBinary))
        } else {
            xuJi = 0.0
        }
        return xuJi
    }

    /**
     * Reads only voL_BINARY, with no unary fallback, so it must run after the merge has written
     * the chosen volume into that field.
     */
    private fun getTotalXuJiDeleteDecimal(plotTree: PlotTree): Double {
        var volumeBinary = plotTree.voL_BINARY
        var xuJi: Double
        if (!TextUtils.isEmpty(volumeBinary) && FileUtil.convertStringToDouble(volumeBinary) != 0.0) {
            xuJi = FileUtil.convertStringToDouble(getNumberFormat(volumeBinary))
        } else {
            xuJi = 0.0
        }
        return xuJi
    }

    /**
     * Returns the unformatted volume string: binary when non-empty and non-zero, else unary, else
     * "0".
     */
    private fun getTotalXuJiKeepDecimal(plotTree: PlotTree): String {
        var volumeBinary = plotTree.voL_BINARY
        if (TextUtils.isEmpty(volumeBinary) || FileUtil.convertStringToDouble(volumeBinary) == 0.0) {
            volumeBinary = plotTree.voL_UNARY
        }
        var xuJi: String
        if (!TextUtils.isEmpty(volumeBinary) && FileUtil.convertStringToDouble(volumeBinary) != 0.0) {
            xuJi = volumeBinary
        } else {
            xuJi = "0"
        }
        return xuJi
    }

    /**
     * 通过分享的方式导出Excel文件
     */
    private fun shareExcel(context: Context, file: File, fileName: String) {
        if (Build.VERSION.SDK_INT >= 24) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri: Uri = FileProvider.getUriForFile(
                context, context.applicationContext.packageName + ".fileProvider", file
            )
            if (fileName.contains(".xlsx")) {
                intent.setDataAndType(
                    uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                )
            } else if (fileName.contains(".xls")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel")
            }

            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            if (intent.type == null) intent.type = "text/*"
            // 设置分享列表的标题，并且每次都显示分享列表
            context.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            // Before API 24 a plain file URI is accepted by receiving apps.
            val uri: Uri = Uri.fromFile(file)
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "text/*"
            context.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * 导出Excel文件（模板来自assets目录）
     * @param singleTemplateName  单个小班模板名
     * @param moreTemplateName    多个小班模板名
     * @param exportExcelPath   导出路径
     * @param exportExcelName   导出文件名
     * @param list              导出数据
     * @param mzCallBack        回调
     */
    fun doExportByAssets(
        singleTemplateName: String,
        moreTemplateName: String,
        exportExcelPath: String,
        exportExcelName: String,
        list: List<PlotRecord>,
        mzCallBack: ResultCallback<String>
    ) {
        // Each bean is written as soon as it arrives; the last flag is true only for the bean
        // whose index equals list.size - 1.
        dataProcess(list,
            object : ResultCallback<ExportDataBean>() {
                override fun onResult_try(success: Boolean, result: ExportDataBean?) {
                    if (success) {
                        if (result != null) {
                            ExportUtil.exportExcelByAssets(
                                singleTemplateName, moreTemplateName, exportExcelPath,
                                exportExcelName, result, list.size - 1 == result.index, mzCallBack
                            )
                        }
                    } else {
                        // On failure the error text goes out both as the error message and as the
                        // result string.
                        Log.i("TAG", "onResult: " + errorMessage)
                        mzCallBack.setErrorMessage(errorMessage)
                        mzCallBack.onResult(false, errorMessage)
                    }
                }
            })
    }

    /**
     * 导出Excel文件（模板来自指定路径）
     * @param templatePath  模板路径
     * @param singleTemplateName  单个小班模板名
     * @param moreTemplateName    多个小班模板名
     * @param exportExcelPath   导出路径
     * @param exportExcelName   导出文件名
     * @param list              导出数据
     * @param mzCallBack        回调
     */
    fun doExportByPath(
        templatePath: String,
        singleTemplateName: String,
        moreTemplateName: String,
        exportExcelPath: String,
        exportExcelName: String,
        list: List<PlotRecord>,
        mzCallBack: ResultCallback<String>
    ) {


        // Same flow as doExportByAssets but writes through ExportUtil.exportExcelByFile using the
        // template directory given by templatePath.
        dataProcess(list,
            object : ResultCallback<ExportDataBean>() {
                override fun onResult_try(success: Boolean, result: ExportDataBean?) {
                    if (success) {
                        if (result != null) {
                            ExportUtil.exportExcelByFile(
                                templatePath, singleTemplateName, moreTemplateName,
                                exportExcelPath, exportExcelName, result, list.size - 1 == result.index, mzCallBack
                            );
                        }
                    } else {
                        mzCallBack.setErrorMessage(errorMessage)
                        mzCallBack.onResult(false, errorMessage)
                    }
                }

            });
    }


    /**
     * 调用系统分享Excel文件（模板来自assets目录）
     * @param context   上下文
     * @param singleTemplateName  单个小班模板名
     * @param moreTemplateName    多个小班模板名
     * @param exportExcelPath   导出路径
     * @param exportExcelName   导出文件名
     * @param list              导出数据
     * @param mzCallBack        回调
     */
    fun systemShareExcelByAssets(
        context: Context,
        singleTemplateName: String,
        moreTemplateName: String,
        exportExcelPath: String,
        exportExcelName: String,
        list: List<PlotRecord>,
        mzCallBack: ResultCallback<String>
    ) {
        // Reports "success" on success; on failure it reports the inner result followed by the
        // error message, or an empty string when there is none.
        doExportByAssets(
            singleTemplateName,
            moreTemplateName,
            exportExcelPath,
            exportExcelName,
            list,
            object : ResultCallback<String>() {
                override fun onResult_try(success: Boolean, result: String?) {
                    // The file path is plain concatenation, so exportExcelPath must already end
                    // with a separator.
                    val excelFile = File(exportExcelPath + exportExcelName)
                    mzCallBack.onResult(
                        success, if (success) "success" else result + if (errorMessage != null) errorMessage else ""
                    )
                    if (success) {
                        // Sharing happens after the caller's callback has been told of success,
                        // once for every successful result the writer reports.
                        shareExcel(context, excelFile, singleTemplateName)
                    }
                }
            })
    }

    /**
     * 调用系统分享Excel文件（模板来自指定路径）
     * @param context   上下文
     * @param templatePath  模板路径
     * @param singleTemplateName  单个小班模板名
     * @param moreTemplateName    多个小班模板名
     * @param exportExcelPath   导出路径
     * @param exportExcelName   导出文件名
     * @param list              导出数据
     * @param mzCallBack        回调
     */
    fun systemShareExcelByFile(
        context: Context,
        templatePath: String,
        singleTemplateName: String,
        moreTemplateName: String,
        exportExcelPath: String,
        exportExcelName: String,
        list: List<PlotRecord>,
        mzCallBack: ResultCallback<String>
    ) {
        // Same wrapping as systemShareExcelByAssets, but exporting from templatePath; a null error
        // message is treated as an empty string.
        doExportByPath(
            templatePath,
            singleTemplateName,
            moreTemplateName,
            exportExcelPath,
            exportExcelName,
            list,
            object : ResultCallback<String>() {
                override fun onResult_try(success: Boolean, result: String?) {
                    val excelFile = File(exportExcelPath + exportExcelName)
                    // A null result on failure is concatenated as the text "null" ahead of the
                    // error message.
                    mzCallBack.onResult(success, if (success) "success" else result + (errorMessage ?: ""))
                    if (success) {
                        shareExcel(context, excelFile, singleTemplateName)
                    }
                }

            })
    }


}
