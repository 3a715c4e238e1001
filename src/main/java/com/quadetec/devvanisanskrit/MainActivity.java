/*
 * Acts as the home screen, with a toolbar, a navigation drawer, six menu cards and in-app update
 * checks. onCreate subscribes once to the alert topics. It then uses the saved "email" preference
 * and the "signindata" list either to fill the drawer header and listen for drawer items, or to
 * send the user to registration or Google sign-in. After that it queries AppUpdateManager, and
 * onResume queries it again. The back-press logic keeps its state in backPressedOnce, handler and
 * backPressResetTask.
 */
package com.quadetec.devvanisanskrit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quadetec.devvanisanskrit.alerts.AlertListActivity;
import com.quadetec.devvanisanskrit.importantlinks.LinksListActivity;
import com.quadetec.devvanisanskrit.pages.PagesListActivity;
import com.quadetec.devvanisanskrit.pdfs.PDFsListActivity;
import com.quadetec.devvanisanskrit.signin.GoogleSignInActivity;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;
import com.quadetec.devvanisanskrit.signin.RegisterActivity_1a;
import com.quadetec.devvanisanskrit.signin.UserInfoAddModel;
import com.quadetec.devvanisanskrit.statistics.StatsActivity;

import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public AppUpdateManager appUpdateManager;
    public TextView nameText;
    public TextView emailText;
    public CardView cardOne;
    public CardView cardTwo;
    public CardView cardThree;
    public CardView cardFour;
    public CardView cardFive;
    public CardView cardSix;
    /**
     * Set by the first back press and read by the next one. backPressResetTask is the runnable
     * that onBackPressed posts 2000 ms after that first press and removes on the second.
     */
    public boolean backPressedOnce = false;
    public final DelayedTask backPressResetTask = new DelayedTask(this, 7);
    public Handler handler = new Handler();
    public MyPersonalData personalData;
    public InstallStateListener updateListener;
    public Task updateTask;

    /**
     * Handles drawer items. onCreate registers it only in its signed-in branch, so it runs only
     * for users with a saved username. Every item ends by closing the drawer, and returning true
     * reports the item as handled.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // A new helper is built for this call, while the exit_app branch uses the personalData
        // field instead; both are built on this activity.
        MyPersonalData myPersonalData = new MyPersonalData(this);
        int itemId = menuItem.getItemId();
        if (itemId == R.id.home) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (itemId == R.id.filter_list) {
            startActivity(new Intent(this, FAQActivity.class));
        } else if (itemId == R.id.monthly_notes) {
            startActivity(new Intent(this, LinksListActivity.class));
        } else if (itemId == R.id.quick_notes) {
            startActivity(new Intent(this, ContactActivity.class));
        } else if (itemId == R.id.privacy) {
            // The privacy item sends feedback mail to the feedback_email string resource.
            myPersonalData.sendFeedbackEmail(getResources().getString(R.string.feedback_email));
        } else if (itemId == R.id.notes_title) {
            startActivity(new Intent(this, PagesListActivity.class));
        } else if (itemId == R.id.action_exit) {
            myPersonalData.signOut();
        } else if (itemId == R.id.view_stats) {
            startActivity(new Intent(this, StatsActivity.class));
        } else if (itemId == R.id.exit_app) {
            // Removes these cached keys, including "faqsdata_16" and "ht7", which FAQActivity
            // reads, then opens SplashActivity. This activity is not finished, so it remains on
            // the back stack.
            this.personalData.removePref("basicdata_16");
            this.personalData.removePref("headerimgtime10");
            this.personalData.removePref("ht7");
            this.personalData.removePref("ht5");
            this.personalData.removePref("ht3");
            this.personalData.removePref("ht4");
            this.personalData.removePref("faqsdata_16");
            startActivity(new Intent(this, SplashActivity.class));
        } else if (itemId == R.id.rate_app) {
            // Tries the store app through the market: scheme first. If no activity handles it, the
            // ActivityNotFoundException branch opens the web store page for the same package name.
            Uri marketUri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            // The store page opens in its own task and leaves no history entry.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        } else if (itemId == R.id.web_version) {
            startActivity(new Intent(this, PDFsListActivity.class));
        } else if (itemId == R.id.mobile_app) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.android_more_apps_url))));
        } else if (itemId == R.id.my_contents) {
            // Same target as the sandesh deep link: PagesListActivity with "typevalue" set to
            // "sandesh".
            startActivity(new Intent(this, PagesListActivity.class).putExtra("typevalue", "sandesh"));
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
        return true;
    }

    /**
     * Offers a restart once an update has been downloaded. The Restart action is
     * MainMenuClickListener index 6, one past the six card indices. After showing, it unregisters
     * updateListener, guarded for the case where either field is still null.
     */
    public final void showUpdateSnackbar() {
        // The snackbar stays until dismissed or its action is used.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.content_frame), "Update Downloaded", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Restart", new MainMenuClickListener(this, 6));
        int color = getResources().getColor(R.color.colorPrimary);
        snackbar.setActionTextColor(color);
        snackbar.show();
        if (this.appUpdateManager != null && this.updateListener != null) {
            this.appUpdateManager.unregisterListener(this.updateListener);
        }
    }

    @Override
    public final void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, leaving backPressedOnce unchanged.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (this.backPressedOnce) {
            // The second press cancels the pending reset and sets handler to null before the
            // activity closes through super.onBackPressed.
            this.handler.removeCallbacks(this.backPressResetTask);
            this.handler = null;
            super.onBackPressed();
        } else {
            // First press only warns; a second press within two seconds exits.
            this.backPressedOnce = true;
            Toast.makeText(this, getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT).show();
            this.handler.postDelayed(this.backPressResetTask, 2000L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyPersonalData myPersonalData = new MyPersonalData(this);
        this.personalData = myPersonalData;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Sync the drawer indicator with the current drawer state.
        actionBarDrawerToggle.syncState();
        // Subscribe to the alert topics once and remember the versioned topic.
        if (myPersonalData.getPrefString("fcmtopic").equals("")) {
            FirebaseApp.initializeApp(this);
            FirebaseMessaging firebaseMessaging;
            synchronized (FirebaseMessaging.class) {
                firebaseMessaging = FirebaseMessaging.getInstance();
            }
            String topic = getResources().getString(R.string.alert_topic);
            firebaseMessaging.subscribeToTopic(topic);
            // The versioned topic is the alert_topic string with "16" appended. Both the base
            // topic and the versioned topic are subscribed, but only the versioned one is saved.
            String versionedTopic = getResources().getString(R.string.alert_topic) + "16";
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            messaging.subscribeToTopic(versionedTopic);
            myPersonalData.saveString("fcmtopic", versionedTopic);
        }
        List<UserInfoAddModel> userInfoAddList = this.personalData.getUserInfoAddList("signindata");
        String email = this.personalData.getPrefString("email");
        // The drawer is set up only when an email is saved and the first "signindata" entry has a
        // username that is non-null, not empty and not "0".
        if ((email != null && !email.equals("") && userInfoAddList != null && userInfoAddList.get(0).getUsername() != null && !userInfoAddList.get(0).getUsername().equals("") && !userInfoAddList.get(0).getUsername().equals("0"))) {
            NavigationView navigationView = findViewById(R.id.nav_view);
            View headerView = navigationView.getHeaderView(0);
            navigationView.setNavigationItemSelectedListener(this);
            // The about item's title becomes the app name followed by "DV.16.0".
            navigationView.getMenu().findItem(R.id.about_app_nav).setTitle(getResources().getString(R.string.app_name) + "DV.16.0");
            this.nameText = headerView.findViewById(R.id.name_nav);
            this.emailText = headerView.findViewById(R.id.email_nav);
            List<UserInfoAddModel> signedInUsers = this.personalData.getUserInfoAddList("signindata");
            if (signedInUsers != null && signedInUsers.size() > 0) {
                this.nameText.setText("Welcome " + signedInUsers.get(0).getUsername());
                // The second header line shows the entry's getOcctype value, not the email.
                this.emailText.setText(signedInUsers.get(0).getOcctype());
            }
        } else if (email != null && !email.equals("")) {
            startActivity(new Intent(this, RegisterActivity_1a.class));
        } else if (email == null || email.equals("")) {
            startActivity(new Intent(this, GoogleSignInActivity.class));
        }
        // updateListener is kept in a field so showUpdateSnackbar can unregister it from
        // appUpdateManager.
        this.appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        this.updateTask = this.appUpdateManager.getAppUpdateInfo();
        this.updateListener = new InstallStateListener(this);
        this.updateTask.addOnSuccessListener(new AppUpdateListener(this, 1));
        this.updateTask.addOnFailureListener(new UpdateFailureListener(9));
        // Each card gets a MainMenuClickListener whose index, 0 to 5 in card order, tells the
        // cards apart.
        this.cardOne = findViewById(R.id.smileTwoCard);
        this.cardTwo = findViewById(R.id.sandeshTwoCard);
        this.cardThree = findViewById(R.id.infoTwoCard);
        this.cardFour = findViewById(R.id.eventsTwoCard);
        this.cardFive = findViewById(R.id.contentsTwoCard);
        this.cardSix = findViewById(R.id.webVersionTwoCard);
        this.cardOne.setOnClickListener(new MainMenuClickListener(this, 0));
        this.cardTwo.setOnClickListener(new MainMenuClickListener(this, 1));
        this.cardThree.setOnClickListener(new MainMenuClickListener(this, 2));
        this.cardFour.setOnClickListener(new MainMenuClickListener(this, 3));
        this.cardFive.setOnClickListener(new MainMenuClickListener(this, 4));
        this.cardSix.setOnClickListener(new MainMenuClickListener(this, 5));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so at launch the update info is checked twice,
        // with AppUpdateListener modes 1 and 0.
        this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(this, 0));
    }

    /**
     * goalerts, goapps, goprofile and shareapp each take a View, the signature that layout
     * android:onClick handlers require.
     */
    public void goalerts(View view) {
        startActivity(new Intent(this, AlertListActivity.class));
    }

    /**
     * Tries a store-app search for the publisher first. If no app handles the market: link, it
     * falls back to the publisher's page on the web store.
     */
    public void goapps(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:example_publisher")));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example_publisher")));
        }
    }

    public void goprofile(View view) {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public void shareapp(View view) {
        this.personalData.shareApp();
    }
}
