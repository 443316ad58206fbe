/*
 * Resolves one formula, given as field, section and row, to its drawable and to a search page for
 * its text. The constructor does every lookup once. Afterwards, show puts the image on the view,
 * and getUrl gives the caller the page address to open.
 */
package app.formulas;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.util.List;

/**
 * One formula of a field for the explanation screen: its image and its search page.
 */
public final class SlideStepper {
    // Drawable name prefix of fields 0 to 4; the name goes on with the section and the row (k20).
    private static final String[] FIELD_PREFIXES = {"k", "t", "w", "e", "a"};
    private final ImageView view;
    private final int imageId;
    private final String url;

    /**
     * A row past the end of its section carries on into the field's next sections, so the
     * all-formula tabs can send section 0 with the row's index in the whole field.
     */
    public SlideStepper(ImageView view, int field, int section, int row) {
        this.view = view;
        List<List<String>> sections = new ChapterProgress(field, null).getFormulas();
        // Example: if field 3's section 0 holds eight formulas, row 8 becomes section 1, row 0,
        // giving the drawable name e10. Empty sections are stepped over. A row past the field's
        // last formula makes get throw IndexOutOfBoundsException.
        while (row >= sections.get(section).size()) {
            row -= sections.get(section).size();
            section++;
        }
        Context context = view.getContext();
        // getIdentifier returns 0 when no drawable has the built name, and show then passes that 0
        // on.
        imageId = context.getResources().getIdentifier(
                FIELD_PREFIXES[field] + section + row, "drawable", context.getPackageName());
        // Uri.encode percent-encodes the formula text, so p=Nmv²/3V goes into the query as
        // p%3DNmv%C2%B2%2F3V.
        url = "https://www.google.co.jp/search?q=" + Uri.encode(sections.get(section).get(row));
    }

    public void show() {
        view.setImageResource(imageId);
    }

    public String getUrl() {
        return url;
    }
}
