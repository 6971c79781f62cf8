/*
 * Declares a list-returning query and a PendingEvent update, both also served by TransactionScope.
 */
package app.eventstore;

import app.analytics2.PendingEvent;

import java.util.List;

//クエリを実行するインターフェース。トランザクションのときはラップする
public interface QueryRunner {
    public List queryRows(final List list, final String query);
    public int executeUpdate(final PendingEvent event);
}
