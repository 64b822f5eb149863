/*
 * Hosts the settings layout under a title-style toolbar and sets its title once creation has
 * finished.
 */
package lanrozo.app.activities.settings

import android.os.Bundle
import hashtagmanager.app.R
import lanrozo.app.activities.BaseActivity
import lanrozo.app.enums.ToolbarMode

class SettingsActivity : BaseActivity() {
    override val toolbarMode: ToolbarMode
        get() = ToolbarMode.TITLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setTitle(R.string.settings)
    }
}
