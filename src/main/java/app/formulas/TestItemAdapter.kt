/*
 * RecyclerView adapter whose row count is the size of dataSet. Each row only shows a label built
 * from its position, and the Int values in dataSet are never displayed. onCreateViewHolder
 * inflates the row, and onBindViewHolder hands the position to the holder's bind.
 */
package app.formulas

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.komoroko1.pluskm.physicsformulaapp.R

class TestItemAdapter(
                      private val dataSet: List<Int>) :
    RecyclerView.Adapter<TestItemAdapter.TestItemViewHolder>() {

    // ViewHolderのインスタンスを作成する。
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestItemViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rView = inflater.inflate(
            R.layout.recyclerview_item, parent, false)
        return TestItemViewHolder(rView)
    }

    // ViewHolder内の TextViewに、指定された位置の表示をさせる
    override fun onBindViewHolder(holder: TestItemViewHolder, position: Int) {
        // Only the position is used; dataSet[position] is not read.
        holder.bind(position)
    }

    // RecyclerViewに表示するアイテムの数を返す
    override fun getItemCount(): Int = dataSet.size

    // ViewHolderクラスを定義。内部のクラスとして定義することで、RecyclerViewAdapterクラス内の変数に直接アクセスできる
    inner class TestItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // コンストラクタの itemViewにレイアウトが渡される。
        private val textView: TextView = itemView.findViewById(R.id.tvName)

        // 位置番号から表示テキストを作り、リスト内の TextViewに値を代入する
        fun bind(position: Int) {
            // Position 0 shows "test 1" and position 4 shows "test 5".
            textView.text = "test ${position + 1}"
        }

    }

}
