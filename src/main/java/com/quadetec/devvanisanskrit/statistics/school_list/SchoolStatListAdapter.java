/*
 * Binds a list of school records to numbered rows in a RecyclerView. Each row shows the school
 * name, decoded from base64 and rendered as HTML, and a member line built from the
 * school_stat_members string resource with the decoded user count as its argument. Rows have no
 * click handling.
 */
package com.quadetec.devvanisanskrit.statistics.school_list;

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

import java.text.MessageFormat;
import java.util.List;

public class SchoolStatListAdapter extends RecyclerView.Adapter<SchoolStatListAdapter.PageViewHolder> {

    public class PageViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public TextView titleView;
        public TextView subtitleView;

        public PageViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Raw list kept by reference; row count follows it directly.
     */
    public final List items;
    public final Context context;
    public MyPersonalData personalData;

    public SchoolStatListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public final PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Recreated for every new holder; binding relies on it, and a holder is always created
        // before it is bound.
        personalData = new MyPersonalData(context);
        View view = LayoutInflater.from(context).inflate(R.layout.school_stat_list, parent, false);
        PageViewHolder pageViewHolder = new PageViewHolder(view);
        pageViewHolder.titleView = view.findViewById(R.id.prd_title);
        pageViewHolder.indexView = view.findViewById(R.id.sambhag_stat_index);
        pageViewHolder.subtitleView = view.findViewById(R.id.prd_body);
        return pageViewHolder;
    }

    @Override
    public final void onBindViewHolder(@NonNull PageViewHolder pageViewHolder, int position) {
        // Every element must be a SchoolsModel, or this cast throws ClassCastException.
        SchoolsModel model = (SchoolsModel) items.get(position);
        pageViewHolder.titleView.setText(personalData.htmlToSpanned(personalData.decodeBase64(model.getSchname())));
        // The decoded user count is passed as a format argument, not parsed as a number.
        String members = context.getResources().getString(R.string.school_stat_members, personalData.decodeBase64(model.getSchoolUsers()));

        pageViewHolder.subtitleView.setText(members);
        // Position 0 gives "#1"; MessageFormat applies locale grouping, so position 999 gives
        // "#1,000" in an English locale.
        pageViewHolder.indexView.setText(MessageFormat.format("#{0}", (position + 1)));

    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
