/*
 * Keeps RegisterActivity_1a.userClassId in step with the class spinner, whose rows are the items
 * list shifted by one placeholder row.
 */
package com.quadetec.devvanisanskrit.signin;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.quadetec.devvanisanskrit.classes.ClassesModel;

import java.util.List;

/**
 * Class spinner listener. Position 0 is the placeholder and sets userClassId to "0". Position p
 * stores the decoded class number of items.get(p - 1).
 */
class ClassSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RegisterActivity_1a activity;
    public final Spinner spinner;
    public final List items;

    public ClassSelectedListener(RegisterActivity_1a activity, Spinner spinner, List list) {
        this.activity = activity;
        this.spinner = spinner;
        this.items = list;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long rowId) {
        if (position > 0) {
            // Reads the spinner's own selected position rather than the position argument, then
            // subtracts one for the placeholder; row 3 reads items.get(2).
            int selectedItemPosition = this.spinner.getSelectedItemPosition();
            String classnum = ((ClassesModel) this.items.get(selectedItemPosition - 1)).getClassnum();
            // The stored value is what personalData.decodeBase64 returns for classnum, not the raw
            // field.
            this.activity.userClassId = this.activity.personalData.decodeBase64(classnum);
            return;
        }
        this.activity.userClassId = "0";
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
