/*
 * Holds a parsed banner reply: the StoreItem banner list plus minimum and latest version codes as
 * strings, which BannerResultRunnable parses and compares with the installed version code.
 */
package unnamed;

import java.util.List;

public final class BannerResponse {
    String minVersion;
    String latestVersion;
    List banners;

    public final void setBanners(final List list) {
        this.banners = list;
    }

    public final void setMinVersion(final String minVersion) {
        this.minVersion = minVersion;
    }

    public final void setLatestVersion(final String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public final List getBanners() {
        return banners;
    }

    public final String getMinVersion() {
        return minVersion;
    }

    public final String getLatestVersion() {
        return latestVersion;
    }
}
