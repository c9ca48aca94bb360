package app.adapter

import android.view.View
import com.lxj.easyadapter.MultiItemTypeAdapter
import com.lxj.easyadapter.ViewHolder

/**
 * 列表项的点击事件监听器
 * 该类负责处理列表项的点击事件。当点击列表项时，会调用传入的适配器的点击回调，
 * 传递点击的视图、ViewHolder 和位置。
 *
 * @property adapter 负责管理列表项的 MultiItemTypeAdapter 实例。
 * @property holder 列表项的 ViewHolder 实例。
 */
class ItemClickListener(
    val adapter: MultiItemTypeAdapter<*>,
    val holder: ViewHolder
) : View.OnClickListener {

    /**
     * 处理列表项的点击事件。
     * 点击时，触发适配器中的点击回调，传递点击的视图、ViewHolder 和位置。
     *
     * @param v 被点击的视图
     */
    override fun onClick(v: View) {
        // If d is null, the click is ignored.
        if (adapter.mOnItemClickListener != null) {
            // 计算点击的位置
            val position = holder.adapterPosition - adapter.headersCount
            // 触发适配器的点击回调
            adapter.mOnItemClickListener!!.onItemClick(v, holder, position)
        }
    }
}
