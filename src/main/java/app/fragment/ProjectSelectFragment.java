/*
 * Lists schemes in a single column with an empty-state message, and passes each choice to a
 * CloudSchemeFragment controller that decides what a selection does. showPlans replaces the shared
 * plans list, and the item click handler reads it by adapter position, so the field and the
 * adapter must hold the same list. setPlanController has to be called before showPlans or any
 * click. showPlans also needs onCreateView to have run, because it touches the views.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SchemeListAdapter;
import app.model.MenuGroup;
import app.util.ListUtils;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.CreateMapActivity;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProjectSelectFragment extends BaseFragment2 {
    private PlanController planController;
    // 项目列表
    private RecyclerView recyclerView;
    public SchemeListAdapter adapter;
    private android.widget.Button allProjectButton; // 全部项目
    private android.widget.Button createProjectButton; // 新建项目
    private android.widget.TextView emptyText; // 空数据
    private View rootView;

    /**
     * The all-projects button asks the controller to show its plan view; the create button opens
     * CreateMapActivity.
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            int id = view.getId();
            if (id == R.id.btn_all_project) {
                planController.showPlanView();
                adapter.setSelectedPosition(RecyclerView.NO_POSITION);
                adapter.notifyDataSetChanged();
            } else if (id == R.id.btn_create_project) {
                setActionInfo("新建");
                Intent intent = new Intent(getActivity(), CreateMapActivity.class);
                startActivity(intent);
            }
        }
    };
    private List<MenuGroup> plans = new ArrayList<>();

    public void showPlans(List<MenuGroup> plans){
        // The field is replaced rather than copied into, so it refers to the very list the caller
        // passed.
        this.plans = plans;
        if (ListUtils.isEmpty(plans)){
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setSchemes(plans);
            // In display mode 2 the first scheme is selected, highlighted and reported to the
            // controller automatically, so a freshly loaded list starts with a selection. Other
            // modes leave selection to the user.
            if (planController.getDisplayMode() == 2 && plans.size() != 0){
                adapter.setSelectedPosition(0);
                MenuGroup plan = plans.get(0);
                planController.onSchemeSelected(plan);
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        }
    }


    public boolean hasNoPlans(){
        // Reads the last list given to showPlans. Before any call it is the initial empty list, so
        // the result is true.
        if (plans.isEmpty()){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_plan, container, false);
        allProjectButton = rootView.findViewById(R.id.btn_all_project);
        createProjectButton = rootView.findViewById(R.id.btn_create_project);
        // The create button is hidden when project creation is switched off in the configuration;
        // its click listener is still attached below.
        if (!APPConfiguration.ProjectManagement.isShowCreate) {
            createProjectButton.setVisibility(View.GONE);
        }
        recyclerView = rootView.findViewById(R.id.scheme_recyclerview);
        emptyText = rootView.findViewById(R.id.tv_nolist);
        createProjectButton.setOnClickListener(clickListener);
        allProjectButton.setOnClickListener(clickListener);
        // A grid with a single span lays the items out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The adapter starts on the same list object as the field, and showPlans later hands each
        // new list to it through setSchemes.
        adapter = new SchemeListAdapter(getActivity(), plans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SchemeListAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                MenuGroup plan = plans.get(position);
                planController.onSchemeSelected(plan);
                // The controller hears about every tap, but the tapped row is highlighted only in
                // display mode 2.
                if (planController.getDisplayMode() == 2) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return rootView;
    }

    public void setPlanController(PlanController planController) {
        this.planController = planController;
    }

}
