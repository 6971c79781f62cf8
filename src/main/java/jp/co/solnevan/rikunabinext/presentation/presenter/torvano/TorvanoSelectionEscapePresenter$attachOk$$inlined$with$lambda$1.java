/*
 * Click listener that runs a no-argument callback on every click. It ignores the clicked view and
 * does not keep the presenter passed to its constructor.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class TorvanoSelectionEscapePresenter$attachOk$$inlined$with$lambda$1 implements View.OnClickListener {
    public final Function0 $callback;

    public TorvanoSelectionEscapePresenter$attachOk$$inlined$with$lambda$1(TorvanoSelectionEscapePresenter torvanoSelectionEscapePresenter, Function0 callback) {
        this.$callback = callback;
    }

    @Override
    public final void onClick(View view) {
        this.$callback.invoke();
    }
}
