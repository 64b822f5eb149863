/*
 * Feeds an endless horizontal carousel of platform images. getItemCount reports Int.MAX_VALUE, and
 * getPlatform maps any position back onto platformList by remainder. Gap and height are given in
 * dp and converted to pixels once at construction. At bind time, each item is sized to a square
 * with half the gap on each side, then shows its platform's drawable.
 */
package lanrozo.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hashtagmanager.app.R

import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.SocialPlatforms
import lanrozo.app.util.GeneralUtil

class PlatformCarouselAdapter(
    private val baseActivity:BaseActivity,
    private val platformList:List<SocialPlatforms>,
    private val gapDp:Int,
    private val heightDp:Int
):
    RecyclerView.Adapter<PlatformCarouselAdapter.PlatformViewHolder>() {

    /**
     * Half the gap, rounded up, per side. Two neighbouring items together give about the full
     * gap: 25 px becomes 13 per side, and 24 px becomes 12.
     */
    private val marginPx = ((GeneralUtil.dpToPx(gapDp) + 1)/2)
    /**
     * Used for both width and height, so every item is a heightDp square.
     */
    private val sizePx = (GeneralUtil.dpToPx(heightDp))

    inner class PlatformViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootView: View = view
        private val image:ImageView = view.findViewById(R.id.iv_img)
        fun getImage(): ImageView {
            return image
        }

        fun getRootView(): View {
            return rootView
        }

    }

    fun getPlatform(position: Int):SocialPlatforms {
        // Wraps an endless position onto the list: with 5 platforms, position 12 gives index 2. An
        // empty list makes % throw ArithmeticException.
        val index = position % platformList.size
        return platformList[index]
    }

    override fun onBindViewHolder(holder: PlatformViewHolder, position: Int) {
        val itemView = holder.getRootView()
        // RecyclerView's item LayoutParams extend MarginLayoutParams, so this cast holds for views
        // it lays out.
        val layoutParams =
            itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Rewrites the params only when margins or height differ, so holders that already match
        // skip reassigning layoutParams, which would request a new layout. Width isn't compared
        // because it is always set together with height.
        if(layoutParams.marginStart != marginPx || layoutParams.marginEnd != marginPx ||
            layoutParams.height !=sizePx) {
            layoutParams.marginStart = marginPx
            layoutParams.marginEnd = marginPx
            layoutParams.height = sizePx
            layoutParams.width = sizePx
            holder.getRootView().layoutParams = layoutParams
        }
        holder.getImage().setImageResource(getPlatform(position).drawable)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlatformViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_carousel_platform, parent, false)

        return PlatformViewHolder(rootView)
    }

    // Endless carousel: positions wrap around the platform list in getPlatform
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

}
