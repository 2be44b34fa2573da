// Stand-in for the ads SDK's MobileAds (com.google.android.gms.ads), which can't be had here.
// It serves no ad and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
