/*
 * Defines named TrackingEvent instances used as entry points, each built from an id string;
 * HomePrefs passes home, and LindaPrefs picks manual or quataToSupport.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

public final class EntryPoint extends TrackingEvent {

    public static final EntryPoint setup = new EntryPoint("setup");
    public static final EntryPoint home = new EntryPoint("home");
    public static final EntryPoint manual = new EntryPoint("manual");
    public static final EntryPoint scSetting = new EntryPoint("sc_setting");
    public static final EntryPoint quataToSupport = new EntryPoint("top_linda_support");

    /**
     * コンストラクタ
     *
     * @param id
     */
    public EntryPoint(final String id) {
        super(id);
    }

    @Override
    public boolean shouldTrack(Context context, HashMap params, MemberDto member, Bundle opaque) {
        // Every entry point passes this gate, so TrackingEvent.track reaches onTrack, which does
        // nothing here.
        return true;
    }

    @Override
    public void onTrack(HashMap params) {
    }
}
