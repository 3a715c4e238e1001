/*
 * Drives LinksListActivity under Robolectric. It waits for the fetched link list to reach the
 * RecyclerView, then checks the rows and the browser intent that a tap starts. A second activity
 * then checks that the stored list shows without waiting. TestApp.reset() in setUp clears what
 * earlier tests stored, so the first launch always starts with nothing cached.
 */
package com.quadetec.devvanisanskrit.importantlinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
public class LinksListActivityTest {
    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void listsLinksOpensTappedOneAndShowsThemAtOnceNextTime() {
        LinksListActivity activity = Robolectric.buildActivity(LinksListActivity.class).setup().get();
        RecyclerView rv = activity.recyclerView;
        // The adapter is set only after the fetch returns, so the main looper runs until both rows
        // are present instead of asserting straight after setup.
        TestApp.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(2, TestApp.data().getLinksList().size());

        // Rows get view holders only after a layout pass; without it
        // findViewHolderForAdapterPosition would find nothing to return.
        TestApp.layOut(rv);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sanskrit dictionary", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("https://example.org/dictionary", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        row.findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/dictionary", open.getDataString());
        assertTrue(open.hasCategory(Intent.CATEGORY_BROWSABLE));

        // Only create() runs here and nothing is awaited, so the two rows must come from the list
        // stored by the first launch.
        LinksListActivity again = Robolectric.buildActivity(LinksListActivity.class).create().get();
        assertEquals(2, again.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, again.progressBar.getVisibility());
    }
}
