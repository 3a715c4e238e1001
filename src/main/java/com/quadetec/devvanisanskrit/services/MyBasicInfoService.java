/*
 * Runs as a started service that, on each start, creates a BasicInfoViewModel and attaches an
 * AppDataObserver to its LiveData. The observer is built with the code 6, the service and a
 * MyPersonalData for this context. GoogleSignInActivity starts this service from its onCreate.
 */
package com.quadetec.devvanisanskrit.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;


import com.quadetec.devvanisanskrit.AppDataObserver;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.signin.BasicInfoViewModel;

public class MyBasicInfoService extends Service {
    public MyBasicInfoService() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        MyPersonalData personalData = new MyPersonalData(this);
        BasicInfoViewModel basicViewModel;
        basicViewModel = new BasicInfoViewModel();
        // observeForever needs no lifecycle owner, so the observer receives the value whenever the
        // request completes, even with no screen watching.
        basicViewModel.getBasicInfo().observeForever(new AppDataObserver(6, this, personalData));
        // The base Service implementation returns START_STICKY for current targets.
        return super.onStartCommand(intent, flags, startId);
    }
}
