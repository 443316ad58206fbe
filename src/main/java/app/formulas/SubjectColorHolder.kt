package app.formulas

import android.widget.TextView

/**
 * Row holder of the subject menus, kept in the row's tag.
 */
class SubjectColorHolder(val textView: TextView)
