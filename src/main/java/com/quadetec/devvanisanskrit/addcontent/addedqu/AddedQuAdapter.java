/*
 * Binds each QuestionsModel to an each_added_qu row in the list of questions the user has added.
 * Every model string arrives Base64-encoded and is decoded in onBindViewHolder before use. Rows
 * are numbered in reverse order, the correct option is highlighted, and the explanation appears
 * only when present. The status picks the label and whether edit and delete are offered. Delete
 * goes through DeleteConfirmListener in question mode and edit through ActionClickListener with
 * action 1, both built with the decoded ids and the row's bind-time position.
 */
package com.quadetec.devvanisanskrit.addcontent.addedqu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.ActionClickListener;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.question.QuestionsModel;

import java.util.List;

public class AddedQuAdapter extends RecyclerView.Adapter<AddedQuAdapter.PageViewHolder> {
    /**
     * Used for inflation and resources, and read by DeleteConfirmListener to build its dialog.
     */
    public final Context context;
    /**
     * A null list gives zero rows; positions index this list directly.
     */
    public final List<QuestionsModel> items;
    /**
     * Recreated each time a view holder is created.
     */
    public MyPersonalData personalData;

    /**
     * Caches a row's views so binding needs no lookups; onCreateViewHolder fills the fields, not
     * this constructor.
     */
    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public TextView detailsView;
        public TextView titleView;
        public TextView numberView;
        public TextView subtitleView;
        public TextView optionAView;
        public TextView optionBView;
        public TextView optionCView;
        public TextView optionDView;
        /**
         * Hidden and shown together with explanationView.
         */
        public TextView explanationContainer;
        public TextView explanationView;
        public ImageView editButton;
        public ImageView deleteButton;
        public TextView statusView;

