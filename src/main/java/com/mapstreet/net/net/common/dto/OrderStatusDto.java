/*
 * Request body for orderStatus, naming the order whose status is asked.
 */
package com.mapstreet.net.net.common.dto;

import com.mapstreet.net.net.BaseDto;

public class OrderStatusDto extends BaseDto {

    private String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
