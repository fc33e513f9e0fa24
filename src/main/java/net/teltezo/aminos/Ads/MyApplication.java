/*
 * Runs once per app process before any activity. It initialises the Yandex ads SDK and OneSignal,
 * and fetches the ad configuration as JSON with Volley. The response fills the public static
 * fields, which AdManager and the network classes read as selectors and unit ids. The fetch is
 * asynchronous and happens only here. Ads requested before it completes, or after it fails,
 * therefore see the initial values: a single space for the selectors, which matches no network in
 * AdManager, and null for the ids that have no initializer.
 */
package net.teltezo.aminos.Ads;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application  {

    // يتم تعريف المتغيرات كـ static
    public static String applovinInterstitial = " ";
    public static String applovinNative = " ";
    public static String applovinBanner = " ";
    public static String interOrRewarded = " ";
    public static String yandexNative = " ";
    public static String yandexBanner = " ";
    public static String admobBanner = " ";
    public static String admobNative = " ";
    public static String facebookBanner = " ";
    /**
     * From here on, fields without an initializer stay null until the response is parsed.
     */
    public static String facebookNative;
    public static String facebookNative1;
    public static String bannerType = " ";
    public static String nativeType = " ";
    public static String admobNative2;
    public static String admobNative1;
    public static String admobBanner2;
    public static String admobBanner1;
    public static String facebookNative2;
    public static String appPackageName;
    public static String applovinRewarded = " ";
    public static String admobInterstitial;
    public static String admobInterstitial1;
    public static String admobInterstitial2;
    public static String facebookInterstitial;
    public static String facebookInterstitial1;
    public static String facebookInterstitial2;
    public static String yandexInterstitial;
    public static String yandexRewarded;
    public static String facebookRewarded;
    public static String facebookRewarded1;
    public static String facebookRewarded2;
    public static String admobRewarded;
    public static String admobRewarded1;
    public static String admobRewarded2;
    public static String interType = " ";
    public static String rewardedType = " ";
    public static String ironsourceId;
    public static String unityId;

    // الرابط الذي يحتوي على الإعدادات
    public String configUrl = "https://config.example/ads/config.json";

    // هذه هي الطريقة العامة لجلب الإعدادات
    public void fetchAdConfig() {

        // A new request queue is built on every call, and Volley delivers the single GET to
        // configUrl to the listener below on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        // استعمال JsonObjectRequest لجلب JSON
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, configUrl, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Every value sits under the top-level "ADS" object; if that object is
                        // missing, getJSONObject throws and no field changes.
                        try {
                            // جلب الكائن "ADS" من داخل الـ JSON
                            JSONObject adsObject = response.getJSONObject("ADS");

                            // استخراج القيم من الـ JSON ووضعها في المتغيرات static
                            bannerType = adsObject.getString("banner_type");
                            // getString throws on the first key that is absent, which ends the
                            // parse, so all keys below that one keep their previous values.
                            nativeType = adsObject.getString("native_type");
                            interType = adsObject.getString("inter_type");
                            // Keys are matched exactly as written, for example "rewarde_type" and
                            // "inter_or_rewarde", so the JSON must use the same spellings.
                            rewardedType = adsObject.getString("rewarde_type");
                            interOrRewarded = adsObject.getString("inter_or_rewarde");
                            appPackageName = adsObject.getString("app_package_name");
                            unityId = adsObject.getString("unity_id");

                            // The per-network keys put the format first, as in "banner_yandex",
                            // except the Facebook keys further down, which put the network first.
                            yandexBanner = adsObject.getString("banner_yandex");
                            yandexNative = adsObject.getString("native_yandex");
                            yandexInterstitial = adsObject.getString("interstitial_yandex");
                            yandexRewarded = adsObject.getString("rewarde_yandex");

                            applovinBanner = adsObject.getString("banner_applovin");
                            applovinNative = adsObject.getString("native_applovin");
                            applovinInterstitial = adsObject.getString("interstitial_applovin");
                            applovinRewarded = adsObject.getString("rewarde_applovin");

                            admobBanner = adsObject.getString("banner_admob");
                            admobNative = adsObject.getString("native_admob");
                            admobInterstitial = adsObject.getString("interstitial_admob");
                            admobRewarded = adsObject.getString("rewarde_admob");

                            // AdMob has three id sets, base, 1 and 2, for each of the four
                            // formats.
                            admobBanner1 = adsObject.getString("banner_admob1");
                            admobNative1 = adsObject.getString("native_admob1");
                            admobInterstitial1 = adsObject.getString("interstitial_admob1");
                            admobRewarded1 = adsObject.getString("rewarde_admob1");

                            admobBanner2 = adsObject.getString("banner_admob2");
                            admobNative2 = adsObject.getString("native_admob2");
                            admobInterstitial2 = adsObject.getString("interstitial_admob2");
                            admobRewarded2 = adsObject.getString("rewarde_admob2");

                            facebookBanner = adsObject.getString("facebook_banner");
                            facebookNative = adsObject.getString("facebook_native");
                            facebookInterstitial = adsObject.getString("facebook_interstitial");
                            facebookRewarded = adsObject.getString("facebook_rewarde");

                            // Facebook has fallback ids only for native, interstitial and rewarded
                            // ads; there is a single banner id.
                            facebookNative1 = adsObject.getString("facebook_native1");
                            facebookInterstitial1 = adsObject.getString("facebook_interstitial1");
                            facebookRewarded1 = adsObject.getString("facebook_rewarde1");


                            facebookNative2 = adsObject.getString("facebook_native2");
                            facebookInterstitial2 = adsObject.getString("facebook_interstitial2");
                            facebookRewarded2 = adsObject.getString("facebook_rewarde2");
                            ironsourceId = adsObject.getString("ironsource_id");

                        } catch (JSONException e) {
                            // A malformed response is only printed; fields already set
                            // keep their new values.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A failed request is not retried, and the fields keep their initial values
                    // for the rest of the process.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // في حالة حدوث خطأ أثناء الاتصال
                    }
                });

        // إضافة الطلب إلى الطابور
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // تهيئة Yandex Mobile Ads SDK
        MobileAds.initialize(this, new InitializationListener() {
            // Completion is not acted on, so the config fetch and any ad calls do not wait for the
            // Yandex SDK to finish initialising.
            @Override
            public void onInitializationCompleted() {
                // الكود هنا سيتم تنفيذه بعد الانتهاء من التهيئة
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }
        // Returns at once; the static fields are filled later, when the response arrives on the
        // main thread.
        fetchAdConfig();

        // onesignal
        OneSignal.initWithContext(this);
        OneSignal.setAppId("########-####-####-####-############");
    }


}
