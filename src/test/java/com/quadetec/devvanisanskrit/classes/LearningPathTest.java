/*
 * Tests the browsing path from classes to subjects, lessons and content, then on to the video
 * player and the pre-test, against the fake server's data. setUp first runs MyBasicInfoService and
 * waits for its cached basic info, because screens take class names from it. openSubjects,
 * openLessons and openContent chain these screens: each builds the next activity from the intent
 * the previous tap started, found with TestApp.next. Fetched lists are cached under keys such as
 * "subjectlist_1_16", with fetch times under "ht3", "ht4" and "ht5". Some tests age those times by
 * ten minutes to force a fresh request.
 */
package com.quadetec.devvanisanskrit.classes;

import static com.quadetec.devvanisanskrit.TestApp.text;
import static com.quadetec.devvanisanskrit.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.TestApp;
import com.quadetec.devvanisanskrit.content.ContentListActivity;
import com.quadetec.devvanisanskrit.content.VideoFullActivityP;
import com.quadetec.devvanisanskrit.lessons.LessonsActivity;
import com.quadetec.devvanisanskrit.question.PreTestActivity;
import com.quadetec.devvanisanskrit.services.MyBasicInfoService;
import com.quadetec.devvanisanskrit.subjects.SubjectsListActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LearningPathTest {
    @Before
    public void setUp() {
        TestApp.reset();
        // As the splash does: the class names come from the basic info MyBasicInfoService caches.
        Robolectric.buildService(MyBasicInfoService.class).create().startCommand(0, 1);
        TestApp.await(() -> TestApp.data().getBasicInfoList() != null);
    }

    /**
     * Waits for count shown rows, then returns the view at the given position.
     */
    static View row(RecyclerView rv, int count, int position) {
        return TestApp.shownRows(rv, count).findViewHolderForAdapterPosition(position).itemView;
    }

    static SubjectsListActivity openSubjects(String classId) {
        // "mainclassid" is the only extra SubjectsListActivity receives here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectsListActivity.class).putExtra("mainclassid", classId);
        return Robolectric.buildActivity(SubjectsListActivity.class, intent).setup().get();
    }

    /** Subjects of class 1, then a tap on its first subject (Sanskrit). */
    static LessonsActivity openLessons() {
        SubjectsListActivity subjects = openSubjects("1");
        // Class 1 has two subjects. The tap on the first one starts LessonsActivity.
        row(subjects.recyclerView, 2, 0).findViewById(R.id.cardView2).performClick();
        return Robolectric.buildActivity(LessonsActivity.class, next(subjects, LessonsActivity.class)).setup().get();
    }

    /** Lessons of subject 1, then a tap on its first lesson (two videos, twelve questions). */
    static ContentListActivity openContent() {
        LessonsActivity lessons = openLessons();
        // Subject 1 has two lessons. The first one opens the content list.
        row(lessons.recyclerView, 2, 0).findViewById(R.id.card_view).performClick();
        return Robolectric.buildActivity(ContentListActivity.class, next(lessons, ContentListActivity.class)).setup().get();
    }

    @Test
    public void classCardOpensItsSubjects() {
        ClassesActivity classes = Robolectric.buildActivity(ClassesActivity.class).setup().get();
        // Three class cards are shown. The one at position 1 shows class seven, yet its tap passes
        // "mainclassid" "2", so the shown number and the id differ.
        View card = row(classes.recyclerView, 3, 1);
        assertEquals(View.GONE, classes.progressBar.getVisibility());
        assertEquals("सप्तमी कक्षा", text(card, R.id.sanskritTv));
        assertEquals("Class Seven", text(card, R.id.englishTv));
        assertEquals("7", text(card, R.id.classNumberText));

        card.findViewById(R.id.cardview).performClick();
        assertEquals("2", next(classes, SubjectsListActivity.class).getStringExtra("mainclassid"));
    }

    @Test
    public void subjectsAreFetchedCachedShownAndOpenTheirLessons() {
        SubjectsListActivity subjects = openSubjects("1");
        View first = row(subjects.recyclerView, 2, 0);
        assertEquals("षष्ठी कक्षा", subjects.getSupportActionBar().getTitle().toString());
        assertEquals("संस्कृतम्", text(first, R.id.subjectname));
        assertEquals("Total lessons: 2 in this subject", text(first, R.id.textView3));
        assertEquals(View.GONE, subjects.progressBar.getVisibility());
        // The subjects are cached under this key and a fetch time is written under "ht4".
        assertEquals(2, TestApp.data().getSubjectsList("subjectlist_1_16").size());
        assertTrue(!TestApp.data().getPrefString("ht4").isEmpty());

        first.findViewById(R.id.cardView2).performClick();
        Intent lessons = next(subjects, LessonsActivity.class);
        assertEquals("1", lessons.getStringExtra("subjectid"));
        assertEquals("1", lessons.getStringExtra("mainclassid"));
    }

    @Test
    public void lessonsAreFetchedCachedShownAndOpenTheirContent() {
        LessonsActivity lessons = openLessons();
        View first = row(lessons.recyclerView, 2, 0);
        assertEquals("संस्कृतम्", lessons.getSupportActionBar().getTitle().toString());
        assertEquals("वर्णमाला (The alphabet)", text(first, R.id.title));
        assertEquals("Lesson 1", text(first, R.id.lessonNumber));
        // The twelve questions make one test, because a test takes pages of ten. The second lesson
        // has no questions, so its text names only videos.
        assertEquals("2 videos, 1 tests", text(first, R.id.questions));
        assertEquals("1 videos", text(lessons.recyclerView.findViewHolderForAdapterPosition(1).itemView, R.id.questions));
        assertEquals(View.GONE, lessons.maindatapb.getVisibility());
        assertEquals(2, TestApp.data().getLessonsList("lessonssdata_1_16").size());
        // The lessons fetch time is stored under "ht3".
        assertTrue(!TestApp.data().getPrefString("ht3").isEmpty());

        first.findViewById(R.id.card_view).performClick();
        Intent content = next(lessons, ContentListActivity.class);
        assertEquals("1", content.getStringExtra("lessonid"));
        assertEquals("1", content.getStringExtra("subjectid"));
        assertEquals("1", content.getStringExtra("mainclassid"));
    }

    @Test
    public void contentShowsVideosAndTestsWhichOpenThePlayerThePreTestAndTheReport() {
        ContentListActivity content = openContent();
        // Two videos, then one page of ten questions (the two left over make no page).
        View video = row(content.recyclerView, 3, 0);
        assertEquals("वर्णमाला (The alphabet)", content.getSupportActionBar().getTitle().toString());
        assertEquals("1", text(video, R.id.numberText));
        // The cached content list has two entries, like the reply built in
        // cachedContentShowsAtOnceAndAStaleOneIsReplacedByTheReply: a result part and a usersdata
        // part.
        assertEquals(2, TestApp.data().getContentList("contentdata_1_16").size());
        View test = content.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Alphabet Test 1", text(test, R.id.titleText));
        assertEquals("Total questions: 10 only", text(test, R.id.subTite));

        video.findViewById(R.id.cardview).performClick();
        assertEquals("https://youtu.be/dvVowels001", next(content, VideoFullActivityP.class).getStringExtra("vidid"));

        test.findViewById(R.id.cardtest).performClick();
        Intent preTest = next(content, PreTestActivity.class);
        assertEquals("Alphabet", preTest.getStringExtra("testttile"));
        // The first page of questions is quiz id "0".
        assertEquals("0", preTest.getStringExtra("quizid"));
        assertEquals("1", preTest.getStringExtra("lessonid"));
        assertEquals("1", preTest.getStringExtra("subjectid"));
        assertEquals("1", preTest.getStringExtra("mainclassid"));

        // The sync-bookmark menu item opens a dialog with a text field.
        content.onOptionsItemSelected(new RoboMenuItem(R.id.syncbookmark_button));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.d_e_editText));
    }

    @Test
    public void sharingAVideoSendsItsLinkAndTheAppLink() {
        ContentListActivity content = openContent();
        // Row 1 is the second video. Its clickLayout shares it instead of playing it.
        row(content.recyclerView, 3, 1).findViewById(R.id.clickLayout).performClick();
        Intent chooser = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Video from Devvani App", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the video link, then an app link ending in the same video id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Video Link:\nhttps://youtu.be/dvConsona02\nDirect link to App is:https://devvani.example.org/video/dvConsona02\n"));
    }

    @Test
    public void videoPlayerLoadsTheVideoOfTheIntentWhenReady() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFullActivityP.class).putExtra("vidid", "https://youtu.be/dvVowels001");
        VideoFullActivityP player = Robolectric.buildActivity(VideoFullActivityP.class, intent).setup().get();
        // playerView must be the player view from the layout.
        assertSame(player.findViewById(R.id.youtube_player_view), player.playerView);
        // videoId is taken from the path of the link passed as "vidid".
        assertEquals("dvVowels001", player.videoId);

        // The player builds its page once the phone reports a network.
        ConnectivityManager connectivity = player.getSystemService(ConnectivityManager.class);
        // Calls onAvailable on every registered network callback, as a phone gaining a network
        // would.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // YouTube itself can't be had: the page's bridge reports ready, as the IFrame API would.
        WebView web = findWebView(player.playerView);
        ((YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge")).sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        // Once ready, the player loads the intent's video from 0.0 seconds through a JavaScript
        // URL.
        assertEquals("javascript:loadVideo('dvVowels001',0.0)", shadowOf(web).getLastLoadedUrl());
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(0, player.getRequestedOrientation());
    }

    /**
     * Depth-first search of the view tree. It returns the first WebView found, or null when there
     * is none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void emptyAnswersShowTheEmptyViews() {
        // The fake server has no subjects for class "3", no lessons for subject "9" and no content
        // for lesson "4". Each screen shows its empty view and hides its list and progress bar.
        SubjectsListActivity subjects = openSubjects("3");
        TestApp.await(() -> subjects.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, subjects.recyclerView.getVisibility());
        assertEquals(View.GONE, subjects.progressBar.getVisibility());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonsActivity.class)
                .putExtra("subjectid", "9").putExtra("mainclassid", "1");
        LessonsActivity lessons = Robolectric.buildActivity(LessonsActivity.class, intent).setup().get();
        TestApp.await(() -> lessons.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lessons.recyclerView.getVisibility());
        assertEquals(View.GONE, lessons.maindatapb.getVisibility());

        intent = new Intent(RuntimeEnvironment.getApplication(), ContentListActivity.class)
                .putExtra("lessonid", "4").putExtra("subjectid", "3").putExtra("mainclassid", "2");
        ContentListActivity content = Robolectric.buildActivity(ContentListActivity.class, intent).setup().get();
        TestApp.await(() -> content.emptyText.getVisibility() == View.VISIBLE);
        // The content screen still sets an adapter, with zero items.
        assertEquals(0, content.recyclerView.getAdapter().getItemCount());
        // Sharing with no videos shows a snackbar instead of a chooser.
        content.onOptionsItemSelected(new RoboMenuItem(R.id.admin_sharecontent_button));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No videos to share", ((TextView) content.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void cachedContentShowsAtOnceAndAStaleOneIsReplacedByTheReply() {
        // A cached reply with an empty result and a single usersdata entry, so the cached list
        // shows one row.
        String reply = "[{\"result\":[]},{\"usersdata\":[{\"link\":\"" + MyPersonalData.encodeBase64("https://youtu.be/oldVideo001").trim() + "\"}]}]";
        TestApp.data().saveString("contentdata_1_16", reply);
        // A fetch time 600000 ms, ten minutes, in the past marks the cache as stale, so a request
        // follows.
        TestApp.data().saveString("ht5", "" + (System.currentTimeMillis() - 600000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentListActivity.class).putExtra("lessonid", "1");
        // Only create() runs here, so the adapter built from the cache can be checked before the
        // rest of the lifecycle.
        org.robolectric.android.controller.ActivityController<ContentListActivity> controller =
                Robolectric.buildActivity(ContentListActivity.class, intent).create();
        ContentListActivity content = controller.get();
        RecyclerView.Adapter cached = content.recyclerView.getAdapter();
        // The cached row shows at once, before any reply.
        assertEquals(1, cached.getItemCount());

        // The remaining lifecycle runs. The test then waits for the reply to replace the cached
        // adapter.
        controller.start().resume().visible();

        TestApp.await(() -> content.recyclerView.getAdapter() != cached);
        // The fresh reply gives three rows and overwrites the cache, whose usersdata part now has
        // two videos.
        assertEquals(3, content.recyclerView.getAdapter().getItemCount());
        assertEquals(2, TestApp.data().getContentList("contentdata_1_16").get(1).getUsersdata().size());
    }

    @Test
    public void aFailedRequestShowsTheEmptyTextOrKeepsTheCachedSubjects() {
        // The first open caches class 1's subjects. Their fetch time is then aged so the next open
        // requests again.
        row(openSubjects("1").recyclerView, 2, 0);
        TestApp.data().saveString("ht4", "" + (System.currentTimeMillis() - 600000));
        TestApp.serverDown();
        SubjectsListActivity cached = openSubjects("1");
        SubjectsListActivity none = openSubjects("2");
        TestApp.await(() -> none.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.progressBar.getVisibility());
        // Waits until the replies are delivered, so the cached screen has handled its failed
        // request before it is checked.
        TestApp.repliesDelivered();
        assertEquals(View.VISIBLE, cached.recyclerView.getVisibility());
        assertEquals(View.GONE, cached.emptyText.getVisibility());
    }

    @Test
    public void appLinksWithTooFewIdsOpenOnTheDefaults() {
        // A lesson link with only class and subject ids leaves lessonId null and mainClassId "1",
        // not the "2" in the link.
        ContentListActivity content = Robolectric.buildActivity(ContentListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://devvani.example.org/lesson/c2s3"))).setup().get();
        assertNull(content.lessonId);
        assertEquals("1", content.mainClassId);
        PreTestActivity preTest = Robolectric.buildActivity(PreTestActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://devvani.example.org/test/c2s3l4"))).setup().get();
        assertEquals("1", preTest.lessonId);
        assertEquals("1", preTest.mainClassId);
    }
}
