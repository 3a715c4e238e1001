/*
 * Routes a tap on a question page either to choosing an option or to clearing the choice,
 * depending on `action`. Actions 0 to 3 pass the tapped row and its letter, "a" to "d", to
 * `SlidingQuestion_Adapter.selectAnswer`. Any other action resets all four rows to the plain
 * background. It then writes "0" for this page into the adapter's shared `selectedAnswers` list,
 * saves the whole list through `MyPersonalData`, and hides the button.
 */
package com.quadetec.devvanisanskrit.question;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;

import java.util.ArrayList;

public final class OptionClickListener implements View.OnClickListener {
    public final LinearLayout layoutA;
    public final LinearLayout layoutB;
    public final LinearLayout layoutC;
    public final LinearLayout layoutD;
    /**
     * Page index; used both for `selectAnswer` and as the slot in `selectedAnswers`.
     */
    public final int position;
    public final Button button;
    public final SlidingQuestion_Adapter adapter;
    /**
     * 0 to 3 pick options a to d; any other value clears the answer.
     */
    public final int action;

    public OptionClickListener(SlidingQuestion_Adapter adapter,  LinearLayout layoutA, LinearLayout layoutB, LinearLayout layoutC, LinearLayout layoutD, int position,  Button button, int action) {
        this.action = action;
        this.adapter = adapter;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.layoutC = layoutC;
        this.layoutD = layoutD;
        this.position = position;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // All four rows are always passed, followed by the position, then the tapped row
                // and its letter.
                adapter.selectAnswer(layoutA,  this.layoutB,  this.layoutC,  this.layoutD, position,  this.layoutA, "a",  button);
                return;
            case 1:
                adapter.selectAnswer(layoutA,  this.layoutB,  this.layoutC,  this.layoutD, position, this.layoutB, "b",  button);
                return;
            case 2:
                adapter.selectAnswer(layoutA,  this.layoutB,  this.layoutC,  this.layoutD, position,  this.layoutC, "c",  button);
                return;
            case 3:
                adapter.selectAnswer(layoutA,  this.layoutB,  this.layoutC,  this.layoutD, position,  this.layoutD, "d",  button);
                return;
            default:

                // clear selected answer
                Context context = adapter.context;
                // A fresh drawable is fetched for each row because one `Drawable` instance can
                // have only one callback view.
                Drawable colorDrawable = context.getResources().getDrawable(R.drawable.optiondesign0);

                this.layoutA.setBackground(colorDrawable);

                colorDrawable = context.getResources().getDrawable(R.drawable.optiondesign0);
                layoutB.setBackground(colorDrawable);

                colorDrawable = context.getResources().getDrawable(R.drawable.optiondesign0);
                this.layoutC.setBackground(colorDrawable);

                colorDrawable = context.getResources().getDrawable(R.drawable.optiondesign0);
                this.layoutD.setBackground(colorDrawable);

                ArrayList selectedAnswers = adapter.selectedAnswers;
                // "0" marks the question as unanswered, and the review adapter reads it that way.
                // `set` needs an existing entry at this position.
                selectedAnswers.set(position, "0");
                // The whole list is saved, not only this entry.
                new MyPersonalData(adapter.context).saveYourAnswer(selectedAnswers);

                button.setVisibility(View.GONE);

                return;
        }
    }

}
