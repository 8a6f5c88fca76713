/*
 * Lets the user pick fields of the template's target table, either as analysis conditions (mode 1:
 * any field type, at most 6) or as analysis values (mode 2: only double or integer fields, at most
 * 3). initData first builds the excluded-name list. It then filters the table's fields into
 * candidateFields, loads the template's current selection into selectedItems and moves the
 * analysis step indicator. The field list and the selection grid share selectedItems, which holds
 * upper-cased names; every click changes that list and refreshes both adapters. The confirm button
 * writes the selection back to the template and replaces the content area with
 * AnalyzeContentFragment.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.TemplateAnalyzeBean;

import com.calvira.dradavo.base.BaseFragment2;

import app.dialog.Dialogs;
import data.DataManager;
import data.FieldDef;
import data.FieldType;
import data.TableQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计的过滤字段的显示以及选择
 */
public class AnalyzeFilterFragment extends BaseFragment2 {

    private View rootView;
    private Activity activity;
    //1：表示分析条件。2:表示分析内容。
    private int mode;
    /**
     * Source of the target table and the starting selection, and the object that receives the
     * confirmed selection.
     */
    private TemplateAnalyzeBean template;
    private TextView sureButton;
    /**
     * Upper-cased names of the chosen fields, in the order they were picked; the grid shows them
     * in this order and the field list reads it to draw check icons.
     */
    private List<String> selectedItems = new ArrayList<>();
    /**
     * Fields that survived both the exclusion list and the mode's type filter; a row position in
     * the field list indexes this list directly.
     */
    private ArrayList<FieldDef> candidateFields = new ArrayList<>();
    private ListView fieldList;
    private GridView selectedGrid;
    //排除的字段
    public ArrayList<String> excludedFields = new ArrayList<>();

    /**
     * Registers with the application stack; onDestroy_try performs the matching removal.
     */
    public AnalyzeFilterFragment(Activity activity, int mode, TemplateAnalyzeBean template) {
        this.activity = activity;
        this.mode = mode;
        this.template = template;
        MapzoneApplication.getInstance().addStack(this);
    }

    /**
     * 要排除的字段
     */
    private void addExcludedFieldNames() {
        // Stored upper case because collectCandidateFields upper-cases each field name before
        // checking this list.
        excludedFields.add("PK_UID");
        excludedFields.add("MZLENGTH");
        excludedFields.add("MZAREA");
        excludedFields.add("GEOMETRY");
        excludedFields.add("MZGUID");
        excludedFields.add("EXTBLOB");
        excludedFields.add("OBJECTID");
        excludedFields.add("SHAPE_LENGTH");
        excludedFields.add("SHAPE_AREA");
    }

    /**
     * 候选字段集合
     */
    private void collectCandidateFields() {
        // When no table is found, candidateFields stays empty and the field list shows no rows.
        TableQuery table = DataManager.getInstance().getOrFindTable(template.getTargetTable());
        if (table != null) {
            ArrayList<FieldDef> fields = table.getFieldDefs();
            int len = fields.size();
            for (int i = 0; i < len; i++) {
                FieldDef fieldDTO = fields.get(i);
                String name = fieldDTO.fieldName;
                // Example: a field named pk_uid becomes PK_UID and is skipped, while an integer
                // field AREA_CODE is kept in both modes.
                if (!excludedFields.contains(name.toUpperCase())) {
                    //分析条件添加所有字段
                    if (mode == 1) {
                        candidateFields.add(fieldDTO);
                    } else if (mode == 2) {
                        //分析内容只添加数字字段
                        if (fieldDTO.fieldType == FieldType.FIELD_TYPE_DOUBLE || fieldDTO.fieldType == FieldType.FIELD_TYPE_INTEGER) {
                            candidateFields.add(fieldDTO);
                        }
                    }
                }
            }
        }
    }

    private void initData() {
        // All three lists are cleared so that re-creating the view does not duplicate entries.
        // Excluded names must be rebuilt before candidates are collected, because the filter reads
        // them.
        selectedItems.clear();
        excludedFields.clear();
        candidateFields.clear();

        addExcludedFieldNames();
        collectCandidateFields();

        if (mode == 1) {
            selectedItems = template.getAnalyzeConditions();
            // The step numbers 3 and 4 tell AnalyzeFragment which stage of the analysis wizard is
            // showing.
            AnalyzeFragment.titleCallback.onTitleChanged(3, "分析条件");
        } else if (mode == 2) {
            selectedItems = template.getAnalyzeFields();
            AnalyzeFragment.titleCallback.onTitleChanged(4, "分析内容");
        }
    }

