/*
 * Binds a sambhag's districts to numbered cards and turns a tap into a move to that district's
 * block statistics. Each row shows the district's name and user line, numbers itself from its
 * position, and wires a click that starts BlockStatListActivity with the district and the sambhag
 * given to the constructor.
 */
package com.quadetec.devvanisanskrit.statistics.district_list;

import android.content.Context;
import android.content.Intent;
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
import com.quadetec.devvanisanskrit.Resources.DistrictsModel;
import com.quadetec.devvanisanskrit.statistics.block_list.BlockStatListActivity;

import java.util.List;

/**
 * Shows one numbered card per district. Every item must be a DistrictsModel, or binding throws
 * ClassCastException.
 */
public class DistrictListAdapter extends RecyclerView.Adapter<DistrictListAdapter.PageViewHolder> {

    public final Context context;
    /**
     * Kept as given, not copied; rows are read from it by position.
     */
    public final List items;

    /**
     * Not shown in the rows; they are forwarded unchanged as the sambhagid and sambhagname extras
     * of every click.
     */
    public final String sambhagId, sambhagName;
    public MyPersonalData personalData;


    /**
     * Stores the list and the sambhag id and name as given; personalData stays null until
     * onCreateViewHolder runs.
     */
    public DistrictListAdapter(Context context, List items, String sambhagId, String sambhagName
    ) {
        this.context = context;
        this.items = items;
        this.sambhagName = sambhagName;
        this.sambhagId = sambhagId;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }


    @NonNull
    @Override
    public final PageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Binding uses this field. It is set before any bind, because RecyclerView creates a
        // holder before binding it.
        personalData = new MyPersonalData(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_personlist, viewGroup, false);
        PageViewHolder vh = new PageViewHolder(view);
        vh.titleView = view.findViewById(R.id.titleId);
        vh.cardView = view.findViewById(R.id.cardIt);
        vh.numberView = view.findViewById(R.id.number);
        vh.subtitleView = view.findViewById(R.id.sub_title);
        return vh;
    }

    /**
     * Rebinding replaces the click listener, so a recycled card opens the district now at its
     * position; the district id is sent as stored, while the name extra is the decoded text.
     */
    @Override
    public final void onBindViewHolder(@NonNull PageViewHolder viewHolder, int position) {

        DistrictsModel pageModel = (DistrictsModel) items.get(position);

        // The name and the user line are Base64-decoded and then parsed as HTML.
        viewHolder.titleView
                .setText(personalData.htmlToSpanned(personalData.decodeBase64(pageModel.getDistrictName())));

        Spanned sub_title = personalData.htmlToSpanned(
                personalData.decodeBase64(pageModel.getDistrictUsers()));
        viewHolder.subtitleView.setText(sub_title);

        //number
        String no = String.valueOf(position + 1);
        // Numbering starts at 1, so position 0 shows "1".
        viewHolder.numberView.setText(no);

        //to the block statistics of the district
        viewHolder.cardView.setOnClickListener(
                v -> context.startActivity(new Intent(context, BlockStatListActivity.class)
                        .putExtra("districtid", pageModel.getId())
                        .putExtra("districtname", personalData.decodeBase64(
                                pageModel.getDistrictName()))
                        .putExtra("sambhagname", sambhagName)
                        .putExtra("sambhagid", sambhagId)

                ));

    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; its view fields
     * stay null until onCreateViewHolder fills them.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, subtitleView, numberView;
        public CardView cardView;


        public PageViewHolder(View v) {
            super(v);
        }
    }


}
