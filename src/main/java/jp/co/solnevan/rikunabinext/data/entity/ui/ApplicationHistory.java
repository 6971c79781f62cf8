/*
 * Plain UI holder for one application record: job ID, applied date, message ID and form code, the
 * job entry and a carried flag.
 */
package jp.co.solnevan.rikunabinext.data.entity.ui;

import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

/**
 * 応募履歴エンティティ
 */
public class ApplicationHistory {

    public boolean isCarried;

    public String jobId;

    public Date appliedDate;

    public String messageId;

    public String messageFormCode;

    public CommonNListJobEntry job;

}
