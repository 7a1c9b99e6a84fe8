package com.mapstreet.net.net.constants;

/**
 * Paid features; MAP_VR unlocks VIP street views, panoramas and the closest map zoom.
 */
public enum FeatureEnum {
    MAP_VR
}