    private void initView() {
        selectedGrid = (GridView) rootView.findViewById(R.id.analyze_filter_fragment_gv);
        fieldList = (ListView) rootView.findViewById(R.id.analyze_filter_fragment_lv);
        rootView.findViewById(R.id.analyze_filter_fragment_warn_tv).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        sureButton = (TextView) rootView.findViewById(R.id.analyze_filter_fragment_sure);
        sureButton.setOnClickListener(sureClickListener);

        SelectedAdapter selectedAdapter = new SelectedAdapter();
        selectedGrid.setAdapter(selectedAdapter);

        FieldAdapter fieldAdapter = new FieldAdapter();
        fieldList.setAdapter(fieldAdapter);

        // The button shows count over the mode's limit; for example, two saved conditions give
        // 确定(2/6).
        int size = selectedItems.size();
        if (mode == 1) updateSureText(size + "/6");
        else updateSureText(size + "/3");

        fieldList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Upper-cased so the name compares equal to the form stored in selectedItems.
                String name = candidateFields.get(position).fieldName.toUpperCase();

                //如果在选择中找到则将该项移除，并且刷新显示
                if (selectedItems.contains(name)) {
                    selectedItems.remove(name);
                    if (mode == 1) updateSureText(selectedItems.size() + "/6");
                    else updateSureText(selectedItems.size() + "/3");
                } else {
                    if (mode == 1) {
                        // The limit is checked only when adding, so a field can always be
                        // deselected even when the cap is reached.
                        if (selectedItems.size() == 6) {
                            Dialogs.getInstance().showAppMessage(activity, "分析条件最多允许选择6个");
                            return;
                        }
                    } else {
                        if (selectedItems.size() == 3) {
                            Dialogs.getInstance().showAppMessage(activity, "分析值最多允许选择3个");
                            return;
                        }
                    }
                    selectedItems.add(name);
                    if (mode == 1) updateSureText(selectedItems.size() + "/6");
                    else updateSureText(selectedItems.size() + "/3");
                }

                // Both adapters refresh: the grid to show the changed selection and the list to
                // update its check icons.
                selectedAdapter.notifyDataSetChanged();
                fieldAdapter.notifyDataSetChanged();
            }
        });

        selectedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes selectedItems directly, because SelectedAdapter's rows
                // are that list in order.
                selectedItems.remove(position);

                if (mode == 1) updateSureText(selectedItems.size() + "/6");
                else updateSureText(selectedItems.size() + "/3");

                selectedAdapter.notifyDataSetChanged();
                fieldAdapter.notifyDataSetChanged();
            }
        });
    }

    private View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.analyze_filter_fragment_sure) {
                //保存选择之后再跳转到下一页面
                if (template != null) {
                    // Mode decides which template list receives the selection; nothing is saved
                    // before this click.
                    if (mode == 1) template.setAnalyzeConditions(selectedItems);
                    else template.setAnalyzeFields(selectedItems);
                }

                // commitAllowingStateLoss lets the replace go through even after the activity has
                // saved its state.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                AnalyzeContentFragment contentFragment = new AnalyzeContentFragment(activity, template);
                transaction.replace(R.id.analyze_fragment_content_fl, contentFragment).commitAllowingStateLoss();
            }
        }
    };

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initView, because the adapters and the button label read the
        // lists it fills.
        rootView = inflater.inflate(R.layout.liebiao_analyze_filter_content_fg, container, false);

        initData();
        initView();

        return rootView;
    }

    /**
     * Shows each selected name as the alias of its matching candidate field; a name with no
     * matching candidate gets an empty label. A new TextView is built on every call.
     */
    class SelectedAdapter extends BaseAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(activity.getResources().getColor(R.color.default_text_color));
            view.setPadding(8, 10, 8, 10);
            view.setBackgroundResource(R.drawable.statistics_filter_show_gv_item_bg);
            view.setSingleLine(true);
            String item = selectedItems.get(position);
            // Linear search over candidates for each row; it stops at the first field whose
            // upper-cased name matches.
            for (int i = 0, length = candidateFields.size(); i < length; i++) {
                if (item.equals(candidateFields.get(i).fieldName.toUpperCase())) {
                    view.setText(candidateFields.get(i).aliasName);
                    break;
                }
            }
            return view;
        }

        @Override
        public int getCount() {
            return selectedItems.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    class FieldAdapter extends BaseAdapter {
        private FieldAdapter() {
        }

        @Override
        public int getCount() {
            // Returns 0 for an empty list, otherwise the candidate count.
            return candidateFields == null || candidateFields.size() == 0 ? 0 : candidateFields.size();
        }

        @Override
        public Object getItem(int position) {
            return candidateFields.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflates the row once and caches its views in a ViewHolder, which later calls
                // reuse through the view tag.
                convertView = View.inflate(activity, R.layout.query_setting_qf_filter_lv_item, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.query_setting_qform_lv_item_tv);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.query_setting_qform_lv_item_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String name = candidateFields.get(position).fieldName;

            holder.nameText.setText(candidateFields.get(position).aliasName);
            // The check state comes from selectedItems rather than the ListView's own choice
            // state, so notifyDataSetChanged keeps the icons in sync.
            if (selectedItems.contains(name.toUpperCase()))
                updateCheckIcon(holder.checkIcon, true);
            else
                updateCheckIcon(holder.checkIcon, false);

            return convertView;
        }
    }

    /**
     * Swaps between the selected and normal drawables.
     */
    private void updateCheckIcon(ImageView icon, boolean status) {
        icon.setImageResource(status ? R.drawable.btn_shortcut_item_selected : R.drawable.btn_shortcut_item_normal);
    }

    /**
     * Wraps the count text, giving for example 确定(3/3).
     */
    private void updateSureText(String temp) {
        sureButton.setText("确定(" + temp + ")");
    }

    class ViewHolder {
        private TextView nameText;
        private ImageView checkIcon;
    }

    @Override
    public void onDestroy_try() {
        // Balances the addStack call in the constructor.
        MapzoneApplication.getInstance().removeStack(this);
    }
}
