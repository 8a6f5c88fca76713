/*
 * Fills an .xls workbook from an ExportDataBean by copying a template, writes it to a temporary
 * file in the export directory, and on the last call copies that file to the final export name. A
 * public entry point stores its arguments in the object's shared fields and then runs
 * exportExcelWithTemplate, which picks the single or the "more" template by counting distinct tree
 * species. Each call fills one sheet at exportDataBean.index in a fixed order: title block,
 * scale-survey rows, tree-height rows, picture, footer, save. When the temporary file already
 * exists, the template sheet is appended to it, so repeated calls build one workbook with many
 * sheets. Every failure deletes the temporary file and reports the stack trace through mzCallBack,
 * and because all state lives in this object, calls must not overlap.
 */
package com.dradavo.accumulation.base.export

import app.util.Logger
import com.dradavo.accumulation.base.application.AppApplication
import com.dradavo.accumulation.base.bean.ExportDataBean
import com.dradavo.accumulation.base.utils.FileUtil
import com.calvira.dradavo.listen.ResultCallback
import org.apache.poi.hssf.usermodel.HSSFCell
import org.apache.poi.hssf.usermodel.HSSFClientAnchor
import org.apache.poi.hssf.usermodel.HSSFSheet
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.BorderStyle
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.ClientAnchor
import org.apache.poi.ss.usermodel.HorizontalAlignment
import org.apache.poi.ss.usermodel.VerticalAlignment
import org.apache.poi.util.IOUtils
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlin.collections.groupingBy

/**
 * Singleton whose mutable fields carry one export's settings between the entry point and the
 * private helpers, so each helper reads the values set by the latest call.
 */
object ExportUtil {
    /**
     * 真机上的sdcard/download
     */
    private var templatePath: String =
        Environment.getExternalStorageDirectory().absolutePath + "/Download/"

    /**
     * 单棵数据的模板文件名
     */
    private var singleTemplateName: String = "Export.xls"

    /**
     * 多棵数据的模板文件名
     */
    private var moreTemplateName: String = "ExportMore.xls"

    /**
     * 导出excel文件路径
     */
    private var exportExcelPath: String =
        Environment.getExternalStorageDirectory().absolutePath + "/Download/"

    /**
     * 导出excel文件名
     */
    private var exportExcelName: String = "export.xls"

    /**
     * 导出excel文件名(临时)
     */
    private var exportTempExcelName: String = "temp.xls"

    /**
     * 是否从assets中读取模板
     */
    private var templateFromAssets = false

    /**
     * 检尺调查表数据的起始行
     */
    private const val firstRowCount = 12

    /**
     * 表头行的单元格个数
     */
    private var cellNum = 0

    private const val partDataNum = 1

    /**
     * Offset in rows from a section's title row to its first data row; the species header row sits
     * at title + 1 (title + partTitleNum - 2).
     */
    private const val partTitleNum = 3

    /**
     * Number of species columns one table holds; species after the fifth go into a second table
     * placed below the first.
     */
    private const val divisionNum = 5

    /**
     * Only when true does saveFile copy the temporary file to the final name, report success and
     * delete the temporary file.
     */
    private var isLast = false

    private lateinit var exportDataBean: ExportDataBean

    private lateinit var mzCallBack: ResultCallback<String>

    /**
     * 从assets中读取Excel模板文件
     * 参数: 导出Excel文件路径,文件名,导出数据
     */
    fun exportExcelByAssets(
        singleTemplateName: String, moreTemplateName: String,
        exportExcelPath: String, exportExcelName: String, exportDataBean: ExportDataBean,
        isLast: Boolean, mzCallBack: ResultCallback<String>
    ) {
        // With this flag set, getTemplateFromAssets opens the template names through the
        // application's AssetManager and ignores templatePath.
        templateFromAssets = true
        this.singleTemplateName = singleTemplateName
        this.moreTemplateName = moreTemplateName
        this.exportExcelPath = exportExcelPath
        this.exportExcelName = exportExcelName
        this.isLast = isLast
        this.exportDataBean = exportDataBean
        this.mzCallBack = mzCallBack

        // Runs synchronously on the caller's thread, and the callback fires before this returns.
        exportExcelWithTemplate()
    }
    /**
     * 从SD卡读取Excel模板文件
     * 参数: 模板路径,导出Excel文件路径,文件名,导出数据
     */
    fun exportExcelByFile(
        templatePath: String,
        singleTemplateName: String,
        moreTemplateName: String,
        exportExcelPath: String,
        exportExcelName: String,
        exportDataBean: ExportDataBean,
        isLast: Boolean, mzCallBack: ResultCallback<String>
    ) {
        // templatePath is read only in this mode, where a template is opened as templatePath + "/"
        // + file name.
        templateFromAssets = false
        this.templatePath = templatePath
        this.singleTemplateName = singleTemplateName
        this.moreTemplateName = moreTemplateName
        this.exportExcelPath = exportExcelPath
        this.exportExcelName = exportExcelName
        this.isLast = isLast
        this.exportDataBean = exportDataBean
        this.mzCallBack = mzCallBack

        // Both entry points share exportExcelWithTemplate and differ only in where the template
        // bytes come from.
        exportExcelWithTemplate()
    }


