/*
 * One draft entry: a requirement ID and its limit date.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0810;

import java.util.Date;

/**
 * 下書き案件データ
 */
public class DraftRqmtInfo {
    public String rqmtId;
    public Date   limitDate;
}
