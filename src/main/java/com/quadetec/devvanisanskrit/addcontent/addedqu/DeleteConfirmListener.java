/*
 * Asks the user to confirm deleting an added item before anything is removed. Mode 0 treats the
 * adapter as AddedQuAdapter and every other mode as AddedVideoAdapter. In either case a dialog is
 * built from that adapter's context. Cancel gets a DialogDismissListener, and Delete gets a
 * DeleteClickListener carrying the same adapter, id and position, with mode 0 or 1.
 */
package com.quadetec.devvanisanskrit.addcontent.addedqu;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.addcontent.addedvideos.AddedVideoAdapter;

public final class DeleteConfirmListener implements View.OnClickListener {
    /**
     * Must match the adapter's real type, because a wrong pairing makes the cast fail with
     * ClassCastException.
     */
    public final int mode;
    public final RecyclerView.Adapter adapter;
    /**
     * The question's id, or in the video mode the video's id, passed on unchanged.
     */
    public final String itemId;
    /**
     * The row position captured when the row was bound.
     */
    public final int position;

    public DeleteConfirmListener(RecyclerView.Adapter adapter, String itemId, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                AddedQuAdapter quAdapter = (AddedQuAdapter) adapter;
                AlertDialog.Builder builder = new AlertDialog.Builder(quAdapter.context);
                String message = quAdapter.context.getResources().getString(R.string.areYouSureDelete);
                builder.setMessage(message);
                // DialogDismissListener mode 0 does nothing itself, so closing relies on
                // AlertDialog dismissing after a button click.
                builder.setNegativeButton(quAdapter.context.getResources().getString(R.string.cancel), new DialogDismissListener(0));
                builder.setPositiveButton(quAdapter.context.getResources().getString(R.string.delete), new DeleteClickListener(quAdapter, itemId, position, 0));
                AlertDialog alert = builder.create();
                alert.show();
                break;
            default:
                AddedVideoAdapter videoAdapter = (AddedVideoAdapter) adapter;
                AlertDialog.Builder builder2 = new AlertDialog.Builder(videoAdapter.context);
                String message2 = videoAdapter.context.getResources().getString(R.string.areYouSureDelete);
                builder2.setMessage(message2);
                builder2.setNegativeButton(videoAdapter.context.getResources().getString(R.string.cancel), new DialogDismissListener(1));
                builder2.setPositiveButton(videoAdapter.context.getResources().getString(R.string.delete), new DeleteClickListener(videoAdapter, itemId, position, 1));
                AlertDialog alert2 = builder2.create();
                alert2.show();
                break;
        }
    }
}
