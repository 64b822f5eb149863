/*
 * Home page screen that turns typed or suggested hashtag text into a background tag search and
 * shows how that search is going. A search starts in searchTags, which refuses to run while the
 * repository reports loading and otherwise enqueues TagFinderWorker. From then on the repository's
 * loading and result LiveData drive the rest: a progress dialog while loading, then either a
 * completed banner inside this page or a direct jump to the result screen. Banner messages come
 * from the shared view model as a timeline posted on one Handler, which is cleared when the result
 * arrives and when the view is destroyed. Remote-config suggestions, animated hints and the pro
 * upsell are set up alongside.
 */
package lanrozo.app.fragments.homepage

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.work.WorkManager
import com.google.android.material.button.MaterialButton
import dravirio.soc.src.models.SpannableStringData
import dravirio.soc.src.models.SpannableStringType
import dravirio.soc.src.util.GPUtil
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.tagview.AdvancedTagGenerateEditActivity
import lanrozo.app.activities.tagview.AdvancedTagGenerateEditInput
import lanrozo.app.activities.tagview.EAdvanceViewType
import lanrozo.app.activities.tagview.TagsResultViewActivity
import lanrozo.app.activities.tagview.TagsResultViewActivityInput
import lanrozo.app.adapters.TagSearchAutoCompleteAdapter
import lanrozo.app.customview.CopySummaryBottomSheet
import lanrozo.app.customview.MyProgressDialog
import lanrozo.app.customview.SocialPlatformsView
import lanrozo.app.fragments.BaseFragment
import lanrozo.app.fragments.dialogs.TagFinderProgressDialog
import lanrozo.app.models.ProgressRemoteData
import lanrozo.app.util.ClipboardUtils
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.RemoteConfigParam
import lanrozo.app.util.extensions.stripHashtag
import lanrozo.app.util.extensions.toHashtag
import lanrozo.app.workers.TagFinderWorker
import span.ClickableLinkMovementMethod
import span.LinkClickableSpan
import billing.ProManager
import animations.PulseAnimation
import animations.ShakeAnimation
import animations.ShakeAnimationConfig
import viewmodels.FontsViewModel
import viewmodels.TagFinderSharedViewModel
import java.util.concurrent.TimeUnit

/**
 * Every lateinit view below is bound in onViewReady, so no other method here may run before it.
 */
class HomeTagFinderFragment : BaseFragment() {

    private val sharedViewModel: TagFinderSharedViewModel by activityViewModels()

    private lateinit var etSearch: AutoCompleteTextView
    private lateinit var ivSearch: ImageView
    private lateinit var btCreateTag: View
    private lateinit var btCreateTagAdvanced: Button
    private lateinit var viewSocial: SocialPlatformsView
    private lateinit var progressMessage: TextView
    private lateinit var progressCancel: Button
    private lateinit var progressBar: MyProgressDialog
    private lateinit var progressMainLayout: RelativeLayout
    private lateinit var ivCustomize: MaterialButton
    private lateinit var tvTryTags: TextView
    private lateinit var tvUpgradeToPro: TextView
    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * fragment. Its queue holds only the progress timeline messages.
     */
    private val handler = Handler()


    override fun getScreenName(): String =
        App.instance.getString(R.string.tagfinder_title)


