// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** A banner: once its load answers on the main looper, a plain grey box stands for the ad. */
public class AdView extends View {
    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        post(() -> {
            loading = false;
            setBackgroundColor(Color.LTGRAY);
        });
    }

    public boolean isLoading() {
        return loading;
    }
}
