/*
 * Hosts the activities list. Once the host activity is created, it wires up the adapter, the
 * RecyclerView and the SwipeRefreshLayout, and it hands load-more, item-click and pull-to-refresh
 * events to listener objects that receive this fragment. Results arrive through three
 * ActivitiesViewModel LiveData streams (refreshed, appended and load state), each handled by an
 * observer that reaches the list through adapter and isRefresh. The first query is issued last,
 * after every observer is attached.
 */
package com.dorverio.tt.ui.group.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.group.activity.listeners.ActivitiesAppendObserver
import app.group.activity.listeners.ActivitiesItemClickListener
import app.group.activity.listeners.ActivitiesListObserver
import app.group.activity.listeners.ActivitiesLoadMoreListener
import app.group.activity.listeners.ActivitiesLoadStateObserver
import app.group.activity.listeners.ActivitiesRefreshListener
import com.jaldetra.common.base.BaseFragment
import com.dorverio.tt.R
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.decoration.BottomOffsetDecoration

class ActivitiesFragment : BaseFragment() {

    companion object {
        const val initialIndex = 0
    }

    /**
     * Created lazily on first access, so setup code and the listeners reading adapter share one
     * instance.
     */
    val mActivitiesAdapter: ActivitiesAdapter by lazy {
        ActivitiesAdapter()
    }

    val viewModel: ActivitiesViewModel by viewModels()

    /** The name the listeners in app.group.activity.listeners use for the list's adapter. */
    val adapter get() = mActivitiesAdapter

    /**
     * This public mutable flag is passed as the second argument of queryActivities.
     */
    var isRefresh = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_activities, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivitiesAdapter.apply {
            setEmptyView(RvLoadingView(requireActivity()).apply {
                tag = 3
            })
            animationEnable = true
            loadMoreModule.setOnLoadMoreListener(ActivitiesLoadMoreListener(this@ActivitiesFragment))
            setOnItemClickListener(ActivitiesItemClickListener(this@ActivitiesFragment))
        }
        view?.findViewById<RecyclerView>(R.id.rv_activities)?.apply {
            layoutManager = LinearLayoutManager(activity)
            val bottomOffsetDecoration = BottomOffsetDecoration(55)
            addItemDecoration(bottomOffsetDecoration)
            adapter = this@ActivitiesFragment.mActivitiesAdapter
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_activities)?.apply {
            setOnRefreshListener(ActivitiesRefreshListener(this@ActivitiesFragment))
        }
        // Binding to viewLifecycleOwner stops updates when the fragment's view is destroyed and
        // avoids duplicate observers when the view is recreated.
        viewModel.let {
            it.refreshedActivities.observe(
                viewLifecycleOwner,
                ActivitiesListObserver(this@ActivitiesFragment)
            )
            it.appendedActivities.observe(
                viewLifecycleOwner,
                ActivitiesAppendObserver(this@ActivitiesFragment)
            )
            it.loadState.observe(
                viewLifecycleOwner,
                ActivitiesLoadStateObserver(this@ActivitiesFragment)
            )
        }

        // The spinner is switched on by hand because setting isRefreshing in code does not fire
        // the refresh listener. The initial load goes directly to the view model with true as its
        // first argument.
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_activities)?.run { isRefreshing = true }
        viewModel.queryActivities(true, isRefresh)
    }
}