    override fun onViewReady() {
        etSearch = requireView().findViewById(R.id.tag_search)
        ivSearch = requireView().findViewById(R.id.search_iv)
        btCreateTag = requireView().findViewById(R.id.bt_create_tags)
        btCreateTagAdvanced = requireView().findViewById(R.id.bt_create_tags_advanced)
        viewSocial = requireView().findViewById(R.id.view_social)
        ivCustomize = requireView().findViewById(R.id.iv_customize)
        tvTryTags = requireView().findViewById(R.id.tv_try_these)
        tvUpgradeToPro = requireView().findViewById(R.id.tv_upgrade_to_pro)
        // Needs only tvTryTags and baseActivity, so it can run before the progress views below are
        // bound. Those views are touched only later, from click handlers.
        setupTryTheseTags()
        progressMessage = requireView().findViewById(R.id.tv_message)
        progressCancel = requireView().findViewById(R.id.tv_cancel)
        progressBar = requireView().findViewById(R.id.progressBar2)
        progressMainLayout = requireView().findViewById(R.id.ly_progress)
        ivSearch.setOnClickListener {
            // Blank input opens the keyboard instead of running a search that would only report an
            // empty tag.
            if (!etSearch.text.toString().isBlank()) {
                searchTags()
            } else {
                ClipboardUtils.showKeyboard(etSearch)
            }
        }
        btCreateTag.setOnClickListener {
            searchTags()
        }
        btCreateTagAdvanced.setOnClickListener {
            openAdvancedEditor()
        }

        // Observed with the view's lifecycle, so a view made again does not add a second set.
        sharedViewModel.getMinimizedMessages().observe(viewLifecycleOwner, Observer {
            startProgressTimeline(it)
        })
        // A null emission is ignored, and null tagCollections become an empty list in both
        // branches.
        App.instance.dataRepository.tagFinderResult
            .observe(viewLifecycleOwner, Observer {
                it?.let {
                    // A visible banner means the user is following the search on this page, so the
                    // result is parked behind a tappable completed message. Otherwise the result
                    // screen opens at once.
                    if (progressMainLayout.visibility == View.VISIBLE) {
                        showCompletedState(TagsResultViewActivityInput(it.tagEntity, it.tagCollections ?: emptyList()))
                    } else {
                        baseActivity.startActivity(
                            Intent(
                                baseActivity,
                                TagsResultViewActivity::class.java
                            ).apply {
                                putExtra(
                                    "input",
                                    GeneralKTUtil.gson.toJson(
                                        TagsResultViewActivityInput(
                                            it.tagEntity,
                                            it.tagCollections ?: emptyList()
                                        )
                                    )
                                )
                            })

                    }
                }
            })
        App.instance.dataRepository.loading
            .observe(viewLifecycleOwner, Observer {
                if (it) {
                    // A new search is not finished yet, whatever the last one left behind.
                    sharedViewModel.getSearchFinished().value = false
                    // A new non-cancelable dialog is shown each time loading turns true, and it
                    // can't be closed by back or outside taps.
                    val dialog =
                        TagFinderProgressDialog().apply {
                            isCancelable = false
                        }
                    dialog.showDialog(baseActivity)
                } else {
                    sharedViewModel.getSearchFinished().value = true
                }
            })

        etSearch.setAdapter(TagSearchAutoCompleteAdapter(baseActivity))
        etSearch.setOnItemClickListener { _, _, _, _ ->
            ClipboardUtils.hideKeyboard(baseActivity)
        }

        val shake = ShakeAnimation(btCreateTag)
        val pulse =
            PulseAnimation(
                ShakeAnimationConfig(requireView().findViewById(R.id.ly_search_tag), 2000, 500, timeOffset = 0, maxScaleX = 0.04f, maxScaleY = 0.18f, 4)
            )
        // after 600 ms pulse the search box if it is empty,
        // otherwise shake the create button
        etSearch.postDelayed({
            // The comparison is true when the text is null or blank, so a missing Editable counts
            // as empty and pulses the search box.
            if (etSearch.text?.isBlank() != false) {
                pulse.start()
            } else {
                shake.start()
            }
        }, 600)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Exactly one hint runs at a time: the pulse asks for input while the field is
                // empty, and the shake points at the create button once there is text.
                if (s == null || s.isBlank()) {
                    pulse.start()
                    shake.stop()
                } else {
                    pulse.stop()
                    shake.start()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        ivCustomize.setOnClickListener {
            showCustomizeDialog()
        }

        App.instance.purchaseState.observe(viewLifecycleOwner, Observer {
            // The emitted value is ignored and pro status is read again from ProManager. INVISIBLE
            // hides the link but keeps its layout space.
            val value = ProManager.isPro()
            if (value) {
                tvUpgradeToPro.visibility = View.INVISIBLE
            } else {
                tvUpgradeToPro.visibility = View.VISIBLE
            }
        })

        // API 24 and above need the flags overload, and the legacy mode matches the older
        // single-argument parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvUpgradeToPro.text = Html.fromHtml(getString(R.string.upgrade_to_pro_home), Html.FROM_HTML_MODE_LEGACY)
        } else {
            tvUpgradeToPro.text = Html.fromHtml(getString(R.string.upgrade_to_pro_home))
        }

        tvUpgradeToPro.setOnClickListener {
            ProManager.showProDialog(baseActivity)
        }
    }

    private val homeViewModel: FontsViewModel by activityViewModels()

    override fun onResume() {
        if (isVisible) {
            // The title refresh flag is set before super.onResume and only when the page is visible.
            homeViewModel.getTitleRefresh().value = true
        }
        super.onResume()
    }

    private fun showCompletedState(input: TagsResultViewActivityInput) {
        // Drops any timeline messages still queued so they can't overwrite the completed text.
        handler.removeCallbacksAndMessages(null)
        progressMessage.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                getString(R.string.completed),
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            Html.fromHtml(getString(R.string.completed))
        }
        progressMessage.setOnClickListener {
            baseActivity.startActivity(
                Intent(
                    baseActivity,
                    TagsResultViewActivity::class.java
                ).apply {
                    putExtra("input", GeneralKTUtil.gson.toJson(input))
                })
            // Opening the result also puts the banner back into its hidden, default state.
            resetProgressView()
        }
        progressBar.visibility = View.GONE
        progressCancel.text = getString(R.string.dismiss)
        progressCancel.setOnClickListener {
            resetProgressView()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_tag_finder
    }

