/*
 * Shows the splash screen while a background task fetches a JSON catalog of wallpaper groups and
 * ad settings, then hands the parsed data to MainActivity. AsyncFetch downloads the JSON over
 * HTTPS when a mobile or Wi-Fi network is active, and saves each successful download to private
 * storage through buffToString and writeJsonToFile. When there is no such network, or the server
 * does not answer OK, it reads that saved copy instead. onPostExecute parses the text into the
 * static lists data and groupData and into an AdsController stored with FastSave. openMainActivity
 * then copies both lists into MainActivity's static lists before starting it. Fetch or parse
 * failures end in a toast, and MainActivity is not opened.
 */
package talneria.attack_on_titans_mods.aots_kins.aot_mods;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import talneria.attack_on_titans_mods.aots_kins.aot_mods.config.admob;
import talneria.attack_on_titans_mods.aots_kins.aot_mods.func.DataUrl;
import talneria.attack_on_titans_mods.aots_kins.aot_mods.model.AdsController;
import talneria.attack_on_titans_mods.aots_kins.aot_mods.model.TempBean;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.FirebaseApp;
import com.lazygeniouz.house.ads.HouseAdsInterstitial;
import com.lazygeniouz.house.ads.listener.AdListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    TempBean tempBean1;
    DataUrl dataUrl;
    DataUrl dataUrl2;

    /**
     * These static lists live as long as the process; each parse clears them before filling them.
     */
    protected static List<DataUrl> data = new ArrayList<DataUrl>();
    public static ArrayList<DataUrl> groupData = new ArrayList<DataUrl>();
    /**
     * openFileOutput takes a bare name, so writing uses this form. Reading builds a File path from
     * getFilesDir() plus the slashed form. Both name the same file because openFileOutput writes
     * into getFilesDir().
     */
    private final String ourDataFilenameNoSlash = "goldwallpapers.json";
    private final String ourDataFilename = "/goldwallpapers.json";
    ImageView icon_splash;
    /**
     * Timeouts in milliseconds for the HTTPS fetch: 15 s waiting for data while reading, 10 s to
     * establish the connection.
     */
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECTION_TIMEOUT = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        icon_splash = findViewById(R.id.icon_splash);

        // The fetch runs off the main thread, and its onPostExecute later decides on the main
        // thread whether MainActivity opens.
        AsyncFetch asyncFetch = new AsyncFetch();
        asyncFetch.execute();

        icon_splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Loads an interstitial from a remote URL and shows it as soon as it loads. Closing it,
     * leaving the app or a load failure all lead to openMainActivity, so the user moves on whether
     * or not the ad appears.
     */
    private void loadHouseAdsInterstitialAds() {
        String url = "https://drive.google.com/uc?id=1AC_SY7wkGWRhVDXHc0r9QgYuypV-PnRR";
        final HouseAdsInterstitial houseAds = new HouseAdsInterstitial(this, url);
        houseAds.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Ad Loaded Successfully

                houseAds.show();
            }

            @Override
            public void onAdShown() {
                // Ad Shown

            }

            @Override
            public void onAdClosed() {
                // Ad Closed

                openMainActivity();

            }


            @Override
            public void onApplicationLeft() {
                // The user has left the app

                openMainActivity();

            }

            @Override
            public void onAdLoadFailed(Exception e) {
                // Ad Failed to load Ad
                openMainActivity();
            }


        });

        houseAds.loadAd();
    }

    /**
     * Returns true only when the active network is of mobile or Wi-Fi type. An active Ethernet
     * network, no active network, or any exception from the system service gives false, which
     * sends AsyncFetch to the cached file.
     */
    private boolean isNetworkAvailable(Context context) {

        int networkTypes[] = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};

        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

            for (int networkType : networkTypes) {

                NetworkInfo netInfo = connectivity.getActiveNetworkInfo();

                if (netInfo != null && netInfo.getType() == networkType) {

                    return true;
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Unlike isNetworkAvailable, this accepts any network type but also requires the active
     * network to be connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected();
    }

    /**
     * Every return of doInBackground is a string handed to onPostExecute. It is either JSON text
     * or an error text such as an exception's toString() or "unsuccessful", and an error text then
     * fails JSON parsing there.
     */
    private class AsyncFetch extends AsyncTask<String, String, String> {
        HttpsURLConnection connection;
        URL url = null;

        @Override
        protected String doInBackground(String... params) {

            if (isNetworkAvailable(SplashActivity.this)) {
                try {
                    url = new URL("https://drive.google.com/uc?id=13IeKZd5sHcujgpWZjvwYvrfIjI5Y-QI2");

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return e.toString();
                }
                try {
                    connection = (HttpsURLConnection) url.openConnection();
                    connection.setReadTimeout(READ_TIMEOUT);
                    connection.setConnectTimeout(CONNECTION_TIMEOUT);
                    connection.setRequestMethod("GET");
                    connection.connect();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return e1.toString();
                }
                int response_code = 0;
                try {
                    response_code = connection.getResponseCode();
                    // Only a 200 response reads the body, and that body is saved to disk
                    // (isSaveFile true) so a later offline start can use it.
                    if (response_code == HttpURLConnection.HTTP_OK) {

                        InputStream input = connection.getInputStream();
                        Reader reader = new InputStreamReader(input);
                        // The body is read completely inside buffToString before the finally block
                        // disconnects, because the return value is computed before finally runs.
                        return buffToString(reader, true);


                    } else {
                        // Fall back to the cached copy when the server does not answer OK
                        File jsonFile = new File(getFilesDir().getPath() + ourDataFilename);
                        if (jsonFile.exists()) {
                            Reader reader = new FileReader(jsonFile);
                            return buffToString(reader, false);
                        } else {
                            // doInBackground runs on a worker thread, so the toast has to be
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SplashActivity.this, "Cannot connect to server, please reopen app and try again.", Toast.LENGTH_SHORT).show();
                                }
                            });

                            return "unsuccessful";

                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                    return e.toString();
                } finally {
                    connection.disconnect();
                }

            } else {
                // Without a mobile or Wi-Fi network the saved copy is the only source. If none was
                // ever saved, FileReader throws FileNotFoundException and the exception text is
                // returned.
                File jsonFile = new File(getFilesDir().getPath() + ourDataFilename);

                try {

                    Reader reader = new FileReader(jsonFile);
                    return buffToString(reader, false);
                } catch (IOException e) {
                    e.printStackTrace();

                    return e.toString();
                }

            }


        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Runs on the UI thread. An error string from doInBackground is not JSON, so it
                // lands in the catch below and is shown as a toast.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray wallList = jsonObject.getJSONArray("wallpaperData");
                data.clear();
                groupData.clear();

                for (int i = 0; i < wallList.length(); i++) {
                    JSONObject obj = wallList.getJSONObject(i);
                    DataUrl group = new DataUrl();
                    group.groupIndex = obj.getInt("group_index");
                    group.groupName = obj.getString("group_name");
                    group.groupWallUrl = obj.getString("group_icon");

                    JSONArray gpArr = obj.getJSONArray("wallpapers");

                    // Wallpapers of all groups go into one flat list, and each records its
                    // parent's group_index, which ties it back to its group. For example, a group
                    // with index 2 and three wallpapers adds three entries with wallGroupIndex 2.
                    for (int j = 0; j < gpArr.length(); j++) {
                        JSONObject objChild = gpArr.getJSONObject(j);
                        DataUrl wallpaper = new DataUrl();
                        wallpaper.wallGroupIndex = obj.getInt("group_index");
                        wallpaper.wallIndex = objChild.getInt("wallpaper_index");
                        wallpaper.wallName = objChild.getString("wallpaper_name");
                        wallpaper.wallSite = objChild.getString("wallpaper_site_name");
                        wallpaper.wallSiteUrl = objChild.getString("wallpaper_site_url");
                        wallpaper.wallURL = objChild.getString("wallpaper_url");


                        data.add(wallpaper);
                    }

                    // The group's size is the count of its wallpapers array, which would be 3 in
                    // the example above.
                    group.groupCollectionSize = gpArr.length();
                    // A group that groupData already contains, as judged by DataUrl's equality, is
                    // skipped, while its wallpapers were still added to data.
                    if (!groupData.contains(group)) {
                        groupData.add(group);
                    }


                }


                // Groups and wallpapers are already filled by this point. A missing key here
                // throws, so the lists stay filled but MainActivity is not opened.
                JSONObject adsController = jsonObject.getJSONObject("AdsController");
                AdsController adsControllerModel = new AdsController();
                adsControllerModel.BannerAdmob = adsController.getString("BannerAdmob");
                adsControllerModel.BannerFacebook = adsController.getString("BannerFacebook");
                adsControllerModel.Cpa = adsController.getBoolean("Cpa");
                adsControllerModel.ImageUrl = adsController.getString("ImageUrl");
                adsControllerModel.InterstitialAdmob = adsController.getString("InterstitialAdmob");
                adsControllerModel.InterstitialFacebook = adsController.getString("InterstitialFacebook");
                adsControllerModel.LinkCpa = adsController.getString("LinkCpa");
                adsControllerModel.NativeAdmob = adsController.getString("NativeAdmob");
                adsControllerModel.NetworkAds = adsController.getString("NetworkAds");
                adsControllerModel.appdeal = adsController.getString("appdeal");
                adsControllerModel.unity_id = adsController.getString("unity_id");
                adsControllerModel.unity_banner = adsController.getString("unity_banner");
                adsControllerModel.unity_interstitial = adsController.getString("unity_interstitial");
                adsControllerModel.detailItemClickLimit = adsController.getInt("detailItemClickLimit");
                adsControllerModel.favItemClickLimit = adsController.getInt("favItemClickLimit");
                adsControllerModel.homeItemClickLimit = adsController.getInt("homeItemClickLimit");
                adsControllerModel.slideLimit = adsController.getInt("slideLimit");


                // The ad settings are kept under admob.KEY_ADS_CONFIG_NEW through FastSave rather
                // than passed in the Intent.
                FastSave.getInstance().saveObject(admob.KEY_ADS_CONFIG_NEW, adsControllerModel);

                openMainActivity();

            } catch (JSONException e) {

                // On any parse failure the splash stays open showing the exception text, and
                // nothing here retries.
                Toast.makeText(SplashActivity.this, e.toString(), Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Reads all lines and joins them without line breaks, which JSON tolerates because they are
     * only whitespace between tokens. When isSaveFile is true and the text is non-empty, it is
     * also written to private storage. The reader is closed by try-with-resources, and a read
     * error returns the exception text instead of JSON.
     */
    protected String buffToString(Reader reader, boolean isSaveFile) {
        String jsonString;

        try (BufferedReader buff = new BufferedReader(reader)) {

            StringBuilder total = new StringBuilder();
            String line;
            while ((line = buff.readLine()) != null) {
                total.append(line);
            }

            jsonString = total.toString();

            if (isSaveFile && !jsonString.isEmpty()) {
                writeJsonToFile(jsonString, this);
            }

            return jsonString;

        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    /**
     * Copies the parsed lists into MainActivity's static lists, then finishes so that Back does
     * not return to the splash.
     */
    private void openMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // Replaces what an earlier parse left in MainActivity's lists.
        MainActivity.data.clear();
        MainActivity.groupData.clear();
        MainActivity.data.addAll(data);
        MainActivity.groupData.addAll(groupData);
        startActivity(intent);
        finish();
    }

    /**
     * Only initializes Firebase with this activity as context; no settings are read here.
     */
    public void fetchAdsConfigFromFirebase() {
        FirebaseApp.initializeApp(SplashActivity.this);
    }

    /**
     * Opens MainActivity after 2000 ms through a Handler on the thread that creates it.
     */
    private void goToNextActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        }, 2000);
    }

    /**
     * Writes with MODE_PRIVATE, replacing any earlier copy. A write error is only logged, so the
     * fetched text is still returned and parsed.
     */
    private void writeJsonToFile(String json, Context context) {
        try {
            OutputStreamWriter out = new OutputStreamWriter(context.openFileOutput(ourDataFilenameNoSlash, MODE_PRIVATE));
            out.write(json);
            out.close();
            Log.i("io", "Wrote file");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void pushData() {
        FirebaseApp.initializeApp(SplashActivity.this);

    }

}
