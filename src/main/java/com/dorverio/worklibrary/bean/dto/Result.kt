/*
 * Holds recognition results per category and merges them into one ranked name list.
 * commonScoreList pools ingredient, plant, animal, food-rooted general entries and dishes as
 * CommonScore values, and sorts them by score descending. It then drops blank names and names
 * starting with 非, removes duplicates and keeps five.
 */
package com.dorverio.worklibrary.bean.dto

data class Result(
    val dishes: DishResult?,
    val ingredient: CommonResult?,
    val plant: CommonResult?,
    val animal: CommonResult?,
    val advanced_general: GeneralResult?
) {
    // Up to five distinct names from all results, highest score first
    val commonScoreList: List<String>
        get() {
            val scoreList: MutableList<CommonScore> = mutableListOf()
            scoreList.addAll(this.ingredient?.result ?: emptyList())
            scoreList.addAll(this.plant?.result ?: emptyList())
            scoreList.addAll(this.animal?.result ?: emptyList())
            scoreList.addAll(
                this.advanced_general?.result?.mapNotNull { generalScore ->
                    if (generalScore.root?.contains("食") == true) {
                        CommonScore(
                            generalScore.score,
                            generalScore.keyword,
                        )
                    } else null
                } ?: emptyList()
            )

            this.dishes?.result?.forEach {
                scoreList.add(CommonScore(it.probability, it.name))
            }

            if (scoreList.size > 1) {
                scoreList.sortByDescending { it.score }
            }
            return scoreList.filter {
                !it.name.isNullOrBlank() && !it.name.startsWith("非")
            }.mapNotNull {
                // distinct keeps each name's first occurrence, which after sorting is its
                // highest-scored one.
                it.name
            }.distinct().take(5)
        }
}
