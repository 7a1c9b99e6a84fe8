package com.mapstreet.ad;

/** Flags the ad module shares with the app. */
public class AdFlags {
    /** Whether the user has already given a good rating (from the "ISGiveHaoping" preference). */
    public static boolean isGiveHaoping;
}
