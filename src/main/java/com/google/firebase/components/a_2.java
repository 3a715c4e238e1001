package com.google.firebase.components;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.concurrent.Executor;

/**
 * The factory is picked by a. 0 and 1 return b unchanged. Any other value builds a
 * DefaultHeartBeatController and needs b to be a Qualified.
 */
public final class a_2 implements ComponentFactory {
    public final int a;
    public final Object b;

    @Override
    public final Object create(ComponentContainer container) {
        switch (this.a) {
            case 0:
                return this.b;
            case 1:
                return this.b;
            default:
                Qualified qualified = (Qualified) this.b;
                // Throws ClassCastException unless the container passed in is a
                // RestrictedComponentContainer.
                RestrictedComponentContainer restrictedComponentContainer = (RestrictedComponentContainer) container;
                return new DefaultHeartBeatController(
                        (Context) restrictedComponentContainer.a(Context.class),
                        ((FirebaseApp) restrictedComponentContainer.a(FirebaseApp.class)).f(),
                        restrictedComponentContainer.c(HeartBeatConsumer.class),
                        restrictedComponentContainer.e(UserAgentPublisher.class),
                        (Executor) restrictedComponentContainer.b(qualified));
        }
    }

    /**
     * The object comes first and the mode second, the opposite of the field order.
     */
    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }
}
