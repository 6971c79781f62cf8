/*
 * Holds a page-view id (pvId) plus a numeric state. The id is the single TokenParams request
 * parameter, a directory level in file paths under the FileStore root, and a value that resetPvId
 * regenerates before prompting in-app messaging plugins. The constructors differ only in the state
 * they record and in whether pvId starts null, empty, copied or given. toString prints the id in
 * angle brackets only for state 6.
 */
package app.karte;

import android.text.TextUtils;

import app.analytics3.InAppMessagingPlugin;
import app.analytics3.OverlayTask;
import app.data.merge.UrlCodec;
import app.di.ServiceLocator;
import app.plugin.EventListener;
import app.lifecycle2.ActivityTracker;
import app.log.Logger;
import app.oauth.TokenParams;
import app.storage.FileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public final class KarteVisit implements TokenParams {
    public int state;
    public String pvId;

    @Override
    public final void validateParams() {
        // An empty or null pvId fails validation; getParams then sends no parameter at all.
        if (TextUtils.isEmpty(this.pvId)) {
            throw new IllegalArgumentException("Illegal param certificateFingerprint");
        }
    }

    /**
     * Leaves pvId null, unlike the int constructor, which sets it to an empty string for every
     * state except 4.
     */
    public KarteVisit(Object unused) {
        this.state = 1;
    }

    public KarteVisit() {
        this(4);
    }

    public KarteVisit(KarteVisit karteVisit) {
        this.state = 5;
        this.pvId = karteVisit.pvId;
    }

    public KarteVisit(String pvId) {
        this.state = 3;
        this.pvId = pvId;
        Logger.info("Karte.PvId", "pv id: " + this.pvId);
    }

    /**
     * Gives the same result as the copy constructor: state 5 and the other visit's pvId.
     */
    public KarteVisit(KarteVisit karteVisit, int unused) {
        this(karteVisit);
        this.state = 5;
    }

    public KarteVisit(String pvId, int state) {
        this.state = state;
        this.pvId = pvId;
    }

    public static boolean areNonBlank(String group, String name) {
        return !com.bumptech.glide.d_2.u(group) && !com.bumptech.glide.d_2.u(name);
    }

    /**
     * Returns null unless areNonBlank accepts both parts. Otherwise the path is
     * root/pvId/group/encodedName, joined with the platform separator, and only name goes through
     * UrlCodec.
     */
    public final String buildFilePath(String group, String name) {
        if (!areNonBlank(group, name)) {
            return null;
        }
        String encodedName = UrlCodec.encode(name);
        String path = ((FileStore) ServiceLocator.instance.get()).getRootDir().getPath();
        String separator = File.separator;
        return path + separator + this.pvId + separator + group + separator + encodedName;
    }

    public final String buildMetadataPath(String group, String name) {
        if (!areNonBlank(group, name)) {
            return null;
        }
        // For group img and a name that encodes to X, this gives root/pvId/img/X_metadata.txt.
        return buildFilePath(group, name) + "_metadata.txt";
    }

    /**
     * Replaces pvId with a fresh random UUID, then visits every tracker module that is an
     * EventListener and treats each as an InAppMessagingPlugin. The overlay check compares the
     * plugin's own holder id with its initial id, not with this object's new pvId.
     */
    public final String resetPvId() {
        String uuid = UUID.randomUUID().toString();
        this.pvId = uuid;
        Iterable modules = ActivityTracker.INSTANCE.modules;
        ArrayList listeners = new ArrayList();
        for (Object module : modules) {
            if (module instanceof EventListener) {
                listeners.add(module);
            }
        }
        for (Object listener : listeners) {
            InAppMessagingPlugin inAppMessagingPlugin = (InAppMessagingPlugin) listener;
            StringBuilder sb = new StringBuilder("reset pv_id. ");
            sb.append(inAppMessagingPlugin.app.pvIdHolder.pvId).append(' ');
            Logger.debug("Karte.InAppMessaging", sb.append(inAppMessagingPlugin.app.initialPvId).toString());
            ActivityTracker activityTracker = inAppMessagingPlugin.app;
            // Only refresh the overlay when the pv id actually changed.
            if (!Objects.equals(activityTracker.pvIdHolder.pvId, activityTracker.initialPvId)) {
                inAppMessagingPlugin.mainHandler.post(new OverlayTask(inAppMessagingPlugin, 1));
            }
        }
        return this.pvId;
    }

    @Override
    public final HashMap getParams() {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(this.pvId)) {
            hashMap.put("certificateFingerprint", this.pvId);
        }
        return hashMap;
    }

    @Override
    public final String toString() {
        if (this.state != 6) {
            return super.toString();
        }
        return "<" + this.pvId + ">";
    }

    /**
     * State 4 keeps pvId null; any other state starts with an empty id, which validateParams
     * rejects.
     */
    public KarteVisit(int state) {
        this.state = state;
        if (state != 4) {
            this.pvId = "";
            return;
        }
    }
}
