package app.main.home.ui.personal

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.web.WebActivity

/**
 * The village tab's enter button: opens the app's H5 pages in WebActivity. It keeps no reference
 * to the fragment, so VillageFragment shares the one INSTANCE.
 */
class EnterClickListener private constructor() : View.OnClickListener {

    companion object {
        @JvmField
        val INSTANCE = EnterClickListener()
    }

    override fun onClick(v: View) {
        v.context.startActivity(Intent(v.context, WebActivity::class.java).apply {
            putExtra("intent_web_url", "https://product.example/cloudKit_h5/#/")
        })
    }
}
