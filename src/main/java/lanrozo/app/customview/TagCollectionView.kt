/*
 * Shows one hashtag collection as a card with an editable title, a ChipGroup of tag chips,
 * optional copy and list counts, and up to three action buttons. bindData must run before almost
 * everything else, because it sets the lateinit data and userActions, builds the chips through
 * updateChips and createChip, attaches drag reordering, lays out the buttons and subscribes to the
 * tag pool. Typed text in a trailing EditText is split by AppConfig.tagRegex into new chips, and
 * backspace on an empty input drops the last chip. A long press drags a chip, and moveChip
 * rewrites both the ChipGroup order and data.list. hasFullAccess and isBlurActive decide which
 * chips are masked or blurred and when actions open the pro dialog instead. Saves and deletes run
 * on App.instance.appScope and then post toasts and view-model events on the main executor.
 */
package lanrozo.app.customview

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.DragEvent
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.taganalyze.TagAnalyzeActivity
import lanrozo.app.activities.taganalyze.TagAnalyzeActivityInput
import lanrozo.app.activities.tagview.AdvancedTagGenerateEditActivity
import lanrozo.app.activities.tagview.AdvancedTagGenerateEditInput
import lanrozo.app.activities.tagview.EAdvanceViewType
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.appdata.room.tables.ETagSetType
import lanrozo.app.appdata.room.tables.TagSetEntity
import lanrozo.app.enums.EUserActionType
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.TagListActions
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.AppConfig
import lanrozo.app.util.ClipboardUtils
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.GeneralUtil
import lanrozo.app.util.RemoteConfigParam
import lanrozo.app.util.extensions.distinct
import lanrozo.app.util.extensions.stripHashtag
import lanrozo.app.util.extensions.toHashtag

import tags.HashtagItem

import billing.ProManager

import animations.ShakeAnimation

import viewmodels.TagCollectionViewModel

import java.util.regex.Pattern

