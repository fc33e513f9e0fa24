/*
 * Tests the app's ad code end to end under Robolectric. A ReplacementServer serves a config body
 * written into a temporary folder, and the app fetches it into MyApplication's public static
 * fields. MainActivity is then started, and it loads and shows ads from whichever network each
 * type key names. Those fields are static and outlive a test, so setUp records them and tearDown
 * writes them back, along with the cached ironSource banner. Tests poll the main looper, where the
 * config fetch and the SDK callbacks are posted, and read outcomes from view texts, log lines and
 * toasts.
 */
package net.teltezo.aminos.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.identifier.AdvertisingIdService;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.AdServices;
import com.unity3d.mediation.ad.AdUtils;

import net.teltezo.aminos.MainActivity;
import net.teltezo.aminos.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import replacement.ReplacementServer;

/**
 * The app's jobs as MyApplication and MainActivity run them, with the ad config served on loopback.
 * Every unit id in a served config is its own key's name, so what is shown tells which id was used.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Every key a served config holds; config() gives each one its own name. ironsource_id comes
     * last, and start() relies on that.
     */
    private static final String KEYS = "banner_type native_type inter_type rewarde_type inter_or_rewarde"
            + " app_package_name unity_id banner_yandex native_yandex interstitial_yandex rewarde_yandex"
            + " banner_applovin native_applovin interstitial_applovin rewarde_applovin"
            + " banner_admob native_admob interstitial_admob rewarde_admob banner_admob1 native_admob1"
            + " interstitial_admob1 rewarde_admob1 banner_admob2 native_admob2 interstitial_admob2 rewarde_admob2"
            + " facebook_banner facebook_native facebook_interstitial facebook_rewarde facebook_native1"
            + " facebook_interstitial1 facebook_rewarde1 facebook_native2 facebook_interstitial2"
            + " facebook_rewarde2 ironsource_id";

    /**
     * One temporary folder for the whole class, used both as the server's root and by serve().
     */
    @ClassRule
    public static TemporaryFolder data = new TemporaryFolder();
    private static ReplacementServer server;
    /**
     * Values of MyApplication's public static fields as they stood before each test; tearDown
     * writes them back.
     */
    private final Map<Field, Object> saved = new HashMap<>();
    private MyApplication app;
    /**
     * Count of config requests the server had received just before the latest fetch(), so that
     * settle() can wait for one more.
     */
    private int fetches;

    /** Started before any app, as the mediation SDK reads its backend's address when the app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new ReplacementServer(data.getRoot().toPath());
        server.start();
        // Points the mediation SDK's API and tracking addresses at the loopback server.
        AdUtils.baseUrl = server.url("/v1");
        AdServices.trackingBaseUrl = server.url("");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        for (Field field : MyApplication.class.getDeclaredFields()) {
            // Only fields whose modifiers are exactly public and static are kept. Public static
            // final constants, which Field.set could not write back, and all other fields are left
            // out.
            if (field.getModifiers() == (Modifier.PUBLIC | Modifier.STATIC)) {
                saved.put(field, field.get(null));
            }
        }
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Each test fetches the temporary folder's config.json, which serve() writes.
        app.configUrl = server.url("/config.json");
    }

    @After
    public void tearDown() throws Exception {
        for (Map.Entry<Field, Object> entry : saved.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        // The cached ironSource banner is not a MyApplication field, so it is cleared here by
        // itself. Otherwise a later activity could take it over, as the cached-banner test shows
        // can happen.
        IronSourceAds.bannerLayout = null;
    }

    /** A config body: every key holds its own name, except the given key/value pairs. */
    private static String config(String... pairs) throws Exception {
        JSONObject ads = new JSONObject();
        for (String key : KEYS.split(" ")) {
            ads.put(key, key);
        }
        // Pairs are read two at a time and override the defaults, so their count must be even. For
        // example, config("banner_type", "admob") gives banner_type the value admob and every
        // other key its own name.
        for (int i = 0; i < pairs.length; i += 2) {
            ads.put(pairs[i], pairs[i + 1]);
        }
        // The keys sit under a top-level ADS object.
        return new JSONObject().put("ADS", ads).toString();
    }

    private void serve(String body) throws Exception {
        // Overwrites config.json in the served folder, so the next fetch gets this body.
        Files.write(data.getRoot().toPath().resolve("config.json"), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper, where Volley and the ad SDKs post, until done or five seconds pass. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of idling plus a 20 ms sleep, about five seconds, checking done
        // before each round. On timeout it returns without failing, and the assertion that follows
        // reports the problem.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper's tasks, delayed ones too, and tells whether they ran out within a hundred. */
    private static boolean drain() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100; i++) {
            // A zero next-task time is taken as an empty queue. Returning false after 100 tasks
            // lets a test catch an ad chain that keeps scheduling itself.
            if (looper.getNextScheduledTaskTime().isZero()) {
                return true;
            }
            looper.runOneTask();
        }
        return false;
    }

    private void fetch() {
        fetches = server.received("/config.json").size();
        app.fetchAdConfig();
    }

    /** For a fetch that should change nothing: waits for the request, then lets Volley answer. */
    private void settle() throws InterruptedException {
        await(() -> server.received("/config.json").size() > fetches);
        // Once the request has arrived, the looper runs for another half second, which gives
        // Volley's response or error time to be handled.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Serves the config, fetches it and starts MainActivity once it has arrived. */
    private MainActivity start(String... pairs) throws Exception {
        serve(config(pairs));
        fetch();
        // ironsource_id is the last key in KEYS, and fields stop being set at a missing key.
        // Seeing it hold its own name therefore means the whole config has been applied.
        await(() -> "ironsource_id".equals(MyApplication.ironsourceId));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the loads that MainActivity posted during setup run before the test looks at its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void press(MainActivity activity) {
        activity.findViewById(R.id.show_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a view shows, where the stand-ins put their placeholder's unit id. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            // A TextView gives its text plus a space, a ViewGroup gives its children's texts in
            // order, and any other view gives nothing. For example, a banner holding one
            // placeholder for banner_admob1 gives "banner_admob1 ".
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static String logs() {
        // One line per log entry, written as tag, colon and message and joined by newlines, so a
        // test can match the end of a line by putting \n after a name.
        return ShadowLog.getLogs().stream().map(l -> l.tag + ": " + l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void startInitializesSdksAndFetchesConfig() throws Exception {
        serve(config());
        app.onCreate();
        // onCreate is called by hand here, and the wait is for the fetched config's last field.
        await(() -> "ironsource_id".equals(MyApplication.ironsourceId));
        assertEquals("banner_type", MyApplication.bannerType);
        assertEquals("rewarde_admob", MyApplication.admobRewarded);
        assertEquals("rewarde_admob2", MyApplication.admobRewarded2);
        assertEquals("facebook_rewarde2", MyApplication.facebookRewarded2);
        assertTrue(logs().contains("Yandex: initialized net.teltezo.aminos"));
        assertTrue(logs().contains("OneSignal: app id ########-####-####-####-############"));
        // The app is expected to have set a VM policy that detects only file URI exposure. The two
        // policies are compared by their toString text.
        assertEquals(new StrictMode.VmPolicy.Builder().detectFileUriExposure().build().toString(),
                StrictMode.getVmPolicy().toString());
    }

    @Test
    public void admobShowsEveryFormatTryingTheNextUnitIdOnFailure() throws Exception {
        // A blank banner_admob makes the banner fall back to banner_admob1. An empty
        // interstitial_admob and a blank interstitial_admob1 leave interstitial_admob2 as the id
        // that shows.
        MainActivity activity = start("banner_type", "admob", "native_type", "admob", "inter_type", "admob",
                "rewarde_type", "admob", "inter_or_rewarde", "inter", "banner_admob", " ", "interstitial_admob", "",
                "interstitial_admob1", " ");
        assertEquals("banner_admob1 ", texts(activity.findViewById(R.id.bannerAd)));
        assertEquals("native_admob ", texts(activity.findViewById(R.id.frame_native)));
        press(activity);
        assertTrue(logs().contains("AdMob: interstitial closed interstitial_admob2"));
        AdManager.showRewardedAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The newline stops rewarde_admob from matching rewarde_admob1 or rewarde_admob2. It also
        // needs a further log line after it.
        assertTrue(logs().contains("AdMob: rewarded reward rewarde_admob\n"));
    }

    @Test
    public void admobInterstitialReportsCloseAfterItsLastUnitIdFails() throws Exception {
        MainActivity activity = start("interstitial_admob", "", "interstitial_admob1", "", "interstitial_admob2", "");
        // A one-element array serves as a counter that the lambda can change.
        int[] closes = {0};
        AdMobAds.showInterstitialAd(activity, () -> closes[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        // With all three ids empty, the chain ends by calling the close callback once, and nothing
        // is shown.
        assertEquals(1, closes[0]);
        assertFalse(logs().contains("AdMob: interstitial shown"));
    }

    @Test
    public void facebookShowsEveryFormat() throws Exception {
        // Only facebook_interstitial is blank, so the interstitial comes from
        // facebook_interstitial1, while every other format uses its first id.
        MainActivity activity = start("banner_type", "facebook", "native_type", "facebook", "inter_type", "facebook",
                "rewarde_type", "facebook", "inter_or_rewarde", "inter", "facebook_interstitial", " ");
        assertEquals("facebook_banner ", texts(activity.findViewById(R.id.bannerAd)));
        View nativeAd = activity.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertTrue(texts(nativeAd).contains("facebook_native "));
        // The container is expected to be visible and to hold exactly one child.
        assertEquals(1, ((ViewGroup) nativeAd).getChildCount());
        press(activity);
        assertTrue(logs().contains("Facebook: interstitial closed facebook_interstitial1"));
        AdManager.showRewardedAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs().contains("Facebook: rewarded reward facebook_rewarde\n"));
    }

    @Test
    public void facebookChainEndsInToastOrClose() throws Exception {
        MainActivity activity = start("rewarde_type", "facebook", "facebook_rewarde", "", "facebook_rewarde1", " ",
                "facebook_rewarde2", "", "facebook_interstitial", "", "facebook_interstitial1", "",
                "facebook_interstitial2", " ");
        // Every rewarded id is empty or blank, so the chain ends in a toast naming the problem.
        // The interstitial chain also fails at each id, and it ends by calling the close callback
        // once.
        AdManager.showRewardedAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("placement id is null or blank", ShadowToast.getTextOfLatestToast());
        int[] closes = {0};
        FacebookAds.showInterstitial(activity, () -> closes[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closes[0]);
        assertFalse(logs().contains("shown"));
    }

    @Test
    public void facebookNativeStopsAfterItsLastUnitId() throws Exception {
        MainActivity activity = start("facebook_native", " ", "facebook_native1", " ");
        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        FacebookAds.loadNativeAd(activity);
        // drain returning true means the fallback chain stopped scheduling work within a hundred
        // tasks. The two blank ids pass the load on to facebook_native2.
        assertTrue(drain());
        assertEquals(1, container.getChildCount());
        assertTrue(texts(container).contains("facebook_native2 "));
        // With the last id emptied too, a new load fails at every id, and the container still has
        // one child.
        MyApplication.facebookNative2 = "";
        FacebookAds.loadNativeAd(activity);
        assertTrue(drain());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void yandexShowsEveryFormat() throws Exception {
        MainActivity activity = start("banner_type", "yandex", "native_type", "yandex", "inter_type", "yandex",
                "rewarde_type", "yandex", "inter_or_rewarde", "inter");
        assertEquals("banner_yandex ", texts(activity.findViewById(R.id.bannerAd)));
        assertEquals("native_yandex ", texts(activity.findViewById(R.id.native_slider_ad_container)));
        press(activity);
        assertTrue(logs().contains("Yandex: interstitial closed interstitial_yandex"));
        AdManager.showRewardedAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs().contains("Yandex: rewarded reward rewarde_yandex"));
    }

    @Test
    public void applovinShowsEveryFormat() throws Exception {
        MainActivity activity = start("banner_type", "applovin", "native_type", "applovin", "inter_type", "applovin",
                "rewarde_type", "applovin", "inter_or_rewarde", "inter");
        // The AppLovin banner is attached to the activity's content view rather than to bannerAd.
        assertSame(activity.findViewById(android.R.id.content), AppLovinAds.bannerAdView.getParent());
        assertEquals("banner_applovin ", texts(AppLovinAds.bannerAdView));
        assertEquals("native_applovin ", texts(activity.findViewById(R.id.frame_native)));
        press(activity);
        assertTrue(logs().contains("AppLovin: interstitial closed interstitial_applovin"));
        AdManager.showRewardedAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs().contains("AppLovin: rewarded reward rewarde_applovin"));
    }

    @Test
    public void applovinRewardedRetriesAFailedLoadThreeTimes() throws Exception {
        MainActivity activity = start("rewarde_type", "applovin", "rewarde_applovin", " ");
        AdManager.showRewardedAd(activity);
        assertTrue(drain());
        // Splitting on the phrase gives one more piece than it has occurrences when text follows
        // the last one. Four failures, the first load and three retries, give five pieces.
        assertEquals(4, logs().split("rewarded load failed").length - 1);
    }

    @Test
    public void ironSourceShowsBannerInterstitialAndRewarded() throws Exception {
        MainActivity activity = start("banner_type", "ironsource", "inter_type", "ironsource",
                "rewarde_type", "ironsource", "inter_or_rewarde", "inter");
        // The ironSource banner shows its size name rather than a unit id. The interstitial and
        // rewarded ads below use ironSource's default placement names.
        assertEquals("ironSource SMART ", texts(activity.findViewById(R.id.bannerAd)));
        press(activity);
        assertTrue(logs().contains("ironSource: interstitial closed DefaultInterstitial"));
        AdManager.showRewardedAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs().contains("ironSource: rewarded reward DefaultRewardedVideo"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void cachedIronSourceBannerMovesToTheNextActivity() throws Exception {
        MainActivity first = start("banner_type", "ironsource");
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The second activity takes over the banner cached from the first. The first activity's
        // bannerAd is emptied, the second holds the same layout, and the banner was loaded only
        // once.
        assertEquals(0, ((ViewGroup) first.findViewById(R.id.bannerAd)).getChildCount());
        assertSame(IronSourceAds.bannerLayout, ((ViewGroup) second.findViewById(R.id.bannerAd)).getChildAt(0));
        assertEquals(1, logs().split("banner loaded").length - 1);
        // A later load result of the banner keeps it in the activity that now holds it.
        IronSource.loadBanner(IronSourceAds.bannerLayout);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(IronSourceAds.bannerLayout, ((ViewGroup) second.findViewById(R.id.bannerAd)).getChildAt(0));
    }

    @Test
    public void buttonShowsRewardedOrInterstitialIgnoringCase() throws Exception {
        // REWARD in capitals still picks the rewarded ad and Inter picks the interstitial, while
        // any other value, such as both, shows nothing.
        MainActivity activity = start("inter_type", "admob", "rewarde_type", "admob", "inter_or_rewarde", "REWARD");
        press(activity);
        assertTrue(logs().contains("rewarded closed"));
        assertFalse(logs().contains("interstitial shown"));
        MyApplication.interOrRewarded = "Inter";
        press(activity);
        assertTrue(logs().contains("interstitial closed"));
        // Clearing the log keeps the lines from the two presses above out of the last check.
        ShadowLog.clear();
        MyApplication.interOrRewarded = "both";
        press(activity);
        assertFalse(logs().contains("shown"));
    }

    @Test
    public void unknownNetworkNamesShowNothing() throws Exception {
        MainActivity activity = start("banner_type", "mopub", "native_type", "mopub", "inter_type", "mopub",
                "rewarde_type", "mopub", "inter_or_rewarde", "inter");
        press(activity);
        AdManager.showRewardedAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Network names that match no case leave both slots empty and log no load or show.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.bannerAd)).getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.frame_native)).getChildCount());
        assertFalse(logs().contains("loaded"));
        assertFalse(logs().contains("shown"));
    }

    @Test
    public void malformedBodyKeepsTheDefaults() throws Exception {
        serve("{\"ADS\": {\"banner_type\": ");
        fetch();
        settle();
        // One request was made, yet the fields keep their defaults: a single space for bannerType
        // and null for ironsourceId.
        assertEquals(fetches + 1, server.received("/config.json").size());
        assertEquals(" ", MyApplication.bannerType);
        assertNull(MyApplication.ironsourceId);
    }

    @Test
    public void missingKeyKeepsThatFieldAndTheLaterOnes() throws Exception {
        JSONObject body = new JSONObject(config());
        // Removing app_package_name stops the fields from there on. Earlier ones such as
        // bannerType and interOrRewarded take the served values, while appPackageName, unityId and
        // yandexBanner keep their defaults.
        body.getJSONObject("ADS").remove("app_package_name");
        serve(body.toString());
        fetch();
        await(() -> "inter_or_rewarde".equals(MyApplication.interOrRewarded));
        assertEquals("banner_type", MyApplication.bannerType);
        assertNull(MyApplication.appPackageName);
        assertNull(MyApplication.unityId);
        assertEquals(" ", MyApplication.yandexBanner);
    }

    @Test
    public void unityGoesThroughTheMediationSdk() throws Exception {
        // Android binds Play services and creates the manifest's providers; Robolectric leaves both to tests.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", AdvertisingIdService.class.getName()),
                new AdvertisingIdService().onBind(null));
        Robolectric.setupContentProvider(InitializationProvider.class, "net.teltezo.aminos.androidx-startup");
        // Links a mediation folder under the served root to stubs/data/mediation, so the loopback
        // server also serves those files to the mediation SDK.
        Files.createSymbolicLink(data.getRoot().toPath().resolve("mediation"),
                Paths.get("stubs/data/mediation").toAbsolutePath());
        // unity_id names the game the mediation SDK asks for. rewarde_type is unity, so the
        // rewarded path goes through the SDK too.
        MainActivity activity = start("unity_id", "demo-game", "rewarde_type", "unity");
        int[] closes = {0};
        UnityAds.loadInterstitial(activity, () -> closes[0]++);
        await(() -> closes[0] > 0);
        assertEquals(1, closes[0]);
        // The interstitial is expected to come through the AdColony adapter for this zone, and the
        // rewarded ad below through the Vungle one.
        assertTrue(logs().contains("AdColony: ad shown for zone demo-adcolony-zone-inter"));
        AdManager.showRewardedAd(activity);
        // await can time out without failing, so the next line checks the log again.
        await(() -> logs().contains("Vungle: ad shown demo-vungle-rewarded"));
        assertTrue(logs().contains("Vungle: ad shown demo-vungle-rewarded"));
    }
}
