/*
 * Shows the subtopics of one physics field chosen on the previous screen, and sends a tap either
 * to that field's formula screen or, for the site list, to an external page in a Custom Tab. The
 * field index arrives as the "pos1" extra and picks a row of the menus table. The same index also
 * picks the target activity in the click switch, so the two must stay aligned. Opening an external
 * page sets shouldShowAdOnResume, so onRestart keeps this instance and onResume shows the
 * interstitial loaded in onCreate. Any other return rebuilds the screen without animation, so the
 * adapter rereads the saved check state.
 */
package com.example.pluskm.physicsformulaapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import app.formulas.SubjectColorAdapter;
import app.formulas.ItemData;
import customtabs.CustomTabHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.komoroko1.pluskm.physicsformulaapp.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Main2Activity extends AppCompatActivity {

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Set only just before a Custom Tab is launched. It is read by onRestart to skip recreation
     * and by onResume, which clears it after one use.
     */
    private boolean shouldShowAdOnResume = false;
    private final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Requests one interstitial asynchronously: the callback stores it on success and leaves the
     * field null on failure, so onResume must null-check before showing it. Only onCreate calls
     * this, so a recreated instance starts a fresh load.
     */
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
        setContentView(R.layout.activity_main2);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        loadInterstitialAd();

        // Each inner list holds the row labels for one field and is indexed by categoryIndex. The
        // single "no_data" row at index 5 keeps the site list at index 6, which matches
        // MainActivity; MainActivity opens its own screen for position 5 and never comes here with
        // it.
        List<List<String>> menus = CollectionsKt.listOf(
                CollectionsKt.listOf("速度と加速度", "さまざまな力", "剛体に働く力", "仕事とエネルギー", "運動量", "円運動", "単振動", "万有引力"),
                CollectionsKt.listOf("気体の法則", "気体の分子運動", "気体の状態変化"),
                CollectionsKt.listOf("波の性質", "音波", "光波"),
                CollectionsKt.listOf("電場と電位", "コンデンサー", "直流回路", "電流と磁場", "電磁誘導", "交流"),
                CollectionsKt.listOf("粒子性と波動性", "原子構造", "原子核"),
                CollectionsKt.listOf("no_data"),
                CollectionsKt.listOf("分かりやすい\n高校物理の部屋", "物理 攻略 Wiki", "物理のかぎしっぽ", "EMANの物理学")
        );

        // 選択された物理分野のポジションを取得
        final int categoryIndex = getIntent().getIntExtra("pos1", 0);

        // リストビューの設定
        ListView list = findViewById(R.id.formulas);

        // 表示する項目の設定（名前リストからアイテムリストを作成）
        ArrayList<ItemData> items = new ArrayList<>(menus.get(categoryIndex).size());
        // Items follow menu order, so a tapped position is also the index of its label, and the
        // formula screens receive it as "pos2".
        for (String string : menus.get(categoryIndex)) {
            items.add(new ItemData(string));
        }

        // リスト用SharedPreferencesを取得
        SharedPreferences pref = getSharedPreferences("CheckStateFILE", Context.MODE_PRIVATE);

        // アダプターの設定（SubjectColorAdapterを使用）
        list.setAdapter(new SubjectColorAdapter(this, items, categoryIndex, pref));

        // CustomTabsIntentの設定
        String packageName = CustomTabHelper.resolvePackage(this);
        // Built once per onCreate and reused by every tap on the site list. setPackage pins the
        // tab's intent to the package resolved above.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .build();
        customTabsIntent.intent.setPackage(packageName);

        // For categories 0 to 4 the tapped position is forwarded along with the field index. For
        // example, category 1 and position 2 start ThermodynamicsActivity with pos1=1 and pos2=2,
        // which shows its third image row.
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent;
            switch (categoryIndex) {
                case 0:
                    // 力学の数式ジャンル
                    intent = new Intent(this, KineticsActivity.class);
                    break;
                case 1:
                    // 熱の数式ジャンル
                    intent = new Intent(this, ThermodynamicsActivity.class);
                    break;
                case 2:
                    // 波動の数式ジャンル
                    intent = new Intent(this, WaveActivity.class);
                    break;
                case 3:
                    // 電磁気の数式ジャンル
                    intent = new Intent(this, ElectromagnetismActivity.class);
                    break;
                case 4:
                    // 原子の数式ジャンル
                    intent = new Intent(this, AtomicActivity.class);
                    break;
                // The inner cases must follow the order of `menus.get(6)`. A position outside 0–3
                // leaves `url` at its initial search-page value.
                case 6:
                    // 物理サイト一覧ジャンル
                    // CustomTabsIntentで開くページ用URLの初期化
                    String url = "https://www.google.co.jp/";
                    switch (position) {
                        case 0:
                            // 分かりやすい高校物理の部屋
                            url = "http://wakariyasui.sakura.ne.jp/";
                            break;
                        case 1:
                            // 物理 攻略 Wiki
                            url = "http://cheat-physics.net/";
                            break;
                        case 2:
                            // 物理のかぎしっぽ
                            url = "http://hooktail.sub.jp/";
                            break;
                        case 3:
                            // EMANの物理学
                            url = "http://eman-physics.net/";
                            break;
                    }
                    // Must be set before launchUrl. On the way back onRestart runs first and would
                    // otherwise finish this instance, and the recreated one would start with the
                    // flag false, so no ad would show.
                    shouldShowAdOnResume = true;
                    customTabsIntent.launchUrl(this, Uri.parse(url));
                    // これ以降の処理は不要なのでreturn
                    return;

                // Covers category 5 and any other index; a tap there does nothing.
                default:
                    // 何もしない
                    return;
            }
            intent.putExtra("pos1", categoryIndex);
            intent.putExtra("pos2", position);
            startActivity(intent);
        });
    }

    /**
     * Finishes this instance and starts a new one from the same intent, with both transitions set
     * to no animation. The new onCreate reloads the ads and rereads the check-state preferences.
     * On the return from a site this instance stays, so that onResume shows the armed interstitial.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (shouldShowAdOnResume) {
            return;
        }
        // アニメーションなしでアクティビティを再起動
        finish();
        // Called after finish and again after startActivity, so neither the closing nor the
        // opening transition animates.
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 外部ページから戻ったときにインタースティシャル広告を表示
        if (shouldShowAdOnResume) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
            // Cleared even when no ad was ready, so one external visit gives at most one chance to
            // show the interstitial.
            shouldShowAdOnResume = false;
        }
    }
}
