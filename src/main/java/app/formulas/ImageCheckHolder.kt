package app.formulas

import android.widget.CheckBox
import android.widget.ImageView

/**
 * Row holder of the formula lists, kept in the row's tag.
 */
class ImageCheckHolder(val image: ImageView, val checkBox: CheckBox)
