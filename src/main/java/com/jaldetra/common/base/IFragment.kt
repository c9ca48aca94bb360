/*
 * Fragment contract: only getLayoutId is required, while view setup, data loading and back
 * handling do nothing by default and back handling is off.
 */
package com.jaldetra.common.base

import android.content.Context
import android.view.View

interface IFragment {

    fun getLayoutId(): Int
    //初始化脱点击事件
    fun initView(view: View) {
    }

    //初始化数据

    fun initData(context:Context) {}
    //注册返回键
    fun registerBackPressed():Boolean{
        return false
    }
    //返回键触发时间
    fun onBackPressed(){

    }

}
