package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Map;
import java.util.Set;

/**
 * Mode a selects the work: 0 completes an OptionalProvider, 1 feeds a LazySet, and any other value
 * passes event b to the key of entry c.
 */
public final class d_2 implements Runnable {
    public final int a;
    public final Object c;
    public final Object b;

    private final void a() {
        OptionalProvider optionalProvider = (OptionalProvider) this.c;
        Provider provider = (Provider) this.b;
        // A second call finds b already different from d and throws before taking the lock.
        if (optionalProvider.b != OptionalProvider.d) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        Deferred.DeferredHandler handler;
        synchronized (optionalProvider) {
            handler = optionalProvider.a;
            optionalProvider.a = null;
            optionalProvider.b = provider;
        }
        // The handler runs after the lock is released, so its callback never holds the
        // OptionalProvider monitor.
        handler.c();
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                a();
                break;
            case 1:
                LazySet lazySet = (LazySet) this.c;
                Provider provider = (Provider) this.b;
                synchronized (lazySet) {
                    Object obj;
                    Set set = lazySet.a;
                    // Before initialization the provider itself is queued, afterwards its value is added.
                    if (lazySet.b == null) {
                        obj = provider;
                    } else {
                        set = lazySet.b;
                        // get() runs while the LazySet lock is held.
                        obj = provider.get();
                    }
                    set.add(obj);
                }
                break;
            default:
                ((EventHandler)
                        ((Map.Entry) this.c).getKey()).handle((Event) this.b);
                break;
        }
    }

    /**
     * The second argument is stored in c and the third in b.
     */
    public d_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.c = obj;
        this.b = obj2;
    }
}
