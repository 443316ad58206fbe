/*
 * Shows one physics category as a list. The position the pager assigns picks one of five
 * categories; onViewCreated builds every category's formula strings and drawable ids, reduces each
 * category's sections to one list through ListFlattener, and binds the chosen category's rows to
 * tab_list through ImageCheckAdapter with the shared preferences. onCreateView runs first, so the
 * layout holding tab_list exists by then. A tapped row opens ExplainpngActivity with the category,
 * the row index and the category's formula count. pos is the one value kept in the arguments, so
 * it survives recreation while context and pref are rebuilt.
 */
package app.formulas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.example.pluskm.physicsformulaapp.ExplainpngActivity;
import com.komoroko1.pluskm.physicsformulaapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FormulaTabFragment extends Fragment {
    private ListView listView;
    private Context context;
    private SharedPreferences pref;
    /**
     * Category index 0 to 4, in the order of all_formula_list: mechanics, thermodynamics, waves,
     * electromagnetism, atomic physics. A value outside that range makes the get(pos) calls in
     * onViewCreated throw IndexOutOfBoundsException.
     */
    private int pos;

    /**
     * Used when the system recreates this page, as after a rotation. pos comes back from the
     * arguments, and context and pref are taken from the host in onViewCreated.
     */
    public FormulaTabFragment() {
        super();
    }

    /**
     * Used by the pager. context and pref live only in fields and are lost if the system recreates
     * the fragment through the empty constructor; pos is also written to the arguments under
     * "pos", which the framework restores, so onViewCreated can read it back.
     */
    public FormulaTabFragment(Context context, SharedPreferences pref, int pos) {
        super();
        this.context = context;
        this.pref = pref;
        this.pos = pos;
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        setArguments(args);
    }

    /**
     * Returns the same pos field that onViewCreated indexes with, so getPosition() and pos always
     * pick the same category.
     */
    public final int getPosition() {
        return pos;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null context means the fragment came through the empty constructor, so all three
        // fields are refilled: context from the host, pref from the private "CheckStateFILE"
        // store, and pos from the arguments. Fragments built by the pager skip this and keep what
        // their constructor gave them.
        if (context == null) {
            context = requireContext();
            pref = context.getSharedPreferences("CheckStateFILE", Context.MODE_PRIVATE);
            pos = requireArguments().getInt("pos");
        }

        // Each inner list is one section of mechanics; its size must equal the size of the same
        // section in mechanics_image_list, since row i of the flattened images is paired by index
        // with formula i. Here both come to 3+4+1+6+3+6+6+4 = 33.
        List<List<String>> mechanics_formula_list =
            Arrays.asList(
                Arrays.asList("v=v₀+at", "x=v₀t+1/2at²", "v²-v₀²=2ax"),
                Arrays.asList("F₀=μN", "F=μ'N", "F=kx", "F=ρVg"),
                Collections.singletonList("M=Fl"),
                Arrays.asList(
                    "W=Fx", "P=W/t",
                    "K=1/2mv²",
                    "U=mgh",
                    "U=1/2kx²",
                    "1/2mv²+U=一定"
                ),
                Arrays.asList(
                    "p=mv",
                    "mv'-mv=FΔt",
                    "e=-(v₁'-v₂')/(v₁-v₂)"
                ),
                Arrays.asList(
                    "l=rθ",
                    "ω=θ/t",
                    "v=rω",
                    "T=2πr/v=2π/ω",
                    "a=vω=rω²=v²/r", "F=ma=mrω²=mv²/r"
                ),
                Arrays.asList("ω=2π/T", "x=Asinωt", "v=Aωcosωt",
                    "a=-Aω²sinωt=-ω²x",
                    "T=2π/ω=2π√(m/K)",
                    "T=2π√(l/g)"),
                Arrays.asList(
                    "ΔS/Δt=1/2rvsinθ",
                    "T²=ka³",
                    "F=Gm₁m₂/r²",
                    "U=-GMm/r"
                )
            );

        // Drawable ids in the same section order and section sizes as the mechanics formulas
        // above.
        List<List<Integer>> mechanics_image_list = Arrays.asList(
            Arrays.asList(
                R.drawable.k00,
                R.drawable.k01,
                R.drawable.k02
            ),
            Arrays.asList(
                R.drawable.k10,
                R.drawable.k11,
                R.drawable.k12,
                R.drawable.k13
            ),
            Collections.singletonList(
                R.drawable.k20
            ),
            Arrays.asList(
                R.drawable.k30,
                R.drawable.k31,
                R.drawable.k32,
                R.drawable.k33,
                R.drawable.k34,
                R.drawable.k35
            ),
            Arrays.asList(
                R.drawable.k40,
                R.drawable.k41,
                R.drawable.k42
            ),
            Arrays.asList(
                R.drawable.k50,
                R.drawable.k51,
                R.drawable.k52,
                R.drawable.k53,
                R.drawable.k54,
                R.drawable.k55
            ),
            Arrays.asList(
                R.drawable.k60,
                R.drawable.k61,
                R.drawable.k62,
                R.drawable.k63,
                R.drawable.k64,
                R.drawable.k65
            ),
            Arrays.asList(
                R.drawable.k70,
                R.drawable.k71,
                R.drawable.k72,
                R.drawable.k73
            )
        );

        // Thermodynamics sections: 5+2+10 = 17 formulas, matching the 17 images in
        // thermodynamics_image_list.
        List<List<String>> thermodynamics_formula_list =
            Arrays.asList(
                Arrays.asList(
                    "p=F/S",
                    "pV=一定（Tが一定のとき)",
                    "V/T=一定（pが一定のとき）",
                    "pV/T=一定",
                    "pV=nRT"
                ),
                Arrays.asList(
                    "p=Nmv²/3V",
                    "√v²=√(3RT/M×10⁻³)"
                ),
                Arrays.asList(
                    "U=3/2(nRT)", "ΔU=Q+W", "ΔU=Q, Cv=3/2R(単原子分子)",
                    "W'=pΔV, Cp=5/2R(単原子分子)",
                    "Q=nCΔT",
                    "Cp=Cv+R",
                    "Q=-W",
                    "ΔU=W",
                    "pVr=一定, TVr-1=一定",
                    "e=W/Q"
                )
            );

        List<List<Integer>> thermodynamics_image_list =
            Arrays.asList(
                Arrays.asList(
                    R.drawable.t00,
                    R.drawable.t01,
                    R.drawable.t02,
                    R.drawable.t03,
                    R.drawable.t04
                ),
                Arrays.asList(
                    R.drawable.t10,
                    R.drawable.t11
                ),
                Arrays.asList(
                    R.drawable.t20,
                    R.drawable.t21,
                    R.drawable.t22,
                    R.drawable.t23,
                    R.drawable.t24,
                    R.drawable.t25,
                    R.drawable.t26,
                    R.drawable.t27,
                    R.drawable.t28,
                    R.drawable.t29
                )
            );

        // Waves sections: 4+1+2 = 7 formulas, matching the 7 images in waves_image_list.
        List<List<String>> waves_formula_list =
            Arrays.asList(
                Arrays.asList("v=fλ", "f=1/T",
                    "y=Asin2π(t/T-x/λ)",
                    "sini/sinr=v₁/v₂=λ₁/λ₂=n₁₂"),
                Collections.singletonList("f'=(V-v₀/V-vs)f"),
                Arrays.asList(
                    " sini/sinr=v₁/v₂\n=λ₁/λ₂=n₂/n₁=n₁₂",
                    "1/a+1/b=1/f, m=b/a"
                )
            );

        List<List<Integer>> waves_image_list =
            Arrays.asList(
                Arrays.asList(
                    R.drawable.w00,
                    R.drawable.w01,
                    R.drawable.w02,
                    R.drawable.w03
                ),
                Collections.singletonList(
                    R.drawable.w10
                ),
                Arrays.asList(
                    R.drawable.w20,
                    R.drawable.w21
                )
            );

        // Electromagnetism sections: 8+5+6+10+6+5 = 40 formulas, matching the 40 images in
        // electromagnetism_image_list.
        List<List<String>> electromagnetism_formula_list =
            Arrays.asList(
                Arrays.asList("F=kq₁q₂/r²",
                    "F=qE",
                    "E=kQ/r²",
                    "U=qV",
                    "W=qV",
                    "V=Ed",
                    "V=kQ/r",
                    "U=kQq/r"),
                Arrays.asList(
                    "Q=CV",
                    "C=εS/d",
                    "C=C₁+C₂+…+Cn", "1/C=1/C₁+1/C₂+…+1/Cn",
                    " U=1/2QV\n=1/2CV²=Q²/(2C)"
                ),
                Arrays.asList(
                    "I=q/t",
                    "V=RI",
                    "R=ρl/S",
                    "Q=VIt=RI²t=V²t/R",
                    "P=W/t=VI=RI²=V²/R",
                    "I=envS"
                ),
                Arrays.asList(
                    "F=km₁m₂/r²",
                    "F=mH",
                    "H=I/(2πr)",
                    "H=I/(2π)",
                    "H=nI",
                    "F=μIHl",
                    "B=μH",
                    "F=IBl",
                    "F=μI₁I₂l/(2πr)",
                    "f=qvB"
                ),
                Arrays.asList("Φ=BS",
                    "V=-NΔΦ/Δt",
                    "V=vBl",
                    "V=-LΔI/Δt",
                    "U=1/2LI²",
                    "V₂=-MΔI₁/Δt"
                ),
                Arrays.asList(
                    "V=V₀sinωt",
                    "Ve=V₀/√2",
                    "Ie=I₀/√2",
                    "Z=ωL",
                    "Z=1/(ωC)"
                )
            );

        List<List<Integer>> electromagnetism_image_list =
            Arrays.asList(
                Arrays.asList(
                    R.drawable.e00,
                    R.drawable.e01,
                    R.drawable.e02,
                    R.drawable.e03,
                    R.drawable.e04,
                    R.drawable.e05,
                    R.drawable.e06,
                    R.drawable.e07
                ),
                Arrays.asList(
                    R.drawable.e10,
                    R.drawable.e11,
                    R.drawable.e12,
                    R.drawable.e13,
                    R.drawable.e14
                ),
                Arrays.asList(
                    R.drawable.e20,
                    R.drawable.e21,
                    R.drawable.e22,
                    R.drawable.e23,
                    R.drawable.e24,
                    R.drawable.e25
                ),
                Arrays.asList(
                    R.drawable.e30,
                    R.drawable.e31,
                    R.drawable.e32,
                    R.drawable.e33,
                    R.drawable.e34,
                    R.drawable.e35,
                    R.drawable.e36,
                    R.drawable.e37,
                    R.drawable.e38,
                    R.drawable.e39
                ),
                Arrays.asList(
                    R.drawable.e40,
                    R.drawable.e41,
                    R.drawable.e42,
                    R.drawable.e43,
                    R.drawable.e44,
                    R.drawable.e45
                ),
                Arrays.asList(
                    R.drawable.e50,
                    R.drawable.e51,
                    R.drawable.e52,
                    R.drawable.e53,
                    R.drawable.e54
                )
            );

        // Atomic physics sections: 4+2+2 = 8 formulas, matching the 8 images in
        // atomic_physics_image_list.
        List<List<String>> atomic_physics_formula_list =
            Arrays.asList(
                Arrays.asList("E=hν=hc/λ",
                    "p=hν/c=h/λ",
                    "K₀=hν-W",
                    "λ=h/p=h/(mv)"),
                Arrays.asList(
                    "2πr=nλ=nh/(mv)",
                    "hν=E-E'"
                ),
                Arrays.asList(
                    "N=N₀(1/2)^(t/T)",
                    "E=mc²"
                )
            );

        List<List<Integer>> atomic_physics_image_list =
            Arrays.asList(
                Arrays.asList(
                    R.drawable.a00,
                    R.drawable.a01,
                    R.drawable.a02,
                    R.drawable.a03
                ),
                Arrays.asList(
                    R.drawable.a10,
                    R.drawable.a11
                ),
                Arrays.asList(
                    R.drawable.a20,
                    R.drawable.a21
                )
            );

        // The order of this list fixes what each pos means, and all_image_list must keep the same
        // order. Each entry is one category reduced to a single list of strings.
        final List<List<String>> all_formula_list = Arrays.asList(
            ListFlattener.flatten_formula(mechanics_formula_list),
            ListFlattener.flatten_formula(thermodynamics_formula_list),
            ListFlattener.flatten_formula(waves_formula_list),
            ListFlattener.flatten_formula(electromagnetism_formula_list),
            ListFlattener.flatten_formula(atomic_physics_formula_list)
        );

        // Same category order as all_formula_list, with each category's id sections reduced to one
        // list of ids.
        List<List<Integer>> all_image_list = Arrays.asList(
            ListFlattener.flatten_img(mechanics_image_list),
            ListFlattener.flatten_img(thermodynamics_image_list),
            ListFlattener.flatten_img(waves_image_list),
            ListFlattener.flatten_img(electromagnetism_image_list),
            ListFlattener.flatten_img(atomic_physics_image_list)
        );

            listView = view.findViewById(R.id.tab_list);
            // The row count comes from the image list, so pos 2 gives 7 rows; flickable_range
            // below uses the formula count instead, and the two agree only while every section
            // size matches.
            int size = all_image_list.get(pos).size();
            ArrayList<ImageData> dataList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // getPosition() returns pos, so this reads the same category list that gave size.
                dataList.add(new ImageData(all_image_list.get(getPosition()).get(i)));
            }
            // The adapter gets the rows, the preference store and only the chosen category's
            // formulas, so row i and formula i must line up.
            ImageCheckAdapter adapter = new ImageCheckAdapter(context, dataList, pref, all_formula_list.get(pos));
            listView.setAdapter(adapter);
            // The lambda reads pos and all_formula_list when a row is tapped, using the values set
            // during this onViewCreated call.
            listView.setOnItemClickListener((parent, itemView, position, id) -> {

                Intent intent = new Intent(context, ExplainpngActivity.class);

                // pos1 is the category and pos3 the tapped row's index within the flattened
                // category; pos2 is always 0 from here. Tapping the third waves row sends pos1 2,
                // pos3 2 and flickable_range 7.
                intent.putExtra("pos1", pos);
                intent.putExtra("pos2", 0);
                intent.putExtra("pos3", position);
                intent.putExtra("flickable_range", all_formula_list.get(pos).size());
                startActivity(intent);

            });
            }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; this layout must contain tab_list, which onViewCreated looks up.
        return inflater.inflate(R.layout.tabfragment, container, false);

    }

}
