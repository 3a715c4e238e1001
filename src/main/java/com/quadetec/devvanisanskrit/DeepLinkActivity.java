/*
 * Opens the screen a deep link names. onResume takes the URI from the launching intent, cuts its
 * path down to the last segment, maps that text to a screen number, and maps the number to an
 * activity. It then starts that activity and finishes itself. The "smile" and "sandesh" cases both
 * open PagesListActivity with a "typevalue" extra and return early. Every other case, including
 * unknown segments, falls through to one shared start-and-finish at the end.
 */
package com.quadetec.devvanisanskrit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.quadetec.devvanisanskrit.classes.ClassesActivity;
import com.quadetec.devvanisanskrit.importantlinks.LinksListActivity;
import com.quadetec.devvanisanskrit.pages.PagesListActivity;
import com.quadetec.devvanisanskrit.pdfs.PDFsListActivity;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;
import com.quadetec.devvanisanskrit.statistics.StatsActivity;
import com.quadetec.devvanisanskrit.statistics.topdistrcits.TopDistrcitListActivity;
import com.quadetec.devvanisanskrit.statistics.topschools.TopSchoolStatListActivity;

public class DeepLinkActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_deep_link stays on screen only until onResume starts the target and finishes
        // this activity.
        setContentView(R.layout.activity_deep_link);
        Log.d("MIK", "Deeplink Working");
    }

    @Override
    public final void onResume() {
        // Routing runs after super.onResume on each resume of this instance, and getIntent returns
        // the intent that launched it.
        super.onResume();
        Intent intent;
        Intent data = getIntent();
        Uri uri = data.getData();


        Log.d("MIK", "Deeplink Data " + uri.getPath());

        // The last path segment selects the screen to open.
        String segment = (( uri.getPath() != null)
                ? uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1)
                : "").trim();
        // "/a/stats" yields "stats" and a path ending in '/' yields "". Any unlisted or empty
        // segment maps to -1.
        int screen = switch (segment) {
            case "ebooks" -> 0;
            case "update" -> 1;
            case "topschools" -> 2;
            case "profile" -> 3;
            case "faqs" -> 4;
            case "home" -> 5;
            case "topdistricts" -> 6;
            case "links" -> 7;
            case "smile" -> 8;
            case "stats" -> 9;
            case "econtents" -> 10;
            case "sandesh" -> 11;
            default -> -1;
        };
        // Screen -1 from an unknown segment and screen 5 from "home" both open MainActivity. For
        // example, "/x/abc" gives "abc", which maps to -1 and reaches the default branch.
        switch (screen) {
            case 0 -> intent = new Intent(this, PDFsListActivity.class);
            case 1 -> intent = new Intent(this, PagesListActivity.class);
            case 2 -> intent = new Intent(this, TopSchoolStatListActivity.class);
            case 3 -> intent = new Intent(this, ProfileActivity.class);
            case 4 -> intent = new Intent(this, FAQActivity.class);
            case 5 -> intent = new Intent(this, MainActivity.class);
            case 6 -> intent = new Intent(this, TopDistrcitListActivity.class);
            case 7 -> intent = new Intent(this, LinksListActivity.class);
            // These two cases need an extra, so each starts and finishes on its own. The return
            // skips the shared start below, because intent is not assigned on this path.
            case 8 -> {
                Intent smileIntent = new Intent(this, PagesListActivity.class);
                smileIntent.putExtra("typevalue", "smile");
                startActivity(smileIntent);
                finish();
                return;
            }
            case 9 -> intent = new Intent(this, StatsActivity.class);
            case 10 -> intent = new Intent(this, ClassesActivity.class);
            case 11 -> {
                Intent sandeshIntent = new Intent(this, PagesListActivity.class);
                sandeshIntent.putExtra("typevalue", "sandesh");
                startActivity(sandeshIntent);
                finish();
                return;
            }
            default -> intent = new Intent(this, MainActivity.class);
        }
                // This activity finishes, so Back from the started screen does not resume it.
                startActivity(intent);
                finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
