package app.adapter

import android.view.View
import com.lxj.easyadapter.MultiItemTypeAdapter
import com.lxj.easyadapter.ViewHolder
import java.util.Objects

/**
 * 列表项的长按事件监听器
 * 该类负责处理列表项的长按事件，长按事件不会被消费。
 *
 * @property adapter  负责管理列表项的 MultiItemTypeAdapter 实例。用于获取点击事件回调。
 * @property holder   列表项的 ViewHolder 实例。
 */
class ItemLongClickListener(
    val adapter: MultiItemTypeAdapter<*>,
    val holder: ViewHolder
) : View.OnLongClickListener {

    /**
     * 处理列表项的长按事件。
     *
     * @param v 被长按的视图
     * @return 始终返回 false，表示事件未被处理
     */
    override fun onLongClick(v: View): Boolean {
        // 检查适配器的回调是否存在
        if (adapter.mOnItemClickListener != null) {
            // 计算长按的位置
            val position = holder.adapterPosition - adapter.headersCount
            Objects.requireNonNull(adapter.mOnItemClickListener).onItemLongClick(v, holder, position)
        }
        // Returning false leaves the long press unconsumed, so the view's click handling can still
        // run when the finger lifts.
        return false
    }
}
