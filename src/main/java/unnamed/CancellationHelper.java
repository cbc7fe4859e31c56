package unnamed;

import android.os.Build;
import android.os.CancellationSignal;
import android.support.v4.os.OperationCanceledException;

/**
 * Cancellation flag that can also drive a platform CancellationSignal. All fields are read and
 * written under this object's lock.
 */
public final class CancellationHelper {
    public boolean canceled;
    public OnCancelListener listener;
    public Object cancellationSignal;

    /**
     * Cancels the operation and signals the cancellation listener.
     */
    public void cancel() {
        OnCancelListener listener;
        Object cancellationSignal;
        // Only the first caller gets past this block. The listener and signal are copied under the
        // lock, and their callbacks run outside it.
        synchronized (this) {
            if (canceled) {
                return;
            }
            canceled = true;
            listener = this.listener;
            cancellationSignal = this.cancellationSignal;
        }
        try {
            if (listener != null) {
                listener.onCancel();
            }
            // The platform signal type exists only from API 16, so the field is typed Object and
            // cast here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (cancellationSignal != null) {
                    ((android.os.CancellationSignal) cancellationSignal).cancel();
                }
            }
        } finally {
            synchronized (this) {
                // Wakes threads waiting on this object. It sits in finally so a throwing listener
                // still wakes them.
                notifyAll();
            }
        }
    }

    /**
     * Returns a platform {@link android.os.CancellationSignal} instance whose state
     * is linked to this one.  If this object has already been canceled, returns a
     * {@link android.os.CancellationSignal} that is also canceled.
     * Returns null if the platform does not support cancellation signals.
     *
     * @return A cancellation signal, or null.
     */
    public Object getCancellationSignal() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        synchronized (this) {
            if (cancellationSignal == null) {
                cancellationSignal = new android.os.CancellationSignal();
                // A signal created after cancel() is cancelled at once, so its state matches this
                // object.
                if (canceled) {
                    ((CancellationSignal) cancellationSignal).cancel();
                }
            }
            return cancellationSignal;
        }
    }

    public boolean isCanceled() {
        synchronized (this) {
            return canceled;
        }
    }

    public void throwIfCanceled() {
        if (isCanceled()) {
            throw new OperationCanceledException();
        }
    }

    /**
     * Listens for cancellation.
     */
    public interface OnCancelListener {
        /**
         * Called when {@link CancellationHelper#cancel()} is invoked.
         */
        public abstract void onCancel();
    }
}