import kotlin.math.abs

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TagCollectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Set by bindData; the click handler takes the first SAVE or COPY entry from it and falls back
     * to a default action when none exists.
     */
    private lateinit var userActions: List<EUserActions>
    private lateinit var editText: AppCompatEditText
    /**
     * Mirrors the ADD_TO_LIST button state and is changed only through setAdded, so a second press
     * deletes what the first one saved.
     */
    private var added = false
    /**
     * Receives the tag without its diaz and the new checked state whenever a user-pressed chip
     * change passes the access checks.
     */
    private var checkedListener: ((String, Boolean) -> Unit)? = null
    private var actionListener: ((TagListActions?) -> Unit)? = null
    /**
     * When true, chips use the banned layout and cannot be checked.
     */
    private var banned = false
    /**
     * Makes isBlurActive true for non-pro users regardless of source or place, as long as the
     * remote blur flag is on.
     */
    private var forceBlur = false
    private lateinit var content: ViewGroup
    private lateinit var cardView: CardView
    private lateinit var tvTitle: EditText
    private lateinit var tagChips: ChipGroup
    private lateinit var lyCounts: LinearLayout
    private lateinit var tvCopyCount: TextView
    private lateinit var tvListCount: TextView
    private lateinit var lyAction1: LinearLayout
    private lateinit var lyAction2: LinearLayout
    private lateinit var lyAction3: LinearLayout
    /**
     * data.list is changed in place by addTag, the key listener, moveChip and removeTagChip. Each
     * chip's tag is the same ViewTagData object, which is what lets findViewWithTag locate a tag's
     * chip.
     */
    lateinit var data: ViewTagCollectionData

    private val host = ActivityInjector(context)
    /**
     * Rebuilt on every bindData, in the order of data.actions, and then split across the three
     * action layouts.
     */
    private var actionButtons = mutableListOf<Button>()
    private var viewModel = createViewModel(TagCollectionViewModel::class.java)
    /**
     * A no-argument Handler posts to the looper of the thread that builds this view.
     */
    private var handler = Handler()

    /**
     * host is initialized above this block, and initViews reads baseActivity through host, so
     * these property initializers have to stay before init.
     */
    init {
        initViews(context, attrs, defStyleAttr)
    }

    // Syncs the checked state of the chips with the tag pool after a short random delay
    private var tagPoolObserver = Observer<List<String>> { list ->
        handler.postDelayed({
            // The delayed runnable can fire after the view has been detached or the activity has
            // started finishing, so in those cases it does nothing.
            if (parent != null && !baseActivity.isFinishing) {
                tagChips.children.forEach {
                    if (it is Chip) {
                        // Setting isChecked here is programmatic, so the chip listener returns
                        // early on its isPressed check and the repository is not written back.
                        it.isChecked = list.contains((it.tag as? ViewTagData)?.tagWithoutDiaz ?: "")
                    }
                }
            }
        }, 200L + (300 * Math.random()).toLong())
    }

    /**
     * The external actionListener hears every click first, even when the branch below then stops
     * at the pro dialog.
     */
    private val actionClickListener = OnClickListener { view ->
        actionListener?.invoke(view.tag as? TagListActions)
        when (view.tag) {
            TagListActions.ADD_TO_LIST -> {
                // The chosen action is used both for the pro dialog and for checkUserAction, so
                // both see the same action type.
                val userAction = userActions.firstOrNull { it.type == EUserActionType.SAVE }
                    ?: EUserActions.SAVE_HISTORY
                if (isBlurActive()) {
                    ProManager.showProDialog(baseActivity, userAction)
                    return@OnClickListener
                }
                if (baseActivity.checkUserAction(userAction)) {
                    view.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                    // Acts as a toggle. The first press saves the set as a LIST and marks it
                    // added. A later press deletes it by its joined tag string and marks it not
                    // added.
                    if (!added) {
                        saveTagSetToDb(
                            context.getString(R.string.added_to_list, data.title),
                            addToList = true
                        )
                        setAdded()
                        return@OnClickListener
                    }
                    deleteData()
                    setAdded(false)
                }
            }

            TagListActions.ANALYZE -> {
                if (isBlurActive()) {
                    ProManager.showProDialog(baseActivity)
                } else {
                    // The analyze screen receives a JSON input holding the tags without diaz, the
                    // original tag string, the source and the title.
                    viewModel.analyzeClicked().postValue(data)
                    val intent = Intent(baseActivity, TagAnalyzeActivity::class.java)
                    intent.putExtra(
                        "input",
                        GeneralKTUtil.gson.toJson(
                            TagAnalyzeActivityInput(
                                data.list.map { it.tagWithoutDiaz },
                                data.originalTagString,
                                data.source,
                                data.title
                            )
                        )
                    )
                    baseActivity.startActivity(intent)
                }
            }

            TagListActions.COPY -> {
                val userAction = userActions.firstOrNull { it.type == EUserActionType.COPY }
                    ?: EUserActions.COPY_SAVED
                if (isBlurActive()) {
                    ProManager.showProDialog(baseActivity, userAction)
                    return@OnClickListener
                }
                if (baseActivity.checkUserAction(userAction)) {
                    view.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                    // Pairs the collection with a tag count: Int.MAX_VALUE when hasFullAccess is
                    // true, otherwise AppConfig.freeTagLimit().
                    App.instance.dataRepository.tagCollectionPair
                        .postValue(Pair(data, if (hasFullAccess()) Int.MAX_VALUE else AppConfig.freeTagLimit()))
                    if (baseActivity.shouldShowAd()) {
                        App.instance.showAd(baseActivity)
                    }
                }
            }

            // EDIT runs no blur or user-action check. The set type follows the current place, and
            // a missing sourceId gets a fresh random 10-character id on each press.
            TagListActions.EDIT -> {
                val set = TagSetEntity(
                    title = data.title,
                    source = data.source ?: ETagSetSource.APP_CREATED,
                    type = when (data.currentPlace) {
                        ETagPlace.MY_LIST -> ETagSetType.LIST
                        ETagPlace.HISTORY -> ETagSetType.HISTORY
                        else -> ETagSetType.NONE
                    },
                    tags = data.list.map {
                        HashtagItem(it.tagWithoutDiaz)
                    },
                    originalTagString = data.originalTagString,
                    setId = data.sourceId ?: GeneralKTUtil.randomAlphanumeric(10)
                )
                // Both events are posted before the edit activity starts, so observers see the
                // same data the activity is opened with.
                viewModel.editClicked().postValue(data)
                App.instance.dataRepository.tagCollectionData.postValue(data)
                val intent = Intent(baseActivity, AdvancedTagGenerateEditActivity::class.java)
                intent.putExtra(
                    "input",
                    GeneralKTUtil.gson.toJson(
                        AdvancedTagGenerateEditInput(
                            "",
                            EAdvanceViewType.EDIT,
                            set,
                            data.currentPlace
                        )
                    )
                )
                baseActivity.startActivity(intent)
            }

            else -> {
            }
        }
    }

    /**
     * Starts a drag with an empty clip and the chip itself as local state; dragListener reads that
     * state back. INVISIBLE keeps the chip's slot in the layout, and returning true consumes the
     * long press.
     */
    private val longClickListener: OnLongClickListener = object : OnLongClickListener {
        override fun onLongClick(chip: View): Boolean {
            val data = ClipData.newPlainText("", "")
            val shadowBuilder = View.DragShadowBuilder(chip)
            // startDragAndDrop exists from API 24 (N); older devices use startDrag with the same
            // arguments.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                chip.startDragAndDrop(
                    data,
                    shadowBuilder,
                    chip,
                    0
                )
            } else {
                chip.startDrag(
                    data,
                    shadowBuilder,
                    chip,
                    0
                )
            }
            chip.visibility = View.INVISIBLE
            return true
        }
    }

    /**
     * Attached by bindData either to the activity's drag container or to this card's content.
     * dragIndex holds the most recent drop index, or -1 when none was found.
     */
    private val dragListener = object : OnDragListener {
        private var dragIndex: Int = -1

        override fun onDrag(v: View, event: DragEvent): Boolean {
            // Assumes every drag reaching this listener was started by longClickListener on a
            // TagChipView; a different local state would fail this cast.
            val draggedChip: TagChipView = event.localState as TagChipView
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    ClipboardUtils.hideKeyboard(baseActivity)
                    // Resetting here means a drag with no location events ends by making the chip
                    // visible again instead of moving it.
                    dragIndex = -1
                    viewModel.dragStarted().postValue(data)
                }

                DragEvent.ACTION_DRAG_LOCATION -> {
                    // Each location event reorders live with removeInvisible false, so the chip
                    // stays hidden until ENDED performs the final move with visibility restored.
                    val newIndex = findDropIndex(event.x.toInt(), event.y.toInt(), v)
                    dragIndex = newIndex
                    if (newIndex != -1) {
                        moveChip(draggedChip, newIndex, false)
                    }
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    if (dragIndex != -1) {
                        // If the last location found no index, dragIndex is -1. The chip then
                        // keeps its last live position and only becomes visible again.
                        moveChip(draggedChip, dragIndex, true)
                    } else {
                        draggedChip.visibility = View.VISIBLE
                    }
                    viewModel.dragEnded().postValue(data)
                }
            }
            return true
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(t: Editable) {
            val textString = t.toString()
            // The pattern is compiled on every edit, and group 1 of each match is taken as the tag
            // body.
            val tagPattern: Pattern = Pattern.compile(AppConfig.tagRegex())

            val matcher = tagPattern.matcher(textString)
            var isFound = false
            val tags = arrayListOf<String>()
            while (matcher.find()) {
                val match = matcher.group(1)
                // A match with an empty group still sets isFound but adds no tag.
                if (match.isNullOrEmpty().not()) {
                    tags.add(match!!)
                }
                isFound = true
            }

            // Text that matched the regex but produced only empty groups is wiped, except for a
            // lone "#" or an empty field. That exception lets the "#" written back below survive
            // its own watcher call.
            if (isFound && tags.size == 0 && textString != "#" && textString != "") {
                editText.setText("")
                return
            }
            // A single tag that is the whole text, for example "summer" or "#summer", stays in the
            // field while the user is typing. Any other text with matches is turned into chips.
            if (tags.size == 1 && (textString == tags[0] || textString == "#${tags[0]}")) {
                return
            }
            if (tags.size > 0) {
                tags.forEach {
                    addTag(it)
                }

                // setText fires this watcher again with the new text. Keeping the leading "#" lets
                // the next tag start with it, and that "#" is then left alone by the first check.
                if (textString.first() == '#') {
                    editText.setText("#")
                    // Moves the cursor after the kept "#" so typing continues behind it.
                    editText.setSelection(editText.text?.length ?: 0)
                } else {
                    editText.setText("")
                }
            }
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    // Backspace on an empty input removes the last tag
    private val keyListener = OnKeyListener { _, keyCode, event ->
        // One press sends a down and an up event; only the down removes a tag.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            // Only acts when the input is blank and tags exist. It removes the last ViewTagData
            // and finds its chip by that same object.
            if (editText.text.toString().isBlank() && data.list.isNotEmpty()) {
                val tagData = data.list.removeAt(data.list.size - 1)
                tagChips.removeView(tagChips.findViewWithTag(tagData))
                editText.setText("")
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText still handles it
        // normally.
        return@OnKeyListener false
    }

    /**
     * Rebuilds the ChipGroup in the new order. It collects every child except the dragged chip and
     * the input, inserts the chip at newIndex, and appends the input last. For example, with chips
     * A, B, C and the input, moving A to index 2 gives B, C, A plus the input, and data.list
     * becomes B, C, A. runCatching swallows any exception, such as an out-of-range newIndex, and
     * leaves the current state as it is.
     */
    private fun moveChip(chip: Chip, newIndex: Int, removeInvisible: Boolean) {
        kotlin.runCatching {
            val views = tagChips.children.toList()

            val viewList = views.filter {
                it != chip && it != editText
            }.toMutableList()

            val viewDatas = views.filter {
                it != chip && it != editText
            }.map {
                it.tag as ViewTagData
            }.toMutableList()

            // If the chip is no longer a child, it is not reinserted, and it is then dropped from
            // both the views and data.list.
            if (tagChips.indexOfChild(chip) > -1) {
                viewList.add(newIndex, chip)
                viewDatas.add(newIndex, chip.tag as ViewTagData)
            }

            // The input is only re-added in editable, non-ADVANCE_CREATE places, matching the
            // condition under which updateChips adds it.
            if (data.isEditable && data.currentPlace != ETagPlace.ADVANCE_CREATE) {
                viewList.add(editText)
            }

            // data.list is replaced wholesale, so its order always follows the chip order after a
            // move.
            data.list.clear()
            data.list.addAll(viewDatas)

            tagChips.removeAllViews()
            viewList.forEach {
                tagChips.addView(it)
                if (removeInvisible) {
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Does nothing for non-editable data. Otherwise it opens the keyboard on the title field or on
     * the tag input.
     */
    fun focusInput(focusTitle: Boolean = false) {
        if (data.isEditable) {
            ClipboardUtils.showKeyboard(if (focusTitle) tvTitle else editText)
        }
    }

    /**
     * Normalizes the tags by stripping the hashtag, removing duplicates and re-adding the hashtag.
     * It saves the set as a LIST under the trimmed title and returns the database Job.
     * originalTagString is rebuilt from the normalized tags only for new sets.
     */
    private fun saveTagSetToDb(
        toastMessage: String? = null,
        addToList: Boolean = false,
        isNew: Boolean = false,
        fromTitleChange: Boolean = false
    ): Job {
        val tags = data.list.map {
            it.tag.stripHashtag()
        }.distinct().map {
            HashtagItem(it.toHashtag())
        }
        val set = TagSetEntity(
            title = tvTitle.text.toString().trim(),
            source = data.source ?: ETagSetSource.APP_CREATED,
            type = ETagSetType.LIST,
            tags = tags,
            originalTagString = if (isNew) TagSetEntity.joinTags(tags) else data.originalTagString,
            setId = data.sourceId ?: GeneralKTUtil.randomAlphanumeric(10)
        )
        // The insert runs on appScope. The toast and the follow-up posts happen on the main
        // executor, and only when a message was given.
        return App.instance.appScope.launch {
            App.instance.db.tagSetDao.insertArray(set)
            toastMessage?.let {
                App.instance.executors.mainThreadExecutor.execute {
                    Toast.makeText(
                        context,
                        it,
                        Toast.LENGTH_LONG
                    ).show()
                    // Add-to-list and new saves update the selected collection, while every save
                    // except add-to-list also emits viewModel.saved.
                    if (addToList || isNew) {
                        App.instance.dataRepository.selectedTagCollection.postValue(data)
                    }
                    if (addToList.not()) {
                        viewModel.saved().postValue(data)
                    }
                }
            }
        }
    }

    /**
     * Repeatedly removes the first child unless it is the input. With the input kept last, this
     * clears every chip but keeps the input. New chips are then inserted at indices 0..n-1 ahead
     * of it, and chips whose tagWithoutDiaz equals selectedTag are bolded.
     */
    private fun updateChips(list: List<ViewTagData>, selectedTag: String?) {
        val childCount = tagChips.childCount
        for (i in 0..childCount) {
            if (tagChips.getChildAt(0) != editText) {
                tagChips.removeView(tagChips.getChildAt(0))
            }
        }
        for (i in 0 until list.size) {
            val tagData = list[i]
            val chip = createChip(tagData, tagData.tagWithoutDiaz == selectedTag)
            tagChips.addView(chip, i)
        }
        if (data.isEditable) {
            // The watcher is removed before being added, so repeated binds never stack duplicate
            // watchers on the same EditText.
            if (tagChips.indexOfChild(editText) == -1 && data.currentPlace != ETagPlace.ADVANCE_CREATE) {
                tagChips.addView(editText)
                editText.removeTextChangedListener(textWatcher)
                editText.addTextChangedListener(textWatcher)
                editText.setOnKeyListener(keyListener)
            }
        }
    }

    /**
     * Chooses the layout by priority: banned first, then ADVANCE_CREATE, then the default chip.
     * Tags outside the free range show masked text. For example, if freeTagLimit() returned 10
     * without full access, indices 0 to 9 show the real tag and index 10 onward is masked.
     */
    private fun createChip(tagData: ViewTagData, highlight: Boolean = false): Chip {
        val layout = if (banned) {
            R.layout.view_tag_chip_banned
        } else if (data.currentPlace == ETagPlace.ADVANCE_CREATE) {
            R.layout.view_tag_chip_advanced
        } else {
            R.layout.view_tag_chip
        }
        val chip = baseActivity.layoutInflater.inflate(layout, tagChips, false) as Chip
        val tagText = if (containsTag(tagData)) {
            tagData.tagWithDiaz
        } else {
            GeneralKTUtil.maskText(tagData.tagWithoutDiaz).toHashtag()
        }
        if (highlight) {
            chip.setTypeface(null, Typeface.BOLD)
            chip.text = SpannableStringBuilder().bold { append(tagText) }
        } else {
            chip.text = tagText
        }
        // Blur sets a layer type and a mask filter. Otherwise the filter is removed only if this
        // chip's paint already carries the large blur filter.
        if (isBlurActive()) {
            chip.setLayerType(GeneralKTUtil.getDarkModeSupport(), null)
            chip.paint.maskFilter = GeneralKTUtil.largeBlurFilter
        } else if (chip.paint.maskFilter == GeneralKTUtil.largeBlurFilter) {
            chip.setLayerType(View.LAYER_TYPE_NONE, null)
            chip.paint.maskFilter = null
        }
        // A chip starts checked if its tag is saved in the repository and the place enables the
        // pool, or if the place itself marks chips as checked.
        chip.isChecked = (App.instance.dataRepository.containsSavedTag(tagData.tag)
                && data.currentPlace?.isPoolEnabled == true)
                || data.currentPlace?.isChecked == true
        chip.tag = tagData
        chip.isCheckable = !banned
                && (data.currentPlace?.isCheckable == true || data.currentPlace?.isPoolEnabled == true)
        if (data.isEditable) {
            chip.isLongClickable = true
            chip.setOnLongClickListener(longClickListener)
        }
        // Changes made in code are ignored because the button is not pressed. A user change goes
        // through only when blur is off and the tag is within the accessible range; any other
        // change opens the pro dialog and flips the check back.
        chip.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                if (button != null && !button.isPressed) {
                    return
                }
                val buttonData = button?.tag as? ViewTagData
                if (!isBlurActive() && (buttonData == null || containsTag(buttonData))) {
                    if (button != null && !button.isPressed) {
                        return
                    }
                    if (data.currentPlace?.isPoolEnabled == true) {
                        if (isChecked) {
                            // When the saved pool is full, the check is undone with the listener
                            // detached, so the revert does not re-enter this handler.
                            if (App.instance.dataRepository.isSavedFull()) {
                                chip.setOnCheckedChangeListener(null)
                                chip.isChecked = false
                                chip.setOnCheckedChangeListener(this)
                                // The tag was not checked, so the listener is not told it was.
                                return
                            } else {
                                App.instance.dataRepository.addTag(tagData.tag)
                            }
                        } else {
                            // Unchecking removes the tag from the pool, and in the TAG_POOL place
                            // its chip is removed from the view too.
                            App.instance.dataRepository.removeTag(tagData.tag)
                            if (data.currentPlace == ETagPlace.TAG_POOL) {
                                removeTagChip(tagData.tag)
                            }
                        }
                    }
                    checkedListener?.invoke(tagData.tagWithoutDiaz, isChecked)
                    return
                }
                ProManager.showProDialog(baseActivity)
                button?.isChecked = !isChecked
            }
        })
        return chip
    }

    // Picks the chip closest to the drop point: first the nearest row, then the nearest chip in it
    private fun findDropIndex(x: Int, y: Int, view: View): Int {
        val viewLocation = GeneralUtil.getLocationOnScreen(view)
        val distances = ArrayList<Pair<Int, Int>>()
        tagChips.children.forEach {
            if (it != editText) {
                val location = GeneralUtil.getLocationOnScreen(it)
                distances.add(
                    Pair(
                        abs(location[0] - x - viewLocation[0]),
                        abs(location[1] - y - viewLocation[1])
                    )
                )
            }
        }
        // Chips on the same row share a top y, so grouping by exact vertical distance collects
        // each row.
        val rows = distances.groupBy { it.second }
        val closestRow = distances.minByOrNull { it.second }
        val closest = rows[closestRow?.second]?.minByOrNull { it.first }
        // indexOf relies on Pair equality, so it returns the first chip whose two distances match
        // the chosen pair.
        var index = distances.indexOf(closest)
        if (index == -1) {
            index = -1
        } else if (x < distances[index].first) {
            index--
        }
        return index
    }

    /**
     * Only acts if an ADD_TO_LIST button exists. Without one, both the icon and the added flag
     * stay unchanged.
     */
    private fun setAdded(add: Boolean = true) {
        actionButtons.firstOrNull {
            it.tag == TagListActions.ADD_TO_LIST
        }?.let { md ->
            val button = md as MaterialButton
            if (add) {
                button.icon = context.getDrawable(R.drawable.list_white)
                button.text = context.getString(R.string.added_to_list_)
                added = true
            } else {
                button.icon = context.getDrawable(R.drawable.add_to_list)
                button.text = context.getString(R.string.add_to_list)
                added = false
            }
        }
    }

    /**
     * Inflates the card layout into this view and caches its children. The tag input is inflated
     * with no parent and stays detached until updateChips adds it to the ChipGroup.
     */
    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.view_tag_collection, this) as ViewGroup

        content.run {
            cardView = findViewById(R.id.iv_card)
            tvTitle = findViewById(R.id.tv_title)
            tagChips = findViewById(R.id.chip_group)
            lyCounts = findViewById(R.id.ly_copy_counts)
            tvCopyCount = findViewById(R.id.tv_copy_count)
            tvListCount = findViewById(R.id.tv_list_count)
            lyAction1 = findViewById(R.id.action_ly_1)
            lyAction2 = findViewById(R.id.action_ly_2)
            lyAction3 = findViewById(R.id.action_ly_3)
            editText =
                baseActivity.layoutInflater.inflate(
                    R.layout.view_tag_collection_edit_text,
                    null,
                    false
                ) as AppCompatEditText
            editText.height = GeneralUtil.dpToPx(36)
        }
    }

    /**
     * True for pro users, for user-created, preset or advance-created sources, and for any of the
     * listed places.
     */
    private fun hasFullAccess(): Boolean {
        return ProManager.isPro()
                || ((
                data.source == ETagSetSource.USER_CREATED
                        || data.source == ETagSetSource.PRESET
                        || data.source == ETagSetSource.ADVANCE_CREATED
                        || ETagPlace.CREATED_RESULT == data.currentPlace
                        || ETagPlace.MY_LIST == data.currentPlace
                        || ETagPlace.BAN_CHECKER == data.currentPlace
                        || ETagPlace.TAG_POOL == data.currentPlace
                        || ETagPlace.ADVANCE_CREATE == data.currentPlace
                        || ETagPlace.EDIT == data.currentPlace
                        || ETagPlace.PRESET == data.currentPlace
                        || ETagPlace.TOP_COLLECTIONS == data.currentPlace
                        || ETagPlace.TRENDING_COLLECTIONS == data.currentPlace
                        || ETagPlace.NEW_COLLECTIONS == data.currentPlace
                        ))
    }

    /**
     * Blur applies only to non-pro users with the remote blur flag on, and then only when forced
     * or when neither the source nor the place is in hasFullAccess's list. Apart from forceBlur,
     * this is the negation of hasFullAccess's non-pro branch.
     */
    private fun isBlurActive(): Boolean {
        return ProManager.isPro().not()
                && RemoteConfigParam.BlurTagCollectionsParam.getValue().blurEnabled
                && (forceBlur
                || ((
                data.source != ETagSetSource.USER_CREATED
                        && data.source != ETagSetSource.PRESET
                        && data.source != ETagSetSource.ADVANCE_CREATED
                        && ETagPlace.CREATED_RESULT != data.currentPlace
                        && ETagPlace.MY_LIST != data.currentPlace
                        && ETagPlace.BAN_CHECKER != data.currentPlace
                        && ETagPlace.TAG_POOL != data.currentPlace
                        && ETagPlace.ADVANCE_CREATE != data.currentPlace
                        && ETagPlace.EDIT != data.currentPlace
                        && ETagPlace.PRESET != data.currentPlace
                        && ETagPlace.TOP_COLLECTIONS != data.currentPlace
                        && ETagPlace.TRENDING_COLLECTIONS != data.currentPlace
                        && ETagPlace.NEW_COLLECTIONS != data.currentPlace
                        )
                ))
    }

    private fun containsTag(tagData: ViewTagData): Boolean {
        // A tag is visible if access is full or its list index is below the free limit. A tag not
        // in the list gives -1, so it counts as inside any positive limit.
        return hasFullAccess() || data.list.indexOf(tagData) < AppConfig.freeTagLimit()
    }

    /**
     * Removes the first entry whose tag string matches, and its chip. An absent tag does nothing.
     */
    fun removeTagChip(tag: String) {
        if (data.list.map { it.tag }.indexOf(tag) > -1) {
            val removedObject = data.list.removeAt(data.list.map { it.tag }.indexOf(tag))
            tagChips.removeView(
                tagChips.findViewWithTag(removedObject)
            )
        }
    }

    /**
     * Returns false when validation fails. Otherwise it returns true, but it saves asynchronously
     * only when data has a sourceId.
     */
    fun isTitleChanged(
        isNew: Boolean,
        fromTitleChange: Boolean
    ): Boolean {
        if (validateInput(isNew, fromTitleChange).not()) {
            return false
        }

        if (data.sourceId != null) {
            val message = if (isNew) {
                context.getString(R.string.created_list)
            } else {
                context.getString(R.string.update_list)
            }
            saveTagSetToDb(
                message,
                isNew = isNew,
                fromTitleChange = fromTitleChange
            )
        }
        return true
    }

    /**
     * Makes the counts row visible and shows compact numbers. Tapping it shows a dialog with
     * plural forms, whose quantity is the count converted to Int.
     */
    fun updateCounts(copyCount: Long, listCount: Long) {
        lyCounts.visibility = View.VISIBLE
        tvCopyCount.text = GeneralKTUtil.formatCompactCount(copyCount)
        tvListCount.text = GeneralKTUtil.formatCompactCount(listCount)
        lyCounts.setOnClickListener {
            val message = baseActivity.getString(
                R.string.count_info,
                resources.getQuantityString(R.plurals.times, copyCount.toInt(), copyCount),
                resources.getQuantityString(R.plurals.times, listCount.toInt(), listCount)
            )
            GeneralKTUtil.showMessageDialog(message, baseActivity)
        }
    }

    /**
     * Must run before any method that reads data or userActions. It resets the title, chips and
     * action buttons, attaches the drag listener for editable data, and observes the tag pool with
     * the activity's lifecycle for pool places.
     */
    fun bindData(
        data: ViewTagCollectionData,
        userActions: List<EUserActions>,
        titleEditMode: Boolean = false,
        collectionId: String? = null,
        actionListener: ((TagListActions?) -> Unit)? = null,
        banned: Boolean = false,
        isForcedBlurred: Boolean = false
    ) {
        this.data = data
        this.userActions = userActions
        this.banned = banned
        this.forceBlur = isForcedBlurred
        this.actionListener = actionListener
        tvTitle.visibility = if (data.titleVisible) {View.VISIBLE} else {View.GONE}
        tvTitle.setText(data.title)
        tvTitle.isEnabled = data.isEditable
        updateChips(data.list, collectionId)
        if (data.isEditable) {
            if (titleEditMode) {
                // In title-edit mode, drags are received on the activity's drag container instead
                // of on this card's content.
                baseActivity.dragContainer().setOnDragListener(dragListener)
            } else {
                content.setOnDragListener(dragListener)
            }
        }
        // The layouts and the button list are cleared first, so rebinding a reused view does not
        // keep the previous buttons.
        lyAction1.removeAllViews()
        lyAction2.removeAllViews()
        lyAction3.removeAllViews()
        actionButtons.clear()

        data.actions.forEach { action ->
            val btn = baseActivity.layoutInflater.inflate(
                R.layout.view_material_action_button,
                null,
                false
            ) as MaterialButton

            btn.height = GeneralUtil.dpToPx(30)
            btn.tag = action
            btn.icon = context.getDrawable(action.drawableRes)
            btn.isHapticFeedbackEnabled = true
            btn.setText(action.stringRes)
            btn.setOnClickListener(actionClickListener)
            if (
                action == TagListActions.COPY
                && data.currentPlace == ETagPlace.CREATED_RESULT
            ) {
                // Shakes the copy button only on the created-result screen.
                ShakeAnimation(btn).start()
            }
            actionButtons.add(btn)
        }

        // One button goes in the middle layout, two go in the outer layouts, and three fill all
        // three. Any other count places no buttons.
        when (actionButtons.size) {
            1 -> {
                lyAction2.addView(actionButtons[0])
            }

            2 -> {
                lyAction1.addView(actionButtons[0])
                lyAction3.addView(actionButtons[1])
            }

            3 -> {
                lyAction1.addView(actionButtons[0])
                lyAction2.addView(actionButtons[1])
                lyAction3.addView(actionButtons[2])
            }
        }

        // There is no else branch, so a reused card keeps any elevation and color set by an
        // earlier bind.
        if (data.currentPlace?.haveBackground == true) {
            cardView.elevation = GeneralUtil.dpToPx(4).toFloat()
            cardView.setCardBackgroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.color_white_variantacc_ld
                    )
                )
            )
        }

        if (data.currentPlace?.isPoolEnabled == true) {
            App.instance.dataRepository.tagPool.observe(baseActivity, tagPoolObserver)
        }

        // Builds the same normalized joined string that saveTagSetToDb and deleteData produce, so
        // the repository lookup matches the stored set.
        if (data.actions.contains(TagListActions.ADD_TO_LIST)) {
            val tagString = TagSetEntity.joinTags(
                data.list.map {
                    it.tag.stripHashtag()
                }.distinct().map {
                    HashtagItem(it.toHashtag())
                }
            )
            setAdded(App.instance.dataRepository.hasTag(tagString))
        }
    }

    /**
     * Exposes the same click handler, so outside buttons can trigger these actions.
     */
    val actionButtonsOnClickListener: OnClickListener
        get() = actionClickListener

    /**
     * Joins the tag of every chip in display order, each passed through toHashtag with nothing in
     * between, and then appends any non-blank pending input.
     */
    fun getDataAsText(): String {
        var s = ""
        tagChips.children
            .filter {
                it.tag != null && it.tag is ViewTagData && it is Chip
            }
            .map {
                ((it as Chip).tag as ViewTagData).tag
            }
            .forEach {
                s += it.toHashtag()
            }

        if (editText.text.toString().isNotBlank()) {
            s += editText.text.toString().toHashtag()
        }

        return s
    }

    fun getLongClickListener(): OnLongClickListener = longClickListener

    /**
     * Built from data.list, so it follows the current order after drags and does not include
     * pending input.
     */
    val tagList: List<String>
        get() = data.list
            .map {
                it.tag.toHashtag()
            }

    /**
     * Silently ignores tags once the list holds 30, and does not check for duplicates. The chip
     * goes just before the input when the input is present, and at the end otherwise.
     */
    fun addTag(tag: String) {
        if (data.list.size >= 30) {
            return
        }
        val tagData = ViewTagData(tag)
        data.list.add(tagData)

        val chip = createChip(tagData)

        if (tagChips.indexOfChild(editText) > -1) {
            tagChips.addView(chip, tagChips.indexOfChild(editText))
        } else {
            tagChips.addView(chip, tagChips.childCount)
        }
    }

    /**
     * Shows a message and returns false when the trimmed title is blank or there are no tags.
     */
    fun validateInput(isNew: Boolean, fromTitleChange: Boolean): Boolean {
        val title = tvTitle.text.toString().trim()
        if (title.isNullOrBlank()) {
            baseActivity.showMessage(baseActivity.getString(R.string.title_empty))
            return false
        }
        if (data.list.isEmpty()) {
            baseActivity.showMessage(baseActivity.getString(R.string.tags_empty_advanced))
            return false
        }
        return true
    }

    /**
     * Removes the pool observer that bindData may have added. Removing one that was never
     * registered does nothing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        App.instance.dataRepository.tagPool.removeObserver(tagPoolObserver)
    }

    /**
     * Uses the normalized joined tag string as the id to delete, the same key bindData checks with
     * hasTag. The toast and the deleted event are posted on the main executor once the delete
     * finishes.
     */
    fun deleteData() {
        val tagString = TagSetEntity.joinTags(
            data.list.map {
                it.tag.stripHashtag()
            }.distinct().map {
                HashtagItem(it.toHashtag())
            }
        )

        App.instance.appScope.launch {
            App.instance.db.tagSetDao.deleteById(tagString)
            App.instance.executors.mainThreadExecutor.execute {
                Toast.makeText(
                    context,
                    baseActivity.getString(R.string.collection_deleted, data.title),
                    Toast.LENGTH_LONG
                ).show()
                viewModel.deleted().postValue(data)
            }
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    fun setOnCheckedChangedListener(listener: (String, Boolean) -> Unit) {
        checkedListener = listener
    }

    /**
     * Compares the trimmed title, then the list sizes. Only when the sizes match does it check
     * each index's tag, which keeps the index check in range.
     */
    fun hasChanges(initialData: ViewTagCollectionData): Boolean =
        tvTitle.text.toString().trim() != initialData.title.trim()
                || initialData.list.size != data.list.size
                || (0..<initialData.list.size).any {
            initialData.list[it].tag != data.list[it].tag
        }

    /**
     * Both sides go through toHashtag, so a tag matches whether or not it was given with its
     * hashtag.
     */
    fun containsTagPublic(tag: String): Boolean {
        return data.list.map {
            it.tag.toHashtag()
        }.contains(tag.toHashtag())
    }

    /**
     * Resolved through host on every access.
     */
    val baseActivity: BaseActivity
        get() = host.baseActivity

    /**
     * ViewModels are obtained from the host activity, so the events posted here are seen by that
     * activity's observers.
     */
    fun <T : ViewModel> createViewModel(clazz: Class<T>): T = host.getViewModel(clazz)

    companion object
}
