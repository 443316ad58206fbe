/*
 * Lists the atomic-physics formulas of one group as images and opens the explanation screen for a
 * tapped row. onCreate builds two parallel nested lists, formula text and drawable ids, picks the
 * same group from each by the "pos2" extra, and gives them to the list adapter with the shared
 * "CheckStateFILE" preferences. A tap forwards "pos1" and "pos2" unchanged, adds the row as "pos3"
 * and sends the group size.
 */
package com.example.pluskm.physicsformulaapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public final class AtomicActivity extends AppCompatActivity {
    private AdView adView;

    private static void startExplainActivity(AtomicActivity activity, int indexInFirstList, int indexInSecondList, List<? extends List<String>> atomic, AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ExplainpngActivity.class);
        intent.putExtra("pos1", indexInFirstList);
        intent.putExtra("pos2", indexInSecondList);
        intent.putExtra("pos3", position);
        // "flickable_range" is the number of formulas in the selected group. For group 1 this is
        // 2, which the explanation screen turns into a last index of 1.
        intent.putExtra("flickable_range", atomic.get(indexInSecondList).size());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atomic);

        //広告呼び出し
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Intent intent = getIntent();
        // Missing extras fall back to 0, so the first group is shown. "pos2" must be below the
        // group count (3 here), or the get calls below throw.
        int indexInFirstList = intent.getIntExtra("pos1", 0);
        int indexInSecondList = intent.getIntExtra("pos2", 0);
        List<List<String>> atomic = CollectionsKt.listOf(
                CollectionsKt.listOf("E=h\u03bd=hc/\u03bb", "p=h\u03bd/c=h/\u03bb", "K\u2080=h\u03bd-W", "\u03bb=h/p=h/(mv)"),
                CollectionsKt.listOf("2πr=n\u03bb=nh/(mv)", "h\u03bd=E-E'"),
                CollectionsKt.listOf("N=N\u2080(1/2)^(t/T)", "E=mc\u00b2")
        );
        // These lists must match the text lists group by group and item by item, because row i
        // shows image i while the adapter gets the text of the same group.
        List<List<Integer>> atomicImages = CollectionsKt.listOf(
                CollectionsKt.listOf(R.drawable.a00, R.drawable.a01, R.drawable.a02, R.drawable.a03),
                CollectionsKt.listOf(R.drawable.a10, R.drawable.a11),
                CollectionsKt.listOf(R.drawable.a20, R.drawable.a21)
        );

        ListView listView = findViewById(R.id.formulas);
        List<ImageData> items = new ArrayList<>(atomicImages.get(indexInSecondList).size());
        for (int i = 0; i < atomicImages.get(indexInSecondList).size(); i += 1) {
            items.add(new ImageData(atomicImages.get(indexInSecondList).get(i)));
        }
        SharedPreferences pref = getSharedPreferences("CheckStateFILE", MODE_PRIVATE);
        listView.setAdapter(new ImageCheckAdapter(this, items, pref, atomic.get(indexInSecondList)));

        listView.setOnItemClickListener(
                (parent, view, position, id) -> startExplainActivity(this, indexInFirstList, indexInSecondList, atomic, parent, view, position, id)
        );
    }
}
