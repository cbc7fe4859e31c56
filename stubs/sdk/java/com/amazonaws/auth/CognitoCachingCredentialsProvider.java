package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

/**
 * Stand-in for the AWS SDK's Cognito credentials (S3 and Cognito can't be reached here): holds the
 * identity pool and its region.
 */
public class CognitoCachingCredentialsProvider {
    private final String identityPoolId;
    private final Regions region;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        this.identityPoolId = identityPoolId;
        this.region = region;
    }
}
