/*
 * Contract for home-alert loaders: start requests for a member, clear cancels and resets, isDone
 * reports the flag.
 */
package app.home;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCallback;

// リクエストを実行して、判定を待つためのインターフェースです。
public interface VisitPrefs extends ApiCallback {

    void start(MemberDto member);

    void clear();

    boolean isDone();
}
