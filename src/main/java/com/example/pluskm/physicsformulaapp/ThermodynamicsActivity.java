/*
 * Lists the formula images of one thermodynamics subtopic, with their names and saved check state,
 * and opens the explanation screen for a tapped formula. The "pos2" extra picks a row in two
 * parallel tables, image resources and formula names. Each image row must be as long as the
 * matching name row, because the adapter gets the names and the explanation screen gets the row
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

public final class ThermodynamicsActivity extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermodynamics);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // pos1 is only passed on to the explanation screen. pos2 defaults to 0, indexes both
        // tables and must be 0 to 2, the three rows that exist.
        final int pos1 = getIntent().getIntExtra("pos1", 0);
        final int pos2 = getIntent().getIntExtra("pos2", 0);

        // 公式画像一覧
        List<List<Integer>> formulaImages = CollectionsKt.listOf(
                CollectionsKt.listOf(R.drawable.t00, R.drawable.t01, R.drawable.t02, R.drawable.t03, R.drawable.t04),
                CollectionsKt.listOf(R.drawable.t10, R.drawable.t11),
                CollectionsKt.listOf(R.drawable.t20, R.drawable.t21, R.drawable.t22, R.drawable.t23, R.drawable.t24, R.drawable.t25, R.drawable.t26, R.drawable.t27, R.drawable.t28, R.drawable.t29)
        );

        // 公式名リスト
        List<List<String>> thermodynamics = CollectionsKt.listOf(
                CollectionsKt.listOf("p=F/S", "pV=一定（Tが一定のとき)", "V/T=一定（pが一定のとき）", "pV/T=一定", "pV=nRT"),
                CollectionsKt.listOf("p=Nmv²/3V", "√v²=√(3RT/M×10⁻³)"),
                CollectionsKt.listOf("U=3/2(nRT)", "ΔU=Q+W", "ΔU=Q, Cv=3/2R(単原子分子)", "W'=pΔV, Cp=5/2R(単原子分子)", "Q=nCΔT", "Cp=Cv+R", "Q=-W", "ΔU=W", "pVr=一定, TVr-1=一定", "e=W/Q")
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
        list.setAdapter(new ImageCheckAdapter(this, items, pref, thermodynamics.get(pos2)));

        // The explanation screen gets the field, subtopic and formula indexes plus the row length.
        // For example, pos2=2 and a tap on the fourth item send pos3=3 and flickable_range 10.
        list.setOnItemClickListener((parent, view, position, id) -> {
            // ExplainpngActivityに切り替え
            Intent intent = new Intent(this, ExplainpngActivity.class);
            intent.putExtra("pos1", pos1);
            intent.putExtra("pos2", pos2);
            intent.putExtra("pos3", position);
            // 現在の公式名リストの項目数を渡す
            intent.putExtra("flickable_range", thermodynamics.get(pos2).size());
            startActivity(intent);
        });
    }
}
