package com.example.pluskm.physicsformulaapp;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Ref;

/**
 * `OnPageChangeCallback` class for `ListingAllFormulaActivity` activity.
 * Expands the app bar when a page is selected.
 */
public final class AppBarExpandingPageListener extends ViewPager2.OnPageChangeCallback {
    /**
     * Read on every page selection, so element must be set before the first selection arrives.
     */
    final Ref.ObjectRef<AppBarLayout> appBar;

    AppBarExpandingPageListener(Ref.ObjectRef<AppBarLayout> appBar) {
        this.appBar = appBar;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        AppBarLayout appBarLayout = appBar.element;
        // Expands on every selection, so a bar collapsed by scrolling one page is shown again on
        // the next.
        appBarLayout.setExpanded(true);
    }
}
