/*
 * Holds four strings for one linked job entry of an inbox message; InboxDto.getJobUrl reads rqmtId
 * from the first entry of its jbs list as the rqmt_id query value.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.appdata;

/**
 * 該当案件一覧
 */
public class JobRqmtInfo {

    /**
     * 企画提案依頼ID
     */
    public String rqmtId;

    /**
     * 出力用企業設定職種名
     */
    public String cmpnySetJbTypeNm;

    /**
     * 表示用事務所会社名
     */
    public String ofclCmpnyNm;

    /**
     * エントリー書類URL
     */
    public String appFrmUrl;

    public JobRqmtInfo() {
    }

    @Override
    public String toString() {
        return "JobRqmtInfo{" +
                "rqmtId='" + rqmtId + '\'' +
                ", cmpnySetJbTypeNm='" + cmpnySetJbTypeNm + '\'' +
                ", ofclCmpnyNm='" + ofclCmpnyNm + '\'' +
                ", appFrmUrl='" + appFrmUrl + '\'' +
                '}';
    }
}
