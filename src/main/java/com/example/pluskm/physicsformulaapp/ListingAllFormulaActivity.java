/*
 * Shows all formulas in a horizontally swiping pager with one tab per subject. FormulaPagerAdapter
 * receives the shared "CheckStateFILE" preferences. The tab mediator names each tab from its
 * position, and a page callback re-expands the app bar whenever a page is selected.
 */
package com.example.pluskm.physicsformulaapp;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.formulas.FormulaPagerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.komoroko1.pluskm.physicsformulaapp.R;

public final class ListingAllFormulaActivity extends AppCompatActivity {
    private AdView adView;

    private static void setTabTitle(TabLayout.Tab tab, int position) {
        try {
            String[] tabTitle = new String[5];
            tabTitle[0] = "力学";
            tabTitle[1] = "熱";
            tabTitle[2] = "波動";
            tabTitle[3] = "電磁気";
            tabTitle[4] = "原子";

            // Positions 0 to 4 get the five subject titles. Any other position, such as 5,
            // overflows the array and is labelled "else".
            tab.setText(tabTitle[position]);
        } catch (ArrayIndexOutOfBoundsException e) {
            tab.setText("else");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_all_formula);

        AppBarLayout appBar = findViewById(R.id.appBarLayout);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager2 = findViewById(R.id.pager);

        SharedPreferences pref = getSharedPreferences("CheckStateFILE", MODE_PRIVATE);
        viewPager2.setAdapter(new FormulaPagerAdapter(this, this, pref));
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Attaching the mediator requires the pager's adapter to be set already, which is why it
        // comes after setAdapter.
        new TabLayoutMediator(tabLayout, viewPager2, ListingAllFormulaActivity::setTabTitle).attach();


        viewPager2.registerOnPageChangeCallback(new AppBarExpandingPageListener(appBar));


        //広告呼び出し
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
