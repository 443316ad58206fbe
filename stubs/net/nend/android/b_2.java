// Stand-in for an outside ad service's fallback full-board ad loader (not served): every load answers with a loaded ad.
package net.nend.android;

import android.content.Context;

public final class b_2 {
    public b_2(Context context, int spotId, String apiKey) {
    }

    public void b(a_2 listener) {
        listener.b(new net.nend.android.a_2());
    }

    public interface a_2 {
        void a(b_3 error);

        void b(net.nend.android.a_2 ad);
    }

    public static final class b_3 {
    }
}
