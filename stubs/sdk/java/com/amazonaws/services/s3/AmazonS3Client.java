package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;

import java.io.File;

/**
 * Stand-in for the AWS SDK's S3 client (S3 can't be reached here). Its buckets are folders under
 * the stand-in server's bucket folder: the system property s3.bucket.dir, else "s3" under
 * java.io.tmpdir. Object key K of bucket B is the file B/K there.
 */
public class AmazonS3Client {
    public static final String BUCKET_DIR_PROPERTY = "s3.bucket.dir";

    private final CognitoCachingCredentialsProvider credentialsProvider;
    private Region region;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public File getObjectFile(String bucketName, String key) {
        String root = System.getProperty(BUCKET_DIR_PROPERTY);
        if (root == null || root.trim().isEmpty()) {
            root = new File(System.getProperty("java.io.tmpdir"), "s3").getPath();
        }
        return new File(new File(root, bucketName), key);
    }
}
