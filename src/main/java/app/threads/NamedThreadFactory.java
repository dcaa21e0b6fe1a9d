/*
 * Makes new threads for each submitted runnable, giving every thread the name and daemon flag
 * fixed at construction.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon ){
        threadName = name;
        this.daemon = daemon;
    }
    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread from one factory gets the same name, so the name alone does not tell them
        // apart.
        Thread thread = new Thread(runnable,threadName);
        // A daemon thread does not keep the JVM running once all non-daemon threads have ended.
        thread.setDaemon(daemon);
        return thread;
    }
}
