/*
 * Models each change to FamilyState as a value whose reduce builds the next state from the current
 * one. Every variant other than NoUpdate copies the state with exactly one field replaced, so
 * updates can be applied one after another and each keeps what earlier ones set.
 */
package app.family.mvi

import com.dorverio.worklibrary.bean.CloudMenuBean

sealed interface FamilyUpdate {
    /**
     * FamilyState holds only vals, so variants return a copy instead of changing the input.
     */
    fun reduce(state: FamilyState): FamilyState

    data object NoUpdate : FamilyUpdate {
        /**
         * Returns the same instance, so the state stays equal to before.
         */
        override fun reduce(state: FamilyState): FamilyState = state
    }

    data class UpdateRefresh(val refresh: Boolean) : FamilyUpdate {
        override fun reduce(state: FamilyState): FamilyState {
            // Sets only isRefreshing; the separate loading flag is set through UpdateShowLoading.
            return state.copy(isRefreshing = refresh)
        }
    }

    data class UpdateRecommendTitles(val list: List<String>) : FamilyUpdate {
        override fun reduce(state: FamilyState): FamilyState {
            return state.copy(recommendTitleList = list)
        }
    }

    data class UpdateRecommendRecipeList(val list: List<CloudMenuBean>) : FamilyUpdate {
        override fun reduce(state: FamilyState): FamilyState {
            return state.copy(recommendRecipeList = list)
        }
    }

    data class UpdateCustomTitles(val list: List<String>) : FamilyUpdate {
        override fun reduce(state: FamilyState): FamilyState {
            return state.copy(customTitleList = list)
        }
    }

    data class UpdateCustomRecipeList(val list: List<CloudMenuBean>) : FamilyUpdate {
        override fun reduce(state: FamilyState): FamilyState {
            return state.copy(customRecipeList = list)
        }
    }

    data class UpdateCustomSelect(val select: Boolean) : FamilyUpdate {
        override fun reduce(state: FamilyState): FamilyState {
            // Changes only isCustom, so both modes' title and recipe lists stay stored when the
            // view switches.
            return state.copy(isCustom = select)
        }
    }

    data class UpdateShowLoading(val show: Boolean) : FamilyUpdate {
        override fun reduce(state: FamilyState): FamilyState {
            return state.copy(loading = show)
        }
    }
}
