package app.adapter

import android.util.SparseArray

/**
 * 多类型列表适配器的项代理管理器
 * 负责保存多个项代理（ItemDelegate）
 *
 * @param <T> 数据模型的类型
 */
class ItemDelegateManager<T> {

    /**
     * 保存代理的集合
     */
    var delegates = SparseArray<ItemDelegate<T>>()

}
