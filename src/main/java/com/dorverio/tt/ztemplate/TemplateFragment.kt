/*
 * Connects TemplateVM to BaseMviFragment with the same intent, state and effect types as the
 * activity. Its intent flow begins with the default intent, followed by anything queued in the
 * channel. Its logging under the "LogX" tag shows when the view is set up and each time a state is
 * rendered. A Toast2.Toast effect leads to a ToastHelper call.
 */
package com.dorverio.tt.ztemplate

import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import app.mvi.MviStore
import app.template.TemplateState
import app.template.Toast2
import app.template.ToastHolder
import com.dorverio.tt.R
import app.util.ToastHelper
import com.dorverio.tt.mvi.BaseMviFragment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class TemplateFragment : BaseMviFragment<ToastHolder, TemplateState, Toast2, TemplateVM>() {
    override fun initView(view: View) {
        // Calling the base first keeps its setup ahead of this log line.
        super.initView(view)
        Log.d("LogX", TemplateFragment::class.java.canonicalName + " initView")
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_template
    }

    /**
     * The view model is scoped to this fragment, so it lasts across configuration changes.
     */
    override val viewModel by viewModels<TemplateVM>()

    private val intents = Channel<ToastHolder>(Channel.UNLIMITED)
    override fun intents(): Flow<ToastHolder> {
        // The default intent is emitted first whenever the flow is collected
        return intents.receiveAsFlow().onStart {
            emit(ToastHolder.DefaultToastHolder)
        }
    }

    override fun render(viewState: TemplateState) {
        Log.d("LogX", TemplateFragment::class.java.canonicalName + " render")
    }

    override fun handleEffect(event: Toast2) {
        // Only Toast2.Toast is matched, so any other effect does nothing.
        when (event) {
            is Toast2.Toast -> {
                ToastHelper.showToastText(null)
            }
        }
    }

}
