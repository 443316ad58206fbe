/*
 * Lists the formula images of one wave subtopic, with their names and saved check state, and opens
 * the explanation screen for a tapped formula. The "pos2" extra picks matching rows from two
 * parallel tables, image resources and formula names, so each pair of rows must have the same
 * length.
 */
package com.example.pluskm.physicsformulaapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.formulas.ImageCheckAdapter;
import app.formulas.ImageData;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.komoroko1.pluskm.physicsformulaapp.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WaveActivity extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // pos1 is only forwarded. pos2 defaults to 0 and must be 0 to 2 to index both tables.
        final int pos1 = getIntent().getIntExtra("pos1", 0);
        final int pos2 = getIntent().getIntExtra("pos2", 0);

        // 公式画像一覧
        List<List<Integer>> formulaImages = CollectionsKt.listOf(
                CollectionsKt.listOf(R.drawable.w00, R.drawable.w01, R.drawable.w02, R.drawable.w03),
                CollectionsKt.listOf(R.drawable.w10),
                CollectionsKt.listOf(R.drawable.w20, R.drawable.w21)
        );

        // 公式名リスト
        List<List<String>> wave = CollectionsKt.listOf(
                CollectionsKt.listOf("v=fλ", "f=1/T", "y=Asin2π(t/T-x/λ)", "sini/sinr=v₁/v₂=λ₁/λ₂=n₁₂"),
                CollectionsKt.listOf("f'=(V-v₀/V-vs)f"),
                CollectionsKt.listOf(" sini/sinr=v₁/v₂\n=λ₁/λ₂=n₂/n₁=n₁₂", "1/a+1/b=1/f, m=b/a")
        );

        // リストビューの設定
        ListView list = findViewById(R.id.formulas);

        // 表示する項目の設定（画像リストからアイテムリストを作成）
        ArrayList<ImageData> items = new ArrayList<>(formulaImages.get(pos2).size());
        for (int i : formulaImages.get(pos2)) {
            items.add(new ImageData(i));
        }

        // リスト用SharedPreferencesを取得
        SharedPreferences pref = getSharedPreferences("CheckStateFILE", Context.MODE_PRIVATE);

        // アダプターの設定（ImageCheckAdapterを使用）
        list.setAdapter(new ImageCheckAdapter(this, items, pref, wave.get(pos2)));

        // Sends the field, subtopic and tapped formula index plus the row length. For example,
        // pos2=1 gives a one-item list, so pos3 is 0 and flickable_range is 1.
        list.setOnItemClickListener((parent, view, position, id) -> {
            // ExplainpngActivityに切り替え
            Intent intent = new Intent(this, ExplainpngActivity.class);
            intent.putExtra("pos1", pos1);
            intent.putExtra("pos2", pos2);
            intent.putExtra("pos3", position);
            // 現在の公式名リストの項目数を渡す
            intent.putExtra("flickable_range", wave.get(pos2).size());
            startActivity(intent);
        });
    }
}
