/*
 * Keeps process-wide AWS helpers (Cognito credentials, S3 client, transfer utility) in static
 * fields. Each is built on first use from that call's arguments and reused afterwards, so later
 * calls with other pool ids or regions get the first instances. Also copies files, re-encoding
 * images as smaller JPEGs and copying everything else byte for byte.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class MediaUtils {
    public static TransferUtility transferUtility;
    public static CognitoCachingCredentialsProvider credentialsProvider;
    public static AmazonS3Client s3Client;

    /**
     * Finds an integer downsampling factor. It starts with the smaller of the rounded height and
     * width ratios when the source is larger than requested, then raises it until the decoded
     * pixel count is at most twice the requested area. Example: a 4000x3000 source asked for
     * 1280x960 gives min(round(3000/960)=3, round(4000/1280)=3)=3; 12,000,000/9 is about 1.33
     * million, under 2*1,228,800, so 3 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        float f = options.outHeight;
        float f2 = options.outWidth;
        int i = f > reqHeight || f2 > reqWidth ? Math.min(Math.round(f / reqHeight), Math.round(f2 / reqWidth)) : 1;
        while ((f * f2) / (i * i) > ((reqWidth * reqHeight) * 2.0f)) {
            i++;
        }
        return i;
    }

    /**
     * Keeps the application context so the cached provider does not hold on to an activity.
     */
    public static CognitoCachingCredentialsProvider getCredentialsProvider(Context context, String identityPoolId, String region) {
        if (credentialsProvider == null) {
            credentialsProvider = new CognitoCachingCredentialsProvider(
                    context.getApplicationContext(),
                    identityPoolId,
                    Regions.fromName(region.toLowerCase()));
        }

        return credentialsProvider;
    }

    /**
     * The S3 region is set separately and may differ from the Cognito region used for credentials.
     */
    public static AmazonS3Client getS3Client(Context context, String identityPoolId, String cognitoRegion, String s3Region) {
        if (s3Client == null) {
            s3Client = new AmazonS3Client(getCredentialsProvider(context.getApplicationContext(), identityPoolId, cognitoRegion));
            s3Client.setRegion(Region.getRegion(Regions.fromName(s3Region.toLowerCase())));
        }
        return s3Client;
    }

    public static TransferUtility getTransferUtility(Context context, String identityPoolId, String cognitoRegion, String s3Region) {
        if (transferUtility == null) {
            transferUtility = new TransferUtility(
                    getS3Client(context.getApplicationContext(), identityPoolId, cognitoRegion, s3Region),
                    context.getApplicationContext());
        }
        return transferUtility;
    }


    public static void copyFile(File srcFile, File destFile) throws IOException {
        //PDF is not Image so it do not use compression
        boolean status = (isPdfFile(srcFile.getAbsolutePath()));
        // PDFs and non-image files go straight to a raw copy. Images are compressed, and they are
        // only copied raw when compression returns false.
        if (status) {
            status = false;
        } else {
            if (isImageFile(srcFile.getAbsolutePath())) {
                status = compressImage(srcFile, destFile);
            } else {
                status = false;
            }
        }
        if (!status) {
            // Copies in 1024-byte chunks until read returns zero or less. The return inside the
            // loop still runs both finally blocks, closing output and then input.
            InputStream inStream = new FileInputStream(srcFile);
            try {
                OutputStream outStream = new FileOutputStream(destFile);
                try {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inStream.read(buffer);
                        if (read > 0) {
                            outStream.write(buffer, 0, read);
                        } else {
                            return;
                        }
                    }
                } finally {
                    outStream.close();
                }
            } finally {
                inStream.close();
            }
        }
    }

    public static boolean isPdfFile(String filePath) {
        String mimeType = URLConnection.guessContentTypeFromName(filePath);
        // The check looks for the "application/pdf" type that guessContentTypeFromName reports
        // for PDFs.
        if (mimeType == null || !mimeType.equals("application/pdf")) {
            return false;
        }
        return true;
    }

    public static boolean isImageFile(String filePath) {
        String mimeType = URLConnection.guessContentTypeFromName(filePath);
        if (mimeType == null || !mimeType.startsWith("image")) {
            return false;
        }
        return true;
    }

    public static boolean compressImage(File existingFile, File compresFile) {
        Exception e;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first call decodes bounds only. It is used here only to fill in outWidth and
            // outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(existingFile.getAbsolutePath(), options);
            int destHeight = options.outHeight;
            int destWidth = options.outWidth;
            float ratio = ((float) destWidth) / destHeight;
            // Only sources with a side over 1280 are shrunk: the longer side becomes 1280 and the
            // shorter keeps the aspect ratio. Example: width 3000, height 4000 gives ratio 0.75,
            // so width becomes (int)(1280/4000*3000)=960 and height 1280.
            if (destHeight > 1280.0f || destWidth > 1280.0f) {
                if (ratio < 1.0f) {
                    destWidth = (int) (1280.0f / destHeight * destWidth);
                    destHeight = 1280;
                } else if (ratio > 1.0f) {
                    destHeight = (int) (1280.0f / destWidth * destHeight);
                    destWidth = 1280;
                } else {
                    destWidth = 1280;
                    destHeight = 1280;
                }
            }
            // outWidth and outHeight still hold the source size from the bounds pass, which
            // calculateInSampleSize divides by the target size.
            options.inSampleSize = calculateInSampleSize(options, destWidth, destHeight);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16384];
            Bitmap scaledBitmap = null;
            try {
                // An OutOfMemoryError leaves scaledBitmap null, so false is returned and copyFile
                // falls back to a raw copy.
                scaledBitmap = BitmapFactory.decodeFile(existingFile.getAbsolutePath(), options);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
            if (scaledBitmap != null) {
                FileOutputStream fos = new FileOutputStream(compresFile);
                // Always written as JPEG at quality 70, so PNG or GIF input also ends up as JPEG
                // data.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.flush();
                fos.close();
                scaledBitmap.recycle();
                return true;
            }
            return false;
        } catch (Exception e3) {
            e = e3;
            e.printStackTrace();
            return false;
        }
    }
}
