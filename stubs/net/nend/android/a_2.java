// Stand-in for an outside ad service's full-board ad (not served): it keeps the listener it is given and shows nothing.
package net.nend.android;

public final class a_2 {
    public a_3 listener;

    public void b(a_3 listener) {
        this.listener = listener;
    }

    public interface a_3 {
    }
}
