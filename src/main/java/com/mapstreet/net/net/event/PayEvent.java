package com.mapstreet.net.net.event;

/**
 * Posted when the payment app returns: succeeded with the order number, or a message.
 */
public class PayEvent {

    private final boolean succeed;
    private final String orderNo;
    private final String msg;

    public PayEvent(boolean succeed, String orderNo, String msg) {
        this.succeed = succeed;
        this.orderNo = orderNo;
        this.msg = msg;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMsg() {
        return msg;
    }
}
