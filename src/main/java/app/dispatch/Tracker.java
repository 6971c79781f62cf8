/*
 * Contract for collecting expressions with tag sets and reporting count, entries and readiness.
 */
package app.dispatch;

import java.util.Set;

import app.account.Expression;

public interface Tracker {
    void submit(Expression expression, Set tags);

    Set getEntries();

    void setTag(String tag);

    int getCount();

    void reset();

    boolean isReady();
}