    override fun onDestroyView() {
        // Pending timeline messages would write to the views that are going away.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }


    private fun setupTryTheseTags() {
        val suggestedTags = RemoteConfigParam.TryTheseTagsParam.getValue().getRandomList()
        // Each suggestion i is wrapped between two identical markers. For index 1 this appends "
        // CLCSPAN1_" + tag + "CLCSPAN1_ ", and the marker number is what later maps a click back
        // to the list.
        val suggestions = (0 until suggestedTags.size).fold("") { acc, i ->
            acc + " CLCSPAN$i" + "_${suggestedTags[i].toHashtag()}CLCSPAN${i}_ "
        }
        var str = getString(R.string.try_these, suggestions)
        val spanList = mutableListOf<SpannableStringData>()
        // For each span type, extraction is repeated until it returns null. Each hit adds its data
        // to spanList and replaces str with the returned text, so the next call works on the
        // shortened string.
        SpannableStringType.values().forEach { t ->
            var r: Pair<String, SpannableStringData>?
            do {
                r = GPUtil.extractSpannableText(str, t)
                r?.let {
                    spanList.add(it.second)
                    str = it.first
                }
            } while (r != null)
        }
        val spannable = SpannableString(str)
        spanList.forEach { data ->
            if (data.type == SpannableStringType.CLICKABLE) {
                spannable.setSpan(object : LinkClickableSpan(
                    ContextCompat.getColor(baseActivity, R.color.color_secondary_accent),
                    ContextCompat.getColor(baseActivity, R.color.color_variant_accent),
                    ContextCompat.getColor(baseActivity, R.color.color_background),
                    ContextCompat.getColor(baseActivity, R.color.gp_color_black_transparent),
                    true
                ) {
                    override fun onClick(view: View) {
                        // spanId is the index written into the marker above, so it selects the
                        // same entry of suggestedTags that was shown in the text.
                        val tag = suggestedTags[data.spanId]
                        // The hashtag prefix is stripped before searching, matching plain text
                        // typed into the field.
                        searchTags(tag.stripHashtag())
                    }
                }, data.startIndex, data.endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Without this movement method the TextView would not deliver touches to the clickable
        // spans.
        tvTryTags.movementMethod = ClickableLinkMovementMethod()
        tvTryTags.text = spannable
    }

    private fun resetProgressView() {
        // Returns the banner to its idle form: hidden, empty unclickable message, spinner shown
        // and a Cancel button.
        progressMainLayout.visibility = View.GONE
        progressMessage.text = ""
        progressMessage.setOnClickListener(null)
        progressCancel.text = getString(R.string.cancel)
        progressBar.visibility = View.VISIBLE
        // Cancel both hides the banner and cancels the worker by its unique name, so the job stops
        // as well as its display.
        progressCancel.setOnClickListener {
            resetProgressView()
            WorkManager.getInstance(App.instance)
                .cancelUniqueWork(TagFinderWorker.uniqueWorkName)
        }
    }

    private fun startProgressTimeline(it: List<ProgressRemoteData>) {
        // The reset re-arms the Cancel handler before the banner is shown again.
        resetProgressView()
        progressMainLayout.visibility = View.VISIBLE
        // Delays are measured from the first item's start, in seconds. Starts of 5, 8 and 15 give
        // posts after 0, 3000 and 10000 ms. An empty list posts nothing, so it[0] is never read.
        it.forEach { data ->
            handler.postDelayed({
                // Once the banner has been hidden by a reset or completion, late messages are
                // skipped instead of written.
                if (progressMainLayout.visibility == View.VISIBLE) {
                    progressMessage.text = data.text
                }
            }, TimeUnit.SECONDS.toMillis((data.start - it[0].start).toLong()))
        }
    }


    /**
     * With no argument the default empty string makes the field text the query, and a passed
     * non-blank tag takes priority over the field.
     */
    private fun searchTags(tag: String? = "") {
        var tags = tag
        if (tags.isNullOrBlank()) {
            tags = etSearch.text.toString()
        }
        // The loading check comes before the empty check, so only one search job runs at a time
        // whatever the input.
        if (App.instance.dataRepository.loading.value == true) {
            baseActivity.showMessage(getString(R.string.only_one_job))
        } else if (tags.isNullOrBlank()) {
            baseActivity.showMessage(getString(R.string.tag_empty))
        } else {
            // Clears any leftover completed banner before the new job is queued.
            resetProgressView()
            TagFinderWorker.enqueueTagFinder(tags)
        }
    }


    private fun openAdvancedEditor() {
        // Unlike searchTags, only the field text is used; there is no tag argument here.
        val tags = etSearch.text.toString()
        // Applies the same one-job and non-blank rules as searchTags before opening the advanced
        // editor in create mode.
        if (App.instance.dataRepository.loading.value == true) {
            baseActivity.showMessage(getString(R.string.only_one_job))
        } else if (tags.isBlank()) {
            baseActivity.showMessage(getString(R.string.tag_empty))
        } else {
            startActivity(Intent(
                baseActivity,
                AdvancedTagGenerateEditActivity::class.java
            ).apply {
                putExtra(
                    "input",
                    GeneralKTUtil.gson.toJson(
                        AdvancedTagGenerateEditInput(
                            tags,
                            EAdvanceViewType.ADVANCE_CREATE
                        )
                    )
                )
            })
        }
    }

    private fun showCustomizeDialog() {
        CopySummaryBottomSheet.show(baseActivity)
    }
}
