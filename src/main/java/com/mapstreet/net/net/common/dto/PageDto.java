package com.mapstreet.net.net.common.dto;

import com.mapstreet.net.net.BaseDto;

/**
 * A list page request: keyword filter (title contains, empty for all), the global or domestic
 * list, page number from 0 and page size.
 */
public class PageDto extends BaseDto {

    private String keyword;
    private boolean global;
    private int page;
    private int size;

    public PageDto(String keyword, boolean global, int page, int size) {
        this.keyword = keyword;
        this.global = global;
        this.page = page;
        this.size = size;
    }
}
