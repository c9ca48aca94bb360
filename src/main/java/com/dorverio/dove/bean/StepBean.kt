/*
 * Holds one step's pot temperature, firepower, speed text and duration; only duration has no
 * default, so every caller must pass it.
 */
package com.dorverio.dove.bean

import java.io.Serializable

data class StepBean(

    /**
     * 锅体温度
     */
    var temperature: Int = 0,
    /**
     * 火力
     */
    var firepower: Int = 0,
    /**
     * 转速
     */
    var speed: String? = null,
    /**
     * 时间
     */
    var duration: Long?
) : Serializable{

}
