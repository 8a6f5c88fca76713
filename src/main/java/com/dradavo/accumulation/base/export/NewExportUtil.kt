/*
 * Fills an .xls (HSSF) template with the values of a NewExportDataBean and writes the result
 * through a temporary file. An entry point stores the template source, file names, output
 * directory, bean and callback in this object's fields, then exportExcelWithTemplate loads the
 * template, clones the plot sheet once per extra plot and hands the workbook to processTemplate.
 * processTemplate fills sheet 0 (summary), sheet 1 (location list), one sheet per plot from index
 * 2, then the last sheet (tree heights), and finally saveFile copies the temp file to the target
 * name. Each helper except disposeScaleSurveyPart catches its own exception, deletes the temp file
 * and reports failure, and the remaining steps still run; disposeScaleSurveyPart passes its
 * exception on to processTemplate, which reports it and skips the remaining steps. All state sits
 * in singleton fields, so export calls must not overlap.
 */
package com.dradavo.accumulation.base.export

import android.os.Build
import android.os.Environment
import app.util.Logger
import com.dradavo.accumulation.base.application.AppApplication
import com.dradavo.accumulation.base.bean.NewExportDataBean
import com.dradavo.accumulation.base.utils.FileUtil
import com.calvira.dradavo.listen.ResultCallback
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import org.apache.poi.hssf.usermodel.HSSFClientAnchor
import org.apache.poi.hssf.usermodel.HSSFFont
import org.apache.poi.hssf.usermodel.HSSFRichTextString
import org.apache.poi.hssf.usermodel.HSSFShape
import org.apache.poi.hssf.usermodel.HSSFSheet
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.BorderStyle
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.ClientAnchor
import org.apache.poi.ss.usermodel.HorizontalAlignment
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.util.IOUtils

object NewExportUtil {

    /**
     * Chooses the template source in getTemplateFromAssets: true opens the name through the
     * application's AssetManager, false opens templatePath + "/" + name from disk. Each entry
     * point sets it.
     */
    private var templateFromAssets = false
    private var templatePath = Environment.getExternalStorageDirectory().absolutePath + "/Download/"
    private var singleTemplateName = "export_shanxi_single.xls"
    private var moreTemplateName = "export_shanxi_more.xls"
    /**
     * The output directory is joined to file names by plain concatenation, with no separator
     * added, so it must end with a path separator; for example "/x/Download" plus "temp.xls" would
     * give "/x/Downloadtemp.xls".
     */
    private var exportExcelPath = Environment.getExternalStorageDirectory().absolutePath + "/Download/"
    private var exportExcelName = "export.xls"
    /**
     * The workbook is always written here first and copied to exportExcelName afterwards;
     * deleteErrorFile removes this file, and only this file, when any step fails.
     */
    private var exportTempExcelName = "temp.xls"
    /**
     * When true, saveFile copies the temp file to exportExcelName and deletes it; when false, the
     * result stays in the temp file. The entry points assign it its own value, so it stays true.
     */
    private var isLast = true
    /**
     * Scratch value shared by the sheet-filling methods: each sets it from a template row's
     * lastCellNum, which in POI is one past the last cell index, and loops columns 0 until
     * cellNum. A column is written only if it is below that count, so column 9 needs a row with at
     * least 10 cells.
     */
    private var cellNum = 0
    /**
     * Index of the first data row of the first ruler table on a plot sheet. disposeScaleSurveyPart
     * sets it to 9 for the quanlin template or 12 otherwise, and setScaleSurveyData reads it, so
     * the first must run before the second for every plot.
     */
    private var firstRowCount = 12

    /**
     * 分割线行数
     */
    private const val divisionNum = 5

    /**
     * 数据行数
     */
    private const val partDataNum = 1

    /**
     * 标题行数
     */
    private const val partTitleNum = 3

    /**
     * Both are lateinit and set only by the entry points; calling any private step before an entry
     * point throws UninitializedPropertyAccessException.
     */
    private lateinit var exportDataBean: NewExportDataBean
    private lateinit var mzCallBack: ResultCallback<String>

