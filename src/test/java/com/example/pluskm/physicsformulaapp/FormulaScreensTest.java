/*
 * Walks the formula screens the way a user would: from the main menu to a field's chapter list,
 * then a chapter's formula list, the explanation screen and the tabbed list of every formula. The
 * Screens helpers start activities and return the Intent a tap starts, so each step's Intent feeds
 * the next start. The tests check that checkbox state is saved and read back, that full checking
 * colours the main menu, and that explanation screens get the right extras, drawables and search
 * pages. They also check that flicks move only within the allowed range.
 */
package com.example.pluskm.physicsformulaapp;

import static com.example.pluskm.physicsformulaapp.Screens.check;
import static com.example.pluskm.physicsformulaapp.Screens.checked;
import static com.example.pluskm.physicsformulaapp.Screens.coloured;
import static com.example.pluskm.physicsformulaapp.Screens.list;
import static com.example.pluskm.physicsformulaapp.Screens.row;
import static com.example.pluskm.physicsformulaapp.Screens.start;
import static com.example.pluskm.physicsformulaapp.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.komoroko1.pluskm.physicsformulaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.formulas.FormulaListFragment;
import app.formulas.FormulaPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class FormulaScreensTest {

    /**
     * Returns the Intent a chapter row starts: opens the main menu, taps the field's row, starts
     * that field's chapter menu and taps the chapter's row.
     */
    private static Intent chapter(int field, int chapter) {
        MainActivity main = start(MainActivity.class, new Intent());
        Main2Activity menu = start(Main2Activity.class, tap(main, list(main, R.id.PhysicsFields), field));
        return tap(menu, list(menu, R.id.formulas), chapter);
    }

    private static CheckBox box(ListView list, int position) {
        return row(list, position).findViewById(R.id.checkBox);
    }

    /**
     * Reads back which drawable resource the image was created from, so tests can compare it with
     * R.drawable ids.
     */
    private static int shownImage(ExplainpngActivity screen) {
        ImageView image = screen.findViewById(R.id.imageView);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends one down and one up event 50 ms apart; the down is always at height 200, so toY sets
     * the vertical travel and toX minus fromX the horizontal one.
     */
    private static void flick(ExplainpngActivity screen, float fromX, float toX, float toY) {
        View image = screen.findViewById(R.id.imageView);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Switches the pager without animation and idles the looper so the page's fragment exists,
     * then finds it by the tag f followed by the tab number. populateItems makes the ListView
     * build its rows so row and box can reach them.
     */
    private static ListView page(ListingAllFormulaActivity all, ViewPager2 pager, int tab) {
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView page = (ListView) all.getSupportFragmentManager().findFragmentByTag("f" + tab).getView();
        shadowOf(page).populateItems();
        return page;
    }

    @Test
    public void chapterScreenSavesAChecksAndShowsItWhenOpenedAnew() {
        Intent kinetics = chapter(0, 0);
        ListView formulas = list(start(KineticsActivity.class, kinetics), R.id.formulas);
        // Field 0, chapter 0 lists three formulas, and its rows show images.
        assertEquals(3, formulas.getAdapter().getCount());
        assertTrue(((ImageView) row(formulas, 1).findViewById(R.id.image)).getDrawable() != null);

        // Clicking row 1's box records that row's formula, and no other, as checked.
        box(formulas, 1).performClick();
        assertTrue(checked("x=v₀t+1/2at²"));
        assertFalse(checked("v=v₀+at"));

        // A new screen for the same chapter reads the saved state back; clicking the box again
        // clears it.
        ListView again = list(start(KineticsActivity.class, kinetics), R.id.formulas);
        assertTrue(box(again, 1).isChecked());
        assertFalse(box(again, 0).isChecked());
        box(again, 1).performClick();
        assertFalse(checked("x=v₀t+1/2at²"));
    }

    @Test
    public void checkingEveryFormulaOnTheChapterScreensColoursEveryField() {
        Class<?>[] screens = {KineticsActivity.class, ThermodynamicsActivity.class, WaveActivity.class,
                ElectromagnetismActivity.class, AtomicActivity.class};
        // Chapter counts of fields 0 to 4, as the field menus list them.
        int[] chapters = {8, 3, 3, 6, 3};
        for (int field = 0; field < screens.length; field++) {
            for (int c = 0; c < chapters[field]; c++) {
                @SuppressWarnings("unchecked")
                ListView formulas = list(start((Class<android.app.Activity>) screens[field], chapter(field, c)), R.id.formulas);
                for (int row = 0; row < formulas.getAdapter().getCount(); row++) {
                    // One click per box checks every formula, as long as none was checked before.
                    box(formulas, row).performClick();
                }
            }
        }
        ListView fields = list(start(MainActivity.class, new Intent()), R.id.PhysicsFields);
        for (int field = 0; field < screens.length; field++) {
            // A field row is coloured only when every one of its formulas is checked, so all five
            // must be by now.
            assertTrue("field " + field, coloured(row(fields, field)));
        }
    }

    @Test
    public void tappingAFormulaOpensItsExplanation() {
        AtomicActivity atomic = start(AtomicActivity.class, chapter(4, 1));
        Intent explain = tap(atomic, list(atomic, R.id.formulas), 1);

        assertEquals(ExplainpngActivity.class.getName(), explain.getComponent().getClassName());
        // pos1, pos2 and pos3 carry the field, chapter and row that were tapped: 4, 1 and 1 here.
        assertEquals(4, explain.getIntExtra("pos1", -1));
        assertEquals(1, explain.getIntExtra("pos2", -1));
        assertEquals(1, explain.getIntExtra("pos3", -1));
        assertEquals(2, explain.getIntExtra("flickable_range", -1));
        // a11 is field 4's prefix a, then section 1 and row 1, just as SlideStepper builds the
        // name.
        assertEquals(R.drawable.a11, shownImage(start(ExplainpngActivity.class, explain)));
    }

    @Test
    public void explanationFlicksWithinTheChapterAndOpensTheShownFormulasPage() {
        ThermodynamicsActivity thermo = start(ThermodynamicsActivity.class, chapter(1, 1));
        ExplainpngActivity screen = start(ExplainpngActivity.class, tap(thermo, list(thermo, R.id.formulas), 0));
        assertEquals(R.drawable.t10, shownImage(screen));

        // A travel of -50 across is too short to flick, and the next flick's 200 downward is too
        // far vertically; neither changes the image.
        flick(screen, 300, 250, 200);
        assertEquals(R.drawable.t10, shownImage(screen));
        flick(screen, 400, 50, 400);
        assertEquals(R.drawable.t10, shownImage(screen));
        // A long, flat flick to the left moves on to the chapter's next formula; a second one
        // stays on t11, the chapter's last.
        flick(screen, 400, 50, 200);
        assertEquals(R.drawable.t11, shownImage(screen));
        flick(screen, 400, 50, 200);
        assertEquals(R.drawable.t11, shownImage(screen));
        // The button opens the search page for the formula on show, its text encoded with
        // Uri.encode.
        assertEquals("https://www.google.co.jp/search?q=" + android.net.Uri.encode("√v²=√(3RT/M×10⁻³)"),
                tap(screen, screen.findViewById(R.id.button)).getDataString());

        // Two right flicks go back to t10 and no further, since t10 is the chapter's first
        // formula.
        flick(screen, 50, 400, 200);
        flick(screen, 50, 400, 200);
        assertEquals(R.drawable.t10, shownImage(screen));
        assertEquals("https://www.google.co.jp/search?q=p%3DNmv%C2%B2%2F3V",
                tap(screen, screen.findViewById(R.id.button)).getDataString());
    }

    @Test
    public void allFormulaListShowsEveryFieldInTabsAndFlicksThroughTheWholeField() {
        // One formula of field 3 is checked first, so row 0 of that field's tab must show a ticked
        // box.
        check("F=kq₁q₂/r²");
        MainActivity main = start(MainActivity.class, new Intent());
        ListingAllFormulaActivity all = start(ListingAllFormulaActivity.class, tap(main, list(main, R.id.PhysicsFields), 5));
        TabLayout tabs = all.findViewById(R.id.tabLayout);
        ViewPager2 pager = all.findViewById(R.id.pager);
        String[] titles = {"力学", "熱", "波動", "電磁気", "原子"};
        // Formula count of each field's tab, in tab order.
        int[] counts = {33, 17, 7, 40, 8};

        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertEquals(titles[i], counts[i], page(all, pager, i).getAdapter().getCount());
        }

        ListView page = page(all, pager, 3);
        assertTrue(box(page, 0).isChecked());
        assertFalse(box(page, 1).isChecked());

        // From the all-formula list, a row goes out as section 0 with its index in the whole
        // field, and flickable_range is that field's 40 formulas.
        Intent explain = tap(all, page, 7);
        assertEquals(3, explain.getIntExtra("pos1", -1));
        assertEquals(0, explain.getIntExtra("pos2", -1));
        assertEquals(7, explain.getIntExtra("pos3", -1));
        assertEquals(40, explain.getIntExtra("flickable_range", -1));
        ExplainpngActivity screen = start(ExplainpngActivity.class, explain);
        assertEquals(R.drawable.e07, shownImage(screen));
        // Row 7 shows e07; the next flick reaches e10 because SlideStepper carries index 8 past
        // the end of section 0 into section 1, row 0.
        flick(screen, 400, 50, 200);
        assertEquals(R.drawable.e10, shownImage(screen));
    }

    @Test
    public void allFormulaPageIsRebuiltWhenTheScreenIsRecreated() {
        // Checks the first formula of field 2, so the rebuilt page's first box can show it.
        check("v=fλ");
        ActivityController<ListingAllFormulaActivity> screen =
                Robolectric.buildActivity(ListingAllFormulaActivity.class, new Intent()).setup();
        page(screen.get(), screen.get().findViewById(R.id.pager), 2);
        // Recreating the activity rebuilds its fragments from saved state; the restored page must
        // still get its rows, its checks and its tap handling.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ListingAllFormulaActivity all = screen.get();
        ListView page = page(all, all.findViewById(R.id.pager), 2);

        assertEquals(7, page.getAdapter().getCount());
        assertTrue(box(page, 0).isChecked());
        assertEquals(2, tap(all, page, 1).getIntExtra("pos1", -1));
    }

    /**
     * Measures and lays the view out at a fixed 480 by 800, since a RecyclerView creates and binds
     * rows only during layout.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void testListFragmentShowsAHundredNumberedRows() {
        ListingAllFormulaActivity host = start(ListingAllFormulaActivity.class, new Intent());
        // Position 5 lies past the five field tabs; the fragment made for it is attached by hand
        // to the activity's content view.
        FormulaListFragment fragment = (FormulaListFragment) new FormulaPagerAdapter(host, host, null).createFragment(5);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rows = fragment.getView().findViewById(R.id.rvName);
        layout(rows);

        assertEquals(100, rows.getAdapter().getItemCount());
        assertEquals("test 1", ((android.widget.TextView) rows.getChildAt(0)).getText().toString());
        // Only the rows that fit in 800 pixels are laid out, so the list is scrolled and laid out
        // again before the holder for row 99 can be found.
        rows.scrollToPosition(99);
        layout(rows);
        RecyclerView.ViewHolder last = rows.findViewHolderForAdapterPosition(99);
        assertEquals("test 100", ((android.widget.TextView) last.itemView).getText().toString());
    }
}
