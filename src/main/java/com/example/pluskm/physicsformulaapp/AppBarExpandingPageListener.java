package com.example.pluskm.physicsformulaapp;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

/**
 * `OnPageChangeCallback` class for `ListingAllFormulaActivity` activity.
 * Expands the app bar when a page is selected.
 */
public final class AppBarExpandingPageListener extends ViewPager2.OnPageChangeCallback {
    final AppBarLayout appBar;

    AppBarExpandingPageListener(AppBarLayout appBar) {
        this.appBar = appBar;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // Expands on every selection, so a bar collapsed by scrolling one page is shown again on
        // the next.
        appBar.setExpanded(true);
    }
}
