/*
 * Robolectric checks of the smaller screens and of MyConstantDataService. Each test starts from
 * TestApp.reset, so no Retrofit override, kept ApiStandIn record or Snackbar carries over from an
 * earlier test. Screens are built through Robolectric controllers, and their outgoing intents are
 * read from the activity shadow. Replies from SERVER are awaited with TestApp.await, which idles
 * the main looper until a condition holds. Cached data is read and seeded through TestApp.data, so
 * a test that seeds preferences must do so before it builds the screen.
 */
package com.quadetec.devvanisanskrit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quadetec.devvanisanskrit.Resources.ResourcesDataAdapter;
import com.quadetec.devvanisanskrit.classes.ClassesActivity;
import com.quadetec.devvanisanskrit.pages.PagesListActivity;
import com.quadetec.devvanisanskrit.pdfs.PDFsListActivity;
import com.quadetec.devvanisanskrit.services.MyConstantDataService;
import com.quadetec.devvanisanskrit.statistics.StatsActivity;
import com.quadetec.devvanisanskrit.statistics.topschools.TopSchoolStatListActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * Builds the VIEW intent that DeepLinkActivity receives from a tapped link; the screen word is
     * the last path segment after the app's fixed prefix.
     */
    static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://devvani.example.org/app/" + path));
    }

    @Test
    public void deepLinksOpenTheScreenTheyName() {
        // The two arrays pair by index, so a new case needs an entry in both; the path "nothing"
        // is expected to fall back to MainActivity, and every DeepLinkActivity must finish after
        // forwarding.
        String[] paths = {"ebooks", "stats", "topschools", "econtents", "faqs", "nothing"};
        Class<?>[] screens = {PDFsListActivity.class, StatsActivity.class, TopSchoolStatListActivity.class, ClassesActivity.class, FAQActivity.class, MainActivity.class};
        for (int i = 0; i < paths.length; i++) {
            DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, link(paths[i])).setup().get();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        // A word outside the list above is expected to open PagesListActivity and pass the word on
        // unchanged as the typevalue extra.
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, link("smile")).setup().get();
        Intent pages = shadowOf(activity).getNextStartedActivity();
        assertEquals(PagesListActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals("smile", pages.getStringExtra("typevalue"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void faqsAreFetchedCachedAndShown() {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        LinearLayout rows = faq.findViewById(R.id.faqsmainlayout);
        // The screen must show the question decoded, while faqList keeps it in its encoded form.
        TestApp.await(() -> rows.getChildCount() == 3);
        TextView question = rows.getChildAt(0).findViewById(R.id.faqsquestion);
        assertEquals(MyPersonalData.decodeBase64(faq.faqList.get(0).getQuestion()), question.getText().toString());
        // Both the list under faqsdata_16 and a time under ht7 are written; the next test seeds
        // these same two keys to get the cached path.
        assertTrue(TestApp.data().getPrefString("faqsdata_16").contains("question"));
        assertTrue(!TestApp.data().getPrefString("ht7").isEmpty());
    }

    @Test
    public void freshFaqCacheIsShownWithoutFetching() throws Exception {
        // Seeds a one-entry cache stamped with the current time; the entry's fields are Base64,
        // the form the screen decodes before showing them.
        TestApp.data().saveString("faqsdata_16", "[{\"question\":\"" + MyPersonalData.encodeBase64("Cached?").trim() + "\",\"answer\":\"WWVz\"}]");
        TestApp.data().saveString("ht7", "" + System.currentTimeMillis());
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        LinearLayout rows = faq.findViewById(R.id.faqsmainlayout);
        // The sleep gives any fetch that was started time to return, and the await then idles the
        // looper once so its reply would be applied; a single row then shows only the cache was
        // used.
        Thread.sleep(300);
        TestApp.await(() -> true);
        assertEquals(1, rows.getChildCount());
        assertEquals("Yes", ((TextView) rows.getChildAt(0).findViewById(R.id.faqsanswer)).getText().toString());
    }

    @Test
    public void aboutAndContactScreens() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNotNull(about.findViewById(R.id.imageView));

        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        contact.findViewById(R.id.contact_mail).performClick();
        // The mail button starts a chooser, so the mail intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@devvani.example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        contact.findViewById(R.id.contact_website).performClick();
        assertEquals("https://devvani.example.org/", shadowOf(contact).getNextStartedActivity().getDataString());
    }

    @Test
    public void constantsServiceCachesTheConstants() {
        // Robolectric never runs a service on its own, so the test creates it and delivers one
        // start command with flags 0 and start id 1.
        Robolectric.buildService(MyConstantDataService.class).create().startCommand(0, 1);
        TestApp.await(() -> !TestApp.data().getPrefString("constantsdata_16").isEmpty());
        assertTrue(TestApp.data().getPrefString("constantsdata_16").contains("stringvalue"));
    }

    @Test
    public void constantsServiceStopsWhenTheServerCannotBeReached() {
        TestApp.serverDown();
        MyConstantDataService service = Robolectric.buildService(MyConstantDataService.class).create().startCommand(0, 1).get();
        // With nothing listening, the call fails and the service must call stopSelf; otherwise
        // await fails after ten seconds.
        TestApp.await(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void resourcesAdapterBuildsARow() {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        // Inflating a row against this parent asks it for layout params, which a RecyclerView can
        // only give once it has a layout manager.
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        assertNotNull(new ResourcesDataAdapter().onCreateViewHolder(parent, 0).imageView);
    }
}
