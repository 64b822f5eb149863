/*
 * Base for home-page fragments that opt into the main or group flags of the activity-scoped
 * FontsViewModel. Each chosen flag is posted true on resume while the fragment is visible, and
 * false on pause.
 */
package lanrozo.app.fragments

import androidx.fragment.app.activityViewModels

import viewmodels.FontsViewModel

abstract class BaseHomePageFragment : BaseFragment() {

    private val homeViewModel: FontsViewModel by activityViewModels()

    override fun onPause() {
        if (this.isUsingMainFlag()) {
            homeViewModel.getMainFlag().postValue(false)
        }

        if (this.isUsingGroupFlag()) {
            homeViewModel.getGroupFlag().postValue(false)
        }

        super.onPause()
    }

    override fun onResume() {
        // A hidden fragment leaves the flags unchanged on resume.
        if (this.isVisible) {
            if (this.isUsingMainFlag()) {
                homeViewModel.getMainFlag().postValue(true)
            }

            if (this.isUsingGroupFlag()) {
                homeViewModel.getGroupFlag().postValue(true)
            }
        }

        super.onResume()
    }

    open fun isUsingMainFlag(): Boolean = false
    open fun isUsingGroupFlag(): Boolean = false
}
