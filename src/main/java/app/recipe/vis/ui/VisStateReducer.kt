/*
 * Contract for turning one VisSearchState into the next, with the identity object as the only
 * implementation defined here.
 */
package app.recipe.vis.ui

/**
 * 状态（State）的变更函数合集
 */
interface VisStateReducer {

    fun reduce(state: VisSearchState): VisSearchState

    /**
     * 传递应用当前的状态而不做出任何修改
     */
    object IdentityVisStateReducer : VisStateReducer {
        override fun reduce(state: VisSearchState): VisSearchState {
            return state
        }
    }

}
