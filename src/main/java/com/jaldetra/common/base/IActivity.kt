/*
 * Activity contract: layout and view setup are required, the other steps are optional.
 */
package com.jaldetra.common.base

interface IActivity {

    fun getLayoutId(): Int
    //初始化脱点击事件
    fun initView()

    //初始化数据
    fun initData() {
    }
    //注册事件总线
    fun registerEvent():Boolean{
        return false
    }
}
