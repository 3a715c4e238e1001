/*
 * Binds a list of SchoolsModel entries to rows of a ranked list: onCreateViewHolder inflates the
 * row layout and caches its three TextViews in the holder, and onBindViewHolder fills them from
 * the item at each position. The adapter keeps the caller's list as given and reads it on every
 * count and bind, so the list must stay in step with the notifications sent to the RecyclerView.
 */
package com.quadetec.devvanisanskrit.statistics.topschools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.Resources.SchoolsModel;

import java.util.List;

public class TopSchoolStatListAdapter extends RecyclerView.Adapter<TopSchoolStatListAdapter.PageViewHolder> {
    public final List items;
    public final Context context;
    public MyPersonalData personalData;

    // Constructor
    public TopSchoolStatListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // Inflating layout
    @NonNull
    @Override
    public final PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // personalData is created here rather than in the constructor; onBindViewHolder depends on
        // it, which works because RecyclerView creates a holder before it binds one.
        personalData = new MyPersonalData(context);
        View v = LayoutInflater.from(context).inflate(R.layout.halloffame_stat_list_item, parent, false);
        PageViewHolder vh = new PageViewHolder(v);
        vh.nameView = v.findViewById(R.id.nameID);
        vh.rankView = v.findViewById(R.id.rankID);
        vh.detailView = v.findViewById(R.id.detailsID);
        return vh;
    }

    @Override
    public final void onBindViewHolder(@NonNull PageViewHolder holder, final int position) {
        final SchoolsModel currentItem = (SchoolsModel) items.get(position);

        holder.nameView.setText(personalData.htmlToSpanned(personalData.decodeBase64(currentItem.getSchname())));
        holder.detailView.setText(context.getResources().getString(R.string.coun_schl_users, personalData.decodeBase64(currentItem.getSchoolUsers())));
        // Rank follows list order, not a stored value: position 0 shows "#1" and position 9 shows
        // "#10".
        holder.rankView.setText ("#" + (position+1));



    }

    // Holder
    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public PageViewHolder(View itemView) {
            super(itemView);
        }
        public TextView nameView;
        public TextView detailView;
        public TextView rankView;
    }
}
