/*
 * Binds a list of VideoModel records, whose fields are stored Base64-encoded, to rows that show a
 * date, a class/subject/lesson path, a numbered title, a YouTube thumbnail loaded through Glide,
 * and a review status. Each bound row gets listeners for its delete button, menu button and
 * whole-row container, built from this adapter and that row's data. The static deleteVideo then
 * sends the server delete request, reading the email through the personalData that this adapter
 * creates when it makes row holders.
 */
package com.quadetec.devvanisanskrit.addcontent.addedvideos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadetec.devvanisanskrit.ActionClickListener;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.RowClickListener;
import com.quadetec.devvanisanskrit.addcontent.addedqu.DeleteConfirmListener;
import com.quadetec.devvanisanskrit.content.VideoModel;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class AddedVideoAdapter extends RecyclerView.Adapter<AddedVideoAdapter.PageViewHolder> {

    /**
     * Assigned in onCreateViewHolder rather than the constructor, so it stays null until the first
     * holder is created; both onBindViewHolder and deleteVideo read it.
     */
    public MyPersonalData personalData;
    public final Context context;
    /**
     * Raw list whose elements are cast to VideoModel in onBindViewHolder; it may be null, in which
     * case getItemCount reports zero rows.
     */
    public final List videos;

    public AddedVideoAdapter(Context mContext, List videos) {
        context = mContext;
        this.videos = videos;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        personalData = new MyPersonalData(context);
        View view = LayoutInflater.from(context).inflate(R.layout.row_added_video_list, parent, false);
        final PageViewHolder pageViewHolder = new PageViewHolder(view);
        pageViewHolder.detailsView = view.findViewById(R.id.tv_details);
        pageViewHolder.dateView = view.findViewById(R.id.tv_date);
        pageViewHolder.deleteButton = view.findViewById(R.id.btnDelete);
        pageViewHolder.menuButton = view.findViewById(R.id.btnMenu);
        pageViewHolder.statusView = view.findViewById(R.id.tv_status);
        pageViewHolder.thumbnail = view.findViewById(R.id.iv_picture);
        pageViewHolder.indexView = view.findViewById(R.id.tv_index);
        pageViewHolder.noteView = view.findViewById(R.id.tv_note);
        pageViewHolder.container = view.findViewById(R.id.container);
        return pageViewHolder;
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, final int position) {

        final VideoModel model = (VideoModel) videos.get(position);

        // The updated date wins when it is present and non-empty; otherwise the decoded creation
        // date is used if it decodes to non-empty text; otherwise a fixed placeholder message is
        // shown.
        String date;
        if (model.getUpdateddate() != null && !model.getUpdateddate().equals("")) {
            date = personalData.decodeBase64(model.getUpdateddate());
        } else if (!personalData.decodeBase64(model.getDated()).equals("")) {
            date = personalData.decodeBase64(model.getDated());
        } else {
            date = "Date not Defined!";
        }

        String id = personalData.decodeBase64(model.getId());
        String videoTitle = personalData.decodeBase64(model.getVideotitle());
        String lessonId = personalData.decodeBase64(model.getLessonid());
        String subjectId = personalData.decodeBase64(model.getSubjectid());
        String classId = personalData.decodeBase64(model.getClassid());
        String lessonName = personalData.decodeBase64(model.getLessonname());
        // Numbers rows counting down from the list size, e.g. with 5 videos the row at position 0
        // shows index 5 and the row at position 4 shows index 1.
        final int pos = videos.size() - position;
        holder.dateView.setText(date);

        final String details = personalData.decodeBase64(model.getClassSans()) + " / " + personalData.decodeBase64(model.getSubject()) + " / " + lessonName;
        holder.detailsView.setText(details);

        // An empty decoded title hides both the index and the title views; the explicit VISIBLE in
        // the other branch is needed because recycled holders may arrive with them hidden.
        if (!videoTitle.equals("")) {
            holder.indexView.setText(context.getResources().getString(R.string.index) + " " + pos);
            holder.noteView.setText(videoTitle);
            holder.indexView.setVisibility(View.VISIBLE);
            holder.noteView.setVisibility(View.VISIBLE);
        } else {
            holder.indexView.setVisibility(View.GONE);
            holder.noteView.setVisibility(View.GONE);
        }

        // YouTube thumbnail built from the video id
        String videoLink = personalData.decodeBase64(model.getLink());
        if (videoLink.contains("https://")) {
            videoLink = videoLink.replace("https://youtu.be/", "");
        }
        String imageUrl = "https://img.youtube.com/vi/" + videoLink + "/hqdefault.jpg";

        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(context.getResources().getDrawable(R.drawable.ic_default_img))
                .into(holder.thumbnail);

        // Passes the decoded id and the adapter position captured at bind time, so the listener
        // refers to this row's current slot.
        holder.deleteButton.setOnClickListener(new DeleteConfirmListener(AddedVideoAdapter.this, id, position, 1));

        holder.menuButton.setOnClickListener(new ActionClickListener(this, model, subjectId, classId, lessonId, details, 2));

        int status = Integer.parseInt(personalData.decodeBase64(model.getStatus()));
        // Both buttons are reset to visible before the status check because holders are reused,
        // and a row previously bound with status 1 would otherwise keep them hidden.
        holder.menuButton.setVisibility(View.VISIBLE);
        holder.deleteButton.setVisibility(View.VISIBLE);
        // Status 2 shows published, 1 shows waiting for review and removes the menu and delete
        // buttons, 3 shows rejected, and any other number also shows published.
        if (status == 2) {
            holder.statusView.setText(R.string.published);
        } else if(status == 1){
            holder.statusView.setText(R.string.waiting_for_review);
            holder.menuButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        } else if(status == 3) {
            holder.statusView.setText(R.string.rejected);
        } else {
            holder.statusView.setText(R.string.published);
        }

        holder.container.setOnClickListener(new RowClickListener(2, this, model));
    }
    /**
     * Relies on personalData already being set on the adapter, which holds once any row holder has
     * been created; the delete runs asynchronously, and DeleteVideoCallback receives the adapter
     * and position to handle the response.
     */
    public static void deleteVideo(AddedVideoAdapter addedVideoAdapter, String id, int position) {
        String email = addedVideoAdapter.personalData.getPrefString("email");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.delVideo(id, MyPersonalData.encodeBase64(email), "0");
        call.enqueue(new DeleteVideoCallback(addedVideoAdapter, position));
    }

    @Override
    public int getItemCount() {
        // Guards against the list being null so the RecyclerView sees an empty adapter instead of
        // failing.
        return videos != null ? videos.size() : 0;
    }

    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public TextView detailsView;
        public TextView dateView;
        public TextView indexView;
        public TextView noteView;
        public TextView statusView;
        public ImageView thumbnail;
        public ImageView deleteButton;
        public ImageView menuButton;
        public RelativeLayout container;

        public PageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
