/*
 * Reads its mode and an optional tag set from the JSON "input" extra and binds them to an editable
 * TagCollectionView. Save asks the view to check the title and save, and the view model's saved
 * event closes the screen. In ADVANCE_CREATE mode a keyword search fills a checkable list, and
 * ticking a row adds or removes that tag in the collection.
 */
package lanrozo.app.activities.tagview

import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.TagAdvancedAdapter
import lanrozo.app.adapters.TagAdvancedAdapterItem
import lanrozo.app.appdata.room.tables.ETagPlace
import lanrozo.app.appdata.room.tables.ETagSetSource
import lanrozo.app.callTagSearchWithCollectAndSave
import lanrozo.app.customview.TagCollectionView
import lanrozo.app.customview.ViewTagCollectionData
import lanrozo.app.customview.ViewTagData
import lanrozo.app.enums.EUserActions
import lanrozo.app.enums.SortOrder
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.extensions.stripHashtag
import retro.falconapi.FalconApi
import viewmodels.TagCollectionViewModel

/**
 * Creates a tag set for My List, edits one, or builds one from the tags that contain a keyword.
 */
class AdvancedTagGenerateEditActivity : BaseActivity() {

    override val toolbarMode: ToolbarMode
        get() = ToolbarMode.TITLE

    private lateinit var input: AdvancedTagGenerateEditInput
    private lateinit var tagCollection: TagCollectionView
    private val collectionViewModel by viewModels<TagCollectionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advanced_tag_edit)
        input = GeneralKTUtil.gson.fromJson(intent.getStringExtra("input"), AdvancedTagGenerateEditInput::class.java)
        tagCollection = findViewById(R.id.tag_collection)

        // A null entity means a new set: the title falls back to the keyword, the tag list starts
        // empty, and a random 10-character id is created for it.
        val entity = input.tagEntity
        // Any type other than ADVANCE_CREATE gets the EDIT place, and a new set of that kind gets
        // the USER_CREATED source.
        val advanced = input.type == EAdvanceViewType.ADVANCE_CREATE
        val data = ViewTagCollectionData(
            title = entity?.title ?: input.tag,
            list = entity?.tags?.map { ViewTagData(it.hashtag.stripHashtag()) }?.toMutableList() ?: mutableListOf(),
            source = entity?.source ?: if (advanced) ETagSetSource.ADVANCE_CREATED else ETagSetSource.USER_CREATED,
            sourceId = entity?.setId ?: GeneralKTUtil.randomAlphanumeric(10),
            isEditable = true,
            currentPlace = if (advanced) ETagPlace.ADVANCE_CREATE else ETagPlace.EDIT,
            originalTagString = entity?.resolveTagString()
        )
        tagCollection.bindData(data, listOf(EUserActions.SAVE_CREATED, EUserActions.COPY_CREATED), titleEditMode = true)
        collectionViewModel.saved().observe(this) { finish() }
        findViewById<Button>(R.id.save_bt).setOnClickListener {
            // Both create types count as new; only EDIT passes isNew as false.
            tagCollection.isTitleChanged(isNew = input.type != EAdvanceViewType.EDIT, fromTitleChange = false)
        }

        if (advanced) {
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(this)
            // Tags lose their '#' before they reach the collection, matching how the bound list
            // was built. The predicate lets each row show whether the collection already holds its
            // tag.
            val adapter = TagAdvancedAdapter(this, emptyList(), { tagCollection.containsTagPublic(it) }) { _, tag, checked ->
                if (checked) tagCollection.addTag(tag.stripHashtag()) else tagCollection.removeTagChip(tag.stripHashtag())
            }
            recyclerView.adapter = adapter
            // The spinner is hidden on both success and failure, and each callback switches to the
            // UI thread before it touches views.
            showLoading()
            FalconApi.getTagSearcher().callTagSearchWithCollectAndSave(input.tag, { response ->
                runOnUiThread {
                    hideLoading()
                    adapter.setData(response.body()?.results.orEmpty().map {
                        // A missing popularity becomes -1.0.
                        TagAdvancedAdapterItem(it.name, it.popularity ?: -1.0)
                    }, SortOrder.TOP_BOTTOM)
                }
            }, { runOnUiThread { hideLoading() } })
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The title is set here, after BaseActivity.onPostCreate has installed the toolbar. EDIT
        // shows the edit title, and both create types show the created-list title.
        title = getString(if (input.type == EAdvanceViewType.EDIT) R.string.edit else R.string.created_list)
    }
}
