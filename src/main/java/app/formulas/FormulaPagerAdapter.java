/*
 * Supplies the pages of a five-page ViewPager2: getItemCount reports five from tabIds, and
 * createFragment builds a FormulaTabFragment for each position 0 to 4, handing it the shared
 * context, the preferences and its own position so each page can pick its category.
 */
package app.formulas;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Arrays;
import java.util.List;

public final class FormulaPagerAdapter extends FragmentStateAdapter {
    private int firstTab = 0;
    private final int secondTab = 1;
    private final int thirdTab = 2;
    private final int fourthTab = 3;
    private final int fifthTab = 4;
    /**
     * tabIds only sets the page count; its five entries are the positions createFragment tests, so
     * a new page needs an entry here and a matching branch below.
     */
    private List<Integer> tabIds = Arrays.asList(firstTab, secondTab, thirdTab, fourthTab, fifthTab);
    private final Context context;
    private SharedPreferences pref;

    public FormulaPagerAdapter(FragmentActivity fragmentActivity, Context context,
                               SharedPreferences pref) {
        super(fragmentActivity);
        this.context = context;
        this.pref = pref;
    }

    @Override
    public int getItemCount() {
        return tabIds.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Each branch for 0 to 4 passes the position straight through; any other position falls to
        // the last branch and gets a FormulaListFragment instead.
        if (position == firstTab) {
            return new FormulaTabFragment(context, pref, position);
        } else if (position == secondTab) {
            return new FormulaTabFragment(context, pref, position);
        } else if (position == thirdTab) {
            return new FormulaTabFragment(context, pref, position);
        } else if (position == fourthTab) {
            return new FormulaTabFragment(context, pref, position);
        } else if (position == fifthTab) {
            return new FormulaTabFragment(context, pref, position);
        } else {
            return new FormulaListFragment();
        }
    }
}
