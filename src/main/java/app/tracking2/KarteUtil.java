/*
 * Sends user identification and screen-view data to the tracker. Entity objects are serialized to
 * JSON with Gson, turned into maps with null values dropped, and dispatched through EventTracker.
 * trackLoginStatus picks between a logged-out identify and a logged-in identify that carries an
 * encoded member id. Checked exceptions from JSON parsing leave unchanged through
 * rethrowUnchecked, so these methods declare none.
 */
package app.tracking2;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.entity.karte.KarteUserTagEntity;
import jp.co.solnevan.rikunabinext.data.entity.karte.KarteViewCustomObjectEntity;

import org.json.JSONObject;

import app.base.PushMessageEvent;
import app.tracking.TrackEventType;
import app.tracking.UserIdTrackingFunction;
import app.tracking.EventTracker;
import app.analytics3.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import app.dynamite.LoaderUtils;
import app.util.JsonUtilsKt;

public abstract class KarteUtil {
    public static void sendIdentify(KarteUserTagEntity user) {
        try {
            String userId = user.getUserId();
            // When the user id is null, nothing is dispatched at all.
            if(userId != null) {
                // The round trip entity, JSON text, JSONObject, map turns the entity's serialized
                // fields into plain key-value pairs, and withoutNulls drops empty ones before
                // dispatch.
                LinkedHashMap values = JsonUtilsKt.withoutNulls(JsonUtilsKt.toMap(new JSONObject(new Gson().toJson(user))));
                EventTracker.dispatchStatic(new PushMessageEvent(TrackEventType.Identify, AppLogger.applyFunction(values, new UserIdTrackingFunction(userId, 0)), null, null), null);
            }
        }
        catch(Throwable throwable) {
            // The helper throws itself. Writing "throw" here only tells the compiler the branch
            // ends.
            throw rethrowUnchecked(throwable);
        }
    }

    public static void sendCustomObjectView(ScreenType screenType, KarteViewCustomObjectEntity viewCustomObject) {
        try {
            String groupName = screenType.groupName;
            String viewName = screenType.viewName;
            // A null custom object still sends the view, just without extra values.
            if(viewCustomObject == null) {
                EventTracker.view(viewName, groupName, null);
            }
            else {
                JSONObject jSONObject = new JSONObject(new Gson().toJson(viewCustomObject));
                EventTracker.view(viewName, groupName, JsonUtilsKt.withoutNulls(JsonUtilsKt.toMap(jSONObject)));
            }
        }
        catch(Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static void trackLoginStatus(MemberDto memberDto) {
        // An invalid session sends a logged-out identify with a null id and returns early.
        if(!LoaderUtils.isSessionValid(memberDto)) {
            KarteUtil.sendIdentify(KarteUserTagEntity.Companion.createLoginStatus(null, Boolean.FALSE));
            return;
        }

        Intrinsics.checkNotNull(memberDto);
        String encodedMemberId = LoaderUtils.encodeNumericId(memberDto.memberId);
        // A "-" result from the encoder is treated as no id, so a logged-in status is sent with a
        // null id.
        if(TextUtils.equals(encodedMemberId, "-")) {
            encodedMemberId = null;
        }

        KarteUtil.sendIdentify(KarteUserTagEntity.Companion.createLoginStatus(encodedMemberId, Boolean.TRUE));
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because T is inferred as RuntimeException at each call site, this unchecked cast needs
        // no throws clause. The original exception object is thrown as it is.
        throw (T) thrown;
    }
}
