package com.quadetec.devvanisanskrit.question;

import android.view.View;

import androidx.lifecycle.Observer;

import com.quadetec.devvanisanskrit.R;

import java.util.List;

/**
 * Updates the pre-test screen with the questions fetched from the server.
 */
class PreTestQuestionsObserver implements Observer<List<QuestionsModel>> {

    public final PreTestActivity activity;

    public PreTestQuestionsObserver(PreTestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onChanged(List<QuestionsModel> questionsModels) {
        int visibility = View.VISIBLE;
        // A failed request (null) leaves the start button of a cached list enabled.
        if (questionsModels == null && activity.actionButton.isEnabled()) {
            return;
        }
        // A null or empty list means there is no question to take: the start button is disabled
        // and the question count text is hidden.
        if(questionsModels==null || questionsModels.isEmpty()) {
            activity.actionButton.setEnabled(false);
            activity.actionButton.setText(activity.getString(R.string.action_button_down_null));
            activity.actionButton.setBackgroundResource(R.color.unavailable_button);
            activity.headingView.setText(activity.getResources().getString(R.string.not_available));
            visibility = View.GONE;
        }else {
            // Caches under the key QuestionActivity reads when the test starts, replacing any
            // earlier list.
            activity.personalData.saveListEntry("questionlist"+activity.lessonId+"_"+activity.quizId+"_16",
                    questionsModels);
            activity.actionButton.setEnabled(true);
            activity.actionButton.setText(activity.getString(R.string.action_button));
        }
        activity.infoView.setVisibility(visibility);
    }
}