        public PageViewHolder(View v) {
            super(v);
        }
    }

    public AddedQuAdapter(Context context, List<QuestionsModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        personalData = new MyPersonalData(context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.each_added_qu, parent, false);
        AddedQuAdapter.PageViewHolder viewHolder = new AddedQuAdapter.PageViewHolder(view);
        viewHolder.subtitleView = view.findViewById(R.id.qu_subtitle);
        viewHolder.detailsView = view.findViewById(R.id.details_row);
        viewHolder.optionAView = view.findViewById(R.id.option1_row);
        viewHolder.optionBView = view.findViewById(R.id.option2_row);
        viewHolder.optionCView = view.findViewById(R.id.option3_row);
        viewHolder.optionDView = view.findViewById(R.id.option4_row);
        viewHolder.explanationContainer = view.findViewById(R.id.qu_explanation_container);
        viewHolder.explanationView = view.findViewById(R.id.quiz_explanation);
        viewHolder.titleView = view.findViewById(R.id.qu_main_title);
        viewHolder.deleteButton = view.findViewById(R.id.delete_qu_button);
        viewHolder.editButton = view.findViewById(R.id.edit_qu_button);
        viewHolder.numberView = view.findViewById(R.id.qu_number);
        viewHolder.statusView = view.findViewById(R.id.status_row);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(PageViewHolder pageViewHolder, final int position) {
        final QuestionsModel questionsModel = items.get(position);
        // The title comes from the updated date, or from the question date when that is null or
        // empty.
        String encodedTitle = (questionsModel.getUpdateddate() == null || questionsModel.getUpdateddate().equals("")) ? questionsModel.getQudate() : questionsModel.getUpdateddate();
        // The chosen date string is decoded and shown unchanged as the row title.
        String title = MyPersonalData.decodeBase64(encodedTitle);
        String encodedSubtitle = questionsModel.getQuestion();
        String subtitle = MyPersonalData.decodeBase64(encodedSubtitle);
        String encodedOptionA = questionsModel.getOpta();
        String optionA = MyPersonalData.decodeBase64(encodedOptionA);
        String encodedOptionB = questionsModel.getOptb();
        String optionB = MyPersonalData.decodeBase64(encodedOptionB);
        String encodedOptionC = questionsModel.getOptc();
        String optionC = MyPersonalData.decodeBase64(encodedOptionC);
        String encodedOptionD = questionsModel.getOptd();
        String optionD = MyPersonalData.decodeBase64(encodedOptionD);
        String encodedAnswer = questionsModel.getAns();
        String answer = MyPersonalData.decodeBase64(encodedAnswer);
        String encodedExplanation = questionsModel.getExplanation();
        String explanation = MyPersonalData.decodeBase64(encodedExplanation);
        String encodedId = questionsModel.get_id();
        String id = MyPersonalData.decodeBase64(encodedId);
        String encodedLessonId = questionsModel.getLessonid();
        String lessonId = MyPersonalData.decodeBase64(encodedLessonId);
        String encodedSubjectId = questionsModel.getSubjectid();
        String subjectId = MyPersonalData.decodeBase64(encodedSubjectId);
        String encodedMainclassId = questionsModel.getClassid();
        String mainClassId = MyPersonalData.decodeBase64(encodedMainclassId);
        String encodedLessonName = questionsModel.getLessonname();
        final String lessonName = MyPersonalData.decodeBase64(encodedLessonName);
        // Numbers count down from the list size: with 5 items, position 0 shows Qu.5 and position
        // 4 shows Qu.1.
        int number = items.size() - position;
        pageViewHolder.titleView.setText(title);
        pageViewHolder.numberView.setText("Qu." + number);
        pageViewHolder.subtitleView.setText(subtitle);
        pageViewHolder.optionAView.setText(optionA);
        pageViewHolder.optionBView.setText(optionB);
        pageViewHolder.optionCView.setText(optionC);
        pageViewHolder.optionDView.setText(optionD);

        String encodedMainClassName = questionsModel.getClass_sans();
        String mainClassName = MyPersonalData.decodeBase64(encodedMainClassName);
        String encodedSubjectName = questionsModel.getSubject();
        String subjectName = MyPersonalData.decodeBase64(encodedSubjectName);
        // Class, subject and lesson names joined with slashes; the same string is passed to the
        // edit listener.
        final String details = mainClassName + " / " + subjectName + " / " + lessonName;
        pageViewHolder.detailsView.setText(details);

        // Holders are reused, so all four options are reset to the plain colour before the checks
        // below set each one's colour and weight again.
        pageViewHolder.optionAView.setTextColor(context.getResources().getColor(R.color.white_with_opacity));
        pageViewHolder.optionBView.setTextColor(context.getResources().getColor(R.color.white_with_opacity));
        pageViewHolder.optionCView.setTextColor(context.getResources().getColor(R.color.white_with_opacity));
        pageViewHolder.optionDView.setTextColor(context.getResources().getColor(R.color.white_with_opacity));
        // Only an exact lowercase match highlights an option: answer a makes option A sky-coloured
        // and bold, and any other value leaves all four plain.
        if (answer.equals("a")) {
            pageViewHolder.optionAView.setTextColor(context.getResources().getColor(R.color.colorSky));
            pageViewHolder.optionAView.setTypeface(null, Typeface.BOLD);
        } else {
            pageViewHolder.optionAView.setTextColor(context.getResources().getColor(R.color.white_with_opacity));
            pageViewHolder.optionAView.setTypeface(null, Typeface.NORMAL);
        }
        if (answer.equals("b")) {
            pageViewHolder.optionBView.setTextColor(context.getResources().getColor(R.color.colorSky));
            pageViewHolder.optionBView.setTypeface(null, Typeface.BOLD);
        } else {
            pageViewHolder.optionBView.setTextColor(context.getResources().getColor(R.color.white_with_opacity));
            pageViewHolder.optionBView.setTypeface(null, Typeface.NORMAL);
        }
        if (answer.equals("c")) {
            pageViewHolder.optionCView.setTextColor(context.getResources().getColor(R.color.colorSky));
            pageViewHolder.optionCView.setTypeface(null, Typeface.BOLD);
        } else {
            pageViewHolder.optionCView.setTextColor(context.getResources().getColor(R.color.white_with_opacity));
            pageViewHolder.optionCView.setTypeface(null, Typeface.NORMAL);
        }
        if (answer.equals("d")) {
            pageViewHolder.optionDView.setTextColor(context.getResources().getColor(R.color.colorSky));
            pageViewHolder.optionDView.setTypeface(null, Typeface.BOLD);
        } else {
            pageViewHolder.optionDView.setTextColor(context.getResources().getColor(R.color.white_with_opacity));
            pageViewHolder.optionDView.setTypeface(null, Typeface.NORMAL);
        }

        // Both an empty string and the literal 0 count as no explanation and hide both views.
        if (!explanation.equals("") && !explanation.equals("0")) {
            pageViewHolder.explanationView.setText(explanation);
            pageViewHolder.explanationContainer.setVisibility(View.VISIBLE);
            pageViewHolder.explanationView.setVisibility(View.VISIBLE);
        } else {
            pageViewHolder.explanationContainer.setVisibility(View.GONE);
            pageViewHolder.explanationView.setVisibility(View.GONE);
        }
        // The listener keeps the position from bind time; mode 0 selects the question dialog in
        // DeleteConfirmListener.
        pageViewHolder.deleteButton.setOnClickListener(new DeleteConfirmListener(this, id, position, 0));
        // Action 1 is handed the whole model, the decoded subject, class and lesson ids and the
        // details string.
        pageViewHolder.editButton.setOnClickListener(new ActionClickListener(this, questionsModel, subjectId, mainClassId, lessonId, details, 1));
        TextView statusView = pageViewHolder.statusView;
        String encodedStatus = questionsModel.getStatus();
        String status = MyPersonalData.decodeBase64(encodedStatus);
        // The decoded status must be an integer string, or parseInt throws NumberFormatException
        // and binding fails.
        int intStatus = Integer.parseInt(status);
        // Both buttons are shown first because a reused holder may have hidden them for a rejected
        // row.
        pageViewHolder.editButton.setVisibility(View.VISIBLE);
        pageViewHolder.deleteButton.setVisibility(View.VISIBLE);
        // Status 2, and any value other than 1 or 3, shows processed; 1 shows rejected and hides
        // edit and delete; 3 shows live now.
        if (intStatus == 2) {
            statusView.setText(R.string.processed);
        } else {
            if (intStatus == 1) {
                statusView.setText(R.string.rejected);
                pageViewHolder.editButton.setVisibility(View.GONE);
                pageViewHolder.deleteButton.setVisibility(View.GONE);
                // Nothing follows the status checks, so this return only ends binding early.
                return;
            }
            if (intStatus == 3) statusView.setText(R.string.liveNow);
            else statusView.setText(R.string.processed);
        }
    }
}
