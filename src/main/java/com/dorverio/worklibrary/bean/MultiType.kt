package com.dorverio.worklibrary.bean

/**
 *    desc   : 多type使用的常量类
 */

object MultiType {
    /**
     * Values must stay distinct, since they tell item types apart. They are not in declaration
     * order, so check every one before adding another.
     */
    const val TITLE: Int = 1

    /**
     * BUTTON takes 15 and RECIPE 16 out of sequence, so the next free value is 20.
     */
    const val BUTTON: Int = 15

    /*食谱*/
    const val RECIPE: Int = 16

    /*食材*/
    const val INGREDIENTS: Int = 2

    /*适用机型*/
    const val FITTING: Int = 3

    /*步骤*/
    const val STEP: Int = 4

    /*营养*/
    const val NUTRIENT: Int = 5

    /*小贴士*/
    const val TIPS: Int = 6

    /*专家运营配置*/
    const val EXPERT: Int = 7

    /*评论*/
    const val COMMENT: Int = 8

    const val TAB: Int = 9

    /*隐藏*/
    const val LOCK: Int = 10

    /*分类标题*/
    const val CATEGORY_TITLE: Int = 11

    /*分类子项*/
    const val CATEGORY_ITEM: Int = 12

    /*开始做*/
    const val RUN_STEP_TITLE: Int = 13

    /*没有数据*/
    const val NO_DATA: Int = 14

    /*食谱大标题*/
    const val FIRST_TITLE: Int = 17

    /*食谱最后一项*/
    const val RECIPE_LAST: Int = 18

    /*食谱右边小文字*/
    const val RECIPE_RIGHT: Int = 19
}
