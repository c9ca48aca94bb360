/*
 * Hosts TemplateVM inside the BaseMviActivity intent, state and effect loop, using ToastHolder
 * intents, TemplateState states and Toast2 effects. It supplies the layout, the activity-scoped
 * view model and an intent flow that starts with the default intent. Both render and handleEffect
 * are empty, so states and effects arrive but change nothing on screen.
 */
package com.dorverio.tt.ztemplate

import androidx.activity.viewModels
import app.mvi.MviStore
import app.template.TemplateState
import app.template.Toast2
import app.template.ToastHolder
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

class TemplateActivity : BaseMviActivity<ToastHolder, TemplateState, Toast2, TemplateVM>() {
    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_template
    }

    private val templateViewModel by viewModels<TemplateVM>()
    override fun getViewModel(): TemplateVM {
        return templateViewModel
    }

    /**
     * The unlimited buffer means sends never suspend; receiveAsFlow hands each queued intent to
     * only one collector.
     */
    private val intents = Channel<ToastHolder>(Channel.UNLIMITED)
    override fun intents(): Flow<ToastHolder> {
        // The default intent is emitted first whenever the flow is collected
        return intents.receiveAsFlow().onStart {
            emit(ToastHolder.DefaultToastHolder)
        }
    }

    override fun render(viewState: TemplateState) {
    }

    override fun handleEffect(event: Toast2) {
    }

}
