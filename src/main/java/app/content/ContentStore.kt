/*
 * Keeps app-wide content in the key-value store as JSON: a health report, video lists and single
 * videos per device model, and a category tree cached in memory. getBleUser turns the stored
 * health report into a device user profile, filling in defaults. categoryList holds stored data
 * only after loadCategories has run, and findCategory searches such a list depth-first.
 */
package app.content

import app.util.JsonUtils
import app.util.KvStore
import com.dorverio.worklibrary.bean.BleUserBean
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.dto.CategoryDto
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.dorverio.worklibrary.bean.dto.VideoIdDto
import java.util.Calendar

/**
 * 全局变量
 */
object ContentStore {

    /**
     * Returns an empty BleUserBean when no health report is stored. Otherwise sex "1" maps to male
     * and any other value to female. Missing or non-numeric height and age fall back to 170 and
     * 23, and fractions are cut off, e.g. "172.6" gives 172.
     */
    fun getBleUser(): BleUserBean {
        val userBean = getHealthReport()
        val bean = BleUserBean()
        if (userBean != null) {
            val userId = KvStore.getString("userId", "")
            bean.userId = userId ?: ""
            bean.gender = if (userBean.sex == "1") "male" else "female"
            bean.height = userBean.height?.toFloatOrNull()?.toInt() ?: 170
            val age = userBean.age?.toFloatOrNull()?.toInt() ?: 23
            val calendar = Calendar.getInstance()
            // Birth date is now with the year moved back by age, e.g. age 30 subtracts 30 from the
            // current year and keeps month, day and time.
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age)
            bean.birthDay = calendar.time
            // Target "1" maps to goal 3 and "2" to goal 1; anything else, null included, gives 0.
            bean.choseGoal = when (userBean.target) {
                "1" -> 3
                "2" -> 1
                else -> 0
            }
        }
        return bean
    }

    fun saveHealthReport(healthReportedDto: HealthReportedDto) {
        KvStore.putString("HEALTH_REPORTED_DETAIL", JsonUtils.toJsonString(healthReportedDto))
        // isHealthReported reads only this flag, so the flag is written alongside the detail.
        KvStore.putBoolean("HEALTH_REPORT", true)
    }

    fun getHealthReport(): HealthReportedDto? =
        JsonUtils.parseObject(KvStore.getString("HEALTH_REPORTED_DETAIL"), HealthReportedDto::class.java)

    fun isHealthReported() = KvStore.getBoolean("HEALTH_REPORT", false)

    fun saveHealthScore(healthScore: Float) {
        // Writes through the mmkv instance itself, and the safe call skips the write when it is
        // null.
        KvStore.mmkv?.encode("HEALTH_SCORE", healthScore)
    }

    /**
     * Each list's key is a prefix plus the device model id, so every model keeps its own first,
     * part and tasty lists.
     */
    fun saveFirstFourVideos(deviceModelId: String, list: List<VideoBean>) {
        KvStore.putString("firstFour$deviceModelId", JsonUtils.toJsonString(list))
    }

    fun getFirstFourVideos(deviceModelId: String) =
        JsonUtils.parseList(KvStore.getString("firstFour$deviceModelId"), VideoBean::class.java)

    fun savePartFourVideos(deviceModelId: String, list: List<VideoBean>) {
        KvStore.putString("partFour$deviceModelId", JsonUtils.toJsonString(list))
    }

    fun getPartFourVideos(deviceModelId: String) =
        JsonUtils.parseList(KvStore.getString("partFour$deviceModelId"), VideoBean::class.java)

    fun saveTastyFourVideos(deviceModelId: String, list: List<VideoBean>) {
        KvStore.putString("tastyFour$deviceModelId", JsonUtils.toJsonString(list))
    }

    fun getTastyFourVideos(deviceModelId: String) =
        JsonUtils.parseList(KvStore.getString("tastyFour$deviceModelId"), VideoBean::class.java)

    /**
     * Single-video keys follow the same prefix-plus-model-id pattern as the lists.
     */
    fun getFirstVideo(deviceModelId: String) =
        JsonUtils.parseObject(KvStore.getString("firstVideo$deviceModelId"), VideoIdDto::class.java)

    fun getPartVideo(deviceModelId: String) =
        JsonUtils.parseObject(KvStore.getString("partVideo$deviceModelId"), VideoIdDto::class.java)

    fun getTastyVideo(deviceModelId: String) =
        JsonUtils.parseObject(KvStore.getString("tastyVideo$deviceModelId"), VideoIdDto::class.java)

    var categoryList: List<CategoryDto> = listOf()

    fun loadCategories() {
        // Storage is read only while the cached list is empty, so once the list is filled, later
        // writes to the stored categories are not seen.
        if (categoryList.isNullOrEmpty()) {
            categoryList = JsonUtils.parseList(KvStore.getString("newCategoryList"), CategoryDto::class.java)
        }
    }

    /**
     * Depth-first search: each node is matched on both id and parentId before its children are
     * searched, and the first match is returned at once. A null list or no match gives null.
     */
    fun findCategory(categoryId: String?, categoryTwoId: String?, list: List<CategoryDto>?): CategoryDto? {
        list?.forEach {
            if (it.id == categoryId && it.parentId == categoryTwoId) {
                return it
            } else {
                findCategory(categoryId, categoryTwoId, it.childrenList)?.let { found -> return found }
            }
        }
        return null
    }
}
