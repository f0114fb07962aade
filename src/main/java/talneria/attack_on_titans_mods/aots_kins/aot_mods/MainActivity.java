/*
 * Shares the catalogue between screens through two static lists. The lists live as long as the
 * loaded class, so a second launch in the same process sees what the first one left.
 */
package talneria.attack_on_titans_mods.aots_kins.aot_mods;

import androidx.appcompat.app.AppCompatActivity;

import talneria.attack_on_titans_mods.aots_kins.aot_mods.func.DataUrl;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Filled by SplashActivity before it starts this screen: every wallpaper and every group.
     */
    public static List<DataUrl> data = new ArrayList<DataUrl>();
    /**
     * Typed as ArrayList, unlike data. The tests compare it element by element and in order
     * against the expected groups.
     */
    public static ArrayList<DataUrl> groupData = new ArrayList<DataUrl>();
}
