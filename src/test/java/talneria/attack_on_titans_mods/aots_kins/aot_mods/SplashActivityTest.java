/*
 * Robolectric tests of SplashActivity's start-up. Each test may put a catalogue file in a
 * temporary folder that DriveServer answers from, write an offline copy, or drop the network, and
 * then launches the activity. After the background fetch has finished, each test checks the next
 * started screen, the toasts, the saved offline copy, the parsed static lists and the saved ads
 * config. The lists in MainActivity are static and survive between launches, which the reopen test
 * relies on. StartApp reuses launch and nextScreen.
 */
package talneria.attack_on_titans_mods.aots_kins.aot_mods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.JsonParser;

import drive.DriveServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import talneria.attack_on_titans_mods.aots_kins.aot_mods.config.admob;
import talneria.attack_on_titans_mods.aots_kins.aot_mods.func.DataUrl;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The id under which the catalogue is requested and served. The sample is read from
     * stubs/catalogue under the same file name.
     */
    static final String CATALOGUE_ID = "13IeKZd5sHcujgpWZjvwYvrfIjI5Y-QI2";

    @Rule
    public TemporaryFolder server = new TemporaryFolder();
    private String sample;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Points the JVM-wide https handler at this test's folder. The handler factory itself is
        // only set on the first call.
        DriveServer.install(server.getRoot());
        // The path is relative, so it resolves against the working directory, which must be the
        // folder holding stubs.
        sample = new String(Files.readAllBytes(new File("stubs/catalogue", CATALOGUE_ID).toPath()));
        context = RuntimeEnvironment.getApplication();
    }

    /** Launches SplashActivity and lets its catalogue load run through to the main thread. */
    static SplashActivity launch() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // AsyncTask runs its tasks one after another: this one ends after the fetch has posted.
        FutureTask<Void> afterFetch = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(afterFetch);
        // Waits at most 10 seconds. A slower fetch makes get throw TimeoutException and fails the
        // test.
        afterFetch.get(10, TimeUnit.SECONDS);
        // Runs what the fetch posted to the main thread, such as toasts and the start of the next
        // screen, so the asserts can see it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String nextScreen(SplashActivity activity) {
        // A null result means no screen was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void serve(String catalogue) throws Exception {
        // Writing the file under CATALOGUE_ID makes DriveServer answer the app's request with 200
        // and these bytes.
        Files.write(new File(server.getRoot(), CATALOGUE_ID).toPath(), catalogue.getBytes());
    }

    private File offlineCopy() {
        // Tests write this file to stand for a catalogue kept from an earlier run, and read it
        // back to check what the app saved.
        return new File(context.getFilesDir(), "goldwallpapers.json");
    }

    private void noNetwork() {
        // Clearing the active network info is how these tests put the device offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private String renamedFirstGroup(String name) throws Exception {
        JSONObject catalogue = new JSONObject(sample);
        // Only the first group's name changes, so the asserts can tell which copy was parsed. For
        // example, "Offline" at groupData index 0 means the local file was parsed and not the
        // served one.
        catalogue.getJSONArray("wallpaperData").getJSONObject(0).put("group_name", name);
        return catalogue.toString();
    }

    /**
     * Builds an expected group with the wall* fields left at 0 and null, as the parsed entries are
     * expected to have them for equals to match.
     */
    private static DataUrl group(int index, String name, String icon, int size) {
        DataUrl group = new DataUrl();
        group.groupIndex = index;
        group.groupName = name;
        group.groupWallUrl = icon;
        group.groupCollectionSize = size;
        return group;
    }

    private static DataUrl wallpaper(int group, int index, String name, String site, String siteUrl, String url) {
        DataUrl wallpaper = new DataUrl();
        wallpaper.wallGroupIndex = group;
        wallpaper.wallIndex = index;
        wallpaper.wallName = name;
        wallpaper.wallSite = site;
        wallpaper.wallSiteUrl = siteUrl;
        wallpaper.wallURL = url;
        return wallpaper;
    }

    @Test
    public void launchShowsSplashIcon() throws Exception {
        assertTrue(launch().findViewById(R.id.icon_splash).isShown());
    }

    @Test
    public void onlineCatalogueIsSavedParsedAndOpensMainScreen() throws Exception {
        serve(sample);
        SplashActivity activity = launch();

        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        // The saved copy is expected to be the served text without its newlines, hence the replace
        // on the sample.
        assertEquals(sample.replace("\n", ""),
                new String(Files.readAllBytes(offlineCopy().toPath())));
        // Groups come in catalogue order. Their sizes, 2 and 1, match the wallpapers per group
        // index in data: wallpapers 1 and 2 belong to group 1, and wallpaper 3 to group 2.
        assertEquals(Arrays.asList(
                group(1, "Titans", "https://example.com/titans.png", 2),
                group(2, "Scouts", "https://example.com/scouts.png", 1)), MainActivity.groupData);
        assertEquals(Arrays.asList(
                wallpaper(1, 1, "Colossal", "Site A", "https://example.com/a", "https://example.com/colossal.jpg"),
                wallpaper(1, 2, "Armored", "Site B", "https://example.com/b", "https://example.com/armored.jpg"),
                wallpaper(2, 3, "Wings", "Site C", "https://example.com/c", "https://example.com/wings.jpg")),
                MainActivity.data);
        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString(admob.KEY_ADS_CONFIG_NEW, null);
        // Both sides are compared as parsed JSON trees, so key order and spacing in the saved text
        // don't matter.
        assertEquals(JsonParser.parseString(new JSONObject(sample).getJSONObject("AdsController").toString()),
                JsonParser.parseString(saved));
    }

    @Test
    public void serverErrorParsesOfflineCopy() throws Exception {
        // Nothing is served, so the request gets 404 and only the renamed local copy can supply
        // the lists.
        Files.write(offlineCopy().toPath(), renamedFirstGroup("Offline").getBytes());
        SplashActivity activity = launch();

        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertEquals("Offline", MainActivity.groupData.get(0).groupName);
    }

    @Test
    public void serverErrorWithoutOfflineCopyStaysOnSplash() throws Exception {
        // With neither a served file nor an offline copy, the app must toast this exact text and
        // open no screen.
        SplashActivity activity = launch();

        assertTrue(ShadowToast.showedToast("Cannot connect to server, please reopen app and try again."));
        assertNull(nextScreen(activity));
    }

    @Test
    public void noNetworkParsesOfflineCopyWithoutRequest() throws Exception {
        serve(sample);
        Files.write(offlineCopy().toPath(), renamedFirstGroup("Offline").getBytes());
        // The catalogue is also served, so reading "Offline" below shows that no request was made
        // while offline.
        noNetwork();
        SplashActivity activity = launch();

        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertEquals("Offline", MainActivity.groupData.get(0).groupName);
    }

    @Test
    public void noNetworkWithoutOfflineCopyStaysOnSplash() throws Exception {
        serve(sample);
        noNetwork();
        SplashActivity activity = launch();

        // Only checks that some toast appeared, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(activity));
    }

    @Test
    public void catalogueWithoutAdsConfigKeepsListsAndStaysOnSplash() throws Exception {
        JSONObject catalogue = new JSONObject(sample);
        catalogue.remove("AdsController");
        serve(catalogue.toString());
        SplashActivity activity = launch();

        // The toast shows the exception text, yet both lists are already filled (2 groups, 3
        // wallpapers). So parsing the lists comes before reading the ads config, and a failure
        // there still blocks the main screen.
        assertEquals("org.json.JSONException: No value for AdsController", ShadowToast.getTextOfLatestToast());
        assertEquals(2, SplashActivity.groupData.size());
        assertEquals(3, SplashActivity.data.size());
        assertNull(nextScreen(activity));
    }

    @Test
    public void reopenedAppParsesCatalogueWithoutDuplicates() throws Exception {
        serve(sample);
        launch();
        serve(renamedFirstGroup("Renamed"));
        // The lists from the first launch are still in memory. This second launch must replace
        // them, not append to them, so the sizes stay 3 and 2.
        launch();

        assertEquals(3, MainActivity.data.size());
        assertEquals(Arrays.asList("Renamed", "Scouts"),
                Arrays.asList(MainActivity.groupData.get(0).groupName, MainActivity.groupData.get(1).groupName));
        assertEquals(2, MainActivity.groupData.size());
    }
}