    /**
     * 使用assets中的模板导出
     */
    fun exportExcelByAssets(
        singleTemplateName: String,
        moreTemplateName: String,
        exportExcelPath: String,
        exportExcelName: String,
        exportDataBean: NewExportDataBean,
        mzCallBack: ResultCallback<String>
    ) {
        // The flag must be set before exportExcelWithTemplate, because getTemplateFromAssets reads
        // it to decide where to open the template.
        templateFromAssets = true
        this.singleTemplateName = singleTemplateName
        this.moreTemplateName = moreTemplateName
        this.exportExcelPath = exportExcelPath
        this.exportExcelName = exportExcelName
        this.isLast = isLast
        this.exportDataBean = exportDataBean
        this.mzCallBack = mzCallBack
        // Runs synchronously on the caller's thread; the outcome arrives only through mzCallBack.
        exportExcelWithTemplate()
    }

    /**
     * 使用指定目录中的模板导出
     */
    fun exportExcelByFile(
        templatePath: String,
        singleTemplateName: String,
        moreTemplateName: String,
        exportExcelPath: String,
        exportExcelName: String,
        exportDataBean: NewExportDataBean,
        mzCallBack: ResultCallback<String>
    ) {
        templateFromAssets = false
        this.templatePath = templatePath
        this.singleTemplateName = singleTemplateName
        this.moreTemplateName = moreTemplateName
        this.exportExcelPath = exportExcelPath
        this.exportExcelName = exportExcelName
        this.isLast = isLast
        this.exportDataBean = exportDataBean
        this.mzCallBack = mzCallBack
        // Same pipeline as exportExcelByAssets, except that the template is read from templatePath
        // on disk.
        exportExcelWithTemplate()
    }

