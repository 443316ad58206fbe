// Stand-in for Google Mobile Ads' banner view: a view that layouts can hold; it loads and shows no ad,
// so it measures to its parent's width and 0 height, as a banner with no ad loaded does.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    /**
     * Does nothing here, while the SDK sends the request and fills the banner.
     */
    public void loadAd(AdRequest request) {
    }
}
