/*
 * Each entry point requests a fixed slot name from AdService, then empties and hides the given
 * container. showSplash also hides the skip view and passes the service's answer to the listener
 * as the no-ad reason.
 */
package com.mapstreet.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mapstreet.ad.interfaceimpl.AdListener;

import adservice.AdService;

/** Places the ads of a screen, from the ad service; an area without an ad is emptied and hidden. */
public class AdControl {

    public void showSplash(Activity activity, ViewGroup container, View skip, AdListener listener) {
        // This answer becomes the reason given to onNoAd.
        String answer = AdService.request("splash");
        clear(container);
        if (skip != null) {
            skip.setVisibility(View.GONE);
        }
        if (listener != null) {
            // onNoAd is the only listener event raised here.
            listener.onNoAd(answer);
        }
    }

    public void showAd(ViewGroup container, Activity activity) {
        // The service's answer is not used for this slot.
        AdService.request("native");
        clear(container);
    }

    public void loadAd(View container, Activity activity) {
        AdService.request("feed");
        clear(container);
    }

    public void showBanner(View container, Activity activity) {
        AdService.request("banner");
        clear(container);
    }

    /**
     * Takes any View: null is ignored, and children are removed only from a ViewGroup.
     */
    private static void clear(View container) {
        if (container == null) {
            return;
        }
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
        }
        // GONE rather than INVISIBLE, so the layout frees the area's space.
        container.setVisibility(View.GONE);
    }
}
