/*
 * Plain mutable record with public fields and value equality. A group entry sets only the group*
 * fields and a wallpaper entry only the wall* ones, leaving the rest at 0 or null. Two entries
 * with the same contents are equal, so whole lists of them compare element by element.
 */
package talneria.attack_on_titans_mods.aots_kins.aot_mods.func;

import java.util.Objects;

/**
 * One entry of the wallpaper catalogue: a group (the group* fields) or a wallpaper (the wall*
 * fields).
 */
public class DataUrl {
    public int groupIndex;
    public String groupName;
    public String groupWallUrl;
    public int groupCollectionSize;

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
        // Compares all ten fields, with Objects.equals letting two null strings match. As a
        // result, two group entries with equal group* fields are equal, because both keep 0 and
        // null in every wall* field.
        return groupIndex == other.groupIndex && groupCollectionSize == other.groupCollectionSize
                && Objects.equals(groupName, other.groupName) && Objects.equals(groupWallUrl, other.groupWallUrl)
                && wallGroupIndex == other.wallGroupIndex && wallIndex == other.wallIndex
                && Objects.equals(wallName, other.wallName) && Objects.equals(wallSite, other.wallSite)
                && Objects.equals(wallSiteUrl, other.wallSiteUrl) && Objects.equals(wallURL, other.wallURL);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal entries always get equal hash
        // codes.
        return Objects.hash(groupIndex, groupName, groupWallUrl, groupCollectionSize,
                wallGroupIndex, wallIndex, wallName, wallSite, wallSiteUrl, wallURL);
    }
}
