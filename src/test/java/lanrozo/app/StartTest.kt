/*
 * Walks the launch path screen by screen. launch() starts the splash, and next() builds whichever
 * activity it started. The walkthrough's continue button is pressed until the buy page appears.
 */
package lanrozo.app

import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import dravirio.soc.src.buypage.GPBuyProDialogFragment
import hashtagmanager.app.R
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.walkthrough.WalkthroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: `mvn -B test -Dtest=StartTest` runs the app from the launcher to the home
 * screen, printing each screen and saving its screenshot under target/screenshots.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {

    @Test
    fun firstRunGoesSplashWalkthroughHome() {
        val splash = launch()
        val walkthrough = next(splash, WalkthroughActivity::class.java)
        screenshot(walkthrough, "walkthrough")
        val continueButton = walkthrough.findViewById<Button>(R.id.continue_bt)
        // Ten rounds always run, each ending in idle(); a round presses only while the button is
        // visible.
        repeat(10) {
            if (continueButton.visibility == android.view.View.VISIBLE) continueButton.performClick()
            idle()
        }
        val buyPage = walkthrough.supportFragmentManager.fragments.filterIsInstance<GPBuyProDialogFragment>().single()
        screenshot(walkthrough, "walkthrough_pro", buyPage.requireDialog().window!!.decorView)
        buyPage.dismiss()
        idle()
        assertTrue(walkthrough.isFinishing)
        // The splash started the walkthrough for a result; delivering result code 0 with no data
        // back is needed before home is started.
        shadowOf(splash).receiveResult(shadowOf(splash).nextStartedActivityForResult.intent, 0, null)
        idle()
        val home = next(splash, HomePageActivity::class.java)
        screenshot(home, "home")
        assertEquals(5, home.findViewById<TabLayout>(R.id.tab_bar).tabCount)
    }

    @Test
    fun laterRunGoesSplashHome() {
        // Two launches in one test: the first must reach the walkthrough and the second must go
        // straight to home.
        next(launch(), WalkthroughActivity::class.java)
        next(launch(), HomePageActivity::class.java)
    }
}
