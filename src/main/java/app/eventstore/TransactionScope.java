/*
 * Wraps LocalCacheStore's runner in a transaction that starts on construction and ends on close,
 * and forwards both QueryRunner calls to that runner. Use it in try-with-resources so the
 * transaction always ends.
 */
package app.eventstore;

import app.account.QueryExecutor;
import app.analytics2.EventParamMapper;
import app.analytics2.PendingEvent;

import java.io.Closeable;
import java.util.List;
import java.util.Map;

//トランザクション用のスコープ wrapしてトランザクションを開始し、closeでcommit/rollbackする
public final class TransactionScope implements Closeable, QueryRunner {
    public final QueryRunner delegate;
    final public QueryExecutor database;

    public TransactionScope() {
        this.delegate = LocalCacheStore.runner;
        // The runner must also be a QueryExecutor, or this cast throws.
        this.database = (QueryExecutor) delegate;

        LocalCacheStore.instance.dbHelper.getWritableDatabase().beginTransaction(); // トランザクション開始
    }

    @Override
    public void close() {
        // endTransaction commits only if setTransactionSuccessful was called in between; otherwise
        // the work is rolled back.
        LocalCacheStore.instance.dbHelper.getWritableDatabase().endTransaction(); // トランザクション終了
    }

    @Override
    public int executeUpdate(final PendingEvent event) {
        return delegate.executeUpdate(event);
    }

    @Override
    public List queryRows(final List list, final String query) {
        // 列定義を参照しておく
        final Map columnTypes = EventParamMapper.columnTypes;
        return delegate.queryRows(list, query);
    }
}
