package com.mapstreet.ad.interfaceimpl;

/** Events of a splash ad. */
public interface AdListener {
    void onAdDismissed();

    void onAdClicked();

    /** No ad could be shown; the argument tells why. */
    void onNoAd(String reason);

    void onAdPresent();

    void onAdTick(long millisUntilFinished);
}