    /**
     * 模板数据填充
     */
    private fun exportExcelWithTemplate() {
        try {
            // quanlin true selects the single-plot template, false the multi-plot one; the two
            // templates differ in row layout, which disposeScaleSurveyPart reflects through
            // firstRowCount.
            val wb = getTemplateFromAssets(if (exportDataBean.quanlin) singleTemplateName else moreTemplateName)
            val targetFile = File(exportExcelPath)
            if (!targetFile.exists()) {
                targetFile.mkdirs()
            }
            // Creates the output directory and temp file up front so that deleteErrorFile has a
            // file to remove whichever step fails; saveFile repeats the same check.
            val tempfile = File("${exportExcelPath}${exportTempExcelName}")
            if (!tempfile.exists()) {
                tempfile.createNewFile()
            }
            // Only the multi-plot template gets cloned sheets. With N plots the loop runs N - 1
            // times. For example, with 3 plots the order becomes sheet 0, sheet 1, plot sheet,
            // "标准地2", "标准地3", then "树高测量表". With 0 or 1 plots nothing is cloned.
            if (!exportDataBean.quanlin) {
                for (index in 1 until exportDataBean.plotDataBeanList.size) {
                    val createSheet = wb.createSheet("标准地${index + 1}")
                    // Index 2 still holds the original, unfilled plot sheet on every pass, because
                    // new sheets are created at the end and filling happens later in
                    // processTemplate.
                    val copySheet = wb.getSheetAt(2)
                    CopySheetUtil.copySheets(createSheet, copySheet)
                    // After each clone, the sheet named exactly "树高测量表" is moved back to the last
                    // position. disposeTreeHeightPart and setTreeHeightInfoData find it only as
                    // the last sheet. If the template lacks this name, the call throws and the
                    // catch below reports it.
                    wb.setSheetOrder("树高测量表", wb.numberOfSheets - 1)
                }
            }
            processTemplate(wb);
        } catch (e: java.lang.Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * The order of steps matters. Each plot sheet is located by position (index + 2), matching the
     * cloning order. Rows are inserted by disposeScaleSurveyPart before setScaleSurveyData writes
     * into them. The picture and plot footer are placed from lastRowNum only after those
     * insertions. The tree-height sheet is expanded before its data is written. saveFile runs
     * last, and only if nothing here throws.
     */
    private fun processTemplate(wb: HSSFWorkbook) {
        try {
            var sheet = wb.getSheetAt(0)
            disposeSheetOne(sheet)
            disposeSheetFoot(sheet)

            sheet = wb.getSheetAt(1)
            disposeSheetTwo(sheet)
            var index = 0

            // For the quanlin template no sheets were cloned, so only the first plot lands on a
            // plot sheet; any further plot would address index 3 and beyond.
            for (b in exportDataBean.plotDataBeanList) {
                sheet = wb.getSheetAt(index + 2)
                disposeScaleSurveyPart(wb, sheet, b)
                setScaleSurveyData(sheet, b)
                disposePictureLocation(sheet, wb)
                disposeSheetFootByPlot(sheet)
                index++
            }
            disposeTreeHeightPart(wb)
            setTreeHeightInfoData(wb)
            saveFile(wb)
        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * Opens the template from assets or from templatePath, depending on templateFromAssets, and
     * parses it as an HSSF workbook. If the file cannot be opened, the exception propagates to the
     * caller's catch.
     */
    private fun getTemplateFromAssets(templateFileName: String): HSSFWorkbook {
        val fis: InputStream = if (templateFromAssets) {
            val assetManager = AppApplication.getInstance().assets
            assetManager.open(templateFileName)
        } else {
            FileInputStream(File("$templatePath/$templateFileName"))
        }
        // If parsing fails, the error is only logged here; returning the uninitialized wb then
        // throws, and exportExcelWithTemplate catches that and reports the failure through the
        // callback.
        lateinit var wb: HSSFWorkbook
        try {
            wb = HSSFWorkbook(fis)
        } catch (e: java.lang.Exception) {
            deleteErrorFile()
            Logger.error(e.message)
        }

        return wb
    }

    /**
     * Writes the whole workbook to the temp file. When isLast holds, it copies the temp file to
     * exportExcelName and, if the copy succeeds, removes the temp file.
     */
    private fun saveFile(wb: HSSFWorkbook) {
        try {
            val targetFile = File(exportExcelPath)
            if (!targetFile.exists()) {
                targetFile.mkdirs()
            }
            val tempfile = File("${exportExcelPath}${exportTempExcelName}")
            if (!tempfile.exists()) {
                tempfile.createNewFile()
            }
            val fosTail = FileOutputStream("$exportExcelPath$exportTempExcelName")
            wb.write(fosTail)
            fosTail.close()
            if (isLast) {
                // Success is reported only when FileUtil.copyFile returns true; the temp file is
                // deleted only after a successful copy, and failure is reported otherwise.
                if (FileUtil.copyFile("$exportExcelPath$exportTempExcelName", "$exportExcelPath$exportExcelName")) {
                    mzCallBack.onResult(true, "success")
                    tempfile.delete()
                } else {
                    mzCallBack.onResult(false, "copy failed: $exportExcelPath$exportExcelName")
                }
            }
        } catch (e: java.lang.Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * Removes only the temp file; an exportExcelName file from an earlier run is left in place.
     */
    private fun deleteErrorFile() {
        val tempfile = File("${exportExcelPath}${exportTempExcelName}")
        if (tempfile.exists()) {
            tempfile.delete()
        }
    }

    /**
     * 格式化为字符串
     */
    private fun formatException(e: java.lang.Exception): String {
        // The full stack trace is rendered into a string, logged, and passed back as the failure
        // message of the callback.
        val sw = StringWriter()
        e.printStackTrace(PrintWriter(sw))
        Logger.error(sw.toString())
        return sw.toString()
    }

    /**
     * Adds the asset "pic.png" as a PNG to the workbook and anchors it on the named sheet. It
     * spans from column col, row row to column col + 1, row row + 6. HSSF measures the four
     * offsets in fractions of a cell: 0–1023 horizontally and 0–255 vertically. For example, row
     * 35 and col 9 cover rows 35 to 41 and columns 9 to 10.
     */
    private fun insertImage(workbook: HSSFWorkbook, sheetName: String, row: Int, col: Int) {
        try {
            val assetManager = AppApplication.getInstance().assets
            val inputStream = assetManager.open("pic.png")
            //读入一张图片的字节输入流,文件名
            val sheet = workbook.getSheet(sheetName)
            val patriarch = sheet.createDrawingPatriarch() //画图的顶级管理器
            val anchor = HSSFClientAnchor(200, 100, 1022, 10, col.toShort(), row, (col + 1).toShort(), row + 6)
            //画图的锚点，前四个参数是单元格内的坐标偏移,后四个参数是起止单元格位置
            anchor.anchorType = ClientAnchor.AnchorType.byId(0)
            //插入图片
            patriarch.createPicture(anchor, workbook.addPicture(inputStream.use { IOUtils.toByteArray(it) }, Workbook.PICTURE_TYPE_PNG))
        } catch (e: java.lang.Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * Runs after rows have been inserted on the plot sheet, so lastRowNum is final. If the sheet
     * already has a drawing, its first anchor is moved to the last six rows: with lastRowNum 30,
     * that is row1 25 and row2 30. Otherwise the asset picture is inserted at row 25, column 9.
     */
    private fun disposePictureLocation(sheet: HSSFSheet, workbook: HSSFWorkbook) {
        var sheetPictures03: MutableList<HSSFClientAnchor>? = null
        sheetPictures03 = getSheetPictures03(sheet, workbook)
        if (sheetPictures03 == null || sheetPictures03.isEmpty()) {
            insertImage(workbook, sheet.sheetName, sheet.lastRowNum - 5, 9)
        } else {
            // Only the first shape is repositioned; any other shapes on the sheet keep their
            // anchors.
            sheetPictures03[0].anchorType = ClientAnchor.AnchorType.MOVE_DONT_RESIZE
            sheetPictures03[0].row1 = sheet.lastRowNum - 5
            sheetPictures03[0].row2 = sheet.lastRowNum
        }
    }

    /**
     * 调整图片的位置
     */
    private fun disposePictureLocationByHeight(sheet: HSSFSheet, workbook: HSSFWorkbook, move: Int) {
        var sheetPictures03: MutableList<HSSFClientAnchor>? = null
        sheetPictures03 = getSheetPictures03(sheet, workbook)
        if (sheetPictures03 == null || sheetPictures03.isEmpty()) {
            insertImage(workbook, sheet.sheetName, sheet.lastRowNum - 6, 9)
        } else {
            sheetPictures03[0].anchorType = ClientAnchor.AnchorType.MOVE_DONT_RESIZE
            sheetPictures03[0].row1 = sheet.lastRowNum - 6 - move
            sheetPictures03[0].row2 = sheet.lastRowNum - 1 - move
        }
    }

    /**
     * 批量获取图片的锚点
     */
    private fun getSheetPictures03(
        sheet: HSSFSheet, workbook: HSSFWorkbook
    ): MutableList<HSSFClientAnchor>? {
        // Returns null when the workbook holds no pictures at all or the sheet has no drawing
        // patriarch. Otherwise it returns the anchors of every top-level shape on the sheet, which
        // may be an empty list. Every shape is cast to HSSFClientAnchor, so a shape with another
        // anchor type throws.
        val anchorList: MutableList<HSSFClientAnchor> = ArrayList()
        val pictures = workbook.allPictures
        if (pictures.size != 0) {
            val patriarch = sheet.drawingPatriarch
            if (patriarch != null) {
                val shapes: List<HSSFShape> = patriarch.children
                for (shape in shapes) {
                    val anchor = shape.anchor as HSSFClientAnchor
                    anchorList.add(anchor)
                }
                return anchorList
            }
        }
        return null
    }

    /**
     * 调查表写数据
     */
    private fun setScaleSurveyData(sheet: HSSFSheet, bean: NewExportDataBean.PlotDataBean) {
        val rulerRecords = bean.rulerRecords
        // The lists in this map are new, so the removals below do not change the bean's
        // rulerRecords.
        var map = LinkedHashMap<String, MutableList<NewExportDataBean.PlotDataBean.RulerRecord>>()
        rulerRecords.forEach {
            map.getOrPut(it.treeName) { mutableListOf() }.add(it)
        }
        var currentRowCount = firstRowCount
        for (key in map.keys) {
            var list = map.get(key)!!
            // The group title goes two rows above its first data row, in column 0, set in 黑体 at 11
            // pt. A new font is created for each group.
            val row = sheet.getRow(currentRowCount - 2)
            val hssfString = HSSFRichTextString("${key}检尺调查表")
            //创建字体
            val font: HSSFFont = sheet.workbook.createFont()
            font.fontName = "黑体"
            font.fontHeightInPoints = 11.toShort()
            hssfString.applyFont(font)
            row.getCell(0).setCellValue(hssfString)
            // removeIf needs API 24 (N); the manual branch below gives the same result on older
            // devices. Records with dbh "0", null or empty are removed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                list.removeIf { it.dbh == "0" || it.dbh.isNullOrEmpty() }
            } else {
                val toRemove: MutableList<NewExportDataBean.PlotDataBean.RulerRecord> = ArrayList()
                for (record in list) if (record.dbh == "0" || record.dbh.isNullOrEmpty()) {
                    toRemove.add(record)
                }
                list.removeAll(toRemove)
            }
            var index = 0
            list.forEach {
                // Records with dbh "0", null or empty were removed above, so every record here
                // fills its row.
                if (it.dbh != "0" && !it.dbh.isNullOrEmpty()) {
                    val row1 = sheet.getRow(index + currentRowCount)
                    row1.getCell(0).setCellValue(it.treeName)
                    // A dbh of "-1" is written as "<5".
                    row1.getCell(1).setCellValue(if (it.dbh == "-1") "<5" else it.dbh)
                    row1.getCell(2).setCellValue(it.treeHeight)
                    row1.getCell(3).setCellValue(it.cutTreeCount)
                    row1.getCell(4).setCellValue(it.saveTreeCount)
                    // When both cut and saved counts are "0", column 5 gets "0.0" in place of
                    // singleXuji.
                    if (it.cutTreeCount == "0" && it.saveTreeCount == "0") {
                        row1.getCell(5).setCellValue("0.0")
                    } else {
                        row1.getCell(5).setCellValue(it.singleXuji)
                    }
                    row1.getCell(6).setCellValue(it.totalXuji)
                    row1.getCell(7).setCellValue("")
                    row1.getCell(8).setCellValue("")
                    row1.getCell(9).setCellValue("")
                }
                index++
            }
            // The cursor advances past the data rows plus two rows for the gap and the next title,
            // or three rows when the group is empty. For example, 12 + 4 + 2 gives 18.
            if (list.isEmpty()) {
                currentRowCount += list.size + 3
            } else {
                currentRowCount += list.size + 2
            }
        }
    }

    /**
     * 调查表标题
     */
    private fun disposeSheetTitle(sheet: HSSFSheet, b: NewExportDataBean.PlotDataBean) {
        try {
            var row = sheet.getRow(1)
            cellNum = row.lastCellNum.toInt()
            var cell = row.getCell(0)
            b.areaUnit?.let {
                cell.setCellValue("单位：${it}、株、吨/碳、立方米、厘米")
            }

            row = sheet.getRow(4)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 ->
                        b.name?.let {
                            cell.setCellValue(it)
                        }
                    5 ->
                        b.plotName?.let {
                            cell.setCellValue(it)
                        }
                    8 ->
                        b.area?.let {
                            cell.setCellValue(it)
                        }
                }
            }

            row = sheet.getRow(5)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 ->
                        b.shape?.let {
                            cell.setCellValue(it)
                        }
                    5 ->
                        b.specification?.let {
                            cell.setCellValue(it)
                        }
                    8 ->
                        b.gps?.let {
                            cell.setCellValue(it)
                        }
                }
            }

            row = sheet.getRow(7)
            var xuJi = row.getCell(1)
            var zhuShu = row.getCell(6)
            b.szzcXuji?.let {
                xuJi.setCellValue(it)
            }
            b.szzcZhuShu?.let {
                zhuShu.setCellValue(it)
            }

            row = sheet.getRow(8)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 ->
                        b.xuJi?.let {
                            cell.setCellValue(it)
                        }
                    6 ->
                        b.pjXiongJing?.let {
                            cell.setCellValue(it)
                        }
                    9 ->
                        b.pjShuGao?.let {
                            cell.setCellValue(it)
                        }
                }
            }

            row = sheet.getRow(9)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 ->
                        b.treeCount?.let {
                            cell.setCellValue(it)
                        }
                    6 ->
                        b.cutTreeCount?.let {
                            cell.setCellValue(it)
                        }
                    9 ->
                        b.saveTreeCount?.let {
                            cell.setCellValue(it)
                        }
                }
            }
        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * 调查表标题(全林)
     */
    private fun disposeSheetTitleAll(sheet: HSSFSheet, b: NewExportDataBean.PlotDataBean) {
        try {
            cellNum = sheet.getRow(4).lastCellNum.toInt()
            var row = sheet.getRow(4)
            var xuJi = row.getCell(1)
            var zhuShu = row.getCell(6)
            b.szzcXuji?.let {
                xuJi.setCellValue(it)
            }
            b.szzcZhuShu?.let {
                zhuShu.setCellValue(it)
            }

            row = sheet.getRow(5)
            for (i in 0 until cellNum) {
                val cell = row.getCell(i)
                when (i) {
                    1 ->
                        b.xuJi?.let {
                            cell.setCellValue(it)
                        }
                    6 ->
                        b.pjXiongJing?.let {
                            cell.setCellValue(it)
                        }
                    9 ->
                        b.pjShuGao?.let {
                            cell.setCellValue(it)
                        }
                }
            }

            row = sheet.getRow(6)
            for (i in 0 until cellNum) {
                val cell = row.getCell(i)
                when (i) {
                    1 ->
                        b.treeCount?.let {
                            cell.setCellValue(it)
                        }
                    6 ->
                        b.cutTreeCount?.let {
                            cell.setCellValue(it)
                        }
                    9 ->
                        b.saveTreeCount?.let {
                            cell.setCellValue(it)
                        }
                }
            }


        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * Builds a new style on each call, with thin borders on all four sides; each call adds one
     * more style to the workbook.
     */
    private fun getCellStyle(workbook: HSSFWorkbook, alignment: HorizontalAlignment = HorizontalAlignment.CENTER): CellStyle {
        val cellStyle = workbook.createCellStyle()
        //边框
        cellStyle.setBorderBottom(BorderStyle.THIN)
        cellStyle.setBorderLeft(BorderStyle.THIN)
        cellStyle.setBorderRight(BorderStyle.THIN)
        cellStyle.setBorderTop(BorderStyle.THIN)
        return cellStyle
    }

    /**
     * 检尺调查表
     */
    private fun disposeScaleSurveyPart(workbook: HSSFWorkbook, sheet: HSSFSheet, b: NewExportDataBean.PlotDataBean): Int {
        try {
            if (exportDataBean.quanlin) {
                firstRowCount = 9
                disposeSheetTitleAll(sheet, b)
            } else {
                firstRowCount = 12
                disposeSheetTitle(sheet, b)
            }
            val rulerRecords = b.rulerRecords
            var map = LinkedHashMap<String, MutableList<NewExportDataBean.PlotDataBean.RulerRecord>>()
            rulerRecords.forEach {
                map.getOrPut(it.treeName) { mutableListOf() }.add(it)
            }
            var currentRowCount = firstRowCount
            var index = 0
            for (key in map.keys) {
                val list = map.get(key)!!
                // The first group reuses the table already present in the template. Each later
                // group first calls copyRuleTitle at the last row of the tables, above the footer.
                if (index == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // This filter drops dbh "0", null or empty, the same records that
                        // setScaleSurveyData removes, so both step over the same rows.
                        list.removeIf { it.dbh == "0" || it.dbh.isNullOrEmpty() }
                    } else {
                        val removes = mutableListOf<NewExportDataBean.PlotDataBean.RulerRecord>()
                        list.forEach {
                            if (it.dbh == "0" || it.dbh.isNullOrEmpty()) {
                                removes.add(it)
                            }
                        }
                        list.removeAll(removes)
                    }
                    // Runs list.size - 1 times. For example, 4 records call insertRow and
                    // mergeColumn three times at row firstRowCount + 1; one record or none calls
                    // nothing.
                    for (i in 1 until list.size) {
                        CopySheetUtil.insertRow(sheet, firstRowCount + 1, 11)
                        CopySheetUtil.mergeColumn(sheet, firstRowCount + 1)
                    }
                    // The cursor moves past the title row, the data rows and one gap row. For
                    // example, 12 + 1 + 4 + 1 = 18.
                    currentRowCount = firstRowCount
                    currentRowCount += 1
                    currentRowCount += list.size
                    currentRowCount += 1

                } else {
                    CopySheetUtil.copyRuleTitle(sheet, CopySheetUtil.getLastRowIndex(sheet), 11)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        list.removeIf { it.dbh == "0" || it.dbh.isNullOrEmpty() }
                    } else {
                        val removes = mutableListOf<NewExportDataBean.PlotDataBean.RulerRecord>()
                        list.forEach {
                            if (it.dbh == "0" || it.dbh.isNullOrEmpty()) {
                                removes.add(it)
                            }
                        }
                        list.removeAll(removes)
                    }
                    for (i in 1 until list.size) {
                        // The rows go at cursor + index, where index is the group's position. For
                        // example, the second group (index 1) with 3 records and cursor 18 inserts
                        // twice at row 19.
                        CopySheetUtil.insertRow(sheet, (currentRowCount + index), 11)
                        CopySheetUtil.mergeColumn(sheet, (currentRowCount + index))
                    }
                    currentRowCount += list.size
                    currentRowCount += 1
                }
                index++
            }
        } catch (e: Exception) {
            deleteErrorFile()
            throw e
        }
        return 0
    }

    /**
     * 树高测量表
     */
    private fun disposeTreeHeightPart(workbook: HSSFWorkbook) {
        try {
            val sheet = workbook.getSheetAt(workbook.numberOfSheets - 1)
            exportDataBean.computationalModel?.let {
                var modelRow = sheet.getRow(5)
                var modelCell = modelRow.getCell(1)
                modelCell.setCellValue("$it" + "模型")
            }
            if (exportDataBean.treeHeightRecords.isNotEmpty()) {
                // POI's shiftRows moves the second-to-last row down by records - 1, copying row
                // heights. With a single record the shift is 0 and the loop below does not run.
                sheet.shiftRows(sheet.lastRowNum - 1, sheet.lastRowNum - 1, exportDataBean.treeHeightRecords.size - 1, true, false)
                for (i in 0 until exportDataBean.treeHeightRecords.size - 1) {
                    CopySheetUtil.insertRow(sheet, 4, 4)
                }
                disposePictureLocationByHeight(sheet, workbook, exportDataBean.treeHeightRecords.size - 6)
            }
        } catch (e: java.lang.Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * Writes "<computationalModel>模型" into column 1 of the summary sheet's second-to-last row; a
     * null model leaves the template text.
     */
    private fun disposeSheetFoot(sheet: HSSFSheet) {
        try {
            val row = sheet.getRow(sheet.lastRowNum - 1)
            val cell = row.getCell(1)
            exportDataBean.computationalModel?.let {
                cell.setCellValue("$it" + "模型")
            }
        } catch (e: java.lang.Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * Same label, placed six rows above the last row of a plot sheet. It is called after the rows
     * and picture are placed, so lastRowNum already counts the inserted rows.
     */
    private fun disposeSheetFootByPlot(sheet: HSSFSheet) {
        try {
            val row = sheet.getRow(sheet.lastRowNum - 6)
            val cell = row.getCell(1)
            exportDataBean.computationalModel?.let {
                cell.setCellValue("$it" + "模型")
            }
        } catch (e: java.lang.Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * Fills the summary sheet from the bean's top-level fields, row by row: the unit line in row
     * 1, then rows 4–6 and 8–14, at columns 1, 5, 8 or 6 as each row needs. Column loops are
     * bounded by row 1's cell count, and null fields keep the template's text.
     */
    private fun disposeSheetOne(sheet: HSSFSheet) {
        try {
            var row = sheet.getRow(1)
            cellNum = row.lastCellNum.toInt()
            var cell = row.getCell(0)
            exportDataBean.areaUnit?.let {
                cell.setCellValue("单位：${it}、株、吨/碳、立方米、厘米")
            }

            row = sheet.getRow(4)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 -> exportDataBean.name?.let {
                        cell.setCellValue(it)
                    }
                    5 -> exportDataBean.area?.let {
                        cell.setCellValue(it)
                    }
                    8 -> exportDataBean.mode?.let {
                        cell.setCellValue(it)
                    }
                }
            }

            row = sheet.getRow(5)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 -> exportDataBean.locationDesc?.let {
                        cell.setCellValue(it)
                    }
                }
            }

            row = sheet.getRow(6)
            cell = row.getCell(1)
            exportDataBean.remark?.let {
                cell.setCellValue(it)
            }

            row = sheet.getRow(8)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 ->
                        exportDataBean.szzcXuji?.let {
                            cell.setCellValue(it)
                        }
                    6 ->
                        exportDataBean.szzcZhuShu?.let {
                            cell.setCellValue(it)
                        }
                }
            }

            row = sheet.getRow(9)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 ->
                        exportDataBean.xuJi?.let {
                            cell.setCellValue(it)
                        }
                    6 ->
                        exportDataBean.tanChuLiang?.let {
                            cell.setCellValue(it)
                        }
                }
            }

            row = sheet.getRow(10)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 ->
                        exportDataBean.pjXiongJing?.let {
                            cell.setCellValue(it)
                        }
                    6 ->
                        exportDataBean.zhuShu?.let {
                            cell.setCellValue(it)
                        }
                }
            }

            row = sheet.getRow(11)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 ->
                        exportDataBean.cutTreeCount?.let {
                            cell.setCellValue(it)
                        }
                    6 ->
                        exportDataBean.saveTreeCount?.let {
                            cell.setCellValue(it)
                        }
                }
            }

            row = sheet.getRow(12)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 ->
                        exportDataBean.gqXuJi?.let {
                            cell.setCellValue(it)
                        }
                    6 ->
                        exportDataBean.gqZhuShu?.let {
                            cell.setCellValue(it)
                        }
                }
            }

            row = sheet.getRow(13)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 ->
                        exportDataBean.gqCutTreeCount?.let {
                            cell.setCellValue(it)
                        }
                    6 ->
                        exportDataBean.gqSaveTreeCount?.let {
                            cell.setCellValue(it)
                        }
                }
            }

            row = sheet.getRow(14)
            for (i in 0 until cellNum) {
                cell = row.getCell(i)
                when (i) {
                    1 ->
                        exportDataBean.investigator?.let {
                            cell.setCellValue(it)
                        }
                    6 ->
                        exportDataBean.investigateDate?.let {
                            cell.setCellValue(it)
                        }
                }
            }

        } catch (e: Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * Expands the location table from template row 3 and numbers the rows from 1. For example, 3
     * locations make two insertRow calls at row 3, then rows 3, 4 and 5 get "1", "2", "3" with x
     * in column 1 and y in column 2. With no locations nothing is written.
     */
    private fun disposeSheetTwo(sheet: HSSFSheet) {
        try {
            cellNum = sheet.getRow(3).lastCellNum.toInt()
            sheet.getRow(3)
            for (i in 1 until exportDataBean.locations.size) {
                CopySheetUtil.insertRow(sheet, 3, 3)
            }
            for (i in exportDataBean.locations.indices) {
                var cell = sheet.getRow(3 + i).getCell(0)
                cell.setCellValue("${i + 1}")
                cell = sheet.getRow(3 + i).getCell(1)
                cell.setCellValue(exportDataBean.locations[i].x)
                cell = sheet.getRow(3 + i).getCell(2)
                cell.setCellValue(exportDataBean.locations[i].y)
            }
        } catch (e: java.lang.Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

    /**
     * Writes one tree-height record per row, starting at row 4: plotName, treeName, dbh and
     * treeHeight in columns 0–3. It relies on disposeTreeHeightPart having run first, so that rows
     * 4 through 4 + records - 1 exist.
     */
    private fun setTreeHeightInfoData(workbook: HSSFWorkbook) {
        try {
            val sheet = workbook.getSheetAt(workbook.numberOfSheets - 1)
            exportDataBean.treeHeightRecords.forEachIndexed { index, b ->
                val row = sheet.getRow(index + 4)
                row.getCell(0).setCellValue(b.plotName)
                row.getCell(1).setCellValue(b.treeName)
                row.getCell(2).setCellValue(b.dbh)
                row.getCell(3).setCellValue(b.treeHeight)
            }
        } catch (e: java.lang.Exception) {
            deleteErrorFile()
            mzCallBack.onResult(false, formatException(e))
        }
    }

}
