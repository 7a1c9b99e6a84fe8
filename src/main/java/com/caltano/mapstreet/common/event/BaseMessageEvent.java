package com.caltano.mapstreet.common.event;

/** A reply posted on EventBus: success and the raw result text. */
public class BaseMessageEvent {
    public boolean success;
    public String result;
}
