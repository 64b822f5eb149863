package lanrozo.app

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import lanrozo.app.repository.TagRepository
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import callableserver.TagApiServer
import com.android.billingclient.api.BillingClient
import lanrozo.app.activities.homepage.HomePageActivity
import lanrozo.app.activities.publicpage.SplashActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retro.falconapi.ApiConfigurator
import java.io.File
import java.time.Duration

/**
 * Runs the app as a phone starts it: the manifest's App, Play services installed, the app's
 * servers on this machine, then its screens from the launcher intent.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: App get() = App.instance

    @Before
    fun startPhone() {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Play services and the Play Store as on a phone: installed, enabled and signed with Google's
        // certificate,
        // the first of those that the library itself knows.
        val known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
        // Only the first entry of that list is used. Its bytes come through a method of the
        // entry's superclass.
        val certificate = known[0]!!.javaClass.superclass.getDeclaredMethod("zzf").apply { isAccessible = true }.invoke(known[0]) as ByteArray
        for (name in listOf("com.google.android.gms", "com.android.vending")) {
            packages.installPackage(PackageInfo().apply {
                packageName = name
                longVersionCode = 250000000
                signatures = arrayOf(Signature(certificate))
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
            })
        }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Marks the active network as having internet, so connectivity checks see the device
        // online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The app runs in its main process, where WorkManager schedules work.
        RuntimeEnvironment.getApplication().applicationInfo.processName = android.app.Application.getProcessName()
        // WorkManager's instance survives between tests in this JVM, so it is set up only the
        // first time.
        if (!WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "hashtagmanager.app.androidx-startup")
        }
        // Remote config and the API client both point at the local server.
        App.instance.mFirebaseRemoteConfig.setFetchedValues(mapOf("apiBaseUrl" to TagApiServer.start()))
        // The splash applies that setting; the screens that a test opens without it use it too.
        ApiConfigurator.setBaseUrl(TagApiServer.start())
    }

    /**
     * Each test is a fresh start of the app: the singletons that its start makes are dropped, and
     * the store forgets the purchases that a test recorded.
     */
    @After
    fun endProcess() {
        // Each named class keeps its singleton in a static field named "instance". Nulling it
        // makes the next test's app build a new one, and a renamed field fails here.
        for (name in listOf("dravirio.soc.src.GPApp", "storage.GPDataStore", "app.review.ReviewPrompter",
            "dorrarix.app.prefs.SocRatePrefs", "quanovel.app.prefs.SocAnalyticsPref", "quanovel.app.SocAppAnalytics",
            "lanrozo.app.appdata.room.AppDatabase")) {
            Class.forName(name).getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // The repository outlives the app here, so the observers that App.onCreate added go with it.
        for (events in listOf(TagRepository.tagCollectionPair, TagRepository.selectedTagCollection, TagRepository.socialPlatform)) {
            // Keys are copied into a list first, so the map is not changed while it is iterated.
            // removeObserver also keeps the active count right.
            val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(events) as Iterable<Map.Entry<Observer<Any?>, *>>
            observers.map { it.key }.forEach { events.removeObserver(it) }
        }
        // A copy or a save of the last test is not handed to the next app's observers as a new one.
        for (events in listOf(TagRepository.tagCollectionPair, TagRepository.selectedTagCollection)) {
            // -1 is LiveData's start version. At that version a new observer is not handed the
            // stored value.
            LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }.setInt(events, -1)
        }
        (BillingClient::class.java.getDeclaredField("purchases").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    }

    /**
     * Runs the main looper, its clock going on, while the app's background work settles.
     */
    fun idle(rounds: Int = 20) {
        repeat(rounds) {
            // idleFor moves the fake clock so delayed posts run, and the sleep lets real threads
            // progress. The default of 20 rounds is 2 s of fake time and about 1 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /**
     * The splash keeps the system splash screen drawn until it finishes, so it is started but not
     * laid out in a window, where its frames would never end.
     */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java, intent).create().start().postCreate(null).resume().get().also { idle() }

    /**
     * The activity that the app started last, created and shown.
     */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent it returns, so each call checks the next start.
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        if (intent.component?.className != type.name) throw AssertionError("started ${intent.component?.className}")
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    fun <T> LiveData<T>.await(): T {
        var result: T? = null
        observeForever { result = it }
        // Waits at most 100 rounds, then !! throws if nothing came. An emitted null counts as no
        // value yet. The observer is never removed.
        repeat(100) { if (result == null) idle(1) }
        return result!!
    }

    fun home(): HomePageActivity = Robolectric.buildActivity(HomePageActivity::class.java).setup().get().also { idle() }

    fun screenshot(activity: Activity, name: String, view: View = activity.window.decorView) {
        // A view that was never laid out has size 0, which createBitmap rejects, so 1 is the
        // minimum.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.simpleName} -> ${file.path}")
    }
}
