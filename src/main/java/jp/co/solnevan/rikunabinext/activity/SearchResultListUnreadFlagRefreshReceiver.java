/*
 * Lets a context listen for a refresh action and run a callback; the callback gets no data from
 * the intent. register builds the receiver, registers it on the given context (not exported on API
 * 33 and above), and returns it. The caller keeps that receiver and later passes it to unregister
 * with the same context. unregister returns quietly on a null context or receiver.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 検索結果リスト未読ブロードキャスト
 *
 */
public class SearchResultListUnreadFlagRefreshReceiver extends BroadcastReceiver {

    public RefreshCallback callback;

    public SearchResultListUnreadFlagRefreshReceiver(final RefreshCallback callback) {

        this.callback = callback;
    }

    public static SearchResultListUnreadFlagRefreshReceiver register(final Context context
            , final RefreshCallback callback) {

        SearchResultListUnreadFlagRefreshReceiver receiver
                = new SearchResultListUnreadFlagRefreshReceiver(callback);

        IntentFilter intentFilter = new IntentFilter();
        // Senders must broadcast this exact action string for the callback to fire.
        intentFilter.addAction("jp.co.solnevan.rikunabinext.activity.SearchResultListUnreadFlagRefreshReceiver");

        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }

        return receiver;
    }

    public static void unregister(Context context
            , SearchResultListUnreadFlagRefreshReceiver receiver) {

        if (context == null || receiver == null) {
            return;
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered
        // on this context, so calling unregister twice is harmless.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignore) {
            // 未登録の場合は無視する
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // The intent's content is ignored; every matching broadcast triggers onRefresh once.
        if (this.callback != null) {
            this.callback.onRefresh();
        }
    }

    public interface RefreshCallback {

        void onRefresh();
    }
}
