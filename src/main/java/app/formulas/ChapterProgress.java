/*
 * Holds fixed lists of physics formula strings, grouped by chapter, and reports for each group
 * whether all of its formulas are marked in SharedPreferences. Each formula string doubles as its
 * own preference key. getFormulas picks the groups from the chapter number and stores them in the
 * formulas field. getProgress calls it first, then reads one boolean per formula. Progress is
 * returned as one entry per group, in group order.
 */
package app.formulas;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;

public final class ChapterProgress {
    private final SharedPreferences pref;
    private final int chapter;
    /**
     * Outer list is groups, inner list is the formulas of one group; replaced on every getFormulas
     * call.
     */
    private List<List<String>> formulas;

    public ChapterProgress(int chapter, SharedPreferences pref) {
        this.chapter = chapter;
        this.pref = pref;
        // Placeholder of one group holding one string, used only until getFormulas first runs.
        formulas = singletonList(singletonList(""));
    }

    public final List<List<String>> getFormulas() {
        if (chapter == 0) {
            // These exact strings are the preference keys read by getProgress, so editing any text
            // makes earlier stored marks for it unreachable.
            formulas = asList(asList("v=v₀+at", "x=v₀t+1/2at²", "v²-v₀²=2ax"),
                    asList("F₀=μN", "F=μ'N", "F=kx", "F=ρVg"),
                    singletonList("M=Fl"),
                    asList("W=Fx", "P=W/t", "K=1/2mv²", "U=mgh", "U=1/2kx²", "1/2mv²+U=一定"),
                    asList("p=mv", "mv'-mv=FΔt", "e=-(v₁'-v₂')/(v₁-v₂)"),
                    asList("l=rθ", "ω=θ/t", "v=rω", "T=2πr/v=2π/ω", "a=vω=rω²=v²/r", "F=ma=mrω²=mv²/r"),
                    asList("ω=2π/T", "x=Asinωt", "v=Aωcosωt", "a=-Aω²sinωt=-ω²x", "T=2π/ω=2π√(m/K)", "T=2π√(l/g)"),
                    asList("ΔS/Δt=1/2rvsinθ", "T²=ka³", "F=Gm₁m₂/r²", "U=-GMm/r")
            );
        } else if (chapter == 1) {
            formulas = asList(asList("p=F/S", "pV=一定（Tが一定のとき)", "V/T=一定（pが一定のとき）", "pV/T=一定", "pV=nRT"),
                    asList("p=Nmv²/3V", "√v²=√(3RT/M×10⁻³)"),
                    asList("U=3/2(nRT)", "ΔU=Q+W", "ΔU=Q, Cv=3/2R(単原子分子)", "W'=pΔV, Cp=5/2R(単原子分子)", "Q=nCΔT", "Cp=Cv+R", "Q=-W", "ΔU=W", "pVr=一定, TVr-1=一定", "e=W/Q"));
        } else if (chapter == 2) {
            // The leading space and embedded \n in the third group's string are part of its key as
            // well as its displayed text.
            formulas = asList(asList("v=fλ", "f=1/T", "y=Asin2π(t/T-x/λ)", "sini/sinr=v₁/v₂=λ₁/λ₂=n₁₂"),
                    singletonList("f'=(V-v₀/V-vs)f"),
                    asList(" sini/sinr=v₁/v₂\n=λ₁/λ₂=n₂/n₁=n₁₂", "1/a+1/b=1/f, m=b/a"));
        } else if (chapter == 3) {
            formulas = asList(asList("F=kq₁q₂/r²", "F=qE", "E=kQ/r²", "U=qV", "W=qV", "V=Ed", "V=kQ/r", "U=kQq/r"),
                    asList("Q=CV", "C=εS/d", "C=C₁+C₂+…+Cn", "1/C=1/C₁+1/C₂+…+1/Cn", " U=1/2QV\n=1/2CV²=Q²/(2C)"),
                    asList("I=q/t", "V=RI", "R=ρl/S", "Q=VIt=RI²t=V²t/R", "P=W/t=VI=RI²=V²/R", "I=envS"),
                    asList("F=km₁m₂/r²", "F=mH", "H=I/(2πr)", "H=I/(2π)", "H=nI", "F=μIHl", "B=μH", "F=IBl", "F=μI₁I₂l/(2πr)", "f=qvB"),
                    asList("Φ=BS", "V=-NΔΦ/Δt", "V=vBl", "V=-LΔI/Δt", "U=1/2LI²", "V₂=-MΔI₁/Δt"),
                    asList("V=V₀sinωt", "Ve=V₀/√2", "Ie=I₀/√2", "Z=ωL", "Z=1/(ωC)"));
        } else if (chapter == 4) {
            formulas = asList(asList("E=hν=hc/λ", "p=hν/c=h/λ", "K₀=hν-W", "λ=h/p=h/(mv)"),
                    asList("2πr=nλ=nh/(mv)", "hν=E-E'"),
                    asList("N=N₀(1/2)^(t/T)", "E=mc²"));
        } else if (chapter == 6) {
            // All four groups share the single key "no_data", so they always report the same
            // value.
            formulas = asList(singletonList("no_data"), singletonList("no_data"), singletonList("no_data"), singletonList("no_data"));
        } else {
            // Any chapter without its own branch, such as 5, gets one "no_data" group.
            formulas = singletonList(singletonList("no_data"));
        }
        return formulas;
    }

    public final List<Boolean> getProgress() {
        // Refreshes formulas so progress matches the current chapter, not the constructor
        // placeholder.
        getFormulas();

        // Index i ends up holding whether every formula of group i is marked in the preferences
        List<Boolean> result = new ArrayList<>();
        int i = 0;
        int end1 = formulas.size() - 1;
        // Each add(i, ...) needs result to hold exactly i entries, so this relies on every group
        // having at least one formula.
        if (i <= end1) {
            while (true) {
                int j = 0;
                int end2 = formulas.get(i).size() - 1;
                if (j <= end2) {
                    while (true) {
                        // A key that was never stored reads as false, so an unvisited formula
                        // counts as unmarked.
                        if (pref.getBoolean(formulas.get(i).get(j), false)) {
                            // A group is true once its last formula is found marked, so each
                            // group gives one entry, at index i.
                            if (j == end2) {
                                result.add(
                                        i,
                                        true
                                );
                            }
                        } else {
                            // The first unmarked formula settles the group as false and the break
                            // skips the rest; for example, if only the first two of five are
                            // marked, false is added at j = 2.
                            result.add(
                                    i,
                                    false
                            );
                            break;
                        }
                        if (j == end2) {
                            break;
                        }
                        j++;
                    }
                }
                if (i == end1) {
                    break;
                }
                i++;
            }
        }
        return result;
    }
}
