/*
 * Runs as a started service that, on each start, creates a ConstantsViewModel and attaches an
 * AppDataObserver to its getConstants LiveData. The observer is built with the code 7, the service
 * and a MyPersonalData for this context.
 */
package com.quadetec.devvanisanskrit.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;


import com.quadetec.devvanisanskrit.AppDataObserver;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.Resources.ConstantsViewModel;

public class MyConstantDataService extends Service {
    public MyConstantDataService() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        MyPersonalData personalData = new MyPersonalData(this);
        ConstantsViewModel constantsViewModel;
        constantsViewModel = new ConstantsViewModel();
        // A fresh view model and a new forever-observer are created on every start command, so
        // starting the service twice registers two observers.
        constantsViewModel.getConstants().observeForever(new AppDataObserver(7, this, personalData));

        return super.onStartCommand(intent, flags, startId);

    }
}
