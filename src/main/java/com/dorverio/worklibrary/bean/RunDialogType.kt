/*
 * Distinct Int constants 0 through 7 naming dialog kinds, usable in when branches because they are
 * const; NONE at 0 is the default.
 */
package com.dorverio.worklibrary.bean

object RunDialogType {

    /**
     * None
     * 默认值
     */
    const val NONE = 0


    /**
     * 我的食谱
     */
    const val MY_RECIPE = 1


    /**
     * 收藏
     */
    const val COLLECT = 2

    /**
     * 烹饪完成
     */
    const val COOKING_DONE = 3

    /**
     * 添加食材
     */
    const val FEEDING = 4

    /**
     * 错误提示
     */
    const val ERROR = 5

    /**
     * 睡眠
     */
    const val SLEEP = 6

    /**
     * 称重
     */
    const val WEIGHING = 7


}
