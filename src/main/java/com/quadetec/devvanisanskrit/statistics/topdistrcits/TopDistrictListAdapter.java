/*
 * Shows a ranked list of districts: each row gets its position plus one as an index, and the
 * district's name and user line, both passed through decodeBase64 and htmlToSpanned. No click
 * listener is set on any row.
 */
package com.quadetec.devvanisanskrit.statistics.topdistrcits;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.Resources.DistrictsModel;

import java.util.List;

/**
 * Lists district rows in the sambhag row layout. Every element must be a DistrictsModel.
 */
public class TopDistrictListAdapter extends RecyclerView.Adapter<TopDistrictListAdapter.PageViewHolder> {

    /**
     * Inner, so it holds its adapter; the three views are assigned by onCreateViewHolder after
     * construction.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public TextView titleView;
        public TextView subtitleView;

        public PageViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The caller's list itself, indexed directly by adapter position.
     */
    public final List items;
    public final Context context;
    /**
     * Set in onCreateViewHolder before any bind, and replaced with a new instance each time a
     * holder is created.
     */
    public MyPersonalData personalData;

    /**
     * personalData is not set here, so binding depends on onCreateViewHolder having run first.
     */
    public TopDistrictListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public final PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        personalData = new MyPersonalData(context);
        // Reuses the sambhag row layout, so the same view ids resolve here.
        View view = LayoutInflater.from(context).inflate(R.layout.sambhag_stat_list, parent, false);
        PageViewHolder pageViewHolder = new PageViewHolder(view);
        // These ids come from the sambhag row layout; renaming them there breaks this adapter too.
        pageViewHolder.titleView = view.findViewById(R.id.prd_title);
        pageViewHolder.indexView = view.findViewById(R.id.sambhag_stat_index);
        pageViewHolder.subtitleView = view.findViewById(R.id.prd_body);
        return pageViewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull PageViewHolder pageViewHolder, int position) {
        DistrictsModel model = (DistrictsModel) items.get(position);
        pageViewHolder.titleView.setText(personalData.htmlToSpanned(personalData.decodeBase64(model.getDistrictName())));
        // The user count is decoded and rendered as HTML, the same way as the name.
        Spanned spanned =personalData.htmlToSpanned(personalData.decodeBase64(model.getDistrictUsers()));
        pageViewHolder.subtitleView.setText(spanned);
        // %d formats with the default locale, so digits may appear in a local script; position 0
        // shows "1".
        pageViewHolder.indexView.setText(String.format("%d",(position + 1)));


    }

    /**
     * Reads the list size on every call, so the count follows the caller's list.
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }
}
