/*
 * Binds each cached lesson to a card showing its title, its place in the list and a summary of its
 * videos and tests, decoding every field from base64 first. The tests count is derived from the
 * question count and a per-page integer resource. Tapping a card opens ContentListActivity with
 * the lesson's id and name plus the subject and class ids read back from the hosting
 * LessonsActivity.
 */
package com.quadetec.devvanisanskrit.lessons;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.content.ContentListActivity;

import java.util.List;

public class LessonsDataAdapter extends RecyclerView.Adapter<LessonsDataAdapter.PageViewHolder> {

    public final Context context;
    public final List<LessonsModel> modelsList;
    /**
     * Set in onCreateViewHolder; onBindViewHolder relies on it, which works because RecyclerView
     * creates a holder before binding it.
     */
    public MyPersonalData personalData;
    public final String mainClassId;

    public LessonsDataAdapter(Context context, List<LessonsModel> modelsList,String mainClassId) {
        this.context = context;
        this.modelsList = modelsList;

        this.mainClassId = mainClassId;

    }

    @Override
    public final int getItemCount() {
        // Assumes a non-null list; LessonsActivity builds this adapter only after checking that
        // its cached list is not null.
        return this.modelsList.size();
    }

    @Override
    public final PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        personalData = new MyPersonalData(context);//For app prefernces

        // Inflate the layout view you have created for the list rows here
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_lesson, parent, false);

        LessonsDataAdapter.PageViewHolder vh = new LessonsDataAdapter.PageViewHolder(view);
        vh.titleView = view.findViewById(R.id.title);
        vh.numberView = view.findViewById(R.id.lessonNumber);
        vh.cardView = view.findViewById(R.id.card_view);
        vh.detailsView = view.findViewById(R.id.questions);

        return vh;
    }

    @Override
    public final void onBindViewHolder(PageViewHolder vh, int position) {
        LessonsModel thisitem = modelsList.get(position);


        int numquestions=0, numvideos=0;


        vh.titleView.setText(personalData.htmlToSpanned(personalData.decodeBase64(thisitem.getLessonName())));


        // An empty decoded count means 0; any other value must be a decimal integer or parseInt
        // throws NumberFormatException.
        numvideos = personalData.decodeBase64(thisitem.getTotalVideos()).equals("")?0:Integer.parseInt(personalData.decodeBase64(thisitem.getTotalVideos()));
        numquestions = personalData.decodeBase64(thisitem.getTotalQuestions()).equals("")?0:Integer.parseInt(personalData.decodeBase64(thisitem.getTotalQuestions()));
        int numtests=0;
        // Integer division drops partial pages: if questionsinapage were 10, 25 questions would
        // give 2 tests and 9 questions would give 0.
        numtests =numquestions>0? (numquestions/context.getResources().getInteger(R.integer.questionsinapage)):0;
        String detailsval;
        // The summary is picked in order: both counts, then videos only, then tests only, and the
        // coming-soon text when neither is above zero.
        if(numvideos>0 && numtests>0)
        {
            detailsval = context.getResources().getString(R.string.details_videosandtests,String.valueOf(numvideos), numtests+"");
        }
        else if(numvideos>0)
        {
            detailsval = context.getResources().getString(R.string.details_videos,String.valueOf(numvideos));
        }
        else if(numtests>0)
        {
            detailsval = context.getResources().getString(R.string.details_tests,  numtests+"");
        }
        else{
            detailsval = context.getResources().getString(R.string.coming_soon);
        }

        vh.detailsView.setText(detailsval);

        // Position 0 is shown as lesson 1, so the number follows list order and not any field of
        // the lesson.
        String setNumber = position + 1 + ""; //For Human numbering
        String setNumberTitle= String.format("%s %s", context.getResources().getString(R.string.lesson),setNumber);

        vh.numberView.setText(setNumberTitle);

        vh.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContentListActivity.class);
                // The id and the name are decoded before they are sent; the subject and class ids
                // come from the LessonsActivity this adapter is shown in.
                intent.putExtra("lessonid", personalData.decodeBase64(thisitem.getId()));
                // The cast requires this adapter's context to be a LessonsActivity; any other
                // context throws ClassCastException on tap.
                intent.putExtra("subjectid", ((LessonsActivity) context).subjectid);
                intent.putExtra("mainclassid", ((LessonsActivity) context).mainclassid);
                intent.putExtra("lessonsinfo", personalData.decodeBase64(thisitem.getLessonName()));

                context.startActivity(intent);


            }

        });




    }

    /**
     * The view fields are filled by onCreateViewHolder rather than by this constructor.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView,detailsView,numberView;
        public CardView cardView;

        public PageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
