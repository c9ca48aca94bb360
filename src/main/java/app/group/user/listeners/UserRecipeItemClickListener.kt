/*
 * Opens the recipe detail screen when a row of the fragment's recipe list is tapped, passing the
 * item's id and kit recipe type as intent extras. The item is read from fragment.recipeAdapter,
 * not from the adapter argument. Any exception while casting, building or starting the intent is
 * printed and logged under the UserRecipeAdapter tag, so a bad click does not crash.
 */
package app.group.user.listeners

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.group.user.UserRecipeFragment
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.worklibrary.bean.CloudMenuBean

class UserRecipeItemClickListener(private val fragment: UserRecipeFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // The cast throws if the row is not a CloudMenuBean, and that exception is then caught
            // below.
            val myItem: CloudMenuBean = fragment.recipeAdapter.getItem(position) as CloudMenuBean
            val intent = Intent(fragment.requireContext(), DetailActivity::class.java)
            intent.putExtra("recipeId", myItem.id)
            intent.putExtra("recipeType", myItem.kitRecipeType)
            fragment.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogUtils.e(
                "UserRecipeAdapter",
                "item click error ",
                e.message.toString()
            )
        }
    }

}
