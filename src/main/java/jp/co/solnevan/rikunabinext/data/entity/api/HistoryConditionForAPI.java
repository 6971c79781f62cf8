/*
 * A SearchConditionForAPI plus the time of the search, held as a string.
 */
package jp.co.solnevan.rikunabinext.data.entity.api;

public class HistoryConditionForAPI extends SearchConditionForAPI {

    public String searchTime;

}
