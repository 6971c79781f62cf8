/*
 * Draft summary: a count plus a list of per-posting draft entries.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0810;

import java.util.ArrayList;
import java.util.List;

/**
 * 下書きデータ
 */
public class Draft {
    public int                   count;
    /**
     * The list starts empty rather than null.
     */
    public List<DraftRqmtInfo> rqmtInfos = new ArrayList<>();
}
