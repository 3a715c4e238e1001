/*
 * Checks the e-book list: rows come from a fetch, are cached in the data store, and a tap opens
 * the PDF link with ACTION_VIEW. The second test covers two failure kinds separately: a server
 * that cannot be reached, and one that answers with an error status while a list is already
 * cached.
 */
package com.quadetec.devvanisanskrit.pdfs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PDFsListActivityTest {
    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void listsAndCachesPdfsAndOpensTappedOne() {
        PDFsListActivity activity = Robolectric.buildActivity(PDFsListActivity.class).setup().get();
        RecyclerView rv = activity.recyclerView;
        TestApp.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("E-books", activity.getSupportActionBar().getTitle().toString());
        assertEquals(2, TestApp.data().getPdfsList().size());

        TestApp.layOut(rv);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Class 7 Sanskrit book", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // card_view is the row's click target, and the started intent's data is the PDF link
        // itself.
        row.findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/books/class7.pdf", open.getDataString());
    }

    @Test
    public void aFailedFetchHidesTheSpinnerAndAnErrorReplyKeepsTheCachedList() {
        TestApp.serverDown();
        PDFsListActivity offline = Robolectric.buildActivity(PDFsListActivity.class).setup().get();
        // With no server reachable only the spinner is checked, because the activity must still
        // stop it once the request fails.
        TestApp.await(() -> offline.progressBar.getVisibility() == View.GONE);

        // reset() restores the normal server, and one successful launch fills the cache that the
        // next, failing launch must keep.
        TestApp.reset();
        TestApp.shownRows(Robolectric.buildActivity(PDFsListActivity.class).setup().get().recyclerView, 2);
        TestApp.serverAnswers(500, "");
        PDFsListActivity again = Robolectric.buildActivity(PDFsListActivity.class).setup().get();
        // liveData gets its value once the 500 reply is handled. The checks after it therefore
        // show that the two cached rows were neither cleared nor overwritten by the error.
        TestApp.await(() -> again.viewModel.liveData.isInitialized());
        assertEquals(2, again.recyclerView.getAdapter().getItemCount());
        assertEquals(2, TestApp.data().getPdfsList().size());
    }
}
