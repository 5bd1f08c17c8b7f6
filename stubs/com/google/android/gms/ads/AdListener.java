// Stand-in for the ad service's AdListener (com.google.android.gms.ads), which no registry here serves:
// only the members that the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
