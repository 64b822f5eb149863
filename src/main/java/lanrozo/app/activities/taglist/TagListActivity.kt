/*
 * Shows a vertical list of preset collections decoded by Gson from the JSON string under the
 * "input" extra. onCreate parses that string and builds the adapter, and onPostCreate later uses
 * the same parsed input to set the toolbar title.
 */
package lanrozo.app.activities.taglist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.HashtagFilterAdapter
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.util.GeneralKTUtil

class TagListActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager

    private lateinit var adapter: HashtagFilterAdapter
    private var input: TagListActivityInput?=null

    override val toolbarMode: ToolbarMode get() =ToolbarMode.TITLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_list)

        recyclerView=findViewById(R.id.recyclerView)

        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        try {
            input=GeneralKTUtil.gson.fromJson(
                intent.extras?.getString("input"),
                TagListActivityInput::class.java
            )
            // Gson can leave collections null despite its non-null type, so the elvis operator
            // falls back to an empty list.
            adapter= HashtagFilterAdapter(this,input!!.collections ?: emptyList())
            recyclerView.adapter=adapter

        }catch (e: Throwable){
            // Missing or malformed input leaves the list empty
        }

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The title is set only when parsing in onCreate succeeded; otherwise the default title
        // remains.
        input?.let {
            title=it.categoryTitle
        }

    }
}
