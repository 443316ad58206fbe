/*
 * Lists the electromagnetism formulas of one of six groups as images, chosen by the "pos2" extra,
 * and opens the explanation screen for a tapped row. onCreate builds a text list and a drawable
 * list with the same shape and takes the same group from both. It gives that group's images, the
 * shared "CheckStateFILE" preferences and its formula strings to the list adapter. It then wires
 * row taps and loads the banner ad.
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

public final class ElectromagnetismActivity extends AppCompatActivity {
    private AdView adView;

    /**
     * Passes the screen's own "pos1" and "pos2" through unchanged and adds the tapped row as
     * "pos3". It also sends the group size as "flickable_range". For example, tapping row 2 in
     * group 3 sends pos3=2 and flickable_range=10, because that group has ten formulas.
     */
    private static void startExplainActivity(ElectromagnetismActivity activity, int indexInFirstList, int indexInSecondList, List<? extends List<String>> electromagnetism, AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ExplainpngActivity.class);
        intent.putExtra("pos1", indexInFirstList);
        intent.putExtra("pos2", indexInSecondList);
        intent.putExtra("pos3", position);
        intent.putExtra("flickable_range", electromagnetism.get(indexInSecondList).size());
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electromagnetism);

        /*
         pos1,2,3
         pos1:この画面、pos2:子画面、pos3:孫画面
         */
        Intent intent = getIntent();
        // Both extras default to 0 when absent. "pos2" has to be between 0 and 5, since every
        // group lookup below indexes both six-element outer lists with it.
        int indexInFirstList = intent.getIntExtra("pos1", 0);
        int indexInSecondList = intent.getIntExtra("pos2", 0);
        // Strings keep their order within a group, so text i in a group belongs to image i of the
        // same group. The last entry of group 1 holds a line break inside the string.
        List<List<String>> electromagnetism = CollectionsKt.listOf(
                CollectionsKt.listOf("F=kq\u2081q\u2082/r\u00b2" , "F=qE" , "E=kQ/r\u00b2" , "U=qV" , "W=qV" , "V=Ed" , "V=kQ/r" , "U=kQq/r"),
                CollectionsKt.listOf("Q=CV" , "C=εS/d" , "C=C\u2081+C\u2082+\u2026+Cn" , "1/C=1/C\u2081+1/C\u2082+\u2026+1/Cn" , " U=1/2QV\n=1/2CV\u00b2=Q\u00b2/(2C)"),
                CollectionsKt.listOf("I=q/t" , "V=RI" , "R=ρl/S" , "Q=VIt=RI\u00b2t=V\u00b2t/R" , "P=W/t=VI=RI\u00b2=V\u00b2/R" , "I=envS"),
                CollectionsKt.listOf("F=km\u2081m\u2082/r\u00b2" , "F=mH" , "H=I/(2πr)" , "H=I/(2π)" , "H=nI" , "F=μIHl" , "B=μH" , "F=IBl" , "F=μI\u2081I\u2082l/(2πr)" , "f=qvB"),
                CollectionsKt.listOf("Φ=BS" , "V=-NΔΦ/Δt" , "V=vBl" , "V=-LΔI/Δt" , "U=1/2LI\u00b2" , "V\u2082=-MΔI\u2081/Δt"),
                CollectionsKt.listOf("V=V\u2080sinωt" , "Ve=V\u2080/√2" , "Ie=I\u2080/√2" , "Z=ωL" , "Z=1/(ωC)")
        );
        // These lists must keep the same group count and group sizes as the text lists. A mismatch
        // would pair rows with the wrong text, or make the adapter's text list shorter than the
        // image list.
        List<List<Integer>> electromagneticImages = CollectionsKt.listOf(
                CollectionsKt.listOf(R.drawable.e00, R.drawable.e01, R.drawable.e02, R.drawable.e03, R.drawable.e04, R.drawable.e05, R.drawable.e06, R.drawable.e07),
                CollectionsKt.listOf(R.drawable.e10, R.drawable.e11, R.drawable.e12, R.drawable.e13, R.drawable.e14),
                CollectionsKt.listOf(R.drawable.e20, R.drawable.e21, R.drawable.e22, R.drawable.e23, R.drawable.e24, R.drawable.e25),
                CollectionsKt.listOf(R.drawable.e30, R.drawable.e31, R.drawable.e32, R.drawable.e33, R.drawable.e34, R.drawable.e35, R.drawable.e36, R.drawable.e37, R.drawable.e38, R.drawable.e39),
                CollectionsKt.listOf(R.drawable.e40, R.drawable.e41, R.drawable.e42, R.drawable.e43, R.drawable.e44, R.drawable.e45),
                CollectionsKt.listOf(R.drawable.e50, R.drawable.e51, R.drawable.e52, R.drawable.e53, R.drawable.e54)
        );
        ListView listView = findViewById(R.id.formulas);
        List<ImageData> items = new ArrayList<>(electromagneticImages.get(indexInSecondList).size());
        for (int i = 0; i < electromagneticImages.get(indexInSecondList).size(); i += 1) {
            items.add(new ImageData(electromagneticImages.get(indexInSecondList).get(i)));
        }
        // This preferences file name is shared by every formula screen and the tabbed listing, so
        // check state written by one is seen by the others.
        SharedPreferences pref = getSharedPreferences("CheckStateFILE", MODE_PRIVATE);
        listView.setAdapter(new ImageCheckAdapter(this, items, pref, electromagnetism.get(indexInSecondList)));
        listView.setOnItemClickListener(
                (parent, view, position, id) -> startExplainActivity(this, indexInFirstList, indexInSecondList, electromagnetism, parent, view, position, id)
        );

        //広告呼び出し
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
