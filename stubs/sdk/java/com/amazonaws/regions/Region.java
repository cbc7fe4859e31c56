package com.amazonaws.regions;

/**
 * Stand-in for the AWS SDK's region (S3 can't be reached here).
 */
public final class Region {
    private final Regions region;

    private Region(Regions region) {
        this.region = region;
    }

    public static Region getRegion(Regions region) {
        return new Region(region);
    }
}
