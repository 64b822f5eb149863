package lanrozo.app

import hashtagmanager.app.R

/**
 * Attribute sets of the app's custom views, declared in res/values/attrs.xml.
 */
object StyleableAttrs {
    val SettingsListView: IntArray = R.styleable.SettingsListView
}
