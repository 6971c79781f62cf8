package app.tracking2;

/**
 * Static tracker instances for the menu screens. Most are plain TrackActionTrackers built from an
 * action string and a boolean passed straight to the superclass. apMenu and apMenuResumeRegistered
 * are the typed subclasses, and their extra behaviour lives in ScreenTagEvent and EventTag.
 */
public abstract class MenuEvents {
    /**
     * Type 3 makes shouldTrack copy menu_po_registration_status into prop62 when the bundle holds
     * a non-null value for it.
     */
    public static final ScreenTagEvent apMenu = new ScreenTagEvent("ap_menu", 3);
    public static final TrackPageViewTracker ap004 = new TrackPageViewTracker("ap_004");
    /**
     * Built with the same action string and boolean as SsoEvents.explanationClick, but as a
     * separate instance.
     */
    public static final TrackActionTracker explanationClick = new TrackActionTracker("dentsu_expla_click", true);
    public static final TrackPageViewTracker apMenuSetting = new TrackPageViewTracker("ap_menu_setting");
    public static final TrackActionTracker webSetting = new TrackActionTracker("web_setting", true);
    public static final TrackActionTracker apMenuAtLogin = new TrackActionTracker("ap_menu_at_login", true);
    public static final TrackActionTracker apMenuToSpNabitekiRegister = new TrackActionTracker("ap_menu_to_sp_nabiteki_register", true);
    public static final TrackActionTracker apMenuToRds = new TrackActionTracker("ap_menu_to_rds", true);
    public static final TrackActionTracker apMenuToRsmMypage = new TrackActionTracker("ap_menu_to_rsm_mypage", true);
    public static final TrackActionTracker apMenuToResumeOnb = new TrackActionTracker("ap_menu_to_resumeOnb", true);
    public static final TrackActionTracker otherSetting = new TrackActionTracker("other_setting", true);
    public static final TrackActionTracker apMenuToRsmBack = new TrackActionTracker("ap_menu_to_rsm_back", true);
    /**
     * Type 19 sets events to "event44" in shouldTrack, and EventTag.onPrepare has no branch for
     * 19. It is built with false, while the task and navigation actions around it use true.
     */
    public static final EventTag apMenuResumeRegistered = new EventTag(19, "ap_menu_resume_registed", false);
    public static final TrackActionTracker apMenuTaskPoRegist = new TrackActionTracker("ap_menu_task_poregist", true);
    public static final TrackActionTracker apMenuTaskEducation = new TrackActionTracker("ap_menu_task_education", true);
    public static final TrackActionTracker apMenuTaskWorkHistory = new TrackActionTracker("ap_menu_task_workhistory", true);
    public static final TrackActionTracker apMenuTaskDesired = new TrackActionTracker("ap_menu_task_desired", true);
    public static final TrackActionTracker apMenuTaskToResumeOnb = new TrackActionTracker("ap_menu_task_to_resumeOnb", true);
    public static final TrackActionTracker apMenuTaskToRsmEducation = new TrackActionTracker("ap_menu_task_to_rsm_education", true);
    public static final TrackActionTracker apMenuTaskToRsmWorkHistory = new TrackActionTracker("ap_menu_task_to_rsm_workhistory", true);
    public static final TrackActionTracker apMenuTaskToRsmDesired = new TrackActionTracker("ap_menu_task_to_rsm_desired", true);
    /** The about-app screen's (ap_004) link to the TBL terms. */
    public static final TrackActionTracker aboutAppLinkClick = new TrackActionTracker("ap_004_to_tbl_terms", true);
}
