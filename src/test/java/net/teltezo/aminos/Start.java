/*
 * Serves the chosen config file's folder and points the mediation SDK's API and tracking
 * addresses, and the app's config URL, at that server. It then binds the advertising-id service,
 * creates the startup provider, fetches the config and runs the looper until ironsourceId is set.
 * After printing the parsed types, it starts MainActivity, prints any text in the banner and
 * native slots and presses the show button. Last, it prints the backend requests, decoded with the
 * protobuf classes.
 */
package net.teltezo.aminos;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.identifier.AdvertisingIdService;
import com.google.protobuf.TextFormat;
import com.unity3d.mediation.AdServices;
import com.unity3d.mediation.ad.AdUtils;
import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationRequest;
import com.unity3d.mediation.instantiationservice.v1.proto.InstantiationRequest;
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents.AdUnitEvent;

import net.teltezo.aminos.Ads.MyApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Path;
import java.nio.file.Paths;

import replacement.ReplacementServer;

/**
 * The start command (see README): runs the app under Robolectric against the replacement server,
 * serving the config file named by -Dconfig, and prints what is shown and reported.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static ReplacementServer server;
    private static Path config;

    @BeforeClass
    public static void startServer() throws Exception {
        // Without -Dconfig, stubs/data/config-admob.json is used. Making the path absolute gives
        // it a parent folder for the server to serve.
        config = Paths.get(System.getProperty("config", "stubs/data/config-admob.json")).toAbsolutePath();
        server = new ReplacementServer(config.getParent());
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output to standard out, so the SDKs' log lines appear among the
        // printed results.
        ShadowLog.stream = System.out;
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AdUtils.baseUrl = server.url("/v1");
        AdServices.trackingBaseUrl = server.url("");
        // On a device Android binds Play services' advertising-id service and creates the
        // manifest's startup provider; under Robolectric the runner does both.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", AdvertisingIdService.class.getName()),
                new AdvertisingIdService().onBind(null));
        Robolectric.setupContentProvider(InitializationProvider.class, "net.teltezo.aminos.androidx-startup");
        // The config is requested by its file name under the served folder.
        app.configUrl = server.url("/" + config.getFileName());
        app.fetchAdConfig();
        // Waits up to a hundred rounds of 100 ms, about ten seconds, for the config to set
        // ironsourceId. Unlike AdsTest, any non-null value will do, since the served values are
        // not known here.
        for (int i = 0; i < 100 && MyApplication.ironsourceId == null; i++) {
            runLooper(100);
        }
        System.out.println("config: " + config.getFileName() + " banner=" + MyApplication.bannerType
                + " native=" + MyApplication.nativeType + " inter=" + MyApplication.interType
                + " rewarded=" + MyApplication.rewardedType + " button=" + MyApplication.interOrRewarded);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the activity's ad loads about 1.5 seconds to run before the slots are read.
        runLooper(1500);
        print("banner", activity.findViewById(R.id.bannerAd));
        print("native", activity.findViewById(R.id.frame_native));
        // All three native slots are printed, because the native network chosen decides which one
        // gets filled.
        print("native", activity.findViewById(R.id.native_ad_container));
        print("native", activity.findViewById(R.id.native_slider_ad_container));

        System.out.println("button pressed");
        activity.findViewById(R.id.show_ad).performClick();
        runLooper(3000);
        System.out.println("posts received by the replacement backend: " + server.received("/").stream()
                .filter(r -> r.method.equals("POST")).map(r -> r.path).toList());
        for (ReplacementServer.Received r : server.received("/v1/")) {
            // Requests under /v1/ whose path ends in /instantiation are decoded as
            // InstantiationRequest, and every other one as ConfigurationRequest.
            System.out.println(r.path + ": " + TextFormat.shortDebugString(r.path.endsWith("/instantiation")
                    ? InstantiationRequest.parseFrom(r.body) : ConfigurationRequest.parseFrom(r.body)));
        }
        for (ReplacementServer.Received r : server.received("/api/v1/adunitevent")) {
            AdUnitEvent event = AdUnitEvent.parseFrom(r.body);
            System.out.println("ad unit event: " + event.getAction() + " " + event.getGameId() + " " + event.getAdUnitId() + " " + event.getFailureReason());
        }
    }

    /** Lets the main looper run what the SDKs and their threads post to it for a while. */
    private static void runLooper(long millis) throws InterruptedException {
        // Idles the main looper every 20 ms until the given wall-clock time has passed. Unlike
        // AdsTest's await, it never stops early.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(String slot, View view) {
        // Prints each non-empty TextView in the view tree, depth first, under the slot name; empty
        // texts and other views print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(slot + " shows: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(slot, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
