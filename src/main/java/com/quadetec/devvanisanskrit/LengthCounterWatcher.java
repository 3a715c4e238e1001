/*
 * Updates a counter label from an EditText on every edit. Only onTextChanged does any work, and
 * the other two callbacks are empty.
 */
package com.quadetec.devvanisanskrit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows "<length>/200" after every change. The 200 is display text only, and this watcher does not
 * limit input.
 */
class LengthCounterWatcher implements TextWatcher {
    public final TextView counterView;
    public final EditText editText;

    public LengthCounterWatcher(TextView counterView, EditText editText) {
        this.counterView = counterView;
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from editText, not from s, and counts UTF-16 chars. Typing "hello"
        // gives "5/200", and 250 chars show "250/200".
        String strCount = editText.length() + "/200";
        counterView.setText(strCount);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
