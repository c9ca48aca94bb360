package app.adapter

import com.lxj.easyadapter.ViewHolder

//region 适配器接口
/**
 * 多类型列表适配器的代理接口
 * 定义了单个项（列表项）的行为接口，<T> 代表数据模型，可以是任意类型
 */
interface ItemDelegate<T> {
    /**
     * 获取当前代理支持的数据项的布局 ID
     * 用于不同类型的列表项
     */
    fun getLayoutId(): Int

    /**
     * 返回是否为当前代理支持的数据类型
     * 通过传入的 item 和 position 判断
     */
    fun isForViewType(item: T, position: Int): Boolean

    /**
     * 处理数据绑定
     * 通过 ViewHolder 进行数据处理并显示给用户
     */
    fun convert(holder: ViewHolder, item: T, position: Int)
}
//endregion
