/*
 * Lists the mechanics formulas of one of eight groups as images, chosen by the "pos2" extra, and
 * opens the explanation screen for a tapped row. onCreate loads the banner ad first and then
 * builds a text list and a drawable list of the same shape. It takes the same group from both and
 * gives them to the list adapter with the shared "CheckStateFILE" preferences. Row taps pass the
 * screen's positions plus the tapped row and the group size on to ExplainpngActivity.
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

public final class KineticsActivity extends AppCompatActivity {
    private AdView adView;

    /**
     * Sends "flickable_range" as the size of the selected text group. For group 2, which has a
     * single formula, this is 1, and the explanation screen turns it into a last index of 0.
     */
    private static void startExplainActivity(KineticsActivity activity, int indexInFirstList, int indexInSecondList, List<? extends List<String>> kinetics, AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ExplainpngActivity.class);
        intent.putExtra("pos1", indexInFirstList);
        intent.putExtra("pos2", indexInSecondList);
        intent.putExtra("pos3", position);
        intent.putExtra("flickable_range", kinetics.get(indexInSecondList).size());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kinetics);

        //広告呼び出し
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Intent intent = getIntent();
        // Absent extras give 0. "pos2" must be between 0 and 7, because both eight-element outer
        // lists are indexed with it.
        int indexInFirstList = intent.getIntExtra("pos1", 0);
        int indexInSecondList = intent.getIntExtra("pos2", 0);
        // Each inner list is one group, and position i in it must describe drawable i of the same
        // group in the image lists below.
        List<List<String>> kinetics = CollectionsKt.listOf(
                CollectionsKt.listOf("v=v\u2080+at", "x=v\u2080t+1/2at\u00b2", "v\u00b2-v\u2080\u00b2=2ax"),
                CollectionsKt.listOf("F\u2080=μN", "F=μ'N", "F=kx", "F=ρVg"),
                CollectionsKt.listOf("M=Fl"),
                CollectionsKt.listOf("W=Fx", "P=W/t", "K=1/2mv\u00b2", "U=mgh", "U=1/2kx\u00b2", "1/2mv\u00b2+U=一定"),
                CollectionsKt.listOf("p=mv", "mv'-mv=FΔt", "e=-(v\u2081'-v\u2082')/(v\u2081-v\u2082)"),
                CollectionsKt.listOf("l=rθ", "ω=θ/t", "v=rω", "T=2πr/v=2π/ω", "a=vω=rω\u00b2=v\u00b2/r", "F=ma=mrω\u00b2=mv\u00b2/r"),
                CollectionsKt.listOf("ω=2π/T", "x=Asinωt", "v=Aωcosωt", "a=-Aω\u00b2sinωt=-ω\u00b2x", "T=2π/ω=2π√(m/K)", "T=2π√(l/g)"),
                CollectionsKt.listOf("ΔS/Δt=1/2rvsinθ", "T\u00b2=ka\u00b3", "F=Gm\u2081m\u2082/r\u00b2", "U=-GMm/r")
        );
        // The group sizes must stay equal to the text groups (3, 4, 1, 6, 3, 6, 6, 4). Adding a
        // formula means adding both a string and a drawable at the same position.
        List<List<Integer>> kineticsImages = CollectionsKt.listOf(
                CollectionsKt.listOf(R.drawable.k00, R.drawable.k01, R.drawable.k02),
                CollectionsKt.listOf(R.drawable.k10, R.drawable.k11, R.drawable.k12, R.drawable.k13),
                CollectionsKt.listOf(R.drawable.k20),
                CollectionsKt.listOf(R.drawable.k30, R.drawable.k31, R.drawable.k32, R.drawable.k33, R.drawable.k34, R.drawable.k35),
                CollectionsKt.listOf(R.drawable.k40, R.drawable.k41, R.drawable.k42),
                CollectionsKt.listOf(R.drawable.k50, R.drawable.k51, R.drawable.k52, R.drawable.k53, R.drawable.k54, R.drawable.k55),
                CollectionsKt.listOf(R.drawable.k60, R.drawable.k61, R.drawable.k62, R.drawable.k63, R.drawable.k64, R.drawable.k65),
                CollectionsKt.listOf(R.drawable.k70, R.drawable.k71, R.drawable.k72, R.drawable.k73)
        );

        ListView listView = findViewById(R.id.formulas);
        List<ImageData> items = new ArrayList<>(kineticsImages.get(indexInSecondList).size());
        for (int i = 0; i < kineticsImages.get(indexInSecondList).size(); i += 1) {
            items.add(new ImageData(kineticsImages.get(indexInSecondList).get(i)));
        }
        // This preferences file is shared with the other formula screens and the tabbed listing,
        // so all of them read and write the same check state.
        SharedPreferences pref = getSharedPreferences("CheckStateFILE", MODE_PRIVATE);
        listView.setAdapter(new ImageCheckAdapter(this, items, pref, kinetics.get(indexInSecondList)));
        listView.setOnItemClickListener(
                (parent, view, position, id) -> startExplainActivity(this, indexInFirstList, indexInSecondList, kinetics, parent, view, position, id)
        );
    }
}
