// Stand-in for the ads SDK's AdListener (com.google.android.gms.ads), which can't be had here.
// No ad is ever shown, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
