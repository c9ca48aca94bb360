/*
 * Holds a mutable set of status values in a data class, so equals and copy cover every constructor
 * field; reset() puts most fields back to the same values the constructor gives as defaults.
 */
package com.dorverio.dove.bean

data class StatusStore(
    var statusSeq: Int = 0,
    var pageStatus: Int = 0,
    var temperature: Int = 0,
    var firepower: Int = 0,
    var speed: String = "0",
    var cookTime: Long = 0,
    var isTurbo: Boolean = false,
    var isWeigh: Boolean = false,
    var runStatus: Int = 0x01,
    var runType: Int = 0,
    var realTimeTemp: Int = 0,
    var errorCode: String = "00",
    var runName: String = "",
    var recipeNumber: String = "",
    var recipeType: Int = 0,
    var language: String = "es",
    var currStep: Int = 0,
    var currSmallStep: Int = 0,
    var currStepStatus: Int = 0,
    var skipList: MutableList<Int> = arrayListOf(),
    var dialogStatus: Int = 0,
    var specialGear: Int = 0,
    var isLockScreen: Boolean = false
) {

    // Restores the defaults; isWeigh and isLockScreen are kept as they are.
    fun reset() {
        statusSeq = 0
        pageStatus= 0
        temperature = 0
        firepower = 0
        speed = "0"
        cookTime = 0
        isTurbo = false
        // runStatus goes back to 0x01, not 0, to match its constructor default.
        runStatus = 0x01
        runType = 0
        realTimeTemp = 0
        errorCode = "00"
        recipeNumber = ""
        recipeType = 0
        runName = ""
        language = "es"
        currStep = 0
        currSmallStep = 0
        currStepStatus = 0
        // A new list takes the place of the old one rather than clearing it, so a caller still
        // holding the earlier skipList keeps its contents.
        skipList = arrayListOf()
        dialogStatus = 0
        specialGear = 0
    }
}
