/*
 * A purchasable product from the products call. price is a string and is kept exactly as the
 * server sent it, not parsed into a number.
 */
package com.mapstreet.net.net.common.vo;

public class ProductVO {

    private String id;
    private String name;
    private String price;
    private String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
