/*
 * Shows the splash screen, prepares the security provider and TLS, and decides whether to fetch
 * basic info through MyBasicInfoService. When basic info is stored, a DelayedTask with index 8 is
 * posted after three seconds, and the service restarts only if the stored stamp is at least ten
 * minutes old. When nothing is stored, the service starts if there is a network, and the task is
 * posted only when the data_action broadcast reaches receiver. receiver is registered in onResume
 * and unregistered in onPause. A notification channel is created once on Android O and later.
 */
package com.quadetec.devvanisanskrit;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.snackbar.Snackbar;
import com.quadetec.devvanisanskrit.services.MyBasicInfoService;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLContext;

public class SplashActivity extends AppCompatActivity {
    public MyPersonalData personalData;
    public List items;
    public ProgressBar progressBar;
    public String email;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        personalData = new MyPersonalData(this);

        Context providerContext=this.getApplicationContext();
        try {
            // installIfNeeded updates the Play services security provider. Any failure here or in
            // the TLSv1.2 setup is only printed, so startup continues.
            ProviderInstaller.installIfNeeded(providerContext);
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException
                | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException
                | KeyManagementException e) {
            e.printStackTrace();
        }

        // requestWindowFeature must run before setContentView, so the window setup comes before
        // the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progressbar);

        // A missing or empty stored stamp leaves lastUpdateTime at 0, so the age equals the current
        // epoch time and always passes the threshold.
        long lastUpdateTime=0;
        Date currentTime = new Date();
        long currentTimeInMillisec = currentTime.getTime();
        if(personalData.getPrefString("headerimgtime10")!=null && !personalData.getPrefString("headerimgtime10").equals("")) {
            lastUpdateTime=Long.parseLong(personalData.getPrefString("headerimgtime10"));
        }
        long lastUpdateAge=currentTimeInMillisec-lastUpdateTime;
        // 600000 ms is ten minutes. For example, a stamp of 1,000,000 and a current time of
        // 1,500,000 give an age of 500,000, so the service is not restarted but the delayed task
        // is still posted.
        long refreshInterval=600000;

        email=personalData.getPrefString("email");
        items=personalData.getBasicInfoList();
        // Without stored basic info no DelayedTask is posted here, so leaving the splash depends
        // on the broadcast caught by receiver.
        if(items==null){
            progressBar.setVisibility(View.VISIBLE);
            if(personalData.hasNetworkConnection()){
                Intent intent=new Intent(SplashActivity.this, MyBasicInfoService.class);
                startService(intent);
            }else {
                Snackbar.make(progressBar,getResources().getString(R.string.please_connect_to_internet),
                        Snackbar.LENGTH_LONG).show();
            }
        }else {
            progressBar.setVisibility(View.VISIBLE);
            if(lastUpdateAge>=refreshInterval){
                Intent intent=new Intent(SplashActivity.this, MyBasicInfoService.class);
                startService(intent);
            }
            // If the service was also started above, its broadcast can post a second DelayedTask
            // through receiver.
            new Handler().postDelayed(new DelayedTask(this, 8), 3000L);
        }
        if(!personalData.getPrefString("channelcreated16").equals("yes")){
            String channelId = getString(R.string.default_notification_channel_id);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Context context = personalData.context;
                String channelName = context.getResources().getString(R.string.project_name_text);
                String channelDescription = context.getResources().getString(R.string.channel_description);
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(channelDescription);
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                try {
                    manager.createNotificationChannel(channel);
                    // The flag is saved only after createNotificationChannel succeeds, so a
                    // failure leaves it unset and the attempt repeats on the next launch. Below
                    // Android O it is never set.
                    personalData.saveString("channelcreated16", "yes");
                } catch (Exception e) {}
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if(receiver!=null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    public final void onResume() {
        // receiver is registered on every resume and removed on every pause, so broadcasts that
        // arrive while paused do not post a task.
        progressBar.setVisibility(View.VISIBLE);
        super.onResume();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, new IntentFilter("data_action"));
    }
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            new Handler().postDelayed(new DelayedTask(SplashActivity.this, 8), 3000L);
        }
    };
}
