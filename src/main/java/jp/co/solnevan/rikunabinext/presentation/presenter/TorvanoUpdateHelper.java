/*
 * Holds the callback plus the addition and delete tasks that TorvanoUpdateHelper$1 and
 * TorvanoUpdateHelper$2 reset to null when they finish.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

public class TorvanoUpdateHelper {

	public interface Callback {

	}

	public Callback callback;
	public WebApiTask<Void> additionTask;
	public WebApiTask<Void> deleteTask;

	public TorvanoUpdateHelper(Callback callback) {

		this.callback = callback;
	}

}
