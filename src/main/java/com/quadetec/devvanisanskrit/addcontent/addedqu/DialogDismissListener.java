/*
 * Handles dialog button clicks, with the mode choosing the response: mode 2 cancels the dialog,
 * while modes 0, 1, 3 and any other value do nothing themselves.
 */
package com.quadetec.devvanisanskrit.addcontent.addedqu;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * The delete dialogs pass 0 or 1, so their Cancel button relies on AlertDialog dismissing
     * itself after any button click.
     */
    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                dialog.cancel();
                break;
            case 3:
                break;
            default:
                break;
        }
    }
}
