/*
 * Binds BlocksModel items to cards showing a running number, the decoded block name and its
 * decoded user text; tapping a card opens SchoolStatListActivity for that block. The sambhag and
 * district ids and names given at construction are forwarded unchanged in that intent, with the
 * block id and decoded name. personalData is created in onCreateViewHolder and then used by
 * onBindViewHolder, which RecyclerView only calls on a holder it has already created.
 */
package com.quadetec.devvanisanskrit.statistics.block_list;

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
import com.quadetec.devvanisanskrit.Resources.BlocksModel;
import com.quadetec.devvanisanskrit.statistics.school_list.SchoolStatListActivity;

import java.util.List;

public class BlockStatListAdapter extends RecyclerView.Adapter<BlockStatListAdapter.PageViewHolder> {

    public final Context context;
    /**
     * Raw list that onBindViewHolder casts to BlocksModel row by row; an element of another type
     * fails at bind time with a ClassCastException.
     */
    public final List items;
    /**
     * Set in onCreateViewHolder, not in the constructor, so it is null until the first holder is
     * made.
     */
    public MyPersonalData personalData;

    public final String sambhagName,sambhagId, districtName, districtId;


    public BlockStatListAdapter(Context context,
                                List items, String sambhagId, String sambhagName,
                                String districtId, String districtName
    ) {
        this.context = context;
        this.items = items;
        this.sambhagId = sambhagId;
        this.sambhagName = sambhagName;
        this.districtId = districtId;
        this.districtName= districtName;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }


    @NonNull
    @Override
    public final PageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Replaced for every new holder; binding needs it to decode names and user text.
        personalData = new MyPersonalData(context);

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_personlist, viewGroup, false);
        PageViewHolder vh = new PageViewHolder(view);
        vh.titleView = view.findViewById(R.id.titleId);
        vh.cardView = view.findViewById(R.id.cardIt);
        vh.numberView = view.findViewById(R.id.number);
        vh.subtitleView = view.findViewById(R.id.sub_title);
        return vh;
    }

    @Override
    public final void onBindViewHolder(@NonNull PageViewHolder viewHolder, int position) {

        // Name and user text arrive Base64-encoded and may hold HTML, so each is decoded first and
        // then turned into a Spanned.
        BlocksModel pageModel = (BlocksModel) items.get(position);

        viewHolder.titleView.setText(personalData.htmlToSpanned
                (personalData.decodeBase64(pageModel.getBlockName())));

        Spanned sub_title = personalData.htmlToSpanned(
                personalData.decodeBase64(pageModel.getBlockUsers()));
        viewHolder.subtitleView.setText(sub_title);

        //number
        String no = String.valueOf(position + 1);
        viewHolder.numberView.setText(no);

        // The lambda captures pageModel, so the click opens the block bound at this moment; its id
        // is passed as received while its name is passed decoded.
        viewHolder.cardView.setOnClickListener(
                v -> context.startActivity(new Intent(context, SchoolStatListActivity.class)
                        .putExtra("blockid", pageModel.getId())
                        .putExtra("blockname", personalData.decodeBase64(
                                pageModel.getBlockName()))
                        .putExtra("districtid",districtId)
                        .putExtra("districtname",districtName)
                        .putExtra("sambhagname", sambhagName)
                        .putExtra("sambhagid", sambhagId)

                ));

    }

    /**
     * Its view fields are filled by onCreateViewHolder after construction, not by the constructor.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, subtitleView, numberView;
        public CardView cardView;


        public PageViewHolder(View v) {
            super(v);
        }
    }


}
