/*
 * Static helper that asks the Custom Tabs library for a browser package; the private constructor
 * keeps it from being instantiated.
 */
package customtabs;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Finds the browser that opens the app's Custom Tabs.
 */
public final class CustomTabHelper {
    private CustomTabHelper() {
    }

    /**
     * Returns the package of an installed browser that serves Custom Tabs, the default browser
     * first, or null when there is none.
     */
    public static String resolvePackage(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }
}
