/*
 * Lists people from a code table (each option's label is the name), one row each; the first row
 * of every initial letter (digits count as "#") shows that letter above it, as ContactActivity's
 * index bar groups them.
 */
package contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.R;

import java.util.ArrayList;
import java.util.List;

import dictionary.ChoiceOption;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private final Context context;
    private List<ChoiceOption> items = new ArrayList<>();

    public ContactAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChoiceOption> items) {
        this.items = items == null ? new ArrayList<ChoiceOption>() : items;
        notifyDataSetChanged();
    }

    private static String letterOf(ChoiceOption option) {
        String label = option.getLabel();
        if (label == null || label.isEmpty()) {
            return "#";
        }
        char letter = label.charAt(0);
        if (letter >= '0' && letter <= '9') {
            letter = '#';
        }
        return String.valueOf(letter).toUpperCase();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChoiceOption option = items.get(position);
        String letter = letterOf(option);
        boolean first = position == 0 || !letter.equals(letterOf(items.get(position - 1)));
        holder.sectionView.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.sectionView.setText(letter);
        holder.nameView.setText(option.getLabel());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView sectionView;
        final TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            sectionView = itemView.findViewById(R.id.tv_split_title_contact_item);
            nameView = itemView.findViewById(R.id.im_user_name_contact_item);
        }
    }
}
