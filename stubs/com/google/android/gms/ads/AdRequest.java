// Stand-in for the ads SDK's AdRequest (com.google.android.gms.ads), which can't be had here.
// It serves no ad and reaches no network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
