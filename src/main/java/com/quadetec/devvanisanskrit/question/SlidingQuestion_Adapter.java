/*
 * Supplies a ViewPager with one page per question, each page built in instantiateItem from a
 * QuestionsModel whose text, options, images and explanation are Base64-decoded through
 * MyPersonalData. A page whose stored answer is one of the letters a to d shows that option with a
 * green border. Each of the four option rows and the bottom button gets an OptionClickListener
 * carrying the page position and an index. selectAnswer writes a choice into selectedAnswers, the
 * list the caller also holds, and saves the whole list, so both stay in step. instantiateItem must
 * run before setTextOrHide, because it sets prefs.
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

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.content.DispatchClickListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingQuestion_Adapter extends PagerAdapter {

    /**
     * Question models, one per page; getCount and the page title both use its size.
     */
    public final List items;
    /**
     * Shared with the caller; index i holds the answer for question i.
     */
    public final ArrayList selectedAnswers;
    public final LayoutInflater inflater;
    // Current context:
    public final Context context;
    /**
     * Recreated on every instantiateItem call and read by setTextOrHide.
     */
    public MyPersonalData prefs;

    /**
     * answers is kept by reference, so the caller's list sees every answer chosen here; it must be
     * at least as long as questions.
     */
    public SlidingQuestion_Adapter(Context context, List questions, ArrayList answers) {
        this.context = context;
        items = questions;
        inflater = LayoutInflater.from(this.context);
        selectedAnswers = answers;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public boolean isViewFromObject(View whichView, Object object) {
        // instantiateItem() returns the page view itself as its key, so a view matches only its own key.
        return whichView.equals(object);
    }

    @Override
    public CharSequence getPageTitle (int position) {
        // Position 0 of 10 questions gives "1 of  10", with two spaces as written.
        return (position + 1) + " of  " + items.size();
    }

    public void selectAnswer(LinearLayout layout1, LinearLayout layout2, LinearLayout layout3, LinearLayout layout4, int pos, LinearLayout selected, String answer, Button  nextButton){

      // Resetting all four borders to white before marking the chosen one leaves exactly one
      // option highlighted after a change of mind.
      layout1.setBackground(context.getResources().getDrawable(R.drawable.simple_border_white));
      layout2.setBackground(context.getResources().getDrawable(R.drawable.simple_border_white));
      layout3.setBackground(context.getResources().getDrawable(R.drawable.simple_border_white));
      layout4.setBackground(context.getResources().getDrawable(R.drawable.simple_border_white));

      // Select what answer is chosen:
      selected.setBackground(context.getResources().getDrawable(R.drawable.simple_border_green));

      // pos must be a valid index into selectedAnswers, which set requires; the whole list is
      // saved after each choice, not just the changed entry.
      selectedAnswers.set(pos, answer);
      MyPersonalData savePers = new MyPersonalData(context);
      savePers.saveYourAnswer(selectedAnswers);

      // The bottom button starts hidden on every page and becomes visible only once an answer has
      // been chosen.
      nextButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Refreshed per page so that setTextOrHide and the decode calls below have a
        // MyPersonalData bound to this context.
        prefs = new MyPersonalData(context);

        View view = inflater.inflate(R.layout.pager_item_question, container, false);
        QuestionsModel currentModel = (QuestionsModel) items.get(position);

        TextView questionIndex = view.findViewById(R.id.current_quest);

        TextView questionText = view.findViewById(R.id.display_question);

        TextView optionA = view.findViewById(R.id.optiona);
        TextView optionB = view.findViewById(R.id.optionb);
        TextView optionC = view.findViewById(R.id.optionc);
        TextView optionD = view.findViewById(R.id.optiond);
        TextView optionE = view.findViewById(R.id.optione);
        TextView solutionText = view.findViewById(R.id.webviewAns);
        LinearLayout layoutC = view.findViewById(R.id.layoutc);
        LinearLayout layoutD = view.findViewById(R.id.layoutd);
        LinearLayout layoutB = view.findViewById(R.id.layoutb);
        LinearLayout layoutA = view.findViewById(R.id.layouta);

        Button bottomButton = view.findViewById(R.id.bottom_nav_button);

        TextView undoButton = view.findViewById(R.id.undo);

        undoButton.setVisibility(View.GONE);

        bottomButton.setVisibility(View.GONE);
        // IMAGE VIEWS:
            ImageView imageA = view.findViewById(R.id.opt_image_a);
            ImageView imageB = view.findViewById(R.id.opt_image_b);
            ImageView imageC = view.findViewById(R.id.opt_image_c);
            ImageView imageD = view.findViewById(R.id.opt_image_d);
            ImageView questionImage = view.findViewById(R.id.question_image);

        // Hide the topic button:
        view.findViewById(R.id.btn_show_topic).setVisibility(View.GONE);
        // An option image whose decoded value is an empty string is hidden instead of loaded.
        loadImage(imageA, prefs.decodeBase64(currentModel.getAimg()));
        loadImage(imageB, prefs.decodeBase64(currentModel.getBimg()));
        loadImage(imageC, prefs.decodeBase64(currentModel.getCimg()));
        loadImage(imageD, prefs.decodeBase64(currentModel.getDimg()));

        // Question image, if any:
            if(currentModel.getImg() != null && !currentModel.getImg().equals("")) {

                Glide.with(context).load(prefs.decodeBase64(currentModel.getImg())).into(questionImage);
                questionImage.setVisibility(View.VISIBLE);
            } else
                questionImage.setVisibility(View.GONE);


        // Restores the highlight when a page is rebuilt after paging back; a value other than the
        // letters a to d leaves all four rows white.
        if(selectedAnswers.get(position).equals("a"))
            layoutA.setBackground(context.getResources().getDrawable(R.drawable.simple_border_green));
        if(selectedAnswers.get(position).equals("b"))
            layoutB.setBackground(context.getResources().getDrawable(R.drawable.simple_border_green));
        if(selectedAnswers.get(position).equals("c"))
            layoutC.setBackground(context.getResources().getDrawable(R.drawable.simple_border_green));
        if(selectedAnswers.get(position).equals("d"))
            layoutD.setBackground(context.getResources().getDrawable(R.drawable.simple_border_green));


        // Indices 0 to 3 go with the four option rows and 4 with the bottom button; every listener
        // receives all four rows and the button, plus the page position.
        layoutA.setOnClickListener(new OptionClickListener(this, layoutA, layoutB, layoutC, layoutD, position, bottomButton, 0));
        layoutB.setOnClickListener(new OptionClickListener(this, layoutA, layoutB, layoutC, layoutD, position, bottomButton, 1));
        layoutC.setOnClickListener(new OptionClickListener(this, layoutA, layoutB, layoutC, layoutD, position, bottomButton, 2));
        layoutD.setOnClickListener(new OptionClickListener(this, layoutA, layoutB, layoutC, layoutD, position, bottomButton, 3));

        bottomButton.setOnClickListener(new OptionClickListener(this, layoutA, layoutB, layoutC, layoutD, position, bottomButton, 4));


        questionIndex.setText("Question: " + (position + 1));
        questionText.setText(prefs.htmlToSpanned(prefs.decodeBase64(currentModel.getQuestion())));

        String opta = prefs.decodeBase64(currentModel.getOpta()).trim();
        String optb = prefs.decodeBase64(currentModel.getOptb()).trim();
        String optc = prefs.decodeBase64(currentModel.getOptc()).trim();
        String optd = prefs.decodeBase64(currentModel.getOptd()).trim();

        setTextOrHide(optionA, opta);
        setTextOrHide(optionB, optb);
        setTextOrHide(optionC, optc);
        setTextOrHide(optionD, optd);

        // Option E stays hidden:
        optionE.setVisibility(View.GONE);

        // The explanation is decoded and set but kept hidden; what the undo button's
        // DispatchClickListener does with the model is decided in that class.
        Spanned solText = prefs.htmlToSpanned(prefs.decodeBase64(currentModel.getExplanation()));

        solutionText.setVisibility(View.GONE);

        solutionText.setText( solText );

        undoButton.setOnClickListener(new DispatchClickListener(this, 1, currentModel, undoButton));

        // The inflated view itself is returned as the page key, which isViewFromObject relies on.
        container.addView(view, 0);
        return view;
    }

    public void setTextOrHide(TextView tv, String textStr) {
        // Null or empty text hides the view, so missing options such as a blank option D take no
        // space.
        if (textStr != null && !textStr.equals("")) {
            tv.setText(prefs.htmlToSpanned(textStr));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public void loadImage(ImageView imageView, String url) {
        // url must not be null, since equals is called on it; an empty url hides the image.
        if (!url.equals(""))
    {
        Glide.with(context)
                .load(url)
                .into(imageView);
                imageView.setVisibility(View.VISIBLE);
    } else
    {
        imageView.setVisibility(View.GONE);
    }

    }
   @Override
   public Parcelable saveState() {
        // No adapter state is saved, and restoreState ignores what it receives.
        return null;
    }
   @Override
   public void restoreState(Parcelable state, ClassLoader loader) {
   }
}
