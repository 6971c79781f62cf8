package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * Tracking definitions for the offer screens. Several names are built per call, from SCLog.prefix
 * or from values in options, and options must be non-null wherever an override reads it.
 */
public final class SCEvents$OFFER{

        public static final BaseEventTracker offerPageView;
        static {
            offerPageView = new PageViewEventTracker("ap_002") {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    variables.put("events", "event11");
                    return true;
                }
            };
        }

        public static final BaseEventTracker offerExpiredAgentPageView;
        static {
            offerExpiredAgentPageView = new PageViewEventTracker("ap_expired_agent");
        }

        public static final BaseEventTracker offerExpiredRecruitmentPageView;
        static {
            offerExpiredRecruitmentPageView = new PageViewEventTracker("ap_expired_recruitment");
        }

        public static final BaseEventTracker offerLoginAction;
        static {
            offerLoginAction = new ActionEventTracker("ap_002_at_login", true);
        }

        public static final BaseEventTracker offerRegisterAction;
        static {
            offerRegisterAction = new ActionEventTracker("ap_002_at_register", true);
        }

        public static final BaseEventTracker offerMessageDetailPageView;
        static {
            // eventName is assigned before super.shouldTrack runs, so that call already sees this
            // call's page_name. If page_name is missing, eventName becomes null.
            offerMessageDetailPageView = new PageViewEventTracker(null){
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables,
                                           MemberDto memberDto, Bundle options) {
                    eventName = options.getString("page_name");
                    return super.shouldTrack(context, variables, memberDto, options);
                }
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    variables.put("eVar45", options.getString("message_category_code"));
                    variables.put("events", "event36");
                    // Despite the local name, the value is read from one_tap_offer_n_detail.
                    // eVar142 is put only when that value is neither null nor empty.
                    String applyWelcomeCategoryCode = options.getString("one_tap_offer_n_detail");
                    if (!TextUtils.isEmpty(applyWelcomeCategoryCode))
                        variables.put("eVar142", applyWelcomeCategoryCode);

                    return true;
                }
            };
        }

        public static final BaseEventTracker offerEvent37PageView;
        static {
            // Same page_name naming as offerMessageDetailPageView, but only event37 is added.
            offerEvent37PageView = new PageViewEventTracker(null){
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables,
                                           MemberDto memberDto, Bundle options) {
                    eventName = options.getString("page_name");
                    return super.shouldTrack(context, variables, memberDto, options);
                }
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    variables.put("events", "event37");
                    return true;
                }
            };
        }

        public static final BaseEventTracker offerReplyFormPageView;
        static {
            offerReplyFormPageView = new PageViewEventTracker("sp_reply_offer_form");
        }

        public static final BaseEventTracker offerRemoveAction;
        static {
            // The name is built from SCLog.prefix each time shouldTrack runs, not when this field
            // is created, so it follows the value prefix has at that moment. For example, a prefix
            // of "ap_002" gives "ap_002_at_offer_rmv".
            offerRemoveAction = new ActionEventTracker(null, true){
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables,
                                           MemberDto memberDto, Bundle options) {
                    eventName2 = SCLog.prefix + "_at_offer_rmv";
                    return super.shouldTrack(context, variables, memberDto, options);
                }
            };
        }

        public static final BaseEventTracker offerToAppFormAction;
        static {
            // Same prefix naming as offerRemoveAction. canTrack also adds event21, as every
            // appForm tracker in these files does.
            offerToAppFormAction = new ActionEventTracker(null, true) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = SCLog.prefix + "_to_appForm";
                    return super.shouldTrack(context, variables, memberDto, options);
                }

                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    variables.put("events", "event21");
                    return true;
                }
            };
        }

        public static final BaseEventTracker offerToReplyFormAction;
        static {
            offerToReplyFormAction = new ActionEventTracker(null, true){
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = SCLog.prefix + "_to_reply_offer_form";
                    return super.shouldTrack(context, variables, memberDto, options);
                }

            };
        }

        public static final BaseEventTracker offerKentoAddAction;
        static {
            // Prefix-named kento add, using the event22/eVar39 pairing. The button variants below
            // differ only by "_button" in the name.
            offerKentoAddAction = new ActionEventTracker(null, false) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = SCLog.prefix + "_at_kento_add";
                    return super.shouldTrack(context, variables, memberDto, options);
                }

                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    variables.put("events", "event22");
                    variables.put("eVar39", options.getString("id"));
                    return true;
                }
            };
        }
        public static final BaseEventTracker offerKentoRemoveAction;
        static {
            offerKentoRemoveAction = new ActionEventTracker(null, false) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = SCLog.prefix + "_at_kento_rmv";
                    return super.shouldTrack(context, variables, memberDto, options);
                }

                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    variables.put("events", "event23");
                    variables.put("eVar40", options.getString("id"));
                    return true;
                }
            };
        }

        public static final BaseEventTracker offerButtonKentoAddAction;
        static {
            offerButtonKentoAddAction = new ActionEventTracker(null, false) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = SCLog.prefix + "_button_at_kento_add";
                    return super.shouldTrack(context, variables, memberDto, options);
                }

                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    variables.put("events", "event22");
                    variables.put("eVar39", options.getString("id"));
                    return true;
                }
            };
        }
        public static final BaseEventTracker offerButtonKentoRemoveAction;
        static {
            offerButtonKentoRemoveAction = new ActionEventTracker(null, false) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = SCLog.prefix + "_button_at_kento_rmv";
                    return super.shouldTrack(context, variables, memberDto, options);
                }

                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    variables.put("events", "event23");
                    variables.put("eVar40", options.getString("id"));
                    return true;
                }
            };
        }

        public static final BaseEventTracker offerSpecialInfoAction;
        static {
            offerSpecialInfoAction = new ActionEventTracker("ap_403_at_offer_specialInfo", true);
        }

        public static final BaseEventTracker offerBriefingAction;
        static {
            offerBriefingAction = new ActionEventTracker("ap_403_at_offer_briefing", true);
        }
        public static final BaseEventTracker offerPermissionDialogViewAction;
        static {
            offerPermissionDialogViewAction = new ActionEventTracker("offer_permission_dialog_at_view", true);
        }

        public static final BaseEventTracker offerPermissionDialogOkAction;
        static {
            offerPermissionDialogOkAction = new ActionEventTracker("offer_permission_dialog_at_ok", true);
        }

        public static final BaseEventTracker offerPermissionDialogNgAction;
        static {
            offerPermissionDialogNgAction = new ActionEventTracker("offer_permission_dialog_at_ng", true);
        }

        public static final BaseEventTracker offerPermissionAction;
        static {
            offerPermissionAction = new ActionEventTracker("ap_002_at_permission", true);
        }

        public static final BaseEventTracker offerToAp900Action;
        static {
            offerToAp900Action = new ActionEventTracker("ap_002_to_ap_900", true);
        }

        public static final BaseEventTracker offerOtherToJobAction;
        static {
            offerOtherToJobAction = new ActionEventTracker("ap_403_otheroffer_to_job", true);
        }

        public static final BaseEventTracker offerToAp104ButtonAction;
        static {
            offerToAp104ButtonAction = new ActionEventTracker("ap_403_to_ap_104_button", true);
        }

        public static final BaseEventTracker offerJobCareerNotEnteredAction;
        static {
            // Here the name is set in canTrack rather than shouldTrack. A missing page_name
            // concatenates as the text "null", giving "null_to_sp_job_career_notentered".
            offerJobCareerNotEnteredAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    String pageName = options.getString("page_name");
                    String prefix = pageName + "_to_sp_job_career_notentered";
                    eventName2 = prefix;

                    return true;
                }
            };
        }

        public static final BaseEventTracker offerQualificationNotEnteredAction;
        static {
            // Same page_name naming as offerJobCareerNotEnteredAction, with the
            // "_to_sp_qualification_notentered" suffix.
            offerQualificationNotEnteredAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    String pageName = options.getString("page_name");
                    String prefix = pageName + "_to_sp_qualification_notentered";
                    eventName2 = prefix;

                    return true;
                }
            };
        }

        public static final BaseEventTracker offerHopeNotEnteredAction;
        static {
            // Same page_name naming again, with the "_to_sp_hope_notentered" suffix.
            offerHopeNotEnteredAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    String pageName = options.getString("page_name");
                    String prefix = pageName + "_to_sp_hope_notentered";
                    eventName2 = prefix;

                    return true;
                }
            };
        }

        public static final BaseEventTracker offerGetEmptyAction;
        static {
            // For example, tab_name "offer" gives "offer_get_empty".
            offerGetEmptyAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    String tabName = options.getString("tab_name");
                    eventName2 = tabName + "_get_empty";
                    // clear() drops every variable already in the map before this call, so prop65
                    // is the only variable this tracker leaves.
                    variables.clear();
                    variables.put("prop65", options.getString("get_empty"));
                    return true;
                }
            };
        }
}
