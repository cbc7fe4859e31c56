package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AWS SDK's S3 transfer utility (S3 can't be reached here). An upload copies the
 * file into the bucket's folder of the stand-in server (see AmazonS3Client) and reports its states
 * (IN_PROGRESS, progress, COMPLETED; or onError and FAILED) to the observer's listener on the main
 * thread, after the caller has set the listener, as the real transfer service does.
 */
public class TransferUtility {
    private static int nextId = 1;

    private final AmazonS3Client s3;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Transfer> transfers = new HashMap<>();

    public TransferUtility(AmazonS3Client s3, Context context) {
        this.s3 = s3;
    }

    public TransferObserver upload(String bucket, String key, File file) {
        Transfer transfer;
        synchronized (TransferUtility.class) {
            transfer = new Transfer(new TransferObserver(nextId++), s3.getObjectFile(bucket, key), file);
        }
        transfers.put(transfer.observer.getId(), transfer);
        start(transfer);
        return transfer.observer;
    }

    /**
     * Runs again a transfer that failed; one that is waiting, running or done is left alone and
     * null is returned.
     */
    public TransferObserver resume(int id) {
        Transfer transfer = transfers.get(id);
        if (transfer == null || transfer.observer.getState() != TransferState.FAILED) {
            return null;
        }
        start(transfer);
        return transfer.observer;
    }

    private void start(final Transfer transfer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                transfer.run();
            }
        });
    }

    private static final class Transfer {
        final TransferObserver observer;
        final File target;
        final File source;

        Transfer(TransferObserver observer, File target, File source) {
            this.observer = observer;
            this.target = target;
            this.source = source;
        }

        void run() {
            observer.changeState(TransferState.IN_PROGRESS);
            long total = source.length();
            try {
                File folder = target.getParentFile();
                if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("cannot create " + folder);
                }
                InputStream in = new FileInputStream(source);
                try {
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                observer.fail(e);
                return;
            }
            observer.changeProgress(total, total);
            observer.changeState(TransferState.COMPLETED);
        }
    }
}
