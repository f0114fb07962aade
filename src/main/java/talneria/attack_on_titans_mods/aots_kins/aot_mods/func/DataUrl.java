package talneria.attack_on_titans_mods.aots_kins.aot_mods.func;

import java.util.Objects;

/**
 * One entry of the wallpaper catalogue: a group (the grou* fields) or a wallpaper (the wall*
 * fields).
 */
public class DataUrl {
    public int grouIndex;
    public String grouName;
    public String grouWallUrl;
    public int goupCollectionSize;

    public int wallGroupIndex;
    public int wallIndex;
    public String wallName;
    public String wallSite;
    public String wallSiteUrl;
    public String wallURL;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataUrl)) return false;
        DataUrl other = (DataUrl) o;
        return grouIndex == other.grouIndex && goupCollectionSize == other.goupCollectionSize
                && Objects.equals(grouName, other.grouName) && Objects.equals(grouWallUrl, other.grouWallUrl)
                && wallGroupIndex == other.wallGroupIndex && wallIndex == other.wallIndex
                && Objects.equals(wallName, other.wallName) && Objects.equals(wallSite, other.wallSite)
                && Objects.equals(wallSiteUrl, other.wallSiteUrl) && Objects.equals(wallURL, other.wallURL);
    }

    @Override
    public int hashCode() {
        return Objects.hash(grouIndex, grouName, grouWallUrl, goupCollectionSize,
                wallGroupIndex, wallIndex, wallName, wallSite, wallSiteUrl, wallURL);
    }
}
