package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * Tracking definitions for the N list screens, each held as one static instance. The fields here
 * are built when this class is first initialized. The nested classes below are initialized
 * separately, on first access to one of their own fields.
 */
public final class SCEvents$N_LIST{
        public static final BaseEventTracker nListPageView;
        public static final BaseEventTracker nListLeaveAction;

        static {
            // canTrack only adds variables and always returns true. prop49 is put even when
            // searchCondition is absent, in which case Bundle.getString passes null.
            nListPageView = new PageViewEventTracker("ap_103") {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    variables.put("prop49", options.getString("searchCondition"));
                    return true;
                }
            };

            // scroll_index is read with getString, so a value stored in the Bundle under a
            // non-String type comes back as null rather than its text.
            nListLeaveAction = new ActionEventTracker("nlist_at_leave", false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    variables.put("prop52", options.getString("scroll_index"));
                    return true;
                }
            };
        }

        public static final BaseEventTracker nListSearchCompleteAction;
        static {
            // Keys are handled in two ways. keyword and excludeKeyword are always put, as null
            // when absent, while resultCount, qr and searchCondition are put only when the key
            // exists. searchCondition goes to prop59 here but to prop49 in nListPageView.
            nListSearchCompleteAction = new ActionEventTracker("search_complete", false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    variables.put("events", "event1");
                    variables.put("prop1", options.getString("keyword"));
                    // containsKey is true even for a key stored with a null value, so this guard
                    // leaves prop2 out only when the key itself is missing.
                    if(options.containsKey("resultCount")){
                        variables.put("prop2", options.getString("resultCount"));
                    }
                    variables.put("eVar36", options.getString("excludeKeyword"));
                    if(options.containsKey("qr")){
                        variables.put("prop30", options.getString("qr"));
                    }
                    if(options.containsKey("searchCondition")) {
                        variables.put("prop59", options.getString("searchCondition"));
                    }
                    return true;
                }
            };
        }

        public static final BaseEventTracker nListActionByNameAction;
        static {
            // The event name is taken from the caller's action_name on every call. This tracker is
            // one shared instance, so eventName2 holds the value from the latest call.
            nListActionByNameAction = new ActionEventTracker(null, true) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = options.getString("action_name");
                    return true;
                }
            };
        }

        public static final BaseEventTracker nListSearchAction;
        static {
            nListSearchAction = new ActionEventTracker("at_search", true);
        }

        public static final BaseEventTracker nListNamedAction;
        static {
            // Same body as nListActionByNameAction; only the second constructor argument differs.
            nListNamedAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = options.getString("action_name");
                    return true;
                }
            };
        }

        public static final BaseEventTracker occupationSearchTapAction;
        static {
            occupationSearchTapAction = new ActionEventTracker("occupation_search_tap", false);
        }

        public static final BaseEventTracker occupationSearchSelectBoxAction;
        static {
            occupationSearchSelectBoxAction = new ActionEventTracker("occupation_search_selectbox", false);
        }

        public static final BaseEventTracker ap103RegisterAction;
        static {
            ap103RegisterAction = new ActionEventTracker("ap_103_at_register", true);
        }

        public static final BaseEventTracker ap103LoginAction;
        static {
            ap103LoginAction = new ActionEventTracker("ap_103_at_login", true);
        }

        /**
         * Kento pairing used throughout these files: add sends event22 with the id in eVar39, and
         * remove sends event23 with the id in eVar40. Keep the add and remove sides in step when
         * changing either.
         */
        public static final BaseEventTracker nListKentoAddAction;
        static {
            nListKentoAddAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = options.getString("action_name");
                    variables.put("events", "event22");
                    variables.put("eVar39", options.getString("id"));
                    return true;
                }
            };
        }

        public static final BaseEventTracker nListKentoRemoveAction;
        static {
            nListKentoRemoveAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = options.getString("action_name");
                    variables.put("events", "event23");
                    variables.put("eVar40", options.getString("id"));
                    return true;
                }
            };
        }

        /**
         * Rag variants keep the same eVar39 and eVar40 slots as the plain kento trackers but use
         * event61 and event62.
         */
        public static final BaseEventTracker nListRagKentoAddAction;
        static {
            nListRagKentoAddAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = options.getString("action_name");
                    variables.put("events", "event61");
                    variables.put("eVar39", options.getString("id"));
                    return true;
                }
            };
        }

        public static final BaseEventTracker nListRagKentoRemoveAction;
        static {
            nListRagKentoRemoveAction = new ActionEventTracker(null, false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                    eventName2 = options.getString("action_name");
                    variables.put("events", "event62");
                    variables.put("eVar40", options.getString("id"));
                    return true;
                }
            };
        }

        public static final BaseEventTracker emptyJobListToAp104Action;
        static {
            emptyJobListToAp104Action = new ActionEventTracker("empty_joblist_to_ap_104", true);
        }

        public static final BaseEventTracker bakutenJobListPrfImpAction;
        static {
            bakutenJobListPrfImpAction = new ActionEventTracker("bakuten_joblist_prf_imp", false);
        }

        /**
         * Initialized on first access to one of its fields, independently of the outer class.
         * Names are fixed here, unlike the list trackers above that take action_name.
         */
        public static final class FEATURE{
            public static final BaseEventTracker featurePageView;
            static {
                featurePageView = new PageViewEventTracker("ap_000_feature");
            }

            public static final BaseEventTracker featureKentoAddAction;
            static {
                featureKentoAddAction = new ActionEventTracker("ap_000_feature_at_kento_add", false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                            MemberDto memberDto, Bundle options) {
                        variables.put("events", "event22");
                        variables.put("eVar39", options.getString("id"));
                        return true;
                    }
                };
            }

            public static final BaseEventTracker featureKentoRemoveAction;
            static {
                featureKentoRemoveAction = new ActionEventTracker("ap_000_feature_at_kento_rmv", false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                            MemberDto memberDto, Bundle options) {
                        variables.put("events", "event23");
                        variables.put("eVar40", options.getString("id"));
                        return true;
                    }
                };
            }

            public static final BaseEventTracker featureRagKentoAddAction;
            static {
                featureRagKentoAddAction = new ActionEventTracker("ap_000_feature_at_rag_kento_add", false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                            MemberDto memberDto, Bundle options) {
                        variables.put("events", "event61");
                        variables.put("eVar39", options.getString("id"));
                        return true;
                    }
                };
            }

            public static final BaseEventTracker featureRagKentoRemoveAction;
            static {
                featureRagKentoRemoveAction = new ActionEventTracker("ap_000_feature_at_rag_kento_rmv", false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                            MemberDto memberDto, Bundle options) {
                        variables.put("events", "event62");
                        variables.put("eVar40", options.getString("id"));
                        return true;
                    }
                };
            }
        }

        public static final class OMIT_DEADLINE_ONLY{
            public static final BaseEventTracker deadlineListPageView;
            static {
                // Overrides canTrack only to return true; it adds no variables.
                deadlineListPageView = new PageViewEventTracker("ap_deadlinelist") {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                                            MemberDto memberDto, Bundle options) {
                        return true;
                    }
                };
            }

        /**
         * 名前付きアクションタグ送信
         *
         */
            public static final BaseEventTracker deadlineListToJobAction;
            static {
                deadlineListToJobAction = new ActionEventTracker("ap_deadlinelist_to_job", true);
            }

            public static final BaseEventTracker deadlineListKentoAddAction;
            static {
                deadlineListKentoAddAction = new ActionEventTracker("ap_deadlinelist_at_kento_add", false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        variables.put("events", "event22");
                        variables.put("eVar39", options.getString("id"));
                        return true;
                    }
                };
            }

            public static final BaseEventTracker deadlineListKentoRemoveAction;
            static {
                deadlineListKentoRemoveAction = new ActionEventTracker("ap_deadlinelist_at_kento_rmv", false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        variables.put("events", "event23");
                        variables.put("eVar40", options.getString("id"));
                        return true;
                    }
                };
            }
        }

        /**
         * Mirrors OMIT_DEADLINE_ONLY, using the newlist names with the same kento event and eVar
         * pairing.
         */
        public static final class OMIT_NEW_ONLY{

            /**
             * ページビュータグ送信
             */
            public static final BaseEventTracker newListPageView;
            static {
                newListPageView = new PageViewEventTracker("ap_newlist") {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                            MemberDto memberDto, Bundle options) {
                        return true;
                    }
                };
            }

            /*
             * 名前付きアクションタグ送信
             *
             */
            public static final BaseEventTracker newListToJobAction;
            static {
                newListToJobAction = new ActionEventTracker("ap_newlist_to_job", true);
            }

            public static final BaseEventTracker newListKentoAddAction;
            static {
                newListKentoAddAction = new ActionEventTracker("ap_newlist_at_kento_add", false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        variables.put("events", "event22");
                        variables.put("eVar39", options.getString("id"));
                        return true;
                    }
                };
            }

            public static final BaseEventTracker newListKentoRemoveAction;
            static {
                newListKentoRemoveAction = new ActionEventTracker("ap_newlist_at_kento_rmv", false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        variables.put("events", "event23");
                        variables.put("eVar40", options.getString("id"));
                        return true;
                    }
                };
            }

        }

        /**
         * The page view has no override, so it adds no variables of its own.
         */
        public static final class PERSONALIZED{
            public static final BaseEventTracker personalizedPageView;
            static {
                personalizedPageView = new PageViewEventTracker("personalized");
            }

            public static final BaseEventTracker personalizedToJobAction;
            static {
                personalizedToJobAction = new ActionEventTracker("personalized_to_job", true);
            }

            public static final BaseEventTracker personalizedKentoAddAction;
            static {
                personalizedKentoAddAction = new ActionEventTracker("personalized_at_kento_add", false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        variables.put("events", "event22");
                        variables.put("eVar39", options.getString("id"));
                        return true;
                    }
                };
            }

            public static final BaseEventTracker personalizedKentoRemoveAction;
            static {
                personalizedKentoRemoveAction = new ActionEventTracker("personalized_at_kento_rmv", false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        variables.put("events", "event23");
                        variables.put("eVar40", options.getString("id"));
                        return true;
                    }
                };
            }

            public static final BaseEventTracker personalizedLoginAction;
            static {
                personalizedLoginAction = new ActionEventTracker("personalized_at_login", true);
            }

        }
}
