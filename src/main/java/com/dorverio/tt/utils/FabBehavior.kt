/*
 * CoordinatorLayout behavior that shows or hides a FloatingActionButton as nested content scrolls,
 * logging each callback. Layout and dependency callbacks defer to the default FAB behavior.
 * Accepting only vertical scrolls in onStartNestedScroll is what makes the later onNestedScroll
 * calls arrive.
 */
package com.dorverio.tt.utils

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dorverio.dove.utils.AppUtils

class FabBehavior(context: Context, attrs: AttributeSet) : FloatingActionButton.Behavior(context, attrs) {
  override fun layoutDependsOn(parent: CoordinatorLayout, child: FloatingActionButton, dependency: View): Boolean
  {
    Log.d("LogX", "FabBehavior layoutDependsOn")
    return super.layoutDependsOn(parent, child, dependency)
  }
  override fun onDependentViewChanged(parent: CoordinatorLayout, child: FloatingActionButton, dependency: View): Boolean
  {
    Log.d("LogX", "FabBehavior onDependentViewChanged")
    return super.onDependentViewChanged(parent, child, dependency)
  }
  override fun onStartNestedScroll(
    coordinatorLayout: CoordinatorLayout,
    child: FloatingActionButton,
    directTargetChild: View,
    target: View,
    axes: Int,
    type: Int
  ): Boolean {
    val rs = axes and View.SCROLL_AXIS_VERTICAL != 0
    Log.d("LogX", "FabBehavior onStartNestedScroll $rs")
    return rs
  }
  override fun onNestedScroll(
    coordinatorLayout: CoordinatorLayout,
    child: FloatingActionButton,
    target: View,
    dxConsumed: Int,
    dyConsumed: Int,
    dxUnconsumed: Int,
    dyUnconsumed: Int,
    type: Int,
    consumed: IntArray
  )
  {
    Log.d("LogX", "FabBehavior onNestedScroll dyConsumed=$dyConsumed dyUnconsumed=$dyUnconsumed")
    // A direction counts only when one delta is nonzero and the other is zero. For example,
    // dyConsumed=12 with dyUnconsumed=0 shows the button. If both deltas are nonzero, or both are
    // zero, visibility is left unchanged.
    if(dyConsumed>0&&dyUnconsumed==0||dyConsumed==0&&dyUnconsumed>0)
    {
      // scrolling down
      AppUtils.setVisibleAnimated(child, true)
    }
    else if(dyConsumed<0&&dyUnconsumed==0||dyConsumed==0&&dyUnconsumed<0)
    {
      // scrolling up
      AppUtils.setVisibleAnimated(child, false)
    }
  }
}