    private fun exportExcelWithTemplate() {
        try {
            // Scale-survey species are checked first and tree-height species second; more than
            // five in either selects the larger template.
            var isMore = treeCountMoreThanDivisionNum(exportDataBean, false)
            if (!isMore) {
                isMore = treeCountMoreThanDivisionNum(exportDataBean, true)
            }

            if (isMore) {
                var wbForMore =
                    copySheetByTemplate(getTemplateFromAssets(moreTemplateName), moreTemplateName, exportDataBean.index)// 读取多棵数据模板
                processMoreTemplate(wbForMore)
            } else {
                val wb =
                    copySheetByTemplate(getTemplateFromAssets(singleTemplateName), singleTemplateName, exportDataBean.index)// 读取单棵数据模板
                processTemplate(wb)
            }

        } catch (e: Exception) {
            // Removing the partial temporary file means the next export begins again from a bare
            // template, because copySheetByTemplate checks whether that file exists.
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    private fun deleteErrorFile() {
        File(exportExcelPath + exportTempExcelName).let {
            if (it.exists()) {
                it.delete()
            }
        }
    }

    /**
     * The full stack trace is logged and also returned, so the callback's failure message carries
     * the same text.
     */
    private fun formatException(e: Exception): String {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Logger.error(writer.toString())
        return writer.toString()
    }

    /**
     * 单元格样式(细边框,垂直居中)
     */
    private fun getCellStyle(wb: HSSFWorkbook, alignment: HorizontalAlignment = HorizontalAlignment.CENTER): CellStyle {
        // A new style is created for every call, so each generated cell gets its own style object
        // in the workbook.
        return wb.createCellStyle().apply {
            val border = BorderStyle.THIN
            setBorderBottom(border)
            setBorderLeft(border)
            setBorderRight(border)
            setBorderTop(border)
            setAlignment(alignment)
            setVerticalAlignment(VerticalAlignment.CENTER)
        }
    }


    /**
     * 处理不超过5个树种的模板
     */
    private fun processTemplate(wb: HSSFWorkbook) {
        try {
            // The bean's index must match the position of this call's sheet: 0 for a fresh
            // template, or the number of sheets already in the temporary file when one was
            // appended.
            val sheet = wb.getSheetAt(exportDataBean.index)

            // 设置检尺调查表数据
            var insertRowNum = disposeScaleSurveyPart(wb, "树高测量调查表")

            // 导入检尺调查表数据
            setScaleSurveyData(sheet, exportDataBean.scaleSurvey)

            // 设置树高调查表数据
            disposeTreeHeightPart(wb, insertRowNum)

            // 导入树高调查表数据
            if (exportDataBean.treeHeightInfo.size > 0) {
                // insertRowNum is the row of the tree-height title after disposeScaleSurveyPart
                // has shifted it down to make room for the survey rows.
                setTreeHeightInfoData(sheet, insertRowNum, exportDataBean.treeHeightInfo)
            }
            // 图片插入位置(从最后一行开始)
            disposePictureLocation(sheet, wb)

            // 设置表脚数据
            disposeSheetFoot(sheet)

            // 保存
            saveFile(wb)
        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * 处理多于5个树种的模板
     */
    private fun processMoreTemplate(wb: HSSFWorkbook) {
        try {
            // Every helper below works on this same sheet, and the row numbers each one computes
            // assume that the earlier ones have already run.
            val sheet = wb.getSheetAt(exportDataBean.index)

            // 设置检尺调查表数据
            val insertRowNum = disposeScaleSurveyPart(wb, "检尺调查表-2")

            //生成多余的行
            var sheetRow = sheet.lastRowNum
            // Moves everything from the lower table's data row (title + 3) down by size - 1 rows;
            // for example, with four entries and the title at 20, rows 23 onward move down 3.
            sheet.shiftRows(insertRowNum + partTitleNum, sheetRow, exportDataBean.scaleSurvey.size - 1, true, false)

            // Row anchor for the tree-height part; for example 20 + 4 + 3 = 27, and it is later
            // passed to setTreeHeightInfoData as its title row.
            val lastRow = insertRowNum + (exportDataBean.scaleSurvey.size + partTitleNum)

            var rows = exportDataBean.scaleSurvey.size - 1
            // Rebuilds size - 1 rows starting at firstRowCount + size + 3 (rows 19 to 21 for four
            // entries) with fresh cells, column 0 centred and the rest right-aligned.
            for (row in firstRowCount until (firstRowCount + rows)) {
                val sheetRow = sheet.createRow(row + exportDataBean.scaleSurvey.size + partTitleNum)
                for (col in 0 until cellNum) {
                    val cell = sheetRow.createCell(col)

                    val cellStyle = if (col > 0) {
                        getCellStyle(wb, HorizontalAlignment.RIGHT)
                    } else {
                        getCellStyle(wb, HorizontalAlignment.CENTER)
                    }

                    cell.setCellStyle(cellStyle)
                }
            }

            // 导入检尺调查表数据
            setScaleSurveyData(sheet, exportDataBean.scaleSurvey)


            // 导入树高调查表数据
            if (exportDataBean.treeHeightInfo.size > 0) {
                // The largest number of height records any single species has across all entries;
                // for example, pine 3 and fir 2 gives 3, and that sets how many data rows each
                // table needs.
                var maxTreeNum = exportDataBean.treeHeightInfo.entries.flatMap { it.value }
                    .groupingBy { it.treeName }.eachCount().maxWith { a, b -> a.value.compareTo(b.value) }
                // treeName5 holds the records of the first five species in sorted order, as
                // setTreeHeightInfoData splits them, and treeNameMore5 holds all others.
                val (treeName5, treeNameMore5) = exportDataBean.treeHeightInfo.entries.flatMap { it.value }
                    .partition {
                        it.treeName in exportDataBean.treeHeightInfo.entries.flatMap { entry ->
                            entry.value.mapNotNull { info ->
                                info.treeName
                            }
                        }.toSortedSet().take(5)
                    }
                // First tree-height data row under the upper header; for example 27 + 3 + 1 = 31.
                sheetRow = lastRow + partTitleNum + 1
                rows = sheet.lastRowNum
                // Pushes the rows below down by maxTreeNum - 1, because the template holds one
                // data row per table.
                sheet.shiftRows(sheetRow, rows, maxTreeNum.value - 1, true, false)

                // Extra rows are generated only when some species has more than one record; with
                // one record each, the template rows are enough.
                if (maxTreeNum.value > 1) {
                    // One row fewer than the largest species count within the first group, because
                    // the template already provides the first row.
                    var needCount5Num = treeName5.groupingBy { it.treeName }.eachCount()
                        .maxWith { a, b -> a.value.compareTo(b.value) }.value - 1
                    for (row in 0 until (needCount5Num)) {
                        val newRow = sheet.createRow(row + sheetRow)
                        for (col in 0 until cellNum) {
                            val cell = newRow.createCell(col)

                            val cellStyle = if (col > 0) {
                                getCellStyle(wb, HorizontalAlignment.RIGHT)
                            } else {
                                getCellStyle(wb, HorizontalAlignment.CENTER)
                            }
                            cell.setCellStyle(cellStyle)
                        }
                    }
                    // Empty when every record fell into the first group, in which case no
                    // lower-table rows are added.
                    val more5CountMap = treeNameMore5.groupingBy { it.treeName }.eachCount()
                    if (more5CountMap.isNotEmpty()) {
                        val maxMore5 = more5CountMap.maxWith { a, b -> a.value.compareTo(b.value) }
                        needCount5Num = maxMore5.value - 1
                        // Moves the last three rows of the sheet, the trailing block with the
                        // footer, down by the lower group's maximum minus one.
                        sheet.shiftRows(sheet.lastRowNum - 2, sheet.lastRowNum, needCount5Num, true, false)
                        for (row in 0 until (needCount5Num)) {
                            // New lower-table rows begin below the template's data row, at lastRow
                            // + 3 + maxTreeNum + 3 + 1; for example 27 + 3 + 3 + 3 + 1 = 37.
                            val newRow = sheet.createRow(row + lastRow + partTitleNum + maxTreeNum.value + partTitleNum + partDataNum)
                            for (col in 0 until cellNum) {
                                val cell = newRow.createCell(col)

                                val cellStyle = if (col > 0) {
                                    getCellStyle(wb, HorizontalAlignment.RIGHT)
                                } else {
                                    getCellStyle(wb, HorizontalAlignment.CENTER)
                                }
                                cell.setCellStyle(cellStyle)
                            }
                        }
                    }

                }
                // lastRow is passed as the title row, so the header and data offsets inside
                // setTreeHeightInfoData line up with the rows created above.
                setTreeHeightInfoData(sheet, lastRow, exportDataBean.treeHeightInfo)
            }
            // 图片插入位置(从最后一行开始)
            disposePictureLocation(sheet, wb)

            // 设置表脚数据
            disposeSheetFoot(sheet)

            // 保存
            saveFile(wb)
        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * 保存文件
     */
    private fun saveFile(wb: HSSFWorkbook) {
        try {
            val excelDir = File(exportExcelPath)
            if (!excelDir.exists()) {
                excelDir.mkdirs()
            }

            // The temporary file is rewritten in full on every call, so it always holds every
            // sheet exported so far.
            val excelFile = File(exportExcelPath + exportTempExcelName)
            if (!excelFile.exists()) {
                excelFile.createNewFile()
            }
            val fileOut = FileOutputStream(exportExcelPath + exportTempExcelName)
            wb.write(fileOut)
            fileOut.close()
            // Without isLast, a successful save sends no callback and leaves the temporary file in
            // place for the next call to append to.
            if (isLast) {
                // Success is reported only when the copy returns true; the temporary file is
                // deleted afterwards either way, so the next export starts from a bare template.
                if (FileUtil.copyFile(exportExcelPath + exportTempExcelName, exportExcelPath + exportExcelName)) {
                    mzCallBack.onResult(true, "success")
                }
                excelFile.delete()
            }
        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * 复制Sheet
     */
    private fun copySheetByTemplate(wb: HSSFWorkbook, fileName: String, index: Int): HSSFWorkbook {
        var wb = wb
        // An existing temporary file means earlier sheets were exported: this opens it, adds a
        // sheet named with index + 1 (index 2 gives suffix 3), copies sheet 0 of a newly loaded
        // template into it, and writes it back.
        if (File(exportExcelPath + exportTempExcelName).exists()) {
            val fileIn = FileInputStream(File(exportExcelPath + exportTempExcelName))
            val wbWrite = HSSFWorkbook(fileIn)

            val sheetWrite = wbWrite.createSheet("蓄积计算表-${index + 1}")

            CopySheetUtil.copySheets(sheetWrite, getTemplateFromAssets(fileName).getSheetAt(0))

            val out = FileOutputStream(exportExcelPath + exportTempExcelName)

            wbWrite.write(out)

            out.close()
            // The workbook is reloaded from disk, so the one returned contains all earlier sheets
            // plus the new one, and the wb argument is replaced.
            wb = HSSFWorkbook(FileInputStream(File(exportExcelPath + exportTempExcelName)))
        }

        return wb
    }

    /**
     * 处理检尺调查表
     */
    private fun disposeScaleSurveyPart(wb: HSSFWorkbook, scaleSurveyStr: String): Int {
        val sheet: HSSFSheet
        var insertRowNum = 0
        try {
            // disposeSheetTitle runs first because it sets cellNum, the width used for every row
            // this method creates.
            sheet = wb.getSheetAt(exportDataBean.index)

            disposeSheetTitle(sheet)

            var defaultNum = 0
            // 查找检尺调查表之后的标题所在行(未找到时为0)
            var rows = sheet.lastRowNum
            // The labelled return stops the scan at the first row whose column 0 equals
            // scaleSurveyStr; if nothing matches, insertRowNum and defaultNum stay 0.
            run {
                var row = firstRowCount // 检尺调查表数据从12(0-11)行开始
                while (row < rows) {
                    // Every row from 12 up to lastRowNum must exist and have a string cell in
                    // column 0; otherwise the exception is reported by the catch below.
                    sheet.getRow(row).getCell(0).let {
                        if (it.stringCellValue == scaleSurveyStr) {
                            insertRowNum = row
                            // The number of template data rows already between row 12 and the
                            // title; for example, a title at row 15 gives 3.
                            defaultNum = insertRowNum - firstRowCount
                            return@run
                        }
                    }

                    row++
                }
            }

            /* 生成需要的行数 */
            if (exportDataBean.scaleSurvey.size > defaultNum) {
                val startRow = insertRowNum
                val sheetRow = insertRowNum
                // 生成需要的行数
                rows = sheet.lastRowNum
                // Shifts the title and everything below it down by the shortfall; for example, 7
                // entries and 3 template rows shift by 4, moving the title from 15 to 19.
                sheet.shiftRows(startRow, rows, exportDataBean.scaleSurvey.size - defaultNum, true, false)
                insertRowNum = sheetRow + exportDataBean.scaleSurvey.size - defaultNum
                val needCount = exportDataBean.scaleSurvey.size - defaultNum
                for (row in 0 until needCount) {
                    // New rows fill the gap right after the template rows, rows 15 to 18 in the
                    // example above.
                    val sheetRow = sheet.createRow(row + firstRowCount + defaultNum)

                    for (col in 0 until cellNum) {
                        val cell = sheetRow.createCell(col)

                        val cellStyle = if (col > 0) {
                            getCellStyle(wb, HorizontalAlignment.RIGHT)
                        } else {
                            getCellStyle(wb, HorizontalAlignment.CENTER)
                        }
                        cell.setCellStyle(cellStyle)
                    }
                }
            }

            return insertRowNum

        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }

        // Reached only after a caught failure; it returns whatever row was found before the error,
        // or 0.
        return insertRowNum
    }

    /**
     * 处理树高测量调查表(按同一树种的最大棵数生成行)
     */
    private fun disposeTreeHeightPart(wb: HSSFWorkbook, insertRowNum: Int) {
        try {
            val sheet = wb.getSheetAt(exportDataBean.index)
            // This counts the records of all entries, as setTreeHeightInfoData writes them, so a
            // single entry holding several records gets its rows too.
            if (exportDataBean.treeHeightInfo.entries.flatMap { it.value }.size > 1) {
                // The largest per-species record count; for example, 4 records for one species
                // gives 4 data rows.
                var rowIndex = exportDataBean.treeHeightInfo.entries.flatMap { it.value }
                    .groupingBy { it.treeName }.eachCount()
                    .maxWith { a, b -> a.value.compareTo(b.value) }.value
                // Moves the last three rows, which hold the footer, down by rowIndex - 1 to leave
                // room for the data rows.
                sheet.shiftRows(sheet.lastRowNum - 2, sheet.lastRowNum, rowIndex - 1, true, false)

                for (row in 0 until (rowIndex)) {
                    // Rows are rebuilt starting at title + 3, the first tree-height data row.
                    val newRow = sheet.createRow(row + insertRowNum + partTitleNum)
                    for (col in 0 until cellNum) {
                        val cell = newRow.createCell(col)

                        val cellStyle = if (col > 0) {
                            getCellStyle(wb, HorizontalAlignment.RIGHT)
                        } else {
                            getCellStyle(wb, HorizontalAlignment.CENTER)
                        }
                        cell.setCellStyle(cellStyle)
                    }
                }
            }
        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * 处理图片插入位置
     */
    private fun disposePictureLocation(sheet: HSSFSheet, wb: HSSFWorkbook) {
        val list = getSheetPictures03(sheet, wb)
        // Without an existing picture, the image from the assets is placed at column 9 of the last
        // row.
        if (list == null || list.isEmpty()) {
            insertImage(wb, sheet.sheetName, sheet.lastRowNum, 9)
        } else {
            // Otherwise the first existing picture is moved to start at the last row and span six
            // rows, with MOVE_DONT_RESIZE keeping its size when rows shift later.
            list[0].anchorType = ClientAnchor.AnchorType.MOVE_DONT_RESIZE
            list[0].row1 = sheet.lastRowNum
            list[0].row2 = sheet.lastRowNum + 6
        }
    }

    /**
     * 获取Excel模板(assets中或SD卡上)
     */
    private fun getTemplateFromAssets(fileName: String): HSSFWorkbook {
        // The flag set by the entry point decides between the application's AssetManager and a
        // file under templatePath.
        val fs = if (templateFromAssets) {
            val assetManager = AppApplication.getInstance().assets
            assetManager.open(fileName)
        } else {
            val file = File("$templatePath/$fileName")
            FileInputStream(file)
        }
        lateinit var wb: HSSFWorkbook
        try {
            // If parsing fails, wb is never assigned, so the return below throws and the caller's
            // catch reports the failure.
            wb = HSSFWorkbook(fs)
        } catch (e: Exception) {
            deleteErrorFile()
            Logger.error(e.message)
        }

        return wb
    }

    /**
     * 获取Excel中的图片
     */
    private fun getSheetPictures03(sheet: HSSFSheet, workbook: HSSFWorkbook): List<HSSFClientAnchor>? {
        val al = ArrayList<HSSFClientAnchor>()
        // Returns null when the workbook holds no pictures or the sheet has no drawing patriarch,
        // and the caller treats null like an empty list.
        if (workbook.allPictures.size == 0 || sheet.drawingPatriarch == null) {
            return null
        } else {
            for (shape in sheet.drawingPatriarch.children) {

                val anchor = shape.anchor

                al.add(anchor as HSSFClientAnchor)
            }
        }
        return al
    }

    private fun insertImage(wb: HSSFWorkbook, sheetName: String, rowNum: Int, colNum: Int) {
        try {
            val `is` = AppApplication.getInstance().assets.open("pic.png")

            val patriarch = wb.getSheet(sheetName).createDrawingPatriarch()
            // The anchor spans column colNum to colNum + 1 and rows rowNum to rowNum + 6, with the
            // four leading arguments giving the in-cell offsets of its corners.
            val anchor = HSSFClientAnchor(400, 150, 1022, 10, colNum.toShort(), rowNum, (colNum + 1).toShort(), rowNum + 6)
            anchor.anchorType = ClientAnchor.AnchorType.MOVE_AND_RESIZE

            // The PNG bytes are added to the workbook's picture store, and the returned index ties
            // the picture to the anchor.
            patriarch.createPicture(anchor, wb.addPicture(IOUtils.toByteArray(`is`), HSSFWorkbook.PICTURE_TYPE_PNG))
        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))

        }
    }

    /**
     * 处理表脚数据
     */
    private fun disposeSheetFoot(sheet: HSSFSheet) {
        try {

            // The footer text goes in column 0 of the second-to-last row, so it relies on the
            // earlier row shifts having kept the footer in that position.
            var sheetRow = sheet.getRow(sheet.lastRowNum - 1)
            var cell = sheetRow.getCell(0)
            var totalDesc = exportDataBean.basicInfo.totalDesc
            if (totalDesc != null) {
                cell.setCellValue(totalDesc)
            }

        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * 处理表格的抬头
     */
    private fun disposeSheetTitle(sheet: HSSFSheet) {

        try {
            // Row 1's cell count becomes cellNum, the column width used for every generated row in
            // this sheet.
            var sheetRow = sheet.getRow(1)
            cellNum = sheetRow.lastCellNum.toInt()
            // 单位名称
            var cell = sheetRow.getCell(0)
            val unitDesc = exportDataBean.basicInfo.unitDesc
            if (unitDesc != null) {
                cell.setCellValue(unitDesc)
            }

            sheetRow = sheet.getRow(4)
            // A value that is not numeric throws here and is reported by the catch; a missing
            // value stays null and is written as the text null in column 8.
            val longitude = exportDataBean.basicInfo.longitude?.toDouble()
            val latitude = exportDataBean.basicInfo.latitude?.toDouble()
            // Row 4 receives the area in column 1, the ruler length in column 4 and the
            // coordinates in column 8.
            for (i in 0 until cellNum) {
                cell = sheetRow.getCell(i)
                when (i) {
                    1 ->
                        // 调查面积
                        exportDataBean.basicInfo.totalMeasure?.let { cell.setCellValue(it) }
                    4 ->
                        // 检尺长
                        exportDataBean.basicInfo.rulerMeasure?.let { cell.setCellValue(it) }
                    8 ->
                        cell.setCellValue("$longitude,$latitude")

                }

            }

            // Row 5 receives the location in column 1 and the remark in column 8.
            sheetRow = sheet.getRow(5)
            for (i in 0 until cellNum) {
                cell = sheetRow.getCell(i)
                when (i) {
                    1 ->
                        // 地点(没有地点即乡镇,村小组,林班,小班(地址))
                        exportDataBean.basicInfo.locationInfo?.let { cell.setCellValue(it) }
                    8 ->
                        //备注
                        exportDataBean.basicInfo.desc?.let { cell.setCellValue(it) }
                }
            }

            sheetRow = sheet.getRow(7)
            cell = sheetRow.getCell(1)
            exportDataBean.statisticalResult.treeDesc?.let { cell.setCellValue(it) }


            // Row 8 holds the statistics in columns 1, 3, 5, 7 and 9; a null field leaves the
            // template value unchanged.
            sheetRow = sheet.getRow(8)
            for (i in 0 until cellNum) {
                cell = sheetRow.getCell(i)
                when (i) {
                    1 ->
                        // 公顷株树
                        exportDataBean.statisticalResult.hectaresNum?.let { cell.setCellValue(it) }
                    3 ->
                        //公顷蓄积
                        exportDataBean.statisticalResult.hectaresAccumulate?.let { cell.setCellValue(it) }
                    5 ->
                        //测量株树
                        exportDataBean.statisticalResult.measureNum?.let { cell.setCellValue(it) }
                    7 ->
                        //总株树
                        exportDataBean.statisticalResult.areaTreeNum?.let { cell.setCellValue(it) }
                    9 ->
                        //碳储量
                        exportDataBean.statisticalResult.carbonStorage?.let { cell.setCellValue(it) }
                }
            }
        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }

    }

    /***
     * 导入检尺调查表数据,树种超过5个时其余树种写入下方的表
     */
    private fun setScaleSurveyData(sheet: HSSFSheet, map: TreeMap<Int, List<ExportDataBean.TreeInfo>>) {
        /**
         * 表中树种名称
         */
        val set = map.flatMap { it.value }.mapNotNull { it.treeName }.toSortedSet().toMutableList()

        // Row 10 is the upper header, and species take odd columns because each one uses two:
        // count at 2k+1 and accumulation at 2k+2.
        var sheetRow = sheet.getRow(10)
        var cell: HSSFCell?

        val iCount1 = (sheetRow.lastCellNum - 1) / 2
        // Header capacity comes from the row's width; for example, 11 cells give (11 - 1) / 2 = 5
        // species, in natural sort order.
        for (i in 0 until iCount1) {
            if (set.size <= i) {
                break
            }
            sheetRow.getCell(i * 2 + 1).setCellValue(set[i])
        }
        if (set.size > divisionNum) {
            // The lower header sits map.size + 13 rows down; for example, row 17 for four entries.
            sheetRow = sheet.getRow(map.size + 13)
            val iCount2 = (sheetRow.lastCellNum - 1) / 2
            for (i in 0 until iCount2) {
                if (set.size - divisionNum <= i) {
                    break
                }
                sheetRow.getCell(i * 2 + 1).setCellValue(set[i + divisionNum])
            }
        }
        var rowIndex = 12

        // Lower data rows start two rows below that header; for example, 15 + 4 = 19.
        var rowIndex2 = 15 + map.size

        // TreeMap iteration writes rows in ascending key order, and each key goes to column 0 as a
        // number.
        for ((journal, treeInfoList) in map) {
            sheetRow = sheet.getRow(rowIndex)

            cell = sheetRow.getCell(0)
            cell?.setCellValue(journal.toDouble())


            // Each record is matched to its species column, so a later record with the same
            // species in one entry overwrites the earlier value.
            for (k in set.indices) {
                for (m in treeInfoList.indices) {
                    val treeInfo = treeInfoList[m]
                    if (set[k] == treeInfo.treeName) {
                        treeInfo.treeCount?.let {
                            cell = sheetRow.getCell(k * 2 + 1)
                            cell?.setCellValue(it)
                        }
                        treeInfo.accumulation?.let {
                            cell = sheetRow.getCell(k * 2 + 2)
                            cell?.setCellValue(it)
                        }
                    }
                }
            }
            rowIndex++
            if (set.size > divisionNum) {
                sheetRow = sheet.getRow(rowIndex2)
                cell = sheetRow.getCell(0)
                cell?.setCellValue(journal.toDouble())
                // Species indices 5 and up are moved back by divisionNum so they start again at
                // columns 1 and 2.
                for (k in divisionNum until set.size) {
                    for (m in treeInfoList.indices) {
                        val treeInfo = treeInfoList[m]
                        if (set[k] == treeInfo.treeName) {
                            treeInfo.treeCount?.let {
                                cell = sheetRow.getCell((k - divisionNum) * 2 + 1)
                                cell?.setCellValue(it)
                            }

                            treeInfo.accumulation?.let {
                                cell = sheetRow.getCell((k - divisionNum) * 2 + 2)
                                cell?.setCellValue(it)
                            }
                        }
                    }
                }
                rowIndex2++
            }
        }
    }

    /***
     * 导入树高测量调查表数据: 前5个树种写入上方的表,其余树种写入下方的表
     */
    private fun setTreeHeightInfoData(sheet: HSSFSheet, insertRowNum: Int, treeHeightInfo: LinkedHashMap<String, List<ExportDataBean.TreeHeightInfo>>) {
        // Groups all records by species in first-seen order and flattens them again, so the
        // records of one species are contiguous.
        var checkMore5Tree = arrayListOf<ExportDataBean.TreeHeightInfo>().let { allTreeInfo ->
            treeHeightInfo.values.forEach {
                allTreeInfo.addAll(it)
            }
            allTreeInfo.groupBy { it.treeName }.mapValues { it.value }
        }.let { collect ->
            collect.values.flatten()

        }
        // The largest species count sets how many data rows the upper table spans, which decides
        // where the lower table starts.
        var maxTreeNum = checkMore5Tree.groupingBy { it.treeName }.eachCount().maxWith { a, b -> a.value.compareTo(b.value) }
        val set = checkMore5Tree.mapNotNull { it.treeName }.toSortedSet().toMutableList()
        // treeName holds the first five species in sorted order, and treeNameMore5 holds the rest.
        var (treeName, treeNameMore5) = checkMore5Tree.partition {
            it.treeName in set.take(5)
        }

        // The upper header is title + 1; for example, row 28 for a title at 27.
        var sheetRow = insertRowNum + partTitleNum - 2
        var cell: HSSFCell?
        val rows = sheet.getRow(sheetRow)
        val iCount = (rows.lastCellNum - 1) / 2
        for (i in 0 until iCount) {
            if (set.size <= i) {
                break
            }
            rows.getCell(i * 2 + 1).setCellValue(set[i])
        }

        if (set.size > divisionNum) {
            // The lower header is maxTreeNum + 3 rows below the upper one; for example 28 + 3 + 3
            // = 34.
            sheetRow = sheetRow + maxTreeNum.value + partTitleNum
            val rowsNew = sheet.getRow(sheetRow)
            val iCountNew = (rowsNew.lastCellNum - 1) / 2
            for (i in 0 until iCountNew) {
                if (set.size - divisionNum <= i) {
                    break
                }
                rowsNew.getCell(i * 2 + 1).setCellValue(set[i + divisionNum])
            }
        }
        // standard tracks the previous record's species; this blank record has a null name, so the
        // first record never triggers a reset.
        var standard = ExportDataBean().TreeHeightInfo()
        // 前五个树种
        var rowIndexForLeft = insertRowNum + partTitleNum
        var count = 0
        val recordCount = treeName.size
        for (recordIndex in 0 until recordCount) {
            // When the species changes, writing returns to the first data row, so each species
            // column fills from the top; for example, three pines fill rows 30 to 32 and then fir
            // restarts at 30.
            if (standard.treeName != null && standard.treeName != treeName[recordIndex].treeName) {
                rowIndexForLeft = insertRowNum + partTitleNum
            }
            sheetRow = rowIndexForLeft
            val row = sheet.getRow(sheetRow)
            standard = treeName[recordIndex]
            // count is not reset between species, so column 0 receives sequence numbers 1 up to
            // maxTreeNum only.
            if (count < maxTreeNum.value) {
                cell = row.getCell(0)
                cell?.setCellValue((++count).toDouble())
            }
            for (k in set.indices) {
                if (set[k] == treeName[recordIndex].treeName) {
                    treeName[recordIndex].treeDBH?.let {
                        cell = row.getCell(k * 2 + 1)
                        cell?.setCellValue(it)
                    }


                    treeName[recordIndex].treeHeight?.let {
                        cell = row.getCell(k * 2 + 2)
                        cell?.setCellValue(it)
                    }
                }
            }
            ++rowIndexForLeft
        }
        // Lower data starts at title + 3 + maxTreeNum + 3; for example 27 + 3 + 3 + 3 = 36.
        var rowIndexForRight = insertRowNum + partTitleNum + maxTreeNum.value + partTitleNum
        count = 0
        val moreRecordCount = treeNameMore5.size
        for (recordIndex in 0 until moreRecordCount) {
            // standard still holds the last upper record, so the first lower record whose species
            // differs starts at the top of the lower block.
            if (standard.treeName != null && standard.treeName != treeNameMore5[recordIndex].treeName) {
                rowIndexForRight = insertRowNum + partTitleNum + maxTreeNum.value + partTitleNum
            }

            sheetRow = rowIndexForRight
            val row = sheet.getRow(sheetRow)
            standard = treeNameMore5[recordIndex]
            if (count < maxTreeNum.value) {
                cell = row.getCell(0)
                cell?.setCellValue((++count).toDouble())
            }
            // Indices from divisionNum onward are shifted back by five so the sixth species uses
            // columns 1 and 2.
            for (k in divisionNum until set.size) {
                if (set[k] == treeNameMore5[recordIndex].treeName) {
                    treeNameMore5[recordIndex].treeDBH?.let {
                        cell = row.getCell((k - divisionNum) * 2 + 1)
                        cell?.setCellValue(it)
                    }

                    treeNameMore5[recordIndex].treeHeight?.let {
                        cell = row.getCell((k - divisionNum) * 2 + 2)
                        cell?.setCellValue(it)
                    }

                }
            }
            ++rowIndexForRight

        }
    }

    /***
     * 树种数是否超过5个(超过时使用多棵数据模板)
     */
    private fun treeCountMoreThanDivisionNum(bean: ExportDataBean, isTreeHeight: Boolean): Boolean {
        lateinit var treeTypeMap: Map<*, Int>
        if (isTreeHeight) {
            // Counts distinct treeName keys, with a null name forming one key of its own.
            treeTypeMap = bean.treeHeightInfo.entries.flatMap { it.value }
                .groupingBy { it.treeName }.eachCount()
        } else {
            treeTypeMap = bean.scaleSurvey.entries.flatMap { it.value }
                .groupingBy { it.treeName }.eachCount()
        }
        // True at six or more species; for example, six names give 6 > 5.
        return treeTypeMap.size > divisionNum

    }
}
