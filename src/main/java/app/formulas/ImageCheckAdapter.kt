/*
 * Shows an image and a checkbox on each row and saves each checkbox's state in SharedPreferences.
 * The key for a row is the entry at the same position in prefcheckkey, so that list needs at least
 * as many entries as there are items. getView reuses rows through a holder stored in the view tag.
 * It reads the saved flag to set the box, and a click writes the new state back.
 */
package app.formulas

import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import com.komoroko1.pluskm.physicsformulaapp.R

class ImageCheckAdapter(context: Context, imagedatas: MutableList<ImageData>,
                        private val pref: SharedPreferences,
                        private val prefcheckkey: List<String>) :
    ArrayAdapter<ImageData>(context, 0, imagedatas) {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private fun onCheckChanged(holder: ImageCheckHolder, adapter: ImageCheckAdapter,
                               position: Int, view: View) {
        // This runs after the click has toggled the box, so it stores the new state; apply()
        // writes asynchronously.
        adapter.pref.edit().putBoolean(adapter.prefcheckkey[position], holder.checkBox.isChecked).apply()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ImageCheckHolder

        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item, parent, false)
            val imageView = view.findViewById<ImageView>(R.id.image)
            val checkBox = view.findViewById<CheckBox>(R.id.checkBox)
            holder = ImageCheckHolder(imageView, checkBox)
            // Later binds read the holder back from the tag instead of calling findViewById again.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ImageCheckHolder
        }

        val imageData = getItem(position)
        // The bitmap is decoded from the resource again on every bind, including for recycled
        // rows.
        holder.image.setImageBitmap(BitmapFactory.decodeResource(context.resources,
            imageData!!.imageId))
        // A key that was never saved reads as unchecked.
        val check = pref.getBoolean(prefcheckkey[position], false)
        holder.checkBox.isChecked = check
        // The listener is replaced on every bind, so a recycled row writes to the key for its
        // current position.
        holder.checkBox.setOnClickListener {
            onCheckChanged(holder, this, position, it)
        }

        return view
    }

}
