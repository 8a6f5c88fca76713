/*
 * Builds, configures and tracks the input panel used to edit one field's value. showPanel calls
 * buildPanel, which calls createPanel to pick the panel class from the field's value format. That
 * format can first be overridden by the table's field-format entries. buildPanel then sets the
 * title, the initial content, the record callback and any dictionary. Two static slots hold the
 * open panels: currentPanel is set whenever a panel is created, and locationPanel is set only by
 * showLocation. close() closes the location panel first, and panels such as TextPanel clear their
 * own slot on dismiss through clearIfCurrent.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ranking.DictItem;
import app.cell.ValueFormat;
import app.dialog.Dialogs;
import app.util.AppSettings;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableQuery;

import app.panel2.HistoryStore;

import dictionary.CodeTable;

import java.util.ArrayList;

public class PanelManager {
    /**
     * Static and shared across every activity, so only one panel is tracked at a time. Creating a
     * new panel overwrites the reference without closing the previous one. It is cleared by
     * close() and by clearIfCurrent().
     */
    private static PanelHost currentPanel;
    /**
     * Set only by showLocation. It is cleared by close() or clearLocation(), and close() gives it
     * priority over currentPanel.
     */
    private static GpsPanel locationPanel;



    /**
     * Returns false and shows a toast when the view's context is not a FragmentActivity. Otherwise
     * it builds the panel, which also makes it currentPanel, attaches it and returns true, even if
     * a dictionary error dialog was shown while building.
     */
    public  static boolean showPanel(TextView view,
                                     FieldDef formatElement,
                                     String currentContent,
                                     RecordHost callback,
                                     CodeTable codeTable) {
        Context context = view.getContext();
        if (!(context instanceof FragmentActivity)) {
            Toast.makeText(context,
                    "当前页面无法弹出面板,面板只能在FragmentActivity 显示",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        PanelHost panel = buildPanel(context, formatElement,
                currentContent, callback, codeTable);
        panel.attachActivity((FragmentActivity) view.getContext());
        return true;
    }


    /**
     * Each CodeTable sentinel is matched by identity, not equals. Any other table, including null,
     * leaves the hint empty, so no dialog appears and the method returns false. When a message is
     * shown, the dialog is titled with the app folder name and its button only dismisses it.
     */
    public static boolean showErrorTip(Context context,
                                 CodeTable codeTable) {
        String hint = "";
        if (CodeTable.NONE == codeTable) {
            hint = "没有获取到字典表，请检查字典表是否已经在数据结构中注册。";
        } else if (CodeTable.EMPTY == codeTable) {
            hint = "没有获取到字典项，请检查字典表内是否配置相应的字典数据。";
        } else if (CodeTable.NO_PARENT == codeTable) {
            hint = "该字段属于级联字段，录入时请保证父级字段有值。";
        } else if (CodeTable.TOO_LARGE == codeTable) {
            hint = "该字段字典项超过30000项，请检查字典表配置是否正确。";
        }
        if (!TextUtils.isEmpty(hint)) { // 显示提示信息
            String dialogTitle = AppSettings.getInstance().getAppFolderName();
            Dialogs.showTitledMessage(context, dialogTitle, hint, new Dialogs.SafeClickListener() {

                @Override
                public void onClickListener_try(View v, Dialog dialog) throws Exception {

                    dialog.dismiss();
                }

            });
            return true;
        }
        return false;
    }

    /**
     * Closes at most one panel per call, the location panel before the current one. The slot is
     * cleared even when the panel's close() returns false. Example: with both set, the first call
     * closes the GPS panel, the second closes the current panel, and a third returns false.
     */
    public static boolean close() {
        if (locationPanel != null) {
            boolean result = locationPanel.close();
            locationPanel = null;
            return result;
        }
        if (currentPanel != null) {
            boolean result = currentPanel.close();
            currentPanel = null;
            return result;
        }
        return false;
    }

    /**
     * Only fragment-based panels are dismissed here. A Dialog-based TextPanel is left open, and
     * the currentPanel reference is not cleared by this method.
     */
    public static void releaseCurrent() {
        if (currentPanel instanceof PanelFragment) {
            ((PanelFragment) currentPanel).dismiss();
        }
    }

    /**
     * The identity check means a panel dismissed after a newer one was created cannot clear the
     * newer panel's reference.
     */
    public static void clearIfCurrent(PanelHost panel) {
        if (currentPanel != null && currentPanel == panel) {
            currentPanel = null;
        }
    }

    /**
     * Builds a history popup from the records stored under historyKey. The popup becomes
     * currentPanel before it is configured.
     */
    public static HistoryPopup createDictPanel(FieldDef formatElement,
                                               String historyKey) {
        HistoryPopup panel = new HistoryPopup();

        currentPanel = panel;
        boolean hasDictItems = hasDictItems(formatElement);
        ArrayList<String> records = HistoryStore.getInstance().loadHistory(historyKey);
        panel.setKey(historyKey);
        panel.setRecords(records);
        // Multi-select follows whether the field has a code table.
        panel.setMultiSelect(formatElement.hasCodeTable());
        // One column when the field is multi-valued in the table's layer definition, otherwise
        // three.
        int columns = hasDictItems ? 1 : 3;
        panel.setGridColumns(columns);
        return panel;
    }


    /**
     * Before choosing the panel class, a date, time or datetime entry in the table's field formats
     * replaces the passed valueFormat. Any other format type leaves it unchanged.
     */
    public static PanelHost createPanel(Context context,
                                        ValueFormat valueFormat,
                                        FieldDef formatElement) {
        PanelHost panel;
        // 该字段设置为日期
        Iterable<DictItem> blockDictItems = DataManager.getInstance().getTableByName(
                formatElement.tableName).getLayerDef().getTimeFormatFields();
        // Field names are compared case-insensitively. The loop does not stop at a match, so if
        // several entries match, the last one decides the format.
        for (DictItem dictItem : blockDictItems) {
            if (formatElement.fieldName.toLowerCase().equals(dictItem.getFieldName().toLowerCase())) {
                switch (dictItem.getFieldType().toLowerCase()) {
                    case "date": // 日期（精确到年月日）
                        valueFormat = ValueFormat.UniValueFormatDate;
                        break;
                    case "time": // 时间（时分秒）
                        valueFormat = ValueFormat.UniValueFormatTime;
                        break;
                    case "datetime": // 日期和时间（精确到年月日时分秒）
                        valueFormat = ValueFormat.UniValueFormatDateAndTime;
                        break;
                    default:
                        break;
                }
            }
        }

        switch (valueFormat) {
            case UniValueFormatGPSX:
            case UniValueFormatGPSY:
            case UniValueFormatGPSZ:
                panel = GpsPanel.newInstance(context);
                break;
            case UniValueFormatInt:
            case UniValueFormatDouble:
                NumberPanel numberPanel = new NumberPanel();
                panel = numberPanel;
                // Int gives type 2 and Double gives type 1. NumberPanel enables its decimal point
                // key only for type 1.
                int panelType = valueFormat == ValueFormat.UniValueFormatInt ? 2
                        : 1;
                numberPanel.setPanelType(panelType);
                break;
            case UniValueFormatTime:
            case UniValueFormatDate:
            case UniValueFormatDateAndTime:
                DatePickerPanel datePickerPanel = new DatePickerPanel();
                panel = datePickerPanel;
                // Maps time to 1, date to 2 and datetime to 3 through getDateFormatType.
                int dateType = getDateFormatType(valueFormat);
                datePickerPanel.setPickerMode(dateType);
                datePickerPanel.applyConfig(formatElement);
                break;
            case UniValueFormatLevelDictionary:
            case UniValueFormatNoLevelDictionary:
                panel = new DictionaryPanel();
                break;
            case UniValueFormatTreeCategorg:
                panel = new TreePanel();
                break;
            default:
                // Any format not listed above falls back to the free-text dialog.
                panel = new TextPanel(context);
                break;
        }
        currentPanel = panel;
        return panel;
    }


    public static PanelHost buildPanel(Context context,
                                       FieldDef formatElement,
                                       String currentContent,
                                       RecordHost callback,
                                       CodeTable codeTable) {
        // The dictionary and tree branches below test the field's own format and also require
        // that createPanel did not replace the panel class from the field-format entries.
        ValueFormat valueFormat = formatElement.getUniFormat();
        PanelHost panel = createPanel(context, valueFormat, formatElement);
        panel.setTitle2(formatElement.aliasName);
        panel.setHint(currentContent);
        panel.setRecordHost(callback);
        if ((valueFormat == ValueFormat.UniValueFormatLevelDictionary
                || valueFormat == ValueFormat.UniValueFormatNoLevelDictionary)
                && panel instanceof DictionaryPanel) {
            DictionaryPanel dictPanel = (DictionaryPanel) panel;
            dictPanel.setDictionary(codeTable);
            // When an error tip is shown, the choice mode is not set and the panel keeps its own
            // default. The column count is set in either case.
            if (!showErrorTip(context, codeTable)) {
                int chooseModle = resolveLevel(formatElement);
                dictPanel.setChoiceMode(chooseModle);
            }
            dictPanel.setColumnCount(formatElement.getLevelIndex());
        }
        if (valueFormat == ValueFormat.UniValueFormatTreeCategorg
                && panel instanceof TreePanel) {
            TreePanel treePanel = (TreePanel) panel;
            treePanel.setDictionarySource(codeTable);
            // The tree mode comes from the field's level index.
            treePanel.setMode(formatElement.getLevelIndex());
        }
        return panel;
    }

    /**
     * Returns 1 for a field that the table's layer definition marks as multi-valued. Otherwise it
     * returns DictionaryPanel.DEFAULT_CHOICE_MODE.
     */
    private static int resolveLevel(FieldDef formatElement) {
        int chooseModle = DictionaryPanel.defaultChoiceMode;
        TableQuery table = DataManager.getInstance()
                .getOrFindTable(formatElement.tableName);
        if (table.getLayerDef().isMultiSelectField(formatElement.fieldName)) {
            chooseModle = 1;
        }
        return chooseModle;
    }

    /**
     * Returns whether the field is multi-valued in its table's layer definition. It returns false
     * when no table is found for the field's table name.
     */
    private static boolean hasDictItems(FieldDef formatElement) {
        boolean result = false;
        TableQuery table = DataManager.getInstance().getOrFindTable(formatElement.tableName);
        if (table != null) {
            result = table.getLayerDef().isMultiSelectField(formatElement.fieldName);
        }
        return result;
    }


    /**
     * Drops the reference without closing the panel.
     */
    public static void clearLocation() {
        locationPanel = null;
    }

    /**
     * Creates the GPS panel bound to dataRow and records it for close(). It neither shows the
     * panel nor touches currentPanel.
     */
    public static GpsPanel showLocation(Activity activity,
                                        DataRow dataRow) {
        GpsPanel panel = GpsPanel.newInstance(activity,dataRow);
        locationPanel = panel;
        return panel;
    }

    /**
     * Null when no panel has been created or the last one has been cleared.
     */
    public static PanelHost getCurrent() {
        return currentPanel;
    }

    /**
     * Returns 1 for time, 2 for date and 3 for date-and-time. Every other format gives 0, although
     * createPanel only passes the three date formats.
     */
    public static int getDateFormatType(ValueFormat uniFormat) {
        switch (uniFormat) {
            case UniValueFormatTime:
                return 1;
            case UniValueFormatDate:
                return 2;
            case UniValueFormatDateAndTime:
                return 3; // 日期和时间
            default:
                break;
        }
        return 0;
    }
}
