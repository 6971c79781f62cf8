/*
 * An immutable value key built from visitorId, originPvId, pvId and isRetry. equals and hashCode
 * both cover all four fields and accept null ids, so two keys with equal fields work as the same
 * key in hash-based maps.
 */
package app.analytics2;

import kotlin.jvm.internal.Intrinsics;

public final class GroupingKey {

    public final String visitorId;

    public final String originPvId;

    public final String pvId;

    public final boolean isRetry;

    /**
     * isRetry is the third argument but pvId is passed last, so callers must not assume the
     * arguments follow the field order.
     */
    public GroupingKey(String visitorId, String originPvId, boolean isRetry, String pvId) {
        this.visitorId = visitorId;
        this.originPvId = originPvId;
        this.pvId = pvId;
        this.isRetry = isRetry;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GroupingKey) {
                GroupingKey groupingKey = (GroupingKey) obj;
                if (Intrinsics.areEqual(this.visitorId, groupingKey.visitorId) && Intrinsics.areEqual(this.originPvId, groupingKey.originPvId) && Intrinsics.areEqual(this.pvId, groupingKey.pvId) && this.isRetry == groupingKey.isRetry) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String visitorId = this.visitorId;
        int arbitraryBuilder = (visitorId != null ? visitorId.hashCode() : 0) * 31;
        String originPvId = this.originPvId;
        int arbitraryBuilder2 = (arbitraryBuilder + (originPvId != null ? originPvId.hashCode() : 0)) * 31;
        String pvId = this.pvId;
        // Each null id hashes as 0. For example, with all ids null and isRetry true the result is
        // ((0*31+0)*31+0)*31+1 = 1; with isRetry false it is 0.
        return (arbitraryBuilder2 + (pvId != null ? pvId.hashCode() : 0)) * 31 + (this.isRetry ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "GroupingKey(visitorId=" + this.visitorId + ", originPvId=" + this.originPvId + ", pvId=" + this.pvId + ", isRetry=" + this.isRetry + ")";
    }
}
