/*
 * Shows a message-center icon with an unread badge. On creation it subscribes to the cached
 * message-center entries for as long as the host activity's lifecycle lasts. Each time those
 * entries change, it parses every entry and shows how many are still unread, hiding the badge at
 * zero. Tapping the icon opens the message center screen.
 */
package lanrozo.app.customview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.messagecenter.MessageCenterActivity
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.models.MessageCenterModel
import lanrozo.app.util.ActivityInjector
import lanrozo.app.util.GeneralKTUtil

class MessageCenterIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val activityHelper = ActivityInjector(context)

    private lateinit var content: ViewGroup
    private lateinit var tvCount: TextView
    private lateinit var icMC: AppCompatImageButton

    val baseActivity: BaseActivity
        get() = activityHelper.baseActivity

    init {
        initViews(context, attrs, defStyleAttr)
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        content = View.inflate(context, R.layout.view_message_center_icon, this) as ViewGroup
        icMC = content.findViewById(R.id.ic_mc)
        tvCount = content.findViewById(R.id.tv_count)

        // Observing from init means baseActivity must already resolve when the view is
        // constructed. The activity also serves as the lifecycle owner that ends the subscription.
        App.instance.db.dataCacheDao.getLiveByType(DataCacheEntityTypeRM.MESSAGE_CENTER).observe(baseActivity) {
            updateUnreadCount(it)
        }

        icMC.setOnClickListener { openMessageCenter(it) }
    }

    private fun updateUnreadCount(list: List<DataCacheEntity>) {
        // Each entry's data field holds a MessageCenterModel as JSON. For example, three entries
        // with one read give a count of 2, and the badge shows "2".
        val unreadMessages = list.map {
            GeneralKTUtil.gson.fromJson(it.data, MessageCenterModel::class.java)
        }.filter {
            !it.isRead
        }

        val unreadCount = unreadMessages.size
        // Zero hides the badge entirely instead of showing "0", and GONE also frees its layout
        // space.
        if (unreadCount == 0) {
            tvCount.visibility = View.GONE
        } else {
            tvCount.visibility = View.VISIBLE
            tvCount.text = unreadCount.toString()
        }
    }

    private fun openMessageCenter(it: View?) {
        val intent = Intent(baseActivity, MessageCenterActivity::class.java)
        baseActivity.startActivity(intent)
    }
}
