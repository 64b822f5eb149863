/*
 * Shows progress during a tag search by stepping through messages from AppConfig and offering a
 * minimize button after a delay. setupViews schedules every text change and the button's
 * appearance on one Handler. The dialog closes when the shared view model reports the search
 * finished or when the user minimizes. Minimizing passes the remaining messages to that view
 * model. Every way out, including any other dismissal, drops all pending posts.
 */
package lanrozo.app.fragments.dialogs

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import hashtagmanager.app.R
import lanrozo.app.customview.MyProgressDialog
import lanrozo.app.models.ProgressRemoteData
import lanrozo.app.models.ProgressRemoteDataContainer
import lanrozo.app.util.AppConfig
import viewmodels.TagFinderSharedViewModel
import java.util.concurrent.TimeUnit

class TagFinderProgressDialog : BaseDialogFragment() {
    private val progressData: ProgressRemoteDataContainer = AppConfig.getProgressRemoteData()

    private lateinit var tvLoading: TextView
    private lateinit var progressBar: MyProgressDialog
    private lateinit var btMinimize: Button

    private val handler = Handler()
    private val sharedViewModel: TagFinderSharedViewModel by activityViewModels()

    private fun updateLoadingText(message: ProgressRemoteData) {
        // Posted runnables can fire after the fragment is detached, and this check then skips
        // touching the views.
        if (!isAdded) return
        tvLoading.text = message.text
    }

    private fun showMinimizeButton() {
        if (!isAdded) return
        btMinimize.visibility = View.VISIBLE
    }

    private fun onMinimizeClicked(v: View) {
        val list = progressData.messages
        // The index is -1 when no message text matches what is shown, and then the whole list is
        // posted. Otherwise the sublist starts at the message on screen, so with four messages and
        // the second showing, messages two to four are posted.
        val currentItemPos = list.indexOfFirst { it.text == tvLoading.text }

        // Hand the messages that have not been shown yet over to the view model
        sharedViewModel.getMinimizedMessages().postValue(list.subList(if (currentItemPos < 0) 0 else currentItemPos, list.size))
        handler.removeCallbacksAndMessages(null)
        dismiss()
    }

    /**
     * A finished search dismisses the dialog.
     */
    private fun onStateChanged(state: Boolean?) {
        // Null and false are ignored, and only true closes the dialog.
        if (state != true) return
        handler.removeCallbacksAndMessages(null)
        dismiss()
    }

    override fun setupViews() {
        tvLoading = rootView.findViewById(R.id.tv_progress)
        progressBar = rootView.findViewById(R.id.progressBar)

        btMinimize = rootView.findViewById(R.id.tb_minimize)
        btMinimize.visibility = View.GONE
        btMinimize.paintFlags = btMinimize.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        for (data in progressData.messages) {
            // Each message is posted at its start value in seconds from now, so start 3 shows it
            // after 3000 ms.
            handler.postDelayed({ updateLoadingText(data) }, TimeUnit.SECONDS.toMillis(data.start.toLong()))
        }

        handler.postDelayed({ showMinimizeButton() }, AppConfig.getMinimizeDelay())

        btMinimize.setOnClickListener(::onMinimizeClicked)

        // The fragment is the lifecycle owner, so updates stop once it is destroyed.
        sharedViewModel.getSearchFinished().observe(this, ::onStateChanged)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        handler.removeCallbacksAndMessages(null)
    }

    override fun getDialogTag(): String {
        return "TagFinderProgress"
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_tag_find
    }
}
