/*
 * Initialises FastSave with the application context when the process starts, so any later FastSave
 * call finds a Context ready.
 */
package talneria.attack_on_titans_mods.aots_kins.aot_mods;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // SplashActivity saves the ads config through FastSave, which needs a Context first.
        FastSave.init(getApplicationContext());
    }
}
