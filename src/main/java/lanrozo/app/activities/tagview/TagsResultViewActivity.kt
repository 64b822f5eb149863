/*
 * Displays a generated tag collection, decoded from the JSON "input" extra, in a list whose rows
 * dim or undim as the user scrolls. When no collections arrive but the entity holds tags, related
 * collections are fetched in the background and pushed into the adapter. After creation it either
 * shows the pro dialog or asks for a review, and the adShown flag links that choice to
 * onReturnToScreen.
 */
package lanrozo.app.activities.tagview

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.ProManager
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.TagsResultAdapter
import lanrozo.app.callables.CallableServices
import lanrozo.app.callables.input.RelatedCollectionsInput
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.RemoteConfigParam
import lanrozo.app.util.extensions.stripHashtag
import kotlinx.coroutines.launch

class TagsResultViewActivity: BaseActivity() {


    private lateinit var input: TagsResultViewActivityInput

    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager

    private lateinit var adapter: TagsResultAdapter

    private var adShown = false

    override val toolbarMode: ToolbarMode get() =ToolbarMode.TITLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_result_view)

        recyclerView = findViewById(R.id.recyclerView)

        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        
        input = GeneralKTUtil.gson.fromJson(
            intent.extras?.getString("input"),
            TagsResultViewActivityInput::class.java
        )
        // Gson can leave this null despite its type, so it is reset to an empty list before the
        // adapter and the isEmpty check use it.
        if(input.tagCollections==null) input.tagCollections = listOf()
        
        adapter = TagsResultAdapter(this, input)
        recyclerView.adapter = adapter

        // Any change in purchase state redraws every row.
        App.instance.purchaseState.observe(
            this
        ) {
            adapter.notifyDataSetChanged()
        }

        if (input.tagCollections.isEmpty() && input.tagEntity?.tags?.isNotEmpty() == true) {
            // Find related collections
            showLoading()
            App.instance.appScope.launch {
                // Only the first tag, with its hashtag sign stripped, drives the lookup.
                val tag = input.tagEntity!!.tags[0].hashtag.stripHashtag()
                val output = CallableServices.callRelatedCollections(
                    RelatedCollectionsInput(tag)
                )
                input.tagCollections = output.collections
                // The adapter and the loading view are touched only on the UI thread.
                runOnUiThread {
                    adapter.setTagCollections(input.tagCollections)
                    hideLoading(true)
                }
            }


        }


        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrollOffset = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                scrollOffset += dy
                // scrollOffset is in pixels but is compared to half the item count: with 20 items,
                // rows undim once the list is scrolled more than 10 px down.
                if (scrollOffset > adapter.itemCount/2 && adapter.itemCount>0) {
                    adapter.setDimmed(false)
                } else {
                    adapter.setDimmed(true)
                }


            }
        })

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        title=getString(R.string.created_collection)

        val probability = RemoteConfigParam.ProbabilityOfSubscriptionPageParam.getValue().toDouble()



        // Math.random returns a value in [0,1), so a probability of 0.3 shows the pro dialog about
        // 30% of the time.
        if(probability>0.0001){ // Means it can be enabled
            val rand = Math.random()
            if(rand<probability){
                ProManager.showProDialog(this)
                adShown = true
            }else{
                App.instance.requestReview(this)
            }
        }
        else{
            App.instance.requestReview(this)
        }
    }

    override fun onReturnToScreen() {
        super.onReturnToScreen()
        // A review is requested once after coming back from the pro dialog.
        if(adShown){
            adShown = false;

            App.instance.socRateManager.requestReview(this)
        }
    }
}
