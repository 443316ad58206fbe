/*
 * Lists item names and tints each row whose flag is true in the ChapterProgress for selectedIndex.
 * Row position is the index into that progress list. Rows are recycled through a holder kept in
 * the view tag, and the background is set on every bind.
 */
package app.formulas

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.komoroko1.pluskm.physicsformulaapp.R

/**
 * selectedIndex chooses which progress set is read for all rows; it does not change per row.
 */
class SubjectColorAdapter(context: Context,  private val objects: MutableList<ItemData>,
                          private val selectedIndex: Int,
                          private val pref: SharedPreferences ) :
    ArrayAdapter<ItemData>(context, 0, objects) {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: SubjectColorHolder

        if (convertView == null) {
            view = inflater.inflate(R.layout.subname, parent, false)

            val textView = view.findViewById<TextView>(R.id.subjectname)
            holder = SubjectColorHolder(textView)
            // A recycled view gets its holder back from this tag in the else branch.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as SubjectColorHolder
        }

        val item = getItem(position)
        holder.textView.text = item!!.name

        // A new ChapterProgress is built for every row, and its progress list must have an entry
        // for each position in objects.
        val dark = ChapterProgress(selectedIndex, pref).progress[position]

        // Only true rows get the purple background; other rows are cleared, as a recycled view may
        // still hold it.
        if (dark) {
            view.setBackgroundColor(Color.rgb(150, 145, 250))
        } else {
            view.background = null
        }

        return view
    }

}
