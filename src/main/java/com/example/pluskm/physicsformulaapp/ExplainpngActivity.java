/*
 * Shows one formula image and lets the user move between formulas and open a related web page.
 * onCreate reads the three position extras and the group size, builds a Custom Tabs intent, and
 * has SlideStepper display the image. It then creates a FlickNavigator with the group's last index
 * and the stepper's URL. The button opens the navigator's current URL in a custom tab and sets a
 * flag. onResume uses that flag to show a preloaded interstitial ad once when the user returns,
 * then starts loading the next one.
 */
package com.example.pluskm.physicsformulaapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import customtabs.CustomTabHelper;
import app.formulas.FlickNavigator;
import app.formulas.SlideStepper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.komoroko1.pluskm.physicsformulaapp.R;

public final class ExplainpngActivity extends AppCompatActivity {
    private AdView adView;
    /**
     * Set when the web page is opened and cleared on the next resume, so an ad is attempted at
     * most once per opening.
     */
    private boolean showAdOnResume;
    /**
     * Null until a load succeeds, after a failed load, and right after an ad is shown.
     */
    private InterstitialAd interstitialAd;
    private final String adUnitId = "ca-app-pub-0000000000000000/0000000000";

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                adUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        ExplainpngActivity.this.interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        ExplainpngActivity.this.interstitialAd = null;
                    }
                }
        );
    }

    private static void openUrlInCustomTab(ExplainpngActivity activity, FlickNavigator navigator, CustomTabsIntent customTabsIntent, View view) {
        // The flag is set before launching, so the resume that follows the return from the tab
        // sees it.
        activity.showAdOnResume = true;

        // The URL is read from the navigator at click time rather than captured when the listener
        // was made.
        customTabsIntent.launchUrl(activity, Uri.parse(navigator.getUrl()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explainpng);

        //広告呼び出し
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        loadInterstitialAd();

        ImageView imageView = findViewById(R.id.imageView);

        /*
         pos1,2,3
         pos1:この画面、pos2:子画面、pos3:孫画面
         */
        Intent intent = getIntent();
        int indexInFirstList = intent.getIntExtra("pos1", 0);
        int indexInSecondList = intent.getIntExtra("pos2", 0);
        final int indexInThirdList = intent.getIntExtra("pos3", 0);
        // Converts the group size into its last index: a size of 4 gives 3. When the extra is
        // missing, 99 gives 98.
        int range = intent.getIntExtra("flickable_range", 99) - 1;

        String customTabPackageName = CustomTabHelper.resolvePackage(this);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
                .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        // The Custom Tabs intent is pinned to the package that CustomTabHelper resolves.
        customTabsIntent.intent.setPackage(customTabPackageName);

        SlideStepper slider = new SlideStepper(imageView, indexInFirstList, indexInSecondList, indexInThirdList);
        slider.show();
        FlickNavigator navigator = new FlickNavigator(imageView, 150f, 150f, indexInFirstList, indexInSecondList, indexInThirdList, range, slider.getUrl());
        findViewById(R.id.button).setOnClickListener(view -> openUrlInCustomTab(this, navigator, customTabsIntent, view));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (showAdOnResume) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
                // A shown ad can't be shown again, so the next return gets a fresh one.
                interstitialAd = null;
                loadInterstitialAd();
            }
            // Cleared even when no ad had loaded, so a late-loading ad is not shown on some later,
            // unrelated resume.
            showAdOnResume = false;
        }
    }
}
