/*
 * RecyclerView adapter that inflates each list row from the eresouces_list_item layout and wraps
 * it in a PageViewHolder, which keeps the row's category image view for later binding.
 */
package com.quadetec.devvanisanskrit.Resources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;

public class ResourcesDataAdapter extends RecyclerView.Adapter<ResourcesDataAdapter.PageViewHolder> {

    @Override
    public final int getItemCount() {
        throw null;
    }

    @Override
    public final void onBindViewHolder(PageViewHolder holder, int position) {
        throw null;
    }

    @Override
    public final PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        new MyPersonalData(parent.getContext());

        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // parent still lets the row's layout params be built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eresouces_list_item, parent, false);
        PageViewHolder viewHolder = new PageViewHolder(view);
        final TextView titleText = view.findViewById(R.id.titleTextView);
        TextView subtitleText = view.findViewById(R.id.subTitleText);
        TextView desText = view.findViewById(R.id.descriptionText);
        viewHolder.imageView = view.findViewById(R.id.categoryImageView);

        CardView listCard = view.findViewById(R.id.listCard);

        return viewHolder;
    }

    /**
     * Non-static inner class, so each holder also keeps a reference to its adapter; imageView is
     * filled once, when the row is created.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PageViewHolder(View view) {
            super(view);
        }
    }
}
