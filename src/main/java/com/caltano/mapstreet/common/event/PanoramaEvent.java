package com.caltano.mapstreet.common.event;

/** Whether a street panorama exists at the place page's point; result is its id. */
public class PanoramaEvent extends BaseMessageEvent {
}
