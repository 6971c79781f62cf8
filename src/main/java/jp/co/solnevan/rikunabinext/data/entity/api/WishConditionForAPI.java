/*
 * A SearchConditionForAPI plus its last update time, held as a string.
 */
package jp.co.solnevan.rikunabinext.data.entity.api;

public class WishConditionForAPI extends SearchConditionForAPI {

    public String lastUpdateTime;

}
