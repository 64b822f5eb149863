/*
 * Hosts the tools area in its child fragment manager, starting it with a fresh HomeToolsFragment.
 * Each change to the child back stack is reported to the activity-shared view model as a title
 * refresh. The screen name comes from the topmost child, so the title follows whichever tool is
 * open.
 */
package lanrozo.app.fragments.homepage.tools

import androidx.fragment.app.activityViewModels

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.fragments.BaseFragment

import viewmodels.FontsViewModel

class HomeToolsMainFragment: BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_home_tools_main

    override fun onResume() {
        // The title refresh is requested only when the page is visible, and before the superclass call.
        if (isVisible) {
            sharedViewModel.getTitleRefresh().postValue(true)
        }
        super.onResume()
    }

    private val sharedViewModel by activityViewModels<FontsViewModel>()

    private fun onChildStackChanged() {
        sharedViewModel.getTitleRefresh().postValue(true)
    }

    override fun getScreenName(): String {
        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            // The last fragment in the list is treated as the topmost one, and a null entry yields
            // an empty name.
            val fragment = fragments[fragments.size - 1] as BaseFragment?
            return fragment?.getScreenName() ?: ""
        } else {
            return App.instance.getString(R.string.tools_title)
        }
    }

    override fun onViewReady() {
        childFragmentManager.beginTransaction().apply {

            // Drop any open tool and the previous tools list, then show a fresh tools list
            val fragment = childFragmentManager.findFragmentByTag("toolcontent")
            if (fragment != null) {
                remove(fragment)
            }

            val mainFragment = childFragmentManager.findFragmentByTag("toolmain")
            if (mainFragment != null) {
                remove(mainFragment)
            }

            add(R.id.rootView, HomeToolsFragment(), "toolmain")
            setReorderingAllowed(true)
            addToBackStack("tools")
            // Unlike commit, this does not throw if the host's state has already been saved, but
            // the transaction can then be lost.
            commitAllowingStateLoss()
        }

        childFragmentManager.addOnBackStackChangedListener {
            onChildStackChanged()
        }
    }
}
