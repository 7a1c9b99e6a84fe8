package com.mapstreet.net.net;

/**
 * Request body base: carries the logged-in user's token (null when nobody is logged in).
 */
public class BaseDto {

    private String token = CacheUtils.getLoginData().getToken();
}
