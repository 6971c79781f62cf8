// Stand-in for AndroidX's advertising id info (androidx.ads.identifier.AdvertisingIdInfo, library
// androidx.ads:ads-identifier), which no registry here serves: NOT the real library. Holds the advertising id.
package androidx.ads.identifier;

public final class AdvertisingIdInfo {
    private final String id;

    public AdvertisingIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
