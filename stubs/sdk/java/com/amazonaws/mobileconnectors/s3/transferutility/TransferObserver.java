package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Stand-in for the AWS SDK's transfer observer (S3 can't be reached here): the transfer's id and
 * state, and the listener that hears its changes.
 */
public class TransferObserver {
    private final int id;
    private TransferState state = TransferState.WAITING;
    private TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    TransferState getState() {
        return state;
    }

    void changeState(TransferState state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(id, state);
        }
    }

    void changeProgress(long bytesCurrent, long bytesTotal) {
        if (listener != null) {
            listener.onProgressChanged(id, bytesCurrent, bytesTotal);
        }
    }

    void fail(Exception ex) {
        if (listener != null) {
            listener.onError(id, ex);
        }
        changeState(TransferState.FAILED);
    }
}
