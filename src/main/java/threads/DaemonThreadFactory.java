/*
 * Creates each thread with the same fixed name and the daemon flag given at construction; daemon
 * threads do not keep the JVM running.
 */
package threads;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public DaemonThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, this.name);
        result.setDaemon(this.daemon);
        return result;
    }
}
