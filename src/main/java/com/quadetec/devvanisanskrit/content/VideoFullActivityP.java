/*
 * A full-screen activity that plays one YouTube video through the android-youtube-player view. The
 * video id comes from the last path segment of a launching link, but a vidid extra, when present,
 * overrides it. The id is kept in a field and read later in the player's onReady callback, so it
 * has to be set in onCreate before the player is ready. The player view follows the activity
 * lifecycle and is released in onDestroy.
 */
package com.quadetec.devvanisanskrit.content;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class VideoFullActivityP extends AppCompatActivity  {
    public YouTubePlayerView playerView;
    public String videoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // requestWindowFeature has to run before setContentView, or the framework throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_video_activity);
        Intent appLinkIntent = getIntent();
        Uri appLinkData = appLinkIntent.getData();
        if (appLinkData != null) {
            videoId = appLinkData.getLastPathSegment();
        }
        MyPersonalData preferences = new MyPersonalData(this);
        Bundle b = getIntent().getExtras();
        // The extra is checked after the link data, so when both are present the extra's value
        // wins.
        if (getIntent().hasExtra("vidid")) {
            videoId = b.getString("vidid");
            // When the extra holds a full short URL, the short-link host prefix is removed to
            // leave the bare id. Other https URLs pass through unchanged, because replace finds no
            // match.
            if (videoId.contains("https://")) videoId = videoId.replace("https://youtu.be/", "");
        }


        playerView = findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(playerView);

        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The video starts at 0 seconds, and only once the player reports it is ready.
                youTubePlayer.loadVideo(videoId, 0F);
                // Playback is forced to landscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                playerView.addFullscreenListener(new FullscreenListener() {
                    @Override
                    public void onExitFullscreen() {

                    }

                    @Override
                    public void onEnterFullscreen(@NonNull View view, @NonNull Function0<Unit> function0) {
                    }
                });
            }
        });


    }
    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the player frees the resources the player view holds once the activity is
        // gone.
        playerView.release();
    }
}
