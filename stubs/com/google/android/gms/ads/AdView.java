/*
 * Stand-in for the ad SDK's AdView, which no registry here serves: it fetches no ad and shows
 * the word "Advertisement" where the ad would be, once an ad has been requested.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Advertisement");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
