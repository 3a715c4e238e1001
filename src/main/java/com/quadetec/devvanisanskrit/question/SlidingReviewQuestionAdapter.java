/*
 * `PagerAdapter` that builds one read-only review page per entry of `questions`, using `answers`
 * as a parallel list of chosen letters. Each page base64-decodes the question text, options and
 * images. It colours a result card as correct, wrong or unanswered, highlights the chosen option
 * and then the correct one, and shows the explanation when there is one. The report button is
 * wired to `DispatchClickListener`. The public fields `context`, `inflater`, `questions` and
 * `answers` are not assigned here and must be set before the pager requests pages.
 */
package com.quadetec.devvanisanskrit.question;

import android.content.Context;
import android.os.Parcelable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.content.DispatchClickListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingReviewQuestionAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Elements are cast to `QuestionsModel`; its size is the page count.
     */
    public List questions;
    /**
     * Indexed by page position; an empty list or a "0" entry counts as no answer.
     */
    public ArrayList answers;

    /**
     * Replaced on every `instantiateItem` call.
     */
    public MyPersonalData personalData;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, because `instantiateItem` returns that view itself.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        personalData = new MyPersonalData(context);
        View itemView = this.inflater.inflate(R.layout.single_sliding_review_question_layout, container, false);
        QuestionsModel question = (QuestionsModel) this.questions.get(position);


        TextView questionNumbTxt = itemView.findViewById(R.id.questionNumbTxt);
        TextView yourAnswerTitle = itemView.findViewById(R.id.yourAnswerTitle);

        TextView questionTxt = itemView.findViewById(R.id.questionTxt);
        TextView queAOption = itemView.findViewById(R.id.queAOption);
        TextView queBOption = itemView.findViewById(R.id.queBOption);
        TextView queCOption = itemView.findViewById(R.id.queCOption);
        TextView queDOption = itemView.findViewById(R.id.queDOption);
        TextView explanationTitle = itemView.findViewById(R.id.answerExplanationTitle);
        TextView answerExplanation = itemView.findViewById(R.id.answerExplanation);
        LinearLayout queOptionALayout = itemView.findViewById(R.id.queOptionALayout);
        LinearLayout queOptionBLayout = itemView.findViewById(R.id.queOptionBLayout);
        LinearLayout queOptionCLayout = itemView.findViewById(R.id.queOptionCLayout);
        LinearLayout queOptionDLayout = itemView.findViewById(R.id.queOptionDLayout);

        ImageView queAImage = itemView.findViewById(R.id.queAImage);
        ImageView queBImage = itemView.findViewById(R.id.queBImage);
        ImageView queCImage = itemView.findViewById(R.id.queCImage);
        ImageView queDImage = itemView.findViewById(R.id.queDImage);
        ImageView questionImageView = itemView.findViewById(R.id.questionImage);


        // A null or empty image string hides the question image; otherwise the decoded string is
        // handed to Glide.
        if(question.getImg() != null && !question.getImg().equals("")) {

            Glide.with(context).load(MyPersonalData.decodeBase64(question.getImg())).into(questionImageView);

            questionImageView.setVisibility(View.VISIBLE);
        }else{
            questionImageView.setVisibility(View.GONE);
        }



        // Match Answer

        Button saveAnswerButton = itemView.findViewById(R.id.saveAnswerButton);

        // Hidden because answers cannot be changed on a review page.
        saveAnswerButton.setVisibility(View.GONE);


        CardView resultCard = itemView.findViewById(R.id.resultCard);
        resultCard.setVisibility(View.VISIBLE);


        TextView resultText = itemView.findViewById(R.id.resultText);
        resultText.setVisibility(View.VISIBLE);


        // set option images

        loadImage(queAImage, MyPersonalData.decodeBase64(question.getAimg()));
        // An option image whose decoded string is empty is hidden by `loadImage`.
        loadImage(queBImage, MyPersonalData.decodeBase64(question.getBimg()));
        loadImage(queCImage, MyPersonalData.decodeBase64(question.getCimg()));
        loadImage(queDImage, MyPersonalData.decodeBase64(question.getDimg()));


        // result
        if (!"[]".equals(answers.toString()) && !"0".equals(((String) answers.get(position)).trim())) {

            // The given answer is trimmed before comparing; the decoded key is compared as is,
            // case-sensitively.
            if (!MyPersonalData.decodeBase64(question.getAns()).equals(((String) answers.get(position)).trim())) {
                resultText.setText(R.string.wrong);
                resultCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.RedColor));
            } else {
                resultCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green_main));
                resultText.setText(R.string.correct);
            }
        } else {
            resultCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.light_RedColor));
            resultText.setText(R.string.noanswer);
        }

        // highlight the given answer; an empty answers list, as above, highlights none
        String givenAnswer = "[]".equals(answers.toString()) ? "0" : (String) answers.get(position);
        if (givenAnswer.equals("a")) {
            queOptionALayout.setBackground(context.getResources().getDrawable(R.drawable.optiondesign));
        }
        if (givenAnswer.equals("b")) {
            queOptionBLayout.setBackground(context.getResources().getDrawable(R.drawable.optiondesign));
        }
        if (givenAnswer.equals("c")) {
            queOptionCLayout.setBackground(context.getResources().getDrawable(R.drawable.optiondesign));
        }
        if (givenAnswer.equals("d")) {
            queOptionDLayout.setBackground(context.getResources().getDrawable(R.drawable.optiondesign));
        }

        // Numbers are shown one-based: page 0 shows "Question: 1".
        questionNumbTxt.setText("Question: " + (position + 1));
        questionTxt.setText(MyPersonalData.htmlToSpanned(MyPersonalData.decodeBase64(question.getQuestion())));
        queAOption.setText(MyPersonalData.htmlToSpanned(MyPersonalData.decodeBase64(question.getOpta())));
        queBOption.setText(MyPersonalData.htmlToSpanned(MyPersonalData.decodeBase64(question.getOptb())));
        queCOption.setText(MyPersonalData.htmlToSpanned(MyPersonalData.decodeBase64(question.getOptc())));
        queDOption.setText(MyPersonalData.htmlToSpanned(MyPersonalData.decodeBase64(question.getOptd())));

        String originalAnswer = MyPersonalData.decodeBase64(question.getAns()); // correct answer

        yourAnswerTitle.setVisibility(View.GONE);


        // highlight the correct answer
        if (originalAnswer.equals("a")) {
            queOptionALayout.setBackground(context.getResources().getDrawable(R.drawable.optiondesign00));
        }
        if (originalAnswer.equals("b")) {
            queOptionBLayout.setBackground(context.getResources().getDrawable(R.drawable.optiondesign00));
        }
        if (originalAnswer.equals("c")) {
            queOptionCLayout.setBackground(context.getResources().getDrawable(R.drawable.optiondesign00));
        }
        if (originalAnswer.equals("d")) {
            queOptionDLayout.setBackground(context.getResources().getDrawable(R.drawable.optiondesign00));
        }

        Spanned explanation = MyPersonalData.htmlToSpanned(MyPersonalData.decodeBase64(question.getExplanation()));

        // The test is on the raw encoded string, so only an empty raw value hides the explanation.
        if (question.getExplanation().equals("")) {
            answerExplanation.setVisibility(View.GONE);
            explanationTitle.setVisibility(View.GONE);

            itemView.findViewById(R.id.answerExplanationTitle).setVisibility(View.GONE);
        } else {
            answerExplanation.setText(explanation);
        }


        // report question

        TextView queReportBtn = itemView.findViewById(R.id.queReportBtn);

        // Action 2 together with this question and the button itself; the click is handled by
        // `DispatchClickListener`.
        queReportBtn.setOnClickListener(new DispatchClickListener(this, 2,  question, queReportBtn));


        // The page is added at index 0 and returned as the key object that `isViewFromObject`
        // checks.
        container.addView(itemView, 0);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that `instantiateItem` returned for this page.
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is kept; `restoreState` ignores what it gets.
        return null;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: page 2 of 10 gives "3 of  10", with two spaces.
        return (position + 1) + " of  " + questions.size();
    }

    /**
     * An empty string hides the view; any other string is loaded by Glide and the view is shown.
     */
    public void loadImage(ImageView imageView, String imageUrl) {

        int visibility ;

        if (!imageUrl.equals("")) {

            Glide.with(context).load(imageUrl).into(imageView);

            visibility = View.VISIBLE;
        } else {

            visibility = View.GONE;
        }

        imageView.setVisibility(visibility);

    }


}
