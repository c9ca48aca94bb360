/*
 * Shows fragments in one container. Each call hides every tracked fragment and whatever currently
 * occupies the container, then either shows the target again or adds it and records it in a list.
 * showFragment builds a single transaction and may hand it to addSharedElementTransition, which
 * sets either a Material container transform with a Hold on the previously shown fragment, or
 * fixed grow and fade animations. previousFragment links one call to the next. clearStack empties
 * the list and calls each fragment's destroy callbacks directly.
 */
package app.fragment.transition

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.transition.Transition
import app.util.LogUtil
import com.jaldetra.common.R
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialContainerTransform
import java.lang.ref.WeakReference
import java.util.LinkedList

/***define : 管理Fragment的创建栈和销毁栈*/
class FragmentStackManager {

    // Fragment的加载栈
    private val fragmentStack = LinkedList<Fragment>()

    /**
     * Weakly held so the last shown fragment can still be collected. addSharedElementTransition
     * reads it to give that fragment a Hold exit transition.
     */
    var previousFragment: WeakReference<Fragment>? = null

    fun addToStack(fragment: Fragment) {
        // Locks on the class object, so all instances share one lock for changes to the list.
        synchronized(FragmentStackManager::class.java){
            fragmentStack.add(fragment)
        }
    }

    fun findFragmentByTag(fragmentManager: FragmentManager, tag: String):Fragment? {
        val fragment : Fragment? = fragmentManager.findFragmentByTag(tag);
        return fragment;
    }

    /**
     * Each entry is removed before its callbacks run, so the list ends empty. No FragmentManager
     * transaction is made, and onDestroyView and onDestroy are called directly.
     */
    fun clearStack() {
        synchronized(FragmentStackManager::class.java){
            val iterator = fragmentStack.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                iterator.remove()
                val fragment = entry as Fragment
                fragment.onDestroyView()
                fragment.onDestroy()
            }
        }

    }

    /**
     * Returns at once when fragment or fragmentManager is null. Any exception is caught and logged
     * at debug level and is never rethrown.
     */
    fun showFragment(
        fragmentManager: FragmentManager?,
        container_id: Int,
        fragment: Fragment?,
        sharedElement: View? = null,
        transitionName: String? = null
    ) {
        synchronized(this) {
            if (null == fragment || null == fragmentManager) {
                return
            }
            try {
                var fragmentTransaction: FragmentTransaction? = null
                fragmentTransaction = fragmentManager!!.beginTransaction()

               // With an empty list the target can't be tracked, so the show branch below is never
               // taken here and the target is always added. The transition is also set up before
               // that choice is made.
               if (fragmentStack.size == 0){
                   // The fragment in the container may not be in the list, so it is hidden on its
                   // own.
                   var fragementView = fragmentManager!!.findFragmentById(container_id)
                   if (null != fragementView) {
                       LogUtil.log(Log.DEBUG, "FragmentManagerUtil", "hide:${fragementView.tag}")
                       fragmentTransaction!!.hide(fragementView);
                   }
                   for (entry in fragmentStack) {
                       fragmentTransaction!!.hide(entry!!)
                   }
                   addSharedElementTransition(fragmentTransaction, fragment, sharedElement, transitionName)
                   LogUtil.log(Log.DEBUG, "FragmentManagerUtil", "add show size==0 :${fragment.javaClass.simpleName}")
                   if (fragment.isAdded && fragmentStack.contains(fragment)) {
                       LogUtil.log(Log.DEBUG, "FragmentManagerUtil", "show:${fragment.javaClass.simpleName}")
                       fragmentTransaction!!.show(fragment)
                   } else {
                       // The tag is the class's simple name, so two instances of one class share a
                       // tag.
                       fragmentTransaction!!.add(container_id, fragment, fragment.javaClass.simpleName)
                       addToStack(fragment)

                   }

               } else {

                   var fragementView = fragmentManager!!.findFragmentById(container_id)
                   if (null != fragementView) {
                       LogUtil.log(Log.DEBUG, "FragmentManagerUtil", "hide:${fragementView.tag}")
                       fragmentTransaction!!.hide(fragementView);
                   }
                   for (entry in fragmentStack) {
                       fragmentTransaction!!.hide(entry!!)
                   }
               // Showing again a fragment that is both added and tracked skips the transition
               // setup; only a new addition gets it.
               if (fragment.isAdded && fragmentStack.contains(fragment)
               ) {
                   LogUtil.log(Log.DEBUG, "FragmentManagerUtil", "show:${fragment.javaClass.simpleName}")
                   fragmentTransaction!!.show(fragment)
               } else {
                   addSharedElementTransition(fragmentTransaction, fragment, sharedElement, transitionName)
                       LogUtil.log(Log.DEBUG, "FragmentManagerUtil", "add show:${fragment.javaClass.simpleName}")
                    fragmentTransaction!!.add(container_id, fragment, fragment.javaClass.simpleName)
                   addToStack(fragment)

               }
               }
                // Set before commit, so the next call's Hold targets this fragment.
                previousFragment = WeakReference<Fragment>(fragment)
                fragmentTransaction!!.commit()
            } catch (e: Exception) {
                LogUtil.log(Log.DEBUG, "FragmentManagerUtil", e.toString())
            }
        }
    }





    /**
     * When both sharedElement and transitionName are set, the target gets a container transform
     * filled with the element's colorSurface, and the name is stored under ARG_TRANSITION_NAME. If
     * either one is null, four fixed animations are used instead. The transaction is dereferenced
     * with !!, and showFragment always passes a non-null one.
     */
    fun addSharedElementTransition(
        fragmentTransaction: FragmentTransaction?,
        fragment: Fragment,
        sharedElement: View?, transitionName: String?) {
        if ((sharedElement != null) && (transitionName != null)) {
            val colorSurface = MaterialColors.getColor(sharedElement, R.attr.colorSurface)
            val transform = MaterialContainerTransform()
            transform.setContainerColor(colorSurface)
            transform.setFadeMode(3)
            fragment.setSharedElementEnterTransition(transform)
            fragmentTransaction!!.addSharedElement(sharedElement, transitionName)
            val previous = previousFragment?.get()
            if (null != previous) {
                // Keep the previous fragment's view in place for the length of the container transform
                val hold: Transition = Hold()
                // If the previous fragment has no view, the Hold has no target but is still set as
                // its exit transition.
                val view = previous.view
                view?.let { hold.addTarget(it) }
                hold.duration = transform.duration
                previous.setExitTransition(hold)
            }
            // A new Bundle is made only when there are no arguments yet; otherwise the key is
            // added and the existing entries are kept.
            if (fragment.arguments == null) {
                val bundle = Bundle()
                bundle.putString("ARG_TRANSITION_NAME", transitionName)
                fragment.arguments = bundle
            } else {
                fragment.requireArguments().putString("ARG_TRANSITION_NAME", transitionName)
            }

        }else {
            // The four animations are passed in setCustomAnimations order: enter, exit, pop enter,
            // pop exit.
            fragmentTransaction!!.setCustomAnimations(
                com.jaldetra.common.R.anim.abc_grow_fade_in_from_bottom,
                com.jaldetra.common.R.anim.abc_fade_out,
                com.jaldetra.common.R.anim.abc_fade_in,
                com.jaldetra.common.R.anim.abc_shrink_fade_out_from_bottom)
        }
    }
}
