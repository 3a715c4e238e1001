/*
 * Binds a list of sambhag records to clickable cards in a RecyclerView. onCreateViewHolder
 * inflates each row and caches its text views and card in the holder, so binding does no view
 * lookups. onBindViewHolder decodes the name and subtitle fields from base64, renders them as
 * HTML, numbers the row, and gives the card a RowClickListener that carries the row's model.
 */
package com.quadetec.devvanisanskrit.statistics.sambhag_list;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.Resources.SambhagModel;
import com.quadetec.devvanisanskrit.RowClickListener;

import java.util.List;

public class SambhagListAdapter extends RecyclerView.Adapter<SambhagListAdapter.PageViewHolder> {

    public class PageViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public TextView titleView;
        public TextView subtitleView;
        public CardView card;

        public PageViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Raw list kept by reference, not copied; the caller's changes only show after a notify call
     * on the adapter.
     */
    public final List items;
    public final Context context;
    public MyPersonalData personalData;

    public SambhagListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public final PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Recreated for every new holder; onBindViewHolder relies on it being set, which holds
        // because RecyclerView creates a holder before it binds one.
        personalData = new MyPersonalData(context);
        View view = LayoutInflater.from(context).inflate(R.layout.sambhag_stat_list, parent, false);
        PageViewHolder pageViewHolder = new PageViewHolder(view);
        pageViewHolder.titleView = view.findViewById(R.id.prd_title);
        pageViewHolder.card = view.findViewById(R.id.prd_card);
        pageViewHolder.indexView = view.findViewById(R.id.sambhag_stat_index);
        pageViewHolder.subtitleView = view.findViewById(R.id.prd_body);
        return pageViewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull PageViewHolder pageViewHolder, int position) {
        // Every element must be a SambhagModel, or this cast throws ClassCastException.
        SambhagModel model = (SambhagModel) items.get(position);
        pageViewHolder.titleView.setText(personalData.htmlToSpanned(personalData.decodeBase64(model.getSambhagName())));
        Spanned spanned =personalData.htmlToSpanned(personalData.decodeBase64(model.getSambhagTu()));
        pageViewHolder.subtitleView.setText(spanned);
        // One-based display index: position 0 shows "1", position 9 shows "10".
        pageViewHolder.indexView.setText(String.valueOf(position + 1));
        // click handler for this sambhag's card
        View.OnClickListener cardClickHandler = new RowClickListener(11,this,model);
        pageViewHolder.card.setOnClickListener(cardClickHandler);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
