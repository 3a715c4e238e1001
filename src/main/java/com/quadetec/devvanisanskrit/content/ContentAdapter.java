/*
 * RecyclerView adapter that lists a lesson's videos followed by its test pages. Positions below
 * videos.size() are video rows in item_contentdata; the next testCount positions are test-page
 * rows in item_contenttest, each built from the first entry in tests. The caller must set context,
 * videos, tests and testCount before attaching it. ContentListActivity does this, with testCount
 * taken from its computed page count. onCreateViewHolder looks up every view id in whichever
 * layout it inflated, and onBindViewHolder touches only the fields for the row's type.
 */
package com.quadetec.devvanisanskrit.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.RowClickListener;
import com.quadetec.devvanisanskrit.question.TestsModel;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.PageViewHolder> {

    public String subjectId, mainClassId;
    public List videos = null;
    public List tests = null;
    /**
     * Number of test-page rows that follow the videos; getItemCount adds it to the video count.
     */
    public int testCount = 0;
    public Context context;
    public MyPersonalData personalData;


    public static class PageViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnailView;
        public TextView numberText, titleText, subtitleText;
        public CardView videoCard, testCard;
        public LinearLayout clickLayout;

        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    @Override
    public final int getItemViewType(int position) {
        // With 3 videos and testCount 2, positions 0 to 2 give type 0 and positions 3 and 4 give
        // type 1.
        if (position < videos.size()) {
            return 0;
        } else if (position < videos.size() + testCount){
            return 1;
        } else {
            return 2;
        }
    }


    @Override
    public final int getItemCount() {
        return videos.size() + testCount;
    }


    @Override
    public final void onBindViewHolder(@NonNull PageViewHolder holder, @SuppressLint("RecyclerView") int position) {

        if (position < videos.size()) {
            VideoModel videoModel = (VideoModel) videos.get(position);

            String videoLink = personalData.decodeBase64(videoModel.getLink());
            String videoId = "";
            if (videoLink.contains("https://")) {
                videoId = videoLink.replace("https://youtu.be/", "");
            }
            // Builds the high-quality thumbnail address on YouTube's image host from the extracted
            // id.
            String thumbnailUrl = "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";


            // DiskCacheStrategy.ALL keeps both the downloaded and the transformed image on disk,
            // and the placeholder drawable shows until the load finishes.
            RequestBuilder<Drawable> options = Glide.with(context).load(thumbnailUrl).diskCacheStrategy(DiskCacheStrategy.ALL);
            options.fitCenter()
                    .placeholder(context.getResources().getDrawable(R.drawable.dummydrawable)).into(holder.thumbnailView);
            // Video rows are numbered from 1, so position 0 shows "1".
            String newPos = String.valueOf(position+1);
            holder.numberText.setText(newPos);
            // The click area and the whole card get separate listeners: the area gets the decoded
            // link and id, and the card gets the video model.
            holder.clickLayout.setOnClickListener(new DispatchClickListener(this, 0, videoLink, videoId));

            holder.videoCard.setOnClickListener(new RowClickListener(5, this, videoModel));

        } else if (position < videos.size() + testCount){

            // pageIndex is the 0-based test page index handed to PreTestClickListener, and the card
            // shows it 1-based. Every test row reads tests.get(0), so all pages belong to one test
            // and differ only by page index.
            int pageIndex = position-videos.size();
            int testNumber = pageIndex+1;
            // The decoded total must be a numeric string; Integer.parseInt throws on anything
            // else, including an empty string.
            String totalQue = personalData.decodeBase64(((TestsModel)tests.get(0)).getTotalqu());


            // Returning early skips the title, subtitle and listener, so a hidden card has no
            // click action from this bind.
            if (Integer.parseInt(totalQue) <= 0) {
                holder.testCard.setVisibility(View.GONE);
                return;
            }
            // Recycled holders may have been hidden by an earlier bind, so the card is made
            // visible again on every bind that reaches this point.
            holder.testCard.setVisibility(View.VISIBLE);

            String testName = personalData.decodeBase64(((TestsModel)tests.get(0)).getTestName());
            String testLessonId = personalData.decodeBase64(((TestsModel)tests.get(0)).getLessonid());

            // testName, the test string resource and testNumber are joined by spaces; pageIndex 1
            // gets number 2.
            String header = testName + " " + context.getResources().getString(R.string.test) + " " + testNumber;
            holder.titleText.setText(header);

            String subtitle = context.getResources().getString(R.string.total_question);
            // The count shown is the per-page value from tets_question_count, not totalQue, so
            // every page shows the same number.
            subtitle += (" " + context.getResources().getInteger(R.integer.tets_question_count));
            subtitle += " " + context.getResources().getString(R.string.only);

            holder.subtitleText.setText(subtitle);

            // The listener receives the 0-based pageIndex and the undecoded-from-parse total
            // string totalQue.
            holder.testCard.setOnClickListener(new PreTestClickListener(this, pageIndex,
                    testName, testLessonId, totalQue));

        }

    }


    @NonNull
    @Override
    public final PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Recreated on each holder creation and needs context to be set already.
        personalData = new MyPersonalData(context);
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_contentdata, parent, false);
        } else if (viewType == 1){
            view= LayoutInflater.from(context).inflate(R.layout.item_contenttest,parent,false);
        } else {
            view= LayoutInflater.from(context).inflate(R.layout.item_footer,parent,false);
        }
        PageViewHolder holder=new PageViewHolder(view);
        // Every id is looked up whatever layout was inflated; findViewById returns null for ids
        // that the layout lacks, and those fields stay null for that row type.
        holder.numberText = view.findViewById(R.id.numberText);
        holder.videoCard = view.findViewById(R.id.cardview);
        holder.thumbnailView = view.findViewById(R.id.thumbnailImageView);
        holder.titleText = view.findViewById(R.id.titleText);
        holder.subtitleText = view.findViewById(R.id.subTite);
        holder.testCard = view.findViewById(R.id.cardtest);
        holder.clickLayout = view.findViewById(R.id.clickLayout);

        return holder;
    }
}
