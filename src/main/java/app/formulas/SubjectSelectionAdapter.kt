/*
 * Lists subjects and tints a row only when every chapter flag for that subject is true. Unlike
 * SubjectColorAdapter, the row position itself is passed to ChapterProgress as the subject index.
 * Rows are recycled through a holder in the view tag, and the background is reset whenever the row
 * is not complete.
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

class SubjectSelectionAdapter(context: Context,  private val objects: MutableList<ItemData>,
                              private val pref: SharedPreferences) :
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
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as SubjectColorHolder
        }

        val item = getItem(position)
        holder.textView.text = item!!.name

        // 全ての章が完了している場合のみ色を付ける（章が無い場合は付けない）
        var dark = false
        // Each row's position picks that subject's progress list.
        val chapterProgress = ChapterProgress(position, pref).progress
        // For [true, true], i reaches 1 and dark becomes true. For [true, false], the loop breaks
        // at i = 1. For an empty list the loop never runs, so the result is all flags true and at
        // least one flag.
        for (i in chapterProgress.indices) {
            if (!chapterProgress[i]) {
                break
            }
            if (i == chapterProgress.size - 1) {
                dark = true
            }
        }

        if (dark) {
            view.setBackgroundColor(Color.rgb(150, 140, 250))
        } else {
            view.background = null
        }

        return view
    }

}
