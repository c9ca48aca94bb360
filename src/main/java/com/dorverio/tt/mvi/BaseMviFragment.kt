/*
 * Base fragment that inflates its layout from getLayoutId and, on the first onViewCreated, wires
 * the MVI loop. The view model's state flow feeds render, its effect flow feeds handleEffect, and
 * the view's intents flow into viewModel.process. isBound limits that wiring to one run per
 * fragment instance. onDestroy hides the soft keyboard.
 */
package com.dorverio.tt.mvi

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mvi.ViewEffect
import app.mvi.MviView
import app.mvi.MviStore
import app.mvi.ViewState
import app.mvi.ViewIntent
import com.jaldetra.common.base.IFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sdk.config.AppContextHolder

abstract class BaseMviFragment<I : ViewIntent, S : ViewState, E : ViewEffect, VM : MviStore<I, S, E>> :
    Fragment(), IFragment, MviView<I, S, E> {
    abstract val viewModel: VM
    /**
     * Stays true for the whole fragment instance, because every collector runs in the fragment's
     * own lifecycleScope rather than the view's, so a recreated view reuses the running
     * collectors.
     */
    var isBound = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("LogX", "BaseFragment onCreateView----" + this.javaClass.name)
        return inflater.inflate(getLayoutId(), container, false);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hide the soft keyboard; if nothing has focus, focus a hidden EditText first
        activity?.run {
            var focus = activity?.window?.currentFocus
            if (focus == null) {
                val decorView = activity?.window?.decorView
                // Looking up the tag first means the helper EditText is added to the decor view at
                // most once per window and reused on later destroys.
                val hideFocusView = decorView?.findViewWithTag<View>("keyboardTagView")
                if (hideFocusView == null) {
                    // addView with width and height 0 keeps the helper invisible while still
                    // giving it a window token for hideSoftInputFromWindow.
                    focus = EditText(activity?.window?.context).apply {
                        tag = "keyboardTagView"
                        (decorView as ViewGroup).addView(this, 0, 0)
                    }
                } else {
                    focus = hideFocusView
                }
                focus.requestFocus()
            }
            val imm =
                AppContextHolder.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(focus!!.windowToken, 0)
        }
    }

    /**
     * Showing or hiding through a fragment transaction does not move the lifecycle, so the change
     * is forwarded as onResume and onPause calls.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onResume()
        } else {
            onPause()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("LogX", "BaseFragment onViewCreated----" + this.javaClass.name)
        initView(view)
        if (!isBound) {
            val minActiveState = Lifecycle.State.STARTED
            val states = viewModel.state()
            lifecycleScope.launch {
                // repeatOnLifecycle cancels this collection when the fragment falls below STARTED
                // and restarts it on the next start, so render is not called while the fragment is
                // stopped.
                repeatOnLifecycle(minActiveState) {
                    Log.d("LogX", "Start collecting ${this@BaseMviFragment} $minActiveState...")
                    states.collect { render(it) }
                }
            }
            val effects = viewModel.effects()
            lifecycleScope.launch {
                repeatOnLifecycle(minActiveState) {
                    Log.d("LogX", "Start collecting ${this@BaseMviFragment} $minActiveState...")
                    effects.collect { handleEffect(it) }
                }
            }
            // Unlike state and effects, intents are not gated by STARTED; they are forwarded until
            // lifecycleScope is cancelled.
            intents().onEach(viewModel::process).launchIn(lifecycleScope)
            initData(requireContext())
            isBound = true
        }
    }

}
