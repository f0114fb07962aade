/*
 * Holds the preferences key under which the ads config JSON is saved.
 */
package talneria.attack_on_titans_mods.aots_kins.aot_mods.config;

public class admob {
    public static final String KEY_ADS_CONFIG_NEW = "ads_config_new";
}
