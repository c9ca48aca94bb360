package com.dorverio.tt.ui.recipe

import app.util.KvStore
import com.dorverio.tt.ui.personal.PersonalTestSupport
import org.junit.Before

/**
 * The recipe screens against the backend stand-in, logged in as the seed's cook (phone code
 * log-in, the session kept as the log-in screen keeps it).
 */
abstract class RecipeJobTest : PersonalTestSupport() {

    @Before
    fun noSearchHistory() = KvStore.remove("searchHistory")

    /** Adds n recipes on the shelf to the backend, named prefix1..prefixN, in the given category. */
    fun addRecipes(n: Int, prefix: String, categoryId: String) {
        for (i in 1..n) {
            backend.addRow("recipes", """{"id": "x$i", "number": "X$i", "defaultName": "$prefix$i", "recipeName": "$prefix$i",
                "status": 1, "freeStatus": 1, "kitRecipeType": 2, "recommend": 0, "cookingTime": 5, "calorie": 100,
                "createTime": "2024-06-01 10:00:${"%02d".format(i % 60)}", "portraitImageUrl": "https://img.example/x$i.png",
                "categoryIds": ["$categoryId"], "cuisineIds": ["1"]}""")
        }
    }

    /** Taps the list's row at [position] once it is laid out. */
    fun clickRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
        waitFor("row $position laid out") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }
}
