/*
 * Shows the top menu of physics fields and routes each tap. Positions 0 to 4 and 6 open the
 * subtopic screen with the position as "pos1", 5 opens the full formula list, and 7 opens a web
 * search in a Custom Tab. The Mobile Ads SDK is initialised here, a banner and one interstitial
 * are loaded, and a tap on the title opens another external page. External pages set
 * shouldShowAdOnResume, so the return keeps this instance and shows the interstitial. Every other
 * return rebuilds the activity without animation, which refreshes the check state from shared
 * preferences.
 */
package com.example.pluskm.physicsformulaapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import app.formulas.SubjectSelectionAdapter;
import app.formulas.ItemData;
import customtabs.CustomTabHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.komoroko1.pluskm.physicsformulaapp.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MainActivity extends AppCompatActivity {

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private boolean shouldShowAdOnResume = false;
    private final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                this,
                adUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        mInterstitialAd = null;
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        d1.a_2.l(this);
        // Initialisation starts before the banner and interstitial requests below; the completion
        // listener ignores the status.
        MobileAds.initialize(
                this,
                status -> {}
        );

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        loadInterstitialAd();

        // メインメニュー項目名一覧（分野の名前一覧）
        List<String> fieldMenus = CollectionsKt.listOf("力学", "熱", "波動", "電磁気", "原子", "全公式一覧", "物理サイト一覧", "google検索");
        ListView list = findViewById(R.id.PhysicsFields);
        TextView title = findViewById(R.id.textView);

        // 表示する項目の設定（名前リストからアイテムリストを作成）
        ArrayList<ItemData> items = new ArrayList<>(fieldMenus.size());
        for (String string : fieldMenus) {
            items.add(new ItemData(string));
        }

        // リスト用SharedPreferencesを取得
        SharedPreferences pref = getSharedPreferences("CheckStateFILE", Context.MODE_PRIVATE);

        // アダプターの設定（SubjectSelectionAdapterを使用）
        list.setAdapter(new SubjectSelectionAdapter(this, items, pref));

        // CustomTabsIntentの設定
        String packageName = CustomTabHelper.resolvePackage(this);
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                .setToolbarColor(
                        ContextCompat.getColor(
                                this,
                                R.color.colorPrimary
                        )
                )
                .build();
        customTabsIntent.intent.setPackage(packageName);

        // Only the default branch adds an extra; the full-list screen is started without one.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent;
            switch (position) {
                case 5:
                    // 全公式一覧
                    intent = new Intent(this, ListingAllFormulaActivity.class);
                    break;
                case 7:
                    // google検索
                    shouldShowAdOnResume = true;
                    customTabsIntent.launchUrl(this, Uri.parse("https://www.google.co.jp/"));
                    // これ以降の処理は不要なのでreturn
                    return;

                default:
                    // 各分野の物理公式リスト
                    intent = new Intent(this, Main2Activity.class);
                    intent.putExtra("pos1", position);
                    break;
            }
            startActivity(intent);
        });

        title.setOnClickListener(view -> {
            // Also sets the interstitial flag, so coming back from this page works like coming
            // back from the search tab.
            shouldShowAdOnResume = true;
            // 作者のホームページを開く
            customTabsIntent.launchUrl(this, Uri.parse("http://homepage.example/"));
        });
    }

    /**
     * Relaunches this screen with the same intent and no animation. The new instance rebuilds the
     * list from the saved check state. On the return from an external page this instance stays,
     * so that onResume shows the armed interstitial.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (shouldShowAdOnResume) {
            return;
        }
        // アニメーションなしでアクティビティを再起動
        finish();
        // Used around both finish and startActivity, so neither the closing screen nor the new
        // instance animates.
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 外部ページから戻ったときにインタースティシャル広告を表示
        if (shouldShowAdOnResume) {
            // Null when loading failed or has not finished. Then no ad is shown, but the flag is
            // still cleared below.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
            shouldShowAdOnResume = false;
        }
    }
}
