/*
 * Shows the message-center list from locally cached rows and asks for those rows to be refreshed
 * from remote config. onCreate wires the RecyclerView and adapter, then observes the Room LiveData
 * of MESSAGE_CENTER cache rows. Each emission goes through updateMessageList, which parses every
 * row into a MessageCenterModel and switches between the list and the empty layout. onPostCreate
 * passes the remote-config message list to WorkerUtil. The screen is fed only by the observer,
 * never directly by that remote read.
 */
package lanrozo.app.activities.messagecenter

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hashtagmanager.app.R
import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.adapters.MessageCenterAdapter
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.enums.ToolbarMode
import lanrozo.app.models.MessageCenterModel
import lanrozo.app.util.GeneralKTUtil
import lanrozo.app.util.RemoteConfigParam
import lanrozo.app.workers.WorkerUtil
import kotlinx.coroutines.launch

class MessageCenterActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: MessageCenterAdapter
    private lateinit var noDataLayout: LinearLayout

    override val toolbarMode: ToolbarMode get() = ToolbarMode.TITLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_center)


        recyclerView = findViewById(R.id.recyclerView)
        noDataLayout = findViewById(R.id.ly_nodata)

        // use a linear layout manager
        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager


        // specify the adapter
        adapter = MessageCenterAdapter(this)
        recyclerView.adapter = adapter

        // Bound to this activity's lifecycle below, so it gets the current cached list when the
        // screen becomes active and each later change while it stays active.
        val mcObserver = Observer<List<DataCacheEntity>> { mcDbList ->
            updateMessageList(mcDbList)
        }

        //recycler view data from database
        App.instance.db.dataCacheDao
                .getLiveByType(DataCacheEntityTypeRM.MESSAGE_CENTER)
                .observe(this, mcObserver)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.messages)

        //process message center data from remote config
        App.instance.appScope.launch {
            // Launched in the application-wide scope, not in a scope owned by this activity.
            val list = RemoteConfigParam.MessageCenterParam
                    .getValue()
                    .list

            WorkerUtil.processMessageCenterData(list)
        }
    }

    private fun updateMessageList(mcDbList: List<DataCacheEntity>) {
        // Each row's data field is parsed as JSON with the shared Gson, keeping the order in which
        // the DAO returns the rows.
        val mcList = mcDbList.map {
            GeneralKTUtil.gson.fromJson(it.data, MessageCenterModel::class.java)
        }

        // On an empty list the adapter is not called, so it keeps whatever data it last received
        // while hidden behind the no-data layout.
        if (mcList.isEmpty()) {
            recyclerView.visibility = View.GONE
            noDataLayout.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            noDataLayout.visibility = View.GONE
            adapter.updateData(mcList)
        }
    }
}
