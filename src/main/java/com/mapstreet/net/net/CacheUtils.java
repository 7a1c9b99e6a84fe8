package com.mapstreet.net.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mapstreet.net.net.common.vo.LoginVO;
import com.mapstreet.net.net.common.vo.UserFeatureVO;
import com.mapstreet.net.net.constants.FeatureEnum;
import com.mapstreet.net.net.util.SharePreferenceUtils;

/**
 * The saved account (name and password) and login data (token, configs, features), kept in
 * shared preferences as Gson JSON.
 */
public class CacheUtils {

    private static final String KEY_USER = "user_password";
    private static final String KEY_LOGIN = "login_data";
    private static final Gson GSON = new Gson();

    /** A saved user name and password; both empty when nobody is saved. */
    public static class UserPassword {

        private String userName;
        private String password;

        public UserPassword(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }
    }

    public static UserPassword getUserPassword() {
        UserPassword saved = GSON.fromJson((String) SharePreferenceUtils.get(KEY_USER, ""), UserPassword.class);
        return saved == null ? new UserPassword("", "") : saved;
    }

    public static void setUserPassword(String userName, String password) {
        SharePreferenceUtils.put(KEY_USER, GSON.toJson(new UserPassword(userName, password)));
    }

    /** Never null: an empty LoginVO when nothing is saved. */
    public static LoginVO getLoginData() {
        LoginVO saved = GSON.fromJson((String) SharePreferenceUtils.get(KEY_LOGIN, ""), LoginVO.class);
        return saved == null ? new LoginVO() : saved;
    }

    public static void setLoginData(LoginVO loginData) {
        SharePreferenceUtils.put(KEY_LOGIN, GSON.toJson(loginData));
    }

    public static String getConfig(String key, String def) {
        return getLoginData().getConfig(key, def);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getLoginData().getToken());
    }

    /** Whether paid features need buying; until configs are loaded they do. */
    public static boolean isNeedPay() throws NumberFormatException {
        return Integer.parseInt(getConfig("need_pay", "1")) == 1;
    }

    /** True only when the user holds the feature and it has not expired. */
    public static boolean canUse(FeatureEnum feature) {
        for (UserFeatureVO userFeature : getLoginData().getUserFeatures()) {
            if (feature.name().equals(userFeature.getFeature())
                    && userFeature.getExpiry() > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /** Forgets the account and its login data; the configs stay. */
    public static void exitLogin() {
        LoginVO loginData = new LoginVO();
        loginData.setConfigs(getLoginData().getConfigs());
        setLoginData(loginData);
        SharePreferenceUtils.put(KEY_USER, "");
    }
}
