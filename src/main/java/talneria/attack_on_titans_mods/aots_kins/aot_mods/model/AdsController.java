/*
 * Plain holder with public fields and no logic. Until the fields are set, the strings are null,
 * Cpa is false and the four limits are 0.
 */
package talneria.attack_on_titans_mods.aots_kins.aot_mods.model;

/**
 * The ads config of the catalogue's "AdsController" object, one field a key.
 */
public class AdsController {
    public String BannerAdmob;
    public String BannerFacebook;
    public boolean Cpa;
    public String ImageUrl;
    public String InterstitialAdmob;
    public String InterstitialFacebook;
    public String LinkCpa;
    public String NativeAdmob;
    public String NetworkAds;
    public String appdeal;
    public String unity_id;
    public String unity_banner;
    public String unity_interstitial;
    public int detailItemClickLimit;
    public int favItemClickLimit;
    public int homeItemClickLimit;
    public int slideLimit;
}
