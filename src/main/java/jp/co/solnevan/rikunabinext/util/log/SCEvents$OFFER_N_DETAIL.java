package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * Tracking definitions for the offer detail screen. Each final field is assigned in exactly one of
 * the static blocks below, and those blocks run in textual order. A field left unassigned, or
 * assigned twice, does not compile.
 */
public final class SCEvents$OFFER_N_DETAIL{
        public static final BaseEventTracker offerDetailMessagePageView;
        public static final BaseEventTracker offerDetailFullPageView;
        public static final BaseEventTracker ap403MessageAction;
        static {
            // The name comes from page_name and is assigned before super.shouldTrack runs. eVar45
            // is put even when message_category_code is absent, as null.
            offerDetailMessagePageView = new PageViewEventTracker(null) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables,
                                           MemberDto memberDto, Bundle options) {
                    eventName = options.getString("page_name");
                    return super.shouldTrack(context, variables, memberDto, options);
                }

                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    variables.put("eVar45", options.getString("message_category_code"));
                    variables.put("events", "event7");
                    return true;
                }
            };

            // eVar25 and eVar45 are always put, as null when absent. eVar44, prop10, prop56 and
            // prop65 are put only when their keys exist.
            offerDetailFullPageView = new PageViewEventTracker(null) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables,
                                           MemberDto memberDto, Bundle options) {
                    eventName = options.getString("page_name");
                    return super.shouldTrack(context, variables, memberDto, options);
                }

                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    variables.put("eVar25", options.getString("from"));
                    variables.put("eVar45", options.getString("message_category_code"));
                    if (options.containsKey("id"))
                        variables.put("eVar44", options.getString("id"));

                    if (options.containsKey("nsize"))
                        variables.put("prop10", options.getString("nsize"));

                    // Both keys must be present before combining. The combined result goes to
                    // prop56 only when it is neither null nor empty.
                    if (options.containsKey("torvano_add_flg") && options.containsKey("apply_welcome_category_code")) {
                        String applyWelcomeCategoryCode = SCLog.combine(options.getString("torvano_add_flg"), options.getString("apply_welcome_category_code"));
                        if (!TextUtils.isEmpty(applyWelcomeCategoryCode))
                            variables.put("prop56", applyWelcomeCategoryCode);
                    }

                    if(options.containsKey("isCareerTemplateApply")) {
                        variables.put("prop65", options.getString("isCareerTemplateApply"));
                    }

                    variables.put("events", "event7");

                    return true;
                }
            };

            ap403MessageAction = new ActionEventTracker("ap_403_at_message", true);
        }

        public static final BaseEventTracker offerDetailToAppFormAction;

        public static final BaseEventTracker offerDetailKentoAddAction;

        public static final BaseEventTracker offerDetailKentoRemoveAction;
        public static final BaseEventTracker offerDetailDialogViewAction;
        public static final BaseEventTracker offerDetailDialogToAppFormAction;

        public static final BaseEventTracker offerDetailDialogKentoAddAction;

        public static final BaseEventTracker offerDetailDialogCloseAction;
        public static final BaseEventTracker offerDetailDraftDialogViewAction;

        public static final BaseEventTracker offerDetailDraftDialogToAppFormAction;
        public static final BaseEventTracker offerDetailDraftDialogCloseAction;


        public static final BaseEventTracker offerDetailDraftDialogRemoveAction;

        public static final BaseEventTracker ap403TemplateCvTooltipViewAction;
        public static final BaseEventTracker ap403RefmTooltipViewAction;

        public static final BaseEventTracker ap403FmTooltipViewAction;
        public static final BaseEventTracker ap403RecTooltipViewAction;
        public static final BaseEventTracker ap403TooltipViewAction;
        public static final BaseEventTracker ap403WelcomeMessageAction;
        public static final BaseEventTracker ap403DescriptionAction;

        public static final BaseEventTracker ap403JobOverviewAction;
        public static final BaseEventTracker ap403JobCompanyAction;
        public static final BaseEventTracker ap403JobEntryAction;

        public static final BaseEventTracker ap403JobMessageAction;
        public static final BaseEventTracker ap403JobCompanyToJobAction;
        public static final BaseEventTracker ap403JobCompanyKentoAddAction;

        public static final BaseEventTracker ap403JobCompanyKentoRemoveAction;


        static {
            // The name is fixed but still assigned in shouldTrack, before the super call, like the
            // prefix-based offer trackers.
            offerDetailToAppFormAction = new ActionEventTracker(null, true) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables,
                                           MemberDto memberDto, Bundle options) {
                    eventName2 = "ap_403_to_appForm";
                    return super.shouldTrack(context, variables, memberDto, options);
                }

                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    variables.put("events", "event21");
                    return true;
                }
            };

        }

        static {
            ap403TemplateCvTooltipViewAction = new ActionEventTracker("ap_403_temlatecvtooltip_at_view", false);
        }

        static {
            ap403RefmTooltipViewAction = new ActionEventTracker("ap_403_refmtooltip_at_view", false);
        }

        static {
            ap403FmTooltipViewAction = new ActionEventTracker("ap_403_fmtooltip_at_view", false);
        }

        static {
            ap403RecTooltipViewAction = new ActionEventTracker("ap_403_rectooltip_at_view", false);
        }

        static {
            ap403TooltipViewAction = new ActionEventTracker("ap_403_tooltip_at_view", false);
        }

        static {
            ap403WelcomeMessageAction = new ActionEventTracker("ap_403_at_welcome_message", true);
        }

        static {
            ap403DescriptionAction = new ActionEventTracker("ap_403_at_description", true);
        }

        static {
            ap403JobOverviewAction = new ActionEventTracker("ap_403_job_overview", false);
        }

        static {
            ap403JobCompanyAction = new ActionEventTracker("ap_403_job_company", false);
        }

        static {
            ap403JobEntryAction = new ActionEventTracker("ap_403_job_entry", false);
        }

        static {
            ap403JobMessageAction = new ActionEventTracker("ap_403_job_message", false);
        }

        static {
            ap403JobCompanyToJobAction = new ActionEventTracker("ap_403_job_company_to_job", true);
        }


        static {
            // Fixed-name kento add and remove on ap_403, using the event22/eVar39 and
            // event23/eVar40 pairing.
            offerDetailKentoAddAction = new ActionEventTracker(null, false) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = "ap_403_at_kento_add";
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

        static {
            offerDetailKentoRemoveAction = new ActionEventTracker(null, false) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> variables,
                                           MemberDto memberDto, Bundle options) {
                    eventName2 = "ap_403_at_kento_rmv";
                    return super.shouldTrack(context, variables, memberDto, options);
                }

                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    variables.put("events", "event23");
                    variables.put("eVar40", options.getString("id"));
                    return true;
                }
            };
        }

        static {
            // Dialog names are page_name plus a suffix. For example, "ap_403" gives
            // "ap_403_dialog_at_view", and a missing page_name gives "null_dialog_at_view".
            offerDetailDialogViewAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    String pageName = options.getString("page_name");
                    eventName2 = pageName + "_dialog_at_view";
                    return true;
                }
            };
        }

        static {
            offerDetailDialogKentoAddAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    String pageName = options.getString("page_name");
                    eventName2 = pageName + "_dialog_at_kento_add";
                    variables.put("events", "event22");
                    variables.put("eVar39", options.getString("id"));
                    return true;
                }
            };
        }
        static {
            // Among the dialog trackers, only the appForm ones add event21.
            offerDetailDialogToAppFormAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    String pageName = options.getString("page_name");
                    eventName2 = pageName + "_dialog_to_appForm";
                    variables.put("events", "event21");
                    return true;
                }
            };
        }

        static {
            // Dialog close adds event34, while draft dialog close adds no variables.
            offerDetailDialogCloseAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    String pageName = options.getString("page_name");
                    eventName2 = pageName + "_dialog_at_close";
                    variables.put("events", "event34");
                    return true;
                }
            };
        }

        static {
            // Draft dialog names use the "_draft_dialog_" infix on page_name, so they stay
            // distinct from the plain dialog names above.
            offerDetailDraftDialogViewAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    String pageName = options.getString("page_name");
                    eventName2 = pageName + "_draft_dialog_at_view";
                    return true;
                }
            };
        }

        static {
            offerDetailDraftDialogToAppFormAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    String pageName = options.getString("page_name");
                    eventName2 = pageName + "_draft_dialog_to_appForm";
                    variables.put("events", "event21");
                    return true;
                }
            };
        }

        static {
            offerDetailDraftDialogCloseAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    String pageName = options.getString("page_name");
                    eventName2 = pageName + "_draft_dialog_at_close";
                    return true;
                }
            };
        }

        static {
            offerDetailDraftDialogRemoveAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    String pageName = options.getString("page_name");
                    eventName2 = pageName + "_draft_dialog_at_remove";
                    return true;
                }
            };
        }

        static {
            // Fixed names set in canTrack, with the same kento event and eVar pairing as the other
            // kento trackers.
            ap403JobCompanyKentoAddAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    eventName2 = "ap_403_job_company_at_kento_add";
                    variables.put("events", "event22");
                    variables.put("eVar39", options.getString("id"));
                    return true;
                }
            };
        }

        static {
            ap403JobCompanyKentoRemoveAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables,
                                        MemberDto memberDto, Bundle options) {
                    eventName2 = "ap_403_job_company_at_kento_rmv";
                    variables.put("events", "event23");
                    variables.put("eVar40", options.getString("id"));
                    return true;
                }
            };
        }
}
