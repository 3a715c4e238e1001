/*
 * Keeps RegisterActivity_1a.userTypeId in step with the user-type spinner and, through the chosen
 * row, decides whether userTypeLayout is shown and whether userClassId is overwritten.
 */
package com.quadetec.devvanisanskrit.signin;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.quadetec.devvanisanskrit.Resources.UsertypeModel;

import java.util.List;

/**
 * User type spinner listener. Position p stores the decoded id of items.get(p - 1) in userTypeId.
 */
class UserTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final RegisterActivity_1a activity;
    public final Spinner spinner;
    public final List items;

    public UserTypeSelectedListener(RegisterActivity_1a activity, Spinner spinner, List list) {
        this.activity = activity;
        this.spinner = spinner;
        this.items = list;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long rowId) {
        if (position > 0) {
            // Row p of the spinner reads items.get(p - 1) because row 0 is the placeholder; for
            // example row 2 reads items.get(1), whose id is then stored through
            // personalData.decodeBase64.
            int selectedItemPosition = this.spinner.getSelectedItemPosition();
            String id = ((UsertypeModel) this.items.get(selectedItemPosition - 1)).getId();
            this.activity.userTypeId = this.activity.personalData.decodeBase64(id);
            // Only position 1, the first real user type, keeps userTypeLayout visible. Any later
            // type hides it and sets userClassId to "-".
            if (position > 1) {
                // This overwrites any class chosen earlier, so switching back to row 1 leaves "-"
                // until the class spinner fires again.
                this.activity.userClassId = "-";
                this.activity.userTypeLayout.setVisibility(View.GONE);
                return;
            }
            // Row 1 only changes visibility; userClassId is left as it was.
            this.activity.userTypeLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The placeholder resets only userTypeId. userClassId and the layout visibility keep their
        // previous state.
        this.activity.userTypeId = "0";
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
