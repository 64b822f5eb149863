/*
 * Shows the Play in-app review flow at most once per decision, gated by install age, app-open
 * count and a cooldown kept in SocRatePrefs. getOrCreate builds one shared instance that loads the
 * prefs, creates the ReviewManager and prefetches a ReviewInfo in the background. requestReview
 * checks the gates. It then either posts a delayed launch using the cached ReviewInfo, or first
 * requests a fresh one and caches it. Every post clears earlier pending posts on the shared
 * handler, so only the latest request fires. A launch records the shown time and reports true;
 * rejected or failed requests report false.
 */
package app.review

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManager
import dorrarix.app.prefs.SocRatePrefs
import java.util.concurrent.TimeUnit

class ReviewPrompter private constructor(contextProvider: () -> Context, minDaysSinceInstall: Int, minAppOpens: Int, cooldownDays: Int) {
        companion object {
            private lateinit var instance: ReviewPrompter

            private fun onReviewInfoReady(reviewPrompter: ReviewPrompter, request: Task<ReviewInfo>) {
                if (request.isSuccessful) {
                    val reviewInfo = request.result
                    reviewPrompter.reviewInfo = reviewInfo
                }
            }

            fun getOrCreate(
                contextProvider: () -> Context,
                minDaysSinceInstall: Int,
                minAppOpens: Int,
                cooldownDays: Int
            ): ReviewPrompter {
                // Only the first call's thresholds and context provider are used; later arguments
                // are ignored, and the setters are the way to change thresholds afterwards.
                if (!::instance.isInitialized) {
                    instance = ReviewPrompter(contextProvider, minDaysSinceInstall, minAppOpens, cooldownDays)
                    instance.prepareManager()
                }
                return instance
            }

            private fun showReview(
                activity: Activity,
                reviewPrompter: ReviewPrompter,
                onComplete: ((Boolean) -> Unit)?
            ) {
                // When the activity is finishing, nothing is launched and onComplete is never
                // invoked.
                if (!activity.isFinishing) {
                    reviewPrompter.manager.launchReviewFlow(
                        activity,
                        reviewPrompter.reviewInfo
                    )
                    // The shown time is stored as soon as the launch is requested; the task
                    // returned by launchReviewFlow is not awaited.
                    reviewPrompter.socRatePrefs.setLastShownTime()
                    onComplete?.invoke(true)
                }
            }

            private fun onReviewFlowReady(
                activity: Activity,
                reviewPrompter: ReviewPrompter,
                delay: Long,
                onComplete: ((Boolean) -> Unit)?,
                request: Task<ReviewInfo>
            ) {
                // Caching the fetched info here lets later requestReview calls skip the fetch.
                if (request.isSuccessful && !activity.isFinishing) {
                    val reviewInfo = request.result
                    reviewPrompter.reviewInfo = reviewInfo
                    // Clearing the queue first means several requests within the delay produce a
                    // single launch.
                    reviewPrompter.handler.removeCallbacksAndMessages(null)
                    reviewPrompter.handler.postDelayed({
                        showReviewNow(
                            activity,
                            reviewPrompter,
                            onComplete
                        )
                    }, delay)
                } else {
                    // Reached both when the fetch failed and when the activity is already
                    // finishing.
                    onComplete?.invoke(false)
                }
            }

            private fun showReviewNow(
                activity: Activity,
                reviewPrompter: ReviewPrompter,
                onComplete: ((Boolean) -> Unit)?
            ) {
                if (!activity.isFinishing) {
                    reviewPrompter.manager.launchReviewFlow(
                        activity,
                        reviewPrompter.reviewInfo
                    )
                    reviewPrompter.socRatePrefs.setLastShownTime()
                    onComplete?.invoke(true)
                }
            }
        }

        private val contextProvider: () -> Context = contextProvider
        private var minDaysSinceInstall: Int = minDaysSinceInstall
        private var minAppOpens: Int = minAppOpens
        private var cooldownDays: Int = cooldownDays
        private lateinit var socRatePrefs: SocRatePrefs
        private lateinit var manager: ReviewManager
        private lateinit var reviewInfo: ReviewInfo
        /**
         * The no-argument Handler binds to the Looper of the thread that creates the instance, so
         * getOrCreate must run on a Looper thread such as the main thread.
         */
        private val handler: Handler

        // Installed long enough, opened often enough and not shown within the cooldown period
        private fun shouldPrompt(): Boolean {
            val now = System.currentTimeMillis()
            // Every comparison is strict: with minAppOpens 5 the counter must reach 6, and with
            // minDaysSinceInstall 3 more than 259,200,000 ms must have passed.
            return (now - socRatePrefs.installTime
                    > TimeUnit.DAYS.toMillis(minDaysSinceInstall.toLong())
                    && socRatePrefs.appOpenTimes > minAppOpens
                    && (System.currentTimeMillis() - socRatePrefs.lastShownTime) - cooldownDays > TimeUnit.DAYS.toMillis(
                cooldownDays.toLong()
            ))
        }

        private fun prepareManager() {
            // Creating the prefs singleton counts an app open, and the first context supplied is
            // the one that is kept.
            socRatePrefs = SocRatePrefs.getInstance(contextProvider.invoke())
            manager = ReviewManagerFactory.create(contextProvider.invoke())
            // If this prefetch fails, reviewInfo stays uninitialized and requestReview falls back
            // to its own fetch.
            val requestTask = manager.requestReviewFlow()
            requestTask.addOnCompleteListener { request ->
                onReviewInfoReady(
                    this@ReviewPrompter,
                    request
                )
            }
        }

        /**
         * Threshold setters only affect later shouldPrompt checks; a launch already posted still
         * runs.
         */
        fun setCooldownDays(days: Int) {
            cooldownDays = days
        }

        fun setMinDaysSinceInstall(days: Int) {
            minDaysSinceInstall = days
        }

        fun setMinAppOpens(noTimes: Int) {
            minAppOpens = noTimes
        }

        fun requestReview(
            activity: Activity,
            checkConditions: Boolean = true,
            showReviewForZeroTimesShown: Boolean = true,
            delay: Long = 2500L,
            onComplete: ((Boolean) -> Unit)? = null
        ) {
            // With checkConditions false every gate is skipped. A lastShownTime of 0 means no
            // launch has ever been recorded, so with the flag set the first prompt ignores the
            // thresholds.
            if (!checkConditions || shouldPrompt() || (showReviewForZeroTimesShown && socRatePrefs.lastShownTime == 0L)) {
                // The prefetch may still be pending or may have failed, in which case a new flow
                // is requested.
                if (::reviewInfo.isInitialized) {
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        showReview(
                            activity,
                            this@ReviewPrompter,
                            onComplete
                        )
                    }, delay)
                } else {
                    val flowTask = manager.requestReviewFlow()
                    flowTask.addOnCompleteListener { request ->
                        onReviewFlowReady(
                            activity,
                            this@ReviewPrompter,
                            delay,
                            onComplete,
                            request
                        )
                    }
                }
            } else {
                // Gates not met: nothing is posted and the caller gets false at once.
                onComplete?.invoke(false)
            }
        }

        init {
            // Created here so it belongs to the constructing thread's Looper before prepareManager
            // runs.
            handler = Handler()
        }
    }
