package app.recipe.detail

import com.google.android.material.appbar.AppBarLayout
import com.dorverio.tt.ui.recipe.detail.DetailActivity

class DetailAppBarOffsetListener(private val activity: DetailActivity) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        activity.apply {
            // only reads the scroll range; the offset is not applied
            appBarLayout.totalScrollRange
        }
    }
}
