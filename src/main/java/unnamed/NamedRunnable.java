/*
 * Runs the subclass's runTask under a thread name built from the format and arguments, then puts
 * the thread's previous name back.
 */
package unnamed;

import okhttp3.internal.Util;

/**
 * Runnable which sets its thread name.
 */
public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String format, Object... args) {
        this.threadName = Util.format(format, args);
    }

    public abstract void runTask();

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            runTask();
        } finally {
            // Restoring in finally means the thread drops this name even when runTask throws.
            Thread.currentThread().setName(oldName);
        }
    }
}
