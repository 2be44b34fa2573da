// Stand-in for the ads SDK's banner AdView (com.google.android.gms.ads), which can't be had here.
// An empty view that a layout can hold; it serves no ad and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
