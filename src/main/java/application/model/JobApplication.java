/*
 * Plain mutable holder that pairs a job list entry with its job ID, the date it was applied to, a
 * carried flag and two message identifiers; it has no behavior.
 */
package application.model;

import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

public final class JobApplication {
    /**
     * JobEntry
     */
    public CommonNListJobEntry job;
    /**
     * JID
     */
    public String jobId;
    /**
     * 応募日
     */
    public Date appliedDate;
    public boolean isCarried;
    /**
     * MessageId
     */
    public String messageId;
    /**
     * MessageFormCode
     */
    public String messageFormCode;
}
