/*
 * Defines the string names under which the app's preference values are stored, each one a
 * singleton subclass of one sealed class. Each leaf object passes its literal to the constructor
 * and exposes it as key. The outer objects such as Application or Home are plain objects, not
 * subclasses, so they only group the leaves for qualified access like
 * PreferenceKey.Home.SchedulePromotion. Code that reads or writes a preference takes a leaf and
 * uses its key string, so the stored text, not the Kotlin name, identifies the saved value.
 */
package jp.co.solnevan.rikunabinext.data.repository.sp

/**
 * Because the class is sealed, its constructor is protected and its subclasses are fixed at
 * compile time, so a when over PreferenceKey can be exhaustive; key is its only state and is
 * public and read-only.
 */
sealed class PreferenceKey(val key: String) {

    /**
     * A grouping object adds nothing to the stored string: a leaf's key is exactly its literal, so
     * leaves in different groups would collide if given the same text.
     */
    object Application {
        /**
         * Renaming an object is harmless, but editing a literal points the key at a new, empty
         * entry and leaves any value saved under the old text unreachable.
         */
        object DidLoginAlready : PreferenceKey("DID_LOGIN_ALREADY")
        object WillWriteReview : PreferenceKey("WILL_WRITE_REVIEW")
        object ActivityStack : PreferenceKey("ACTIVITY_STACK")
        object IsRestartFlagReset :PreferenceKey("IS_RESTART_FLG_RESET")
        object HalfLoginLastSentDate: PreferenceKey("HALF_LOGIN_LAST_SENT_DATE")
    }

    object SCLog {
        /**
         * Short lowercase literals sit beside longer KEY_ prefixed ones in this group, so there is
         * no shared naming rule to rely on when choosing a new literal.
         */
        object FirstStartDate : PreferenceKey("frts")
        object FirstVisitInterval : PreferenceKey("frss")
        object LastVisitInterval : PreferenceKey("lvss")
        object LastVisitFromFirst : PreferenceKey("frpv")
        object LastVisit : PreferenceKey("nrts")
        object LastVisitFromPrevious : PreferenceKey("lvts")
        object VisitTiming : PreferenceKey("nrif")
        object InstallDate : PreferenceKey("install")
        object LastSentMemberInfoLogDate : PreferenceKey("KEY_LAST_SENT_MEMBER_INFO_LOG_DATE")
        object OfflineStartUpCount : PreferenceKey("KEY_OFFLINE_STARTUP_COUNT")
        object SendAbTestLog : PreferenceKey("KEY_SEND_AB_TEST_LOG")
    }

    object NDetail {
        object ShowNDetailCountAtLogin: PreferenceKey("last_n_detail_count_at_login")
    }

    object Adjust {
        object DidSendStartLog : PreferenceKey("DID_SEND_START_LOG")
    }

    object Sds {
        object LastDisplayedNo: PreferenceKey("LAST_DISPLAYED_NO")
    }

    object Home {
        /**
         * The Kotlin name and the literal differ freely, as here; lookups go by the literal only.
         */
        object AldeRaRecentEntity : PreferenceKey("home_alert_shown_ids")
        object AlreadySchedulePushDialogShown: PreferenceKey("already_schedule_push_dialog_shown")
        object UcDialogShown: PreferenceKey("unemployment_communication_dialog_shown")
        object UcDialogLastDates: PreferenceKey("unemployment_communication_dialog_last_dates")
        object PrpDialogLastDate : PreferenceKey("po_registration_promotion_dialog_last_date")
        object SchedulePromotion: PreferenceKey("schedule_promotion")
        object IgnoreOtherOverlay: PreferenceKey("ignore_other_overlay")
        object MediationTutorialDialog: PreferenceKey("mediation_tutorial_dialog")
        object GalvaNixDialog: PreferenceKey("navi_teki_dialog")
        object GalvaNixTarget: PreferenceKey("navi_teki_target")
        object GalvaNixShowCounts: PreferenceKey("navi_teki_show_counts")
        object GalvaNixRecentTime: PreferenceKey("navi_teki_recent_time")
        object HomeListDialog: PreferenceKey("home_list_dialog")
        object QuarovexTabManual:PreferenceKey("quarovex_tab_manual")
    }

