package lanrozo.app.enums

/**
 * Pages that a notification or link opens on the home screen, passed as the extra named key.
 */
enum class PageDeepLinks(val value: String) {
    FIRST_DAY_PROMO("first_day_promo"),
    MESSAGE_CENTER("message_center");

    companion object {
        const val key = "page_deep_link"
    }
}
