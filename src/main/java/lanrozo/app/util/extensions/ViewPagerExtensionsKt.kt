/*
 * View helpers: a recursive search of a ViewGroup for children of a given class, a reflective swap
 * of a ViewPager's scroller for a FixedDurationScroller, and a slide animation that moves a view
 * in or out along a SlideDirection. slideView sets visibility from its animation listener. The
 * view becomes visible as a slide starts and, for SlideType.HIDE, invisible when it ends.
 */
package lanrozo.app.util.extensions

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.viewpager.widget.ViewPager
import lanrozo.app.util.FixedDurationScroller
import java.lang.reflect.Field

fun <V : View> ViewGroup.getChildrenByClass(clazz: Class<V>): Collection<V> {
    return gatherChildrenByClass(clazz)
}

/**
 * Depth-first: each child is tested, then its own children, so matches at any depth are returned
 * in layout order.
 */
private fun <V : View> ViewGroup.gatherChildrenByClass(clazz: Class<V>): List<V> {
    val list = ArrayList<V>()
    val childCount = childCount
    (0 until childCount).map { getChildAt(it) }
        .forEach { view ->
            if (clazz.isAssignableFrom(view.javaClass)) {
                list.add(view as V)
            }
            if (view is ViewGroup) {
                list.addAll(view.gatherChildrenByClass(clazz))
            }
        }
    return list
}

fun ViewPager.setPagerScroller() {
    try {
        // ViewPager's scroller field
        val scroller: Field = ViewPager::class.java.getDeclaredField("x")
        scroller.isAccessible = true
        val viewPagerScroller = FixedDurationScroller(context)
        viewPagerScroller.duration = 1000
        scroller.set(this, viewPagerScroller)
    } catch (e: NoSuchFieldException) {
    } catch (e: IllegalArgumentException) {
    } catch (e: IllegalAccessException) {
    }
}

fun View.slideView(
    direction: SlideDirection,
    type: SlideType,
    duration: Long,
) {
    val coordinates = IntArray(2)
    this.getLocationInWindow(coordinates)
    // Slides that start or end off the right or bottom edge use the display's width and height
    // instead of the view's window position.
    if (type == SlideType.HIDE && (direction == SlideDirection.RIGHT || direction == SlideDirection.DOWN) || type == SlideType.SHOW && (direction == SlideDirection.LEFT || direction == SlideDirection.UP)) {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        coordinates[0] = metrics.widthPixels
        coordinates[1] = metrics.heightPixels
    }
    var xDelta = 0.0f
    var xDFinal = 0.0f
    var yDelta = 0.0f
    var yDFinal = 0.0f
    when (direction) {
        SlideDirection.UP -> {
            if (type == SlideType.HIDE) {
                // TranslateAnimation offsets are relative to the view's own place, so a view at
                // y=300 with height 100 hides upward to -400, just clearing the top.
                yDFinal = (coordinates[1] + height) * -1f
            } else yDelta = (coordinates[1] + height).toFloat()
        }
        SlideDirection.DOWN -> {
            if (type == SlideType.HIDE) {
                yDFinal = (coordinates[1] + height) * 1f
            } else yDelta = (coordinates[1] + height) * -1f
        }
        SlideDirection.LEFT -> {
            if (type == SlideType.HIDE) {
                xDFinal = (coordinates[0] + width) * -1f
            } else xDelta = (coordinates[0] + width) * 1f
        }
        SlideDirection.RIGHT -> {
            if (type == SlideType.HIDE) {
                xDFinal = (coordinates[0] + width) * 1f
            } else xDelta = (coordinates[0] + width) * -1f
        }
    }
    val animation = TranslateAnimation(
        xDelta, xDFinal, yDelta, yDFinal
    )
    animation.duration = duration
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation?) {
            // No fill-after is set, so the view returns to its place but stays invisible.
            if (type == SlideType.HIDE) visibility = View.INVISIBLE
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    })
    startAnimation(animation)
}
