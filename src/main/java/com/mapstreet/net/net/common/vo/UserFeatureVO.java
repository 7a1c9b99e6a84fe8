package com.mapstreet.net.net.common.vo;

/**
 * A feature the user has bought (a FeatureEnum name) and when it expires (epoch ms).
 */
public class UserFeatureVO {

    private String feature;
    private long expiry;

    public String getFeature() {
        return feature;
    }

    public long getExpiry() {
        return expiry;
    }
}
