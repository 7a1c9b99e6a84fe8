/*
 * Request body for login, carrying the user name and password fixed at construction.
 */
package com.mapstreet.net.net.common.dto;

import com.mapstreet.net.net.BaseDto;

public class LoginDto extends BaseDto {

    private String userName;
    private String password;

    public LoginDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
