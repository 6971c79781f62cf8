/*
 * Keeps one string in SharedPreferences in a form chosen at construction: a date formatted by a
 * DatePattern, a value tied to a MessageCountFetcher, or a Gson JSON string of an
 * AldeRaRecentEntity. setDate writes the date form and setEntity writes the JSON form. getString
 * and isValueEmpty read the raw stored string back whatever the kind.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.common.DatePattern;
import kotlin.jvm.internal.Intrinsics;
import app.tuple.MessageCountFetcher;
import app.settings.GeneralPrefKey;
import app.settings.StartupPrefKey;
import app.settings.TrackingEvent;

import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity;

/**
 * Each constructor sets kind and fixes the types of model and extra. Kind 0 uses a DatePattern and
 * a default Date. Kind 1 uses a MessageCountFetcher and a tab. Kind 2 uses a AldeRaRecentEntity
 * and a Gson. The casts in setDate and setEntity rely on this pairing.
 */
public final class ObjectPreference extends PreferenceBase {

    public final Object model;
    public final Object extra;
    // 0: date value, 1: value with a tab delimiter, 2: JSON entity
    public int kind;

    /**
     * The key is fixed to StartupPrefKey.focusPoint, and extra holds a tab character.
     */
    public ObjectPreference(SharedPreferences prefs, MessageCountFetcher fetcher) {
        super( StartupPrefKey.focusPoint, prefs );
        kind = 1;
        Intrinsics.checkNotNullParameter( prefs, "preferences" );
        model = fetcher;
        extra = "\t";
    }

    public ObjectPreference(TrackingEvent key, SharedPreferences prefs, DatePattern datePattern, Date defaultValue) {
        super( key, prefs );
        Intrinsics.checkNotNullParameter( prefs, "preferences" );
        Intrinsics.checkNotNullParameter( defaultValue, "defValue" );

        kind = 0;
        model = datePattern;
        extra = defaultValue;
    }

    /**
     * Uses the epoch, new Date(0), as the default date.
     */
    public ObjectPreference(TrackingEvent key, SharedPreferences prefs, DatePattern datePattern) {
        this( key, prefs, datePattern, new Date( 0L ) );

        kind = 0;
    }

    public final boolean isValueEmpty() {
        SharedPreferences preferences = (SharedPreferences) prefs;
        String prefKey = ((TrackingEvent) key).key;
        switch (kind) {
            case 0:
                // Both branches give true for a missing key or an empty stored string and false
                // otherwise; kind 0 reads the string through getString.
                return !(preferences.contains( prefKey ) && !TextUtils.isEmpty( getString() ));
            default:
                if (preferences.contains( prefKey )) {
                    String value = preferences.getString( prefKey, "" );
                    Intrinsics.checkNotNull( value );
                    if (!TextUtils.isEmpty( value )) {
                        return false;
                    }
                }
                return true;
        }
    }

    public final String getString() {
        // A missing key yields the empty-string default rather than null.
        String value = ((SharedPreferences) prefs).getString( ((TrackingEvent) key).key, "" );
        Intrinsics.checkNotNull( value );
        return value;
    }

    /**
     * model must be a DatePattern, so only a kind 0 instance can call this without a
     * ClassCastException.
     */
    public final void setDate(Date value) {
        ((SharedPreferences) prefs).edit().putString( ((TrackingEvent) key).key, DatePattern.format( (DatePattern) model, value ) ).apply();
    }

    /**
     * The key is fixed to GeneralPrefKey.aldeRaShownIds, and gson must not be null.
     */
    public ObjectPreference(SharedPreferences prefs, AldeRaRecentEntity recentEntity, Gson gson) {
        super(GeneralPrefKey.aldeRaShownIds, prefs);
        kind = 2;
        Intrinsics.checkNotNullParameter(prefs, "preferences");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.extra = gson;
        this.model = recentEntity;

    }

    /**
     * Uses a new Gson with default settings for serializing.
     */
    public ObjectPreference(SharedPreferences prefs, AldeRaRecentEntity recentEntity){
        this( prefs, recentEntity, new Gson() );
        kind = 2;
    }

    /**
     * extra must be a Gson, so only a kind 2 instance can call this; the entity is stored as its
     * JSON string.
     */
    public final void setEntity(AldeRaRecentEntity entity) {
        ((SharedPreferences) prefs).edit().putString( ((TrackingEvent) key).key, ((Gson) extra).toJson(entity) ).apply();

    }
}
