/*
 * Connects an MVI store to an activity: onCreate sets the layout, then starts lifecycle-bound
 * collectors that pass store states to render and effects to handleEffect, and forwards each value
 * from intents() to the store's process.
 */
package com.dorverio.tt.mvi

import android.util.Log
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mvi.ViewEffect
import app.mvi.MviView
import app.mvi.MviStore
import app.mvi.ViewState
import app.mvi.ViewIntent
import com.jaldetra.common.base.IActivity
import com.dorverio.tt.base.BaseAppActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * MVI Activity基类
 */
abstract class BaseMviActivity<I : ViewIntent, S : ViewState, E : ViewEffect, VM : MviStore<I, S, E>> : BaseAppActivity(),
    IActivity, MviView<I, S, E> {
    /**
     * Called for states, effects and each intent, so these share one store only if this returns
     * the same instance every time.
     */
    abstract fun getViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        // States and effects are only collected while the activity is at least STARTED
        val states = getViewModel().state()
        val minActiveState = Lifecycle.State.STARTED
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on
            // return, so render never runs while stopped.
            repeatOnLifecycle(minActiveState) {
                val log = "Start collecting ${this@BaseMviActivity} $minActiveState..."
                val tag = "LogX"
                Log.d(tag, log)
                states.collect { render(it) }
            }
        }
        val effects = getViewModel().effects()
        lifecycleScope.launch {
            repeatOnLifecycle(minActiveState) {
                val log = "Start collecting ${this@BaseMviActivity} $minActiveState..."
                val tag = "LogX"
                Log.d(tag, log)
                effects.collect { handleEffect(it) }
            }
        }
        // Intents are forwarded for the whole lifecycleScope lifetime, not only while STARTED.
        intents().onEach { getViewModel().process(it) }.launchIn(lifecycleScope)
        initView()
        initData()
    }

    override fun initData() {
        // Qualified super selects IActivity's implementation.
        super<IActivity>.initData()
    }

    override fun registerEvent(): Boolean {
        return super<IActivity>.registerEvent()
    }
}