    object Setup {
        object SetUpComplete : PreferenceKey("key_set_up_complete")
        object SetUpCompleteDate : PreferenceKey("key_set_up_complete_date")
        object RequestUpdateApi : PreferenceKey("key_request_update_api")
        object FocusPoints : PreferenceKey("focus_point")
        object ChangeJobSeason : PreferenceKey("key_change_job_season")
        object ChangeJobCareer : PreferenceKey("key_change_job_career")
    }

    object MasterUpdate {
        object LastForegroundDate: PreferenceKey("last_foreground_date")
    }

    object Torvano {
        object SelectionCompletable : PreferenceKey("key_torvano_selection_completable")
        object AdditionTargets : PreferenceKey("key_torvano_addition_targets")
        object NoticeToHistoryFlag : PreferenceKey("notice_to_history_flag")
    }

    object FeatureCache {
        object KeySet: PreferenceKey("key_set")
    }

    object N5MessageIds {
        object N5message: PreferenceKey("n5_message_ids_list")
    }

    object LastActionDate {
        object Start: PreferenceKey("last_action_date_start")
        /**
         * This Torvano is nested in LastActionDate and is a different object from the
         * PreferenceKey.Torvano group, so callers need the fully qualified path to pick this one.
         */
        object Torvano: PreferenceKey("last_action_date_torvano")
        object Entry: PreferenceKey("last_action_date_application")
        object ShowNDetail: PreferenceKey("last_action_date_show_n_detail")
    }

    object Subscription {
        /**
         * It shares the simple name SelectionCompletable with Torvano.SelectionCompletable but not
         * its literal, so the two store separate values.
         */
        object SelectionCompletable : PreferenceKey("key_subscription_selection_completable")
    }

    object GarnoBex {
        object Completable : PreferenceKey("key_follow_login_completable")
    }

    object QuataToSupport {
        object LastShowDate : PreferenceKey("key_top_linda_support_last_show_date")
    }

    object SearchCondition {
        /**
         * OldAppWishCondition and AppWishCondition have different literals, so a value saved under
         * one is not visible through the other.
         */
        object OldAppWishCondition : PreferenceKey("WISH_CONDITION")
        object AppWishCondition: PreferenceKey("app_wish_condition")
        object UpdatedOnceHopeCondition: PreferenceKey("update_once_hope_condition")
        object UpdateWishConditionFailureFlg: PreferenceKey("update_wish_condition_failure_flag")
    }

    object ChangeJobsGuideSettings {
        object CompletedStepIndexes: PreferenceKey("completed_step_indexes")
        object FinishedCheckUrls: PreferenceKey("finished_check_urls")
        object ImplementedStepIndexes: PreferenceKey("not_implemented_step_indexes")
    }

    object ReSetupHomeCondition {
        /**
         * The literals is_complete and threshold carry no group prefix, so the
         * ReSetupHomeCondition grouping does nothing to keep them apart from similar keys
         * elsewhere.
         */
        object IsCompleted: PreferenceKey("is_complete")
        object Threshold: PreferenceKey("threshold")
    }

    object QuadrantSegment {
        /**
         * This key is distinct from ReSetupHomeCondition.Threshold only because its literal
         * differs.
         */
        object QuestionnaireThreshold: PreferenceKey("questionnaire_threshold")
    }

    object PushSettings {
        object PermitPushOnFirstBoot: PreferenceKey("PERMIT_PUSH_ON_FIRST_BOOT")
        object TurnedOnForcibly: PreferenceKey("PUSH_CONFIG_TURN_ON_FORCEDLY")
    }

    object RnnJobOtherDisplaySetting{
        object IsShowMediation: PreferenceKey("is_show_mediation")
    }

    object Manual{
        object HopeSettingButtonFlag: PreferenceKey("hope_setting_button_flag")
        object TemplateFlag: PreferenceKey("template_flag")
        object TorvanoFlag: PreferenceKey("torvano_flag")
        object ShortMessageFlag: PreferenceKey("short_message_flag")
    }

    object WishToSearchNorenBarSettings {
        /**
         * A new key is a new leaf object here, and its literal must not repeat any other literal
         * in this class.
         */
        object NeedToShowNoren: PreferenceKey("need_noren_wish_to_search")
    }
}
