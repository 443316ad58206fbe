// Stand-in for an outside library's call that MainActivity makes at start; the library is not held here, so it does nothing.
package d1;

import android.app.Activity;

public final class a_2 {
    private a_2() {
    }

    public static void l(Activity activity) {
    }
}
