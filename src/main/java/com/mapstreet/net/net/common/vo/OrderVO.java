/*
 * Carries an order as the server returns it from createOrder and orderStatus. orderInfo feeds the
 * Alipay call. partnerId, prepayId, nonceStr, timeStamp and sign fill the WeChat PayReq in PayDao.
 * orderNo travels in that request's extData and comes back in PayEvent.
 */
package com.mapstreet.net.net.common.vo;

/**
 * An order: its number, pay status, the Alipay order string and the WeChat pay parameters.
 */
public class OrderVO {

    public enum PayStatus {
        PENDING, PAID, REFUNDED, CLOSED
    }

    private String orderNo;
    private PayStatus payStatus;
    private String orderInfo;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatus getPayStatus() {
        return payStatus;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
