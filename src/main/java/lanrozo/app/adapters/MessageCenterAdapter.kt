/*
 * Lists message-center entries, styling unread ones in bold over a tinted background. Each entry's
 * age shows as an hour count within the last day, or as a calendar date beyond it. The message
 * list arrives through updateData, which swaps it and redraws every row. Tapping a row marks the
 * model read, rewrites its cached database copies on the app-wide coroutine scope, and opens the
 * message URL in WebViewActivity without waiting for that write.
 */
package lanrozo.app.adapters

import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import hashtagmanager.app.R

import lanrozo.app.App
import lanrozo.app.activities.BaseActivity
import lanrozo.app.activities.webview.WebViewActivity
import lanrozo.app.appdata.room.tables.DataCacheEntity
import lanrozo.app.appdata.room.tables.DataCacheEntityTypeRM
import lanrozo.app.models.MessageCenterModel
import lanrozo.app.util.GeneralKTUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

class MessageCenterAdapter(private val baseActivity: BaseActivity) :
    RecyclerView.Adapter<MessageCenterAdapter.MessageCenterViewHolder>() {

    private var messages = listOf<MessageCenterModel>()

    private fun getMessageAt(position: Int): MessageCenterModel? {
        return messages.getOrNull(position)
    }

    override fun onBindViewHolder(holder: MessageCenterViewHolder, position: Int) {
        // Out-of-range positions yield null and leave the recycled row untouched.
        val model = getMessageAt(position) ?: return

        holder.headerText.text = model.title
        holder.descText.text = model.desc

        val currentDate = System.currentTimeMillis()
        // Anything created more than 24 hours before now gets a full month-day-year date, while
        // newer messages get a relative hour count.
        val dateForMsg = currentDate - TimeUnit.DAYS.toMillis(1)
        if (model.creationTime < dateForMsg)
            holder.dateText.text =
                SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(Date(model.creationTime))
        else {
            val hours = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - model.creationTime)
            // toHours truncates, so 5.9 hours shows as 5. Anything under an hour, such as 30
            // minutes giving 0, is raised to 1, and exactly 1 picks the singular string.
            val hoursInt = if (hours < 1) 1 else hours.toInt()
            holder.dateText.text =
                if (hoursInt == 1) baseActivity.getString(R.string.hour, hoursInt) else baseActivity.getString(
                    R.string.hours,
                    hoursInt
                )
        }

        // Both branches set every typeface and the background because holders are recycled;
        // skipping one would carry a previous row's bold text or tint over.
        if (model.isRead) {
            holder.headerText.setTypeface(null, Typeface.NORMAL)
            holder.descText.setTypeface(null, Typeface.NORMAL)
            holder.dateText.setTypeface(null, Typeface.NORMAL)
            holder.bgView.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.transparent))
        } else {
            holder.headerText.setTypeface(null, Typeface.BOLD)
            holder.descText.setTypeface(null, Typeface.BOLD)
            holder.dateText.setTypeface(null, Typeface.BOLD)
            holder.bgView.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.color_secondary_accent_transparent))
        }

        holder.itemView.setOnClickListener {
            // Mark the message as read in the cached copies
            App.instance.appScope.launch {
                // This is set before serialising below, so the cached JSON records the read state.
                // The same model object sits in the adapter's list, so later binds of this row
                // also see it as read.
                model.isRead = true

                val dataList = App.instance.db.dataCacheDao
                    .findByTypeAndId(DataCacheEntityTypeRM.MESSAGE_CENTER, model.id)
                if (dataList.isNotEmpty()) {
                    // Each matching cache row is rebuilt with its id, type, order and extra fields
                    // kept, and only the JSON payload swapped for the updated model.
                    val newList = mutableListOf<DataCacheEntity>()
                    for (item in dataList) {
                        newList.add(
                            DataCacheEntity(
                                item.dataId,
                                item.type,
                                GeneralKTUtil.gson.toJson(model),
                                item.order,
                                item.number1,
                                item.object1
                            )
                        )
                    }

                    App.instance.db.dataCacheDao.insertList(newList)
                }

            }

            // The activity is launched right away, so the screen opens while the cache write may
            // still be running.
            baseActivity.startActivity(Intent(baseActivity, WebViewActivity::class.java).apply {
                putExtra("title", baseActivity.getString(R.string.messages))
                putExtra("url", model.url)
            })
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageCenterViewHolder {
        val viewItem =
            LayoutInflater.from(parent.context).inflate(R.layout.item_message_center, parent, false)
        return MessageCenterViewHolder(viewItem)
    }

    /**
     * Replaces the whole list; notifyDataSetChanged rebinds every row since no per-item diff is
     * computed.
     */
    fun updateData(data: List<MessageCenterModel>) {
        messages = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    inner class MessageCenterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val headerText = itemView.findViewById<TextView>(R.id.tv_text_header)
        val descText = itemView.findViewById<TextView>(R.id.tv_text_desc)
        val dateText = itemView.findViewById<TextView>(R.id.tv_text_date)
        val bgView: ViewGroup = itemView.findViewById(R.id.bg_view)
    }

}
