/*
 * Binds a list of cached pages to rows and picks a compact layout for the "smile" type, where only
 * the title is filled in. For other types each row also shows the date, the HTML content, an
 * optional image with a placeholder, and a badge for posts dated less than two days before today.
 * Every field is base64-decoded through MyPersonalData, which onCreateViewHolder creates and bind
 * relies on. A tap goes to PageClickListener with the row's item and position.
 */
package com.quadetec.devvanisanskrit.pages;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PagesAdapter extends RecyclerView.Adapter<PagesAdapter.PageViewHolder> {

    public final Context context;
    public final List<PagesModel> modelsList;
    public MyPersonalData mpd;
    public final String type;

    public PagesAdapter(Context context, List<PagesModel> modelsList, String type) {
        this.context = context;
        this.modelsList = modelsList;
        this.type = type;
    }

    @Override
    public final int getItemCount() {
        // A null list shows no rows instead of throwing.
        return this.modelsList != null ? this.modelsList.size() : 0;
    }

    @Override
    public final PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new instance is made for each holder; onBindViewHolder uses it and runs only after a
        // holder exists.
        mpd = new MyPersonalData(context);//For app prefernces
        View view;

        // Inflate the layout view you have created for the list rows here
        if (type != null && type.equals("smile")){
            view = LayoutInflater.from(context).inflate(R.layout.list_item_smile, parent, false);
        }
        else {
           view = LayoutInflater.from(context).inflate(R.layout.list_item_pages, parent, false);

        }

        PagesAdapter.PageViewHolder vh = new PagesAdapter.PageViewHolder(view);

        // All six views are looked up in either layout; for smile, bind touches only titleView and
        // clickableLayout.
        vh.imageView = view.findViewById(R.id.recycler_view_profile_image);
        vh.titleView = view.findViewById(R.id.title);
        vh.descriptionView = view.findViewById(R.id.content);
        vh.subtitleView = view.findViewById(R.id.item_subtitle);
        vh.clickableLayout = view.findViewById(R.id.clickable);
        vh.badgeView =  view.findViewById(R.id.badge);

        return vh;
    }

    @Override
    public final void onBindViewHolder(PageViewHolder vh, int position) {
        PagesModel thisitem = modelsList.get(position);
        // The id is parsed once per bind.
        int pageId = Integer.parseInt(mpd.decodeBase64(thisitem.get_id()));
        String decodedTitle= mpd.decodeBase64(thisitem.getTitle());
        // Tags are stripped and the result trimmed so the title shows as plain text.
        String titleval=mpd.stripTags(decodedTitle).trim();
        vh.titleView.setText(titleval);
        if(type == null || !type.equals("smile")) {
            String subtitleval = mpd.decodeBase64(thisitem.getDated());
            vh.subtitleView.setText(subtitleval);
            vh.subtitleView.setVisibility(View.VISIBLE);


            String descval=mpd.decodeBase64(thisitem.getContent());
            Spanned spanned=mpd.htmlToSpanned(descval);

            vh.descriptionView.setText(spanned);


            String imageurl=mpd.decodeBase64(thisitem.getImg());
            if(!imageurl.equals("")){
                // The placeholder logo shows until Glide has loaded the image.
                Glide.with(context)
                        .load(imageurl)
                        .placeholder(context.getResources().getDrawable(R.drawable.logo_round))
                        .into(vh.imageView);
                vh.imageView.setVisibility(View.VISIBLE);
            }
            else{
                vh.imageView.setVisibility(View.GONE);
            }

            // Days between today and the post date; the badge marks recent posts
            String postDateText = mpd.decodeBase64(thisitem.getDated());
            long daysSincePost;
            if(!postDateText.equals("")){
                // Formatting today's date and parsing it back gives midnight today in the default
                // time zone, so both dates are compared at the start of their day.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date now = new Date();
                System.out.println(dateFormat.format(now));
                String todayText = dateFormat.format(now);
                DateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date today = new Date();
                try {
                    today = todayFormat.parse(todayText);
                } catch (Exception e) {
                    // keep the current time when parsing fails
                }
                DateFormat postFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date postDate = new Date();
                try {
                    postDate = postFormat.parse(postDateText);
                } catch (Exception e) {
                    // keep the current time when parsing fails
                }
                // Integer division counts whole days: a post dated yesterday gives 1 and shows the
                // badge, one dated two days back gives 2 and hides it, and a future date gives 0
                // or less and shows it. A post date that fails to parse stays at the current time,
                // less than a day after today's midnight, so the result is 0 and the badge shows.
                daysSincePost = (today.getTime() - postDate.getTime()) / 86400000L;
            }
            else
                daysSincePost = 3L;
            // An empty date was given 3 days above, so it never gets the badge.
            if(daysSincePost<2L){
                vh.badgeView.setVisibility(View.VISIBLE);
            }
            else
                vh.badgeView.setVisibility(View.GONE);
        }


        // position is captured at bind time and sent with the type; the listener stores the row
        // for PageActivity before opening it.
        vh.clickableLayout.setOnClickListener(new PageClickListener(this, thisitem, position, position));


    }

    /**
     * Fields are filled by onCreateViewHolder; a view missing from the chosen layout stays null.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView,subtitleView, descriptionView,badgeView;
        public ImageView imageView;

        public LinearLayout clickableLayout;

        public PageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
