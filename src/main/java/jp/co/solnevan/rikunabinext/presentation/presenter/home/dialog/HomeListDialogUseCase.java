/*
 * Contract for a dialog built on CommonNListJobEntry items: show takes the host activity plus
 * finish and cancel functions, and getJobEntries hands the entries back as an ArrayList.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface HomeListDialogUseCase {
    ArrayList<CommonNListJobEntry> getJobEntries();

    void onCancel();

    void onFinish();

    void show(CommonFragmentActivity activity, Function0<Unit> onFinish, Function0<Unit> onCancel);
}
