/*
 * Exercises the pages list and the single page screen. The typevalue extra selects the list's
 * title, layout and rows. The first page of rows is cached under pagelist_16, scrolling to the end
 * loads one more page, and a tapped row opens PageActivity with its content, sharing and contact
 * menu. Robolectric only records started activities, so each step reads the intent from the shadow
 * and builds the next activity from it by hand.
 */
package com.quadetec.devvanisanskrit.pages;

import static com.quadetec.devvanisanskrit.TestApp.layOut;
import static com.quadetec.devvanisanskrit.TestApp.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * A null type leaves the extra off. The paging test instead passes an empty string, and that
     * case reads and writes the same pagelist_16 cache.
     */
    private static PagesListActivity openList(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PagesListActivity.class);
        if (type != null) {
            intent.putExtra("typevalue", type);
        }
        return Robolectric.buildActivity(PagesListActivity.class, intent).setup().get();
    }

    private static RecyclerView shownRows(PagesListActivity list, int count) {
        return TestApp.shownRows(list.findViewById(R.id.recycler_view), count);
    }

    @Test
    public void updatesListCachesFirstPageAndOpensTappedPage() {
        PagesListActivity list = openList(null);
        RecyclerView rv = shownRows(list, 10);
        assertEquals("Updates", list.getSupportActionBar().getTitle().toString());
        // Only the first page is cached at this point, so the stored list matches the 10 rows on
        // screen.
        assertEquals(10, TestApp.data().getPagesList("pagelist_16").size());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Year review", text(first, R.id.title));
        assertEquals("2026-12-10", text(first, R.id.item_subtitle));

        // The tap only records an intent. Building PageActivity from that same intent checks that
        // the intent alone carries what the page needs to show the tapped row.
        first.findViewById(R.id.clickable).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), next.getComponent().getClassName());

        PageActivity page = Robolectric.buildActivity(PageActivity.class, next).setup().get();
        assertEquals("Year review", page.binding.title.getText().toString());
        assertEquals("2026-12-10", page.binding.subtitle.getText().toString());
        assertEquals("Thank you for learning with us this year.", page.binding.content.getText().toString());
    }

    @Test
    public void pageSharesToWhatsAppAndMailsContact() {
        PagesListActivity list = openList(null);
        shownRows(list, 10).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.clickable).performClick();
        PageActivity page = Robolectric.buildActivity(PageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        page.binding.shareButton.performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The expected text is the third row's date and title run together, then its content and a
        // download line, separated exactly as the share builds them.
        assertEquals("2026-11-15Exam tips\n\nRead each option twice.\n\n Download Indraprastha app - https://download.example/app",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(page).clickMenuItem(R.id.action_contactus);
        // The started intent wraps the mail intent in EXTRA_INTENT, so the inner one is unwrapped
        // before its type and recipient are checked.
        Intent mail = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        // The recipient comes from the menu_contactus string resource, so changing that resource
        // changes the address used.
        assertArrayEquals(new String[]{page.getString(R.string.menu_contactus)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void scrollingToTheEndFetchesAndCachesTheNextPage() {
        PagesListActivity list = openList("");
        RecyclerView rv = shownRows(list, 10);
        // Laying out after the scroll binds the last row, which triggers the next page load. The
        // second page holds only 2 items, giving 12 in all, and they are appended to the stored
        // list too.
        rv.scrollToPosition(9);
        layOut(rv);
        TestApp.await(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(1, list.pageNumber);
        assertEquals(12, TestApp.data().getPagesList("pagelist_16").size());
        // After a page shorter than a full one, loading stays true, which blocks any further
        // fetch.
        assertTrue("a short page ends paging", list.loading);
        // Scrolling to the new end must not start a third request, so pageNumber stays at 1.
        rv.scrollToPosition(11);
        layOut(rv);
        assertEquals(1, list.pageNumber);
    }

    @Test
    public void smileAndSandeshListTheirOwnPages() {
        PagesListActivity smile = openList("smile");
        RecyclerView smileRows = shownRows(smile, 2);
        assertEquals("Smile", smile.getSupportActionBar().getTitle().toString());
        // Smile pages use a GridLayoutManager with two columns.
        assertEquals(2, ((GridLayoutManager) smileRows.getLayoutManager()).getSpanCount());
        assertEquals("Prize day", text(smileRows.findViewHolderForAdapterPosition(0).itemView, R.id.title));

        PagesListActivity sandesh = openList("sandesh");
        RecyclerView rows = shownRows(sandesh, 2);
        assertEquals("Sandesh", sandesh.getSupportActionBar().getTitle().toString());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clickable).performClick();
        Intent next = shadowOf(sandesh).getNextStartedActivity();
        // The type travels on to the page, which sets the title from it; a sandesh page also hides
        // its date line.
        assertEquals("sandesh", next.getStringExtra("typevalue"));
        PageActivity page = Robolectric.buildActivity(PageActivity.class, next).setup().get();
        assertEquals("Sandesh", page.getSupportActionBar().getTitle().toString());
        assertEquals("A message to learners", page.binding.title.getText().toString());
        assertEquals(View.GONE, page.binding.subtitle.getVisibility());
    }

    @Test
    public void cachedListShowsAtOnceAndSpinnerWaitsWithoutOne() {
        // With nothing cached, create() alone leaves the adapter unset and the spinner visible.
        // The fetched list arrives only after start, resume and the wait.
        ActivityController<PagesListActivity> first = Robolectric.buildActivity(PagesListActivity.class).create();
        assertNull(first.get().recyclerView.getAdapter());
        assertEquals(View.VISIBLE, first.get().progressBar.getVisibility());
        first.start().resume();
        TestApp.await(() -> TestApp.data().getPagesList("pagelist_16") != null);

        // This second create() finds the cached first page and fills the list before any fetch, so
        // the spinner is already hidden.
        PagesListActivity again = Robolectric.buildActivity(PagesListActivity.class).create().get();
        assertEquals(10, again.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, again.progressBar.getVisibility());
    }

    @Test
    public void anErrorReplyWithNothingCachedHidesTheSpinnerAndShowsTheEmptyView() {
        // With the server answering 500, pageLiveData still gets a value, so waiting for it marks
        // the point where the activity has reacted to the failure.
        TestApp.serverAnswers(500, "");
        PagesListActivity list = openList(null);
        TestApp.await(() -> list.viewModel.pageLiveData.isInitialized());
        assertEquals(View.GONE, list.progressBar.getVisibility());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    @Test
    public void pageWithNothingStoredGoesBackToItsList() {
        // A page opened with nothing stored for its type has nothing to show, so it starts the
        // list for the same type and finishes itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class).putExtra("typevalue", "smile");
        PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PagesListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("smile", next.getStringExtra("typevalue"));
        assertTrue(page.isFinishing());
    }
}
