/*
 * The card list of the common list example: each card shows one row's text in the card layout.
 * The example hands it no rows, so only the list's footer shows.
 */
package card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.form3.CardListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends CardListAdapter {
    private final List<String> rows = new ArrayList<>();

    public CardAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentViewType(int i) {
        return 0;
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((CardHolder) holder).text.setText(rows.get(i));
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup cardView, int viewType) {
        return new CardHolder(cardView);
    }

    @Override
    protected int getContentCount() {
        return rows.size();
    }

    private class CardHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CardHolder(ViewGroup cardView) {
            super(cardView);
            text = new TextView(context);
            cardView.addView(text);
        }
    }
}
