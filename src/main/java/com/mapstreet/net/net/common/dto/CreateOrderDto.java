/*
 * Request body for createOrder: the product id, the pay type as text and two free-text fields. It
 * has no getters, so a serializer must read the fields directly.
 */
package com.mapstreet.net.net.common.dto;

import com.mapstreet.net.net.BaseDto;

public class CreateOrderDto extends BaseDto {

    private String productId;
    private String payType;
    private String attach;
    private String remark;

    public CreateOrderDto(String productId, String payType, String attach, String remark) {
        this.productId = productId;
        this.payType = payType;
        this.attach = attach;
        this.remark = remark;
    }
}
