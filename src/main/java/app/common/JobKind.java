/*
 * Names each background job service as a ServiceDescriptor constant, so callers pick a job by
 * constant and read its class from serviceClass. The constants are created once when the class
 * loads and hold nothing but that class.
 */
package app.common;

import jp.co.solnevan.rikunabinext.service.AbTestInitializeJobService;
import jp.co.solnevan.rikunabinext.service.EldeRaSupportServiceUpdateDateJobService;
import jp.co.solnevan.rikunabinext.service.UpdateLoginHistoryService;
import jp.co.solnevan.rikunabinext.service.UpdateUsePdtJobService;
import jp.co.solnevan.rikunabinext.service.log.AbTestSendLogJobService;
import jp.co.solnevan.rikunabinext.service.log.SendMemberInfoLogJobService;
import jp.co.solnevan.rikunabinext.service.log.SendMessageLogJobService;
import jp.co.solnevan.rikunabinext.service.log.SendPermissionJobService;
import jp.co.solnevan.rikunabinext.service.log.SendQuataToLogJobService;
import jp.co.solnevan.rikunabinext.service.log.TotalApplyApplicationLogJobService;
import jp.co.solnevan.rikunabinext.service.log.TotalApplyLoginLogJobService;

public final class JobKind extends ServiceDescriptor {

    /**
     * Neither this class nor its parent overrides equals, so a constant matches only itself; a new
     * JobKind built for the same service class is a different object.
     */
    public static final JobKind abTestInitializeJob = new JobKind(AbTestInitializeJobService.class);
    public static final JobKind abTestSendLogJob = new JobKind(AbTestSendLogJobService.class);
    public static final JobKind eldeRaSupportUpdateDateJob = new JobKind(EldeRaSupportServiceUpdateDateJobService.class);
    public static final JobKind sendMemberInfoLogJob = new JobKind(SendMemberInfoLogJobService.class);
    public static final JobKind sendMessageLogJob = new JobKind(SendMessageLogJobService.class);
    public static final JobKind sendPermissionJob = new JobKind(SendPermissionJobService.class);
    public static final JobKind sendQuataToLogJob = new JobKind(SendQuataToLogJobService.class);
    public static final JobKind totalApplyApplicationLogJob = new JobKind(TotalApplyApplicationLogJobService.class);
    public static final JobKind totalApplyLoginLogJob = new JobKind(TotalApplyLoginLogJobService.class);
    public static final JobKind updateLoginHistoryJob = new JobKind(UpdateLoginHistoryService.class);
    public static final JobKind updateUsePdtJob = new JobKind(UpdateUsePdtJobService.class);

    /**
     * Public, so callers can also describe service classes not listed here; the class goes
     * straight to the parent's field.
     */
    public JobKind(Class clazz) {
        super(clazz);
    }
}
