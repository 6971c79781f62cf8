/*
 * Holds two Kotlin no-argument callbacks, one for granted and one for denied, stored as given with
 * no null checks or other logic.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * クラス説明
 * MVPのPresenterクラス
 */
public final class SsoPermissionsPresenter {

    public final Function0<Unit> onGranted;
    public final Function0<Unit> onDenied;

    public SsoPermissionsPresenter(Function0<Unit> onGranted, Function0<Unit> onDenied) {
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }
}
