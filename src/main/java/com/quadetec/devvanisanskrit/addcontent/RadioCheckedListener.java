/*
 * Handles check changes for two radio groups on different screens, with index choosing the branch:
 * 0 switches AddContentActivity between its two input layouts, and any other value sets
 * RegisterActivity_1a's genderId from the chosen gender. The stored activity is cast to the class
 * its branch expects, so a mismatched index and activity throws ClassCastException.
 */
package com.quadetec.devvanisanskrit.addcontent;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.Resources.GenderModel;
import com.quadetec.devvanisanskrit.signin.RegisterActivity_1a;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final int index;
    public final AppCompatActivity activity;

    public RadioCheckedListener(AppCompatActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int value;
        AppCompatActivity appCompatActivity = this.activity;
        switch (index) {
            case 0:
                switch (checkedId) {
                    // typeOneMcqRadio is the one checked when editing a video and typeTwoMcqRadio
                    // the one checked when editing a question; each shows its own layout and hides
                    // the other.
                    case R.id.typeOneMcqRadio:
                        ((AddContentActivity) appCompatActivity).typeOneLayout.setVisibility(View.VISIBLE);
                        ((AddContentActivity) appCompatActivity).typeTwoLayout.setVisibility(View.GONE);
                        return;
                    case R.id.typeTwoMcqRadio:
                        ((AddContentActivity) appCompatActivity).typeOneLayout.setVisibility(View.GONE);
                        ((AddContentActivity) appCompatActivity).typeTwoLayout.setVisibility(View.VISIBLE);
                        return;
                    // Any other id, such as -1 after the group's check is cleared, leaves both
                    // layouts as they are.
                    default:
                        value = AddContentActivity.DEFAULT_VALUE;
                        return;
                }
            // Every index other than 0 lands here; the ids below belong to the registration
            // screen's gender group.
            default:
                // femaleSelection picks genders position 0 and maleSelection position 1,
                // so the list must hold at least two entries. Any other id changes nothing.
                switch (checkedId) {
                    case R.id.femaleSelection:
                        value = 0;
                        break;
                    case R.id.maleSelection:
                        value = 1;
                        break;
                    default:
                        value = RegisterActivity_1a.DEFAULT_VALUE;
                        return;
                }
                // genderId receives the decoded id of the chosen gender entry.
                MyPersonalData.decodeBase64(((GenderModel) ((RegisterActivity_1a) appCompatActivity).genders.get(value)).getGenderHin());
                ((RegisterActivity_1a) appCompatActivity).genderId = ((RegisterActivity_1a) appCompatActivity).personalData.decodeBase64(((GenderModel) ((RegisterActivity_1a) appCompatActivity).genders.get(value)).getId());
                return;
        }
    }
}
