/*
 * Tests the app's two menu screens: the main list of fields and extra pages, and the second-level
 * list that shows a field's chapters or the physics sites. They check row counts and titles and
 * the Intents that taps start. They also check when a row is coloured for full checking, which
 * browser a page opens in, and that returning from a page shows the interstitial ad on the screen
 * the user comes back to.
 */
package com.example.pluskm.physicsformulaapp;

import static com.example.pluskm.physicsformulaapp.Screens.check;
import static com.example.pluskm.physicsformulaapp.Screens.coloured;
import static com.example.pluskm.physicsformulaapp.Screens.list;
import static com.example.pluskm.physicsformulaapp.Screens.row;
import static com.example.pluskm.physicsformulaapp.Screens.rowText;
import static com.example.pluskm.physicsformulaapp.Screens.start;
import static com.example.pluskm.physicsformulaapp.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.widget.ListView;

import androidx.browser.customtabs.CustomTabsService;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.komoroko1.pluskm.physicsformulaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Main menu titles in row order: five fields, then the all-formula list (row 5), the site list
     * (row 6) and the search page (row 7), as the tests below open them.
     */
    private static final List<String> FIELDS =
            Arrays.asList("力学", "熱", "波動", "電磁気", "原子", "全公式一覧", "物理サイト一覧", "google検索");

    @Test
    public void mainActivityStartsWithTheEightFieldMenus() {
        MainActivity main = start(MainActivity.class, new Intent());
        ListView laidOut = main.findViewById(R.id.PhysicsFields);
        // A nonzero height and child count show that the activity's own layout pass ran before the
        // test touches the list.
        assertTrue(laidOut.getHeight() > 0);
        assertTrue(laidOut.getChildCount() > 0);
        ListView fields = list(main, R.id.PhysicsFields);

        assertEquals(8, fields.getAdapter().getCount());
        for (int i = 0; i < FIELDS.size(); i++) {
            assertEquals(FIELDS.get(i), rowText(fields, i));
        }
    }

    @Test
    public void mainMenuRowsOpenTheirScreensAndPages() {
        MainActivity main = start(MainActivity.class, new Intent());
        ListView fields = list(main, R.id.PhysicsFields);

        // Field rows and the site row open Main2Activity with the row number as pos1, while row 5
        // opens the all-formula list instead.
        Intent field = tap(main, fields, 3);
        assertEquals(Main2Activity.class.getName(), field.getComponent().getClassName());
        assertEquals(3, field.getIntExtra("pos1", -1));
        assertEquals(6, tap(main, fields, 6).getIntExtra("pos1", -1));
        assertEquals(ListingAllFormulaActivity.class.getName(), tap(main, fields, 5).getComponent().getClassName());

        // With no Custom Tabs browser installed, the search row starts a plain ACTION_VIEW with no
        // package set.
        Intent search = tap(main, fields, 7);
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https://www.google.co.jp/", search.getDataString());
        assertNull(search.getPackage());
        assertEquals("http://homepage.example/", tap(main, main.findViewById(R.id.textView)).getDataString());
    }

    @Test
    public void pagesOpenInTheInstalledCustomTabsBrowser() {
        // Registers one package both as a browser for http links and as a Custom Tabs service;
        // CustomTabHelper.resolvePackage picks a browser only when both hold.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "org.example.browser";
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
        packages.addResolveInfoForIntent(new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                .setPackage("org.example.browser"), tabs);
        MainActivity main = start(MainActivity.class, new Intent());

        // Once a Custom Tabs browser is found, the page Intent is aimed at its package.
        assertEquals("org.example.browser", tap(main, main.findViewById(R.id.textView)).getPackage());
    }

    @Test
    public void aFieldRowIsColouredOnlyOnceEveryFormulaOfItIsChecked() {
        // Seven of field 4's eight formulas are checked, so the field row must stay plain until
        // the eighth is added.
        check("E=hν=hc/λ", "p=hν/c=h/λ", "K₀=hν-W", "λ=h/p=h/(mv)", "2πr=nλ=nh/(mv)", "hν=E-E'", "N=N₀(1/2)^(t/T)");
        ListView fields = list(start(MainActivity.class, new Intent()), R.id.PhysicsFields);
        assertFalse(coloured(row(fields, 4)));

        check("E=mc²");
        fields = list(start(MainActivity.class, new Intent()), R.id.PhysicsFields);
        assertTrue(coloured(row(fields, 4)));
        assertFalse(coloured(row(fields, 0)));
        // Handing row 4's coloured view back as convertView for position 0 must clear the colour,
        // so reused rows never keep it.
        assertFalse(coloured(fields.getAdapter().getView(0, row(fields, 4), fields)));
    }

    @Test
    public void fieldMenuListsChaptersAndOpensTheFieldsChapterScreen() {
        Class<?>[] screens = {KineticsActivity.class, ThermodynamicsActivity.class, WaveActivity.class,
                ElectromagnetismActivity.class, AtomicActivity.class};
        int[] chapters = {8, 3, 3, 6, 3};
        MainActivity main = start(MainActivity.class, new Intent());
        for (int field = 0; field < screens.length; field++) {
            Main2Activity menu = start(Main2Activity.class, tap(main, list(main, R.id.PhysicsFields), field));
            ListView list = list(menu, R.id.formulas);
            assertEquals(chapters[field], list.getAdapter().getCount());

            // Tapping a field's last chapter opens that field's own chapter screen, with field and
            // chapter as pos1 and pos2.
            Intent chapter = tap(menu, list, chapters[field] - 1);
            assertEquals(screens[field].getName(), chapter.getComponent().getClassName());
            assertEquals(field, chapter.getIntExtra("pos1", -1));
            assertEquals(chapters[field] - 1, chapter.getIntExtra("pos2", -1));
        }
        // Chapter rows show the chapter titles themselves, checked here on field 0's row 2.
        assertEquals("剛体に働く力", rowText(list(start(Main2Activity.class,
                tap(main, list(main, R.id.PhysicsFields), 0)), R.id.formulas), 2));
    }

    @Test
    public void aChapterRowIsColouredOnceAllItsFormulasAreChecked() {
        // Checking these three formulas completes chapter 2 of field 0, so that chapter row alone
        // is coloured.
        check("M=Fl", "p=mv", "mv'-mv=FΔt");
        // Main2Activity is started directly with pos1 0, the same extra the main menu sends for
        // field 0.
        ListView chapters = list(start(Main2Activity.class, new Intent().putExtra("pos1", 0)), R.id.formulas);

        assertTrue(coloured(row(chapters, 2)));
        assertFalse(coloured(row(chapters, 4)));
        assertFalse(coloured(row(chapters, 0)));
        // Reusing chapter 2's coloured view for row 4 must give back a plain row.
        assertFalse(coloured(chapters.getAdapter().getView(4, row(chapters, 2), chapters)));
    }

    @Test
    public void siteMenuOpensThePhysicsSitesInACustomTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        Main2Activity sites = start(Main2Activity.class, tap(main, list(main, R.id.PhysicsFields), 6));
        ListView list = list(sites, R.id.formulas);

        // The site menu has four rows, each opening its own site address.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("http://wakariyasui.sakura.ne.jp/", tap(sites, list, 0).getDataString());
        assertEquals("http://eman-physics.net/", tap(sites, list, 3).getDataString());
    }

    @Test
    public void returningFromAPageShowsTheInterstitialOnTheSameScreen() {
        InterstitialAd ad = mock(InterstitialAd.class);
        // try-with-resources closes the static mock, so InterstitialAd.load is real again after
        // the test.
        try (MockedStatic<InterstitialAd> ads = mockStatic(InterstitialAd.class)) {
            // Every ad request calls onAdLoaded at once with the mock ad; the callback is load's
            // fourth argument.
            ads.when(() -> InterstitialAd.load(any(), any(), any(), any())).thenAnswer(load -> {
                load.<InterstitialAdLoadCallback>getArgument(3).onAdLoaded(ad);
                return null;
            });
            // Controllers keep both screens alive, so each can be stepped through its lifecycle by
            // hand.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            ActivityController<Main2Activity> sites =
                    Robolectric.buildActivity(Main2Activity.class, tap(main.get(), list(main.get(), R.id.PhysicsFields), 6)).setup();
            // Opens one page from each screen: the search row from the main menu and the first
            // site from the site list.
            tap(main.get(), list(main.get(), R.id.PhysicsFields), 7);
            tap(sites.get(), list(sites.get(), R.id.formulas), 0);
            for (ActivityController<?> screen : Arrays.asList(main, sites)) {
                // Pause, stop, restart and resume is what a screen goes through when the user
                // comes back from the page. The ad must then show on that screen, which stays open
                // and starts nothing else.
                screen.pause().stop().restart().resume();

                assertFalse(screen.get().isFinishing());
                assertNull(shadowOf(screen.get()).getNextStartedActivity());
                verify(ad).show(screen.get());
            }
        }
    }
}
