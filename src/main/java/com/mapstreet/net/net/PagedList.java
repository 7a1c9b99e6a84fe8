package com.mapstreet.net.net;

import java.util.List;

/**
 * One page of a server list and the total count of the whole list.
 */
public class PagedList<T> {

    private List<T> content;
    private long totalElements;

    public List<T> getContent() {
        return content;
    }

    public long getTotalElements() {
        return totalElements;
    }
}
