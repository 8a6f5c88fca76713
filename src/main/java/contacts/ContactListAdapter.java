/*
 * Lists the address book's contacts, one row with the name and the number each; a tap on a row
 * goes to the item click listener.
 */
package contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.R;

import java.util.ArrayList;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ContactItem contactItem);
    }

    private final LayoutInflater inflater;
    private final ArrayList<ContactItem> items;
    private OnItemClickListener onItemClickListener;

    public ContactListAdapter(LayoutInflater inflater, ArrayList<ContactItem> items) {
        this.inflater = inflater;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.listitem_share_contact_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        final ContactItem item = items.get(position);
        holder.nameView.setText(item.getDisplayName());
        holder.numberView.setText(item.getPhoneNumber());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView numberView;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.list_item_contact_name);
            numberView = itemView.findViewById(R.id.list_item_contact_number);
        }
    }
}
