/*
 * Lists the form templates of TemplateSelectDialog in its grid, one name per cell. A tap selects
 * that template (one at a time) and marks its cell; getSelectedTemplate gives it to the dialog's
 * import. setData replaces the templates and clears the selection without refreshing.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.form3.FormTemplate;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateHolder> {

    private final Context context;

    private List<FormTemplate> templates = new ArrayList<>();

    private int selectedPosition = -1;

    public TemplateAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FormTemplate> templates) {
        this.templates = templates == null ? new ArrayList<FormTemplate>() : templates;
        selectedPosition = -1;
    }

    public FormTemplate getSelectedTemplate() {
        return selectedPosition < 0 || selectedPosition >= templates.size() ? null : templates.get(selectedPosition);
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setTextColor(Color.BLACK);
        return new TemplateHolder(cell);
    }

    @Override
    public void onBindViewHolder(final TemplateHolder holder, int position) {
        holder.nameView.setText(templates.get(position).getTemplateName());
        holder.nameView.setBackgroundColor(position == selectedPosition ? Color.rgb(187, 222, 251) : Color.WHITE);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    static class TemplateHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        TemplateHolder(TextView view) {
            super(view);
            nameView = view;
        }
    }
}
