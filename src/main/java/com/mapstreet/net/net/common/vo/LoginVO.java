/*
 * Holds what login returns and what the device keeps: the name, the token, a string config map and
 * the bought features. The collection getters never return null, so callers can look up keys and
 * iterate without checks. getConfig and getConfigBoolean both fall back to the given default when
 * the key is absent.
 */
package com.mapstreet.net.net.common.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The login data kept on the device: user, token, the server's configs and the user's features.
 */
public class LoginVO {

    private String userName;
    private String token;
    private Map<String, String> configs;
    private List<UserFeatureVO> userFeatures;

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public Map<String, String> getConfigs() {
        // A missing map yields a fresh empty map that is not stored, so writes to it do not reach
        // this object.
        return configs == null ? new HashMap<>() : configs;
    }

    public void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures == null ? new ArrayList<>() : userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }

    public String getConfig(String key, String def) {
        String value = getConfigs().get(key);
        return value == null ? def : value;
    }

    public boolean getConfigBoolean(String key, boolean def) {
        String value = getConfigs().get(key);
        // parseBoolean is true only for "true" in any letter case, so "1" or "yes" read as false
        // rather than as the default.
        return value == null ? def : Boolean.parseBoolean(value);
    }
}
