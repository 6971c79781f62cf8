package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import kotlin.collections.CollectionsKt__CollectionsKt;

import common.outline.support.util.OutlineHelper;

/**
 * Event trackers fired around app launch and push-notification opens, grouped by source; every
 * canTrack here returns true and only fills attributes.
 */
public final class SCEvents$APP_START {

  public static class REPRO {

    /**
     * Both REPRO trackers do the same work and differ only in tracker name and the label passed to
     * putTrackingProps.
     */
    public static final BaseEventTracker repro = new ActionEventTracker("ap_nc_ps_repro", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes,
        MemberDto member, Bundle parameter) {
        // With null extras joinEvents returns "event9" alone, so any "events" value already in
        // attributes is overwritten, not extended.
        attributes.put("events", joinEvents("event9", null));
        // prop20 is read from attributes as given; it must be absent or a String, or the cast
        // throws ClassCastException.
        OutlineHelper.putTrackingProps(context, (String) attributes.get("prop20"), attributes, "prop22", "prop67",
            "ap_nc_ps_repro");
        // SCLog.g always runs before SCLog.f in these trackers; keep that order when editing any
        // of them.
        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    public static final BaseEventTracker reproRich =
      new ActionEventTracker("ap_nc_ps_repro_rich", false, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes,
          MemberDto member, Bundle parameter) {
          attributes.put("events", joinEvents("event9", null));
          OutlineHelper.putTrackingProps(context, (String) attributes.get("prop20"), attributes, "prop22", "prop67",
              "ap_nc_ps_repro_rich");
          SCLog.g(context, attributes);
          SCLog.f();
          return true;
        }
      };
  }

  public static class LOCAL_PUSH {

    /**
     * Unlike the push trackers, this one never calls SCLog.f and sets prop23 and eVar33 directly.
     */
    public static final BaseEventTracker localPushRemind =
        new ActionEventTracker("cnsdr_remind_push", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes,
              MemberDto member, Bundle parameter) {

            // events is "event40" and the default is "event8", so both reach concat with "event40"
            // first.
            attributes.put("events", joinEvents("event8", "event40"));
            // Reads this tracker's eventName2 field as it stands at call time; a null field gives
            // "local_ps:null".
            attributes.put("prop23", "local_ps:" + eventName2);
            attributes.put("eVar33", "1");
            SCLog.g(context, attributes);

            return true;
          }
        };
  }

  public static class PUSNA_PUSH {

    /**
     * The label "ap_nc_ps_CnsdrArrvl" differs from the tracker name "ap_nc_ps_cnsdr"; change them
     * separately.
     */
    public static final BaseEventTracker pushCnsdrArrival =
        new ActionEventTracker("ap_nc_ps_cnsdr", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes,
              MemberDto member, Bundle parameter) {
            OutlineHelper.putTrackingProps(context,
                (String) OutlineHelper.putAndGet("event59", attributes, "events", "prop20"), attributes,
                "prop22", "prop67", "ap_nc_ps_CnsdrArrvl");
            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

    public static final BaseEventTracker pushAlert =
        new ActionEventTracker("ap_nc_ps_alert", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes,
              MemberDto member, Bundle parameter) {
            OutlineHelper.putTrackingProps(context,
                (String) OutlineHelper.putAndGet("event16", attributes, "events", "prop20"), attributes,
                "prop22", "prop67", "ap_nc_ps_alert");
            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

    /**
     * pushInfo, pushInfoOo, pushInfoPo, pushInfoKo and pushNormal pass the same "event15" and
     * "ap_nc_ps_info", so only their tracker names tell them apart.
     */
    public static final BaseEventTracker pushInfo = new ActionEventTracker("ap_nc_ps", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {

        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet("event15", attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_info");

        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    public static final BaseEventTracker pushInfoOo = new ActionEventTracker("ap_nc_ps_oo", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet("event15", attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_info");

        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    public static final BaseEventTracker pushInfoPo = new ActionEventTracker("ap_nc_ps_po", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet("event15", attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_info");

        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    public static final BaseEventTracker pushInfoKo = new ActionEventTracker("ap_nc_ps_ko", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {

        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet("event15", attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_info");

        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    /**
     * Unlike the other push trackers, this one bypasses putTrackingProps: prop22 comes from
     * SCLog.b and prop67 from eventName2.
     */
    public static final BaseEventTracker pushOfferCompany =
        new ActionEventTracker("ap_nc_ps_offer_company", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes,
              MemberDto member, Bundle parameter) {
            // putAndGet must return a String or null here, or the cast throws ClassCastException.
            attributes.put("prop22", SCLog.b(context,
                (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20")));
            attributes.put("prop67", eventName2);
            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

    /**
     * Same body as pushOfferCompany; only the tracker name differs.
     */
    public static final BaseEventTracker pushOfferAgent =
        new ActionEventTracker("ap_nc_ps_offer_agent", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes,
              MemberDto member, Bundle parameter) {
            attributes.put("prop22", SCLog.b(context,
                (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20")));
            attributes.put("prop67", eventName2);
            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

    public static final BaseEventTracker pushNormal = new ActionEventTracker("ap_nc_ps_normal", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet("event15", attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_info");
        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    /**
     * From here to pushUpdate, each tracker passes null instead of an event name, and its label
     * matches its own tracker name.
     */
    public static final BaseEventTracker pushPrefer = new ActionEventTracker("ap_nc_ps_prefer", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_prefer");
        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    public static final BaseEventTracker pushWelcome = new ActionEventTracker("ap_nc_ps_welcome", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_welcome");
        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    public static final BaseEventTracker pushWelcomeMessage =
        new ActionEventTracker("ap_nc_ps_welcome_message", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes,
              MemberDto member, Bundle parameter) {
            OutlineHelper.putTrackingProps(context,
                (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
                "prop22", "prop67", "ap_nc_ps_welcome_message");
            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

    public static final BaseEventTracker pushPromiseMessage =
        new ActionEventTracker("ap_nc_ps_promise_message", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes,
              MemberDto member, Bundle parameter) {
            OutlineHelper.putTrackingProps(context,
                (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
                "prop22", "prop67", "ap_nc_ps_promise_message");
            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

    public static final BaseEventTracker pushNewJob = new ActionEventTracker("ap_nc_ps_newjob", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_newjob");
        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    public static final BaseEventTracker pushDeadJob = new ActionEventTracker("ap_nc_ps_deadjob", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_deadjob");
        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    public static final BaseEventTracker pushDeadArea = new ActionEventTracker("ap_nc_ps_deadarea", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_deadarea");
        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    public static final BaseEventTracker pushNewHope = new ActionEventTracker("ap_nc_ps_newhope", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_newhope");
        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    public static final BaseEventTracker pushInterviewFix =
        new ActionEventTracker("ap_nc_ps_interview_fix", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes,
              MemberDto member, Bundle parameter) {
            OutlineHelper.putTrackingProps(context,
                (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
                "prop22", "prop67", "ap_nc_ps_interview_fix");
            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

    public static final BaseEventTracker pushInterviewTomorrow =
        new ActionEventTracker("ap_nc_ps_interview_tomorrow", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes,
              MemberDto member, Bundle parameter) {
            OutlineHelper.putTrackingProps(context,
                (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
                "prop22", "prop67", "ap_nc_ps_interview_tomorrow");
            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

    public static final BaseEventTracker pushInterviewToday =
        new ActionEventTracker("ap_nc_ps_interview_today", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes,
              MemberDto member, Bundle parameter) {
            OutlineHelper.putTrackingProps(context,
                (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
                "prop22", "prop67", "ap_nc_ps_interview_today");
            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

    public static final BaseEventTracker pushUpdate = new ActionEventTracker("ap_nc_ps_update", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
        OutlineHelper.putTrackingProps(context,
            (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
            "prop22", "prop67", "ap_nc_ps_update");
        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };

    /**
     * Null or empty events gives "event8" alone.
     */
    public static String joinEvent8(String events) {
      return joinEvents("event8", events);
    }
  }

  public static class KARTE {

    /**
     * Sets "events" directly; this has the same effect as joinEvents("event9", null) in REPRO.
     */
    public static final BaseEventTracker karte = new ActionEventTracker("ap_nc_ps_karte", false, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
        attributes.put("events", "event9");
        OutlineHelper.putTrackingProps(context, (String) attributes.get("prop20"), attributes, "prop22", "prop67",
            "ap_nc_ps_karte");
        SCLog.g(context, attributes);
        SCLog.f();
        return true;
      }
    };
  }

  /**
   * Null or empty events returns defaultEvents unchanged; otherwise both go to concat with events
   * first and a comma between.
   */
  public static String joinEvents(String defaultEvents, String events) {
    if (!TextUtils.isEmpty(events)) {
      return OutlineHelper.concat(events, ",", defaultEvents);
    }
    return defaultEvents;
  }

  /**
   * Built with a null name; each call sets eventName2 by the launch type, so the field holds the
   * value from the most recent call.
   */
  public static final BaseEventTracker appStart = new ActionEventTracker(null, false, true) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
        Bundle parameter) {
      // prop22 is set before branching, so every launch type gets it.
      attributes.put("prop22", SCLog.b(context, (String) attributes.get("prop20")));

      // parameter must be non-null; it is read without a check here and below.
      String fsus = parameter.getString("launch_type");

      StringBuilder events = new StringBuilder("event2");

      // The two launch types are distinct strings, so at most one of event3 and event4 is
      // appended.
      if (!TextUtils.isEmpty(fsus)) {
        if (TextUtils.equals("first_launch", fsus)) {
          events.append(",").append("event3");
        }
        if (TextUtils.equals("update_launch", fsus)) {
          events.append(",").append("event4");
        }
      }
      // "first_launch" gives "event2,event3", "update_launch" gives "event2,event4", any other
      // value gives "event2".
      String joinedEvents = events.toString();

      // The first-launch and update checks come before the deeplink check, so a first launch
      // opened from a deeplink is reported as a first launch.
      if (joinedEvents.endsWith("event3")) {
        attributes.put("prop67", "ap_nc_fs");
        attributes.put("events", "event3");
        eventName2 = "ap_nc_fs";
      } else if (joinedEvents.endsWith("event4")) {
        attributes.put("prop67", "ap_nc_us");
        attributes.put("events", "event4");
        eventName2 = "ap_nc_us";
      } else if ((parameter.containsKey("key_deeplink"))
          && (TextUtils.equals(parameter.getString("key_deeplink"), "deeplink"))) {
        // The deeplink branch never writes "events"; any value already in attributes is sent as
        // is.
        attributes.put("prop67", "ap_nc_deeplink");
        String trackingId = parameter.getString("tracking_id");
        if (!TextUtils.isEmpty(trackingId)) {
          attributes.put("campaign", trackingId);
        }

        if (!TextUtils.isEmpty(SCLog.a)) {
          attributes.put("prop24", SCLog.a);
        }
        eventName2 = "ap_nc_deeplink";
      } else {
        if ((parameter.containsKey("app_start"))
            && (TextUtils.equals("restart", parameter.getString("app_start")))) {
          // prop67 and eventName2 get different strings here ("ap_nc_ns_background" and
          // "ap_nc_ns_back").
          attributes.put("prop67", "ap_nc_ns_background");
          eventName2 = "ap_nc_ns_back";
        } else {
          attributes.put("prop67", "ap_nc_ns_normal");
          eventName2 = "ap_nc_ns";
        }
        attributes.put("events", "event2");
      }

      SCLog.g(context, attributes);
      SCLog.f();

      return true;
    }
  };

  public static final BaseEventTracker getTorvano = new ActionEventTracker("ap_get_torvano", false, true) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
        Bundle parameter) {

      // getString returns null for a missing key, and that null is stored as the value.
      attributes.put("prop7", parameter.getString("torvanoCount"));
      attributes.put("prop58", parameter.getString("torvanoCompanyCount"));
      return true;
    }
  };

  public static final BaseEventTracker getDraft = new ActionEventTracker("ap_get_draft", false, true) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
        Bundle parameter) {

      attributes.put("prop11", parameter.getString("draftJobCount"));
      return true;
    }
  };

  public static final BaseEventTracker getMessage = new ActionEventTracker("ap_get_message", false, true) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
        Bundle parameter) {

      attributes.put("prop12", parameter.getString("unreadMessageCount"));
      return true;
    }
  };

  public static final BaseEventTracker getMember = new ActionEventTracker("ap_get_member", false, true) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
        Bundle parameter) {

      // The containsKey check keeps getInt from storing its default of 0 when no age is given.
      if (parameter.containsKey("member_info_age")) {
        attributes.put("prop53", parameter.getInt("member_info_age"));
      }

      String gender = parameter.getString("member_info_gender");
      if (!TextUtils.isEmpty(gender)) {
        attributes.put("prop57", gender);
      }

      String prefecture = parameter.getString("member_info_prefectures_code");
      if (!TextUtils.isEmpty(prefecture)) {
        attributes.put("eVar134", prefecture);
      }

      return true;
    }
  };

  /**
   * Each eVar or prop is written only when its value is non-empty; missing keys leave attributes
   * unchanged.
   */
  public static final BaseEventTracker getResume = new ActionEventTracker("ap_get_resume", false, true) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
        Bundle parameter) {

      String resumeDataInfoCurrentOccupation =
        parameter.getString("resumeDataInfoCurrentOccupation");
      if (!TextUtils.isEmpty(resumeDataInfoCurrentOccupation)) {
        attributes.put("eVar135", resumeDataInfoCurrentOccupation);
      }

      String resumeDataInfoCurrentIncome = parameter.getString("resumeDataInfoCurrentIncome");
      if (!TextUtils.isEmpty(resumeDataInfoCurrentIncome)) {
        attributes.put("eVar136", resumeDataInfoCurrentIncome);
      }

      String resumeDataInfoCurrentEmployment =
        parameter.getString("resumeDataInfoCurrentEmployment");
      if (!TextUtils.isEmpty(resumeDataInfoCurrentEmployment)) {
        attributes.put("eVar137", resumeDataInfoCurrentEmployment);
      }

      String resumeDataInfoCurrentJobDescription =
        parameter.getString("resumeDataInfoCurrentJobDescription");
      if (!TextUtils.isEmpty(resumeDataInfoCurrentJobDescription)) {
        attributes.put("eVar138", resumeDataInfoCurrentJobDescription);
      }

      String resumeDataInfoEmploymentStatus = parameter.getString("resumeDataInfoEmploymentStatus");
      if (!TextUtils.isEmpty(resumeDataInfoEmploymentStatus)) {
        attributes.put("eVar139", resumeDataInfoEmploymentStatus);
      }

      String resumeDataInfoCurrentIndustry = parameter.getString("resumeDataInfoCurrentIndustry");
      if (!TextUtils.isEmpty(resumeDataInfoCurrentIndustry)) {
        attributes.put("eVar140", resumeDataInfoCurrentIndustry);
      }

      String resumeDataInfoEmployment = parameter.getString("resumeDataInfoEmployment");
      if (!TextUtils.isEmpty(resumeDataInfoEmployment)) {
        attributes.put("prop6", resumeDataInfoEmployment);
      }

      String resumeDataInfoEducation = parameter.getString("resumeDataInfoEducation");
      if (!TextUtils.isEmpty(resumeDataInfoEducation)) {
        attributes.put("prop61", resumeDataInfoEducation);
      }

      return true;
    }
  };

  /**
   * Combines the attribution network and campaign into prop66 and always reports event3.
   */
  public static final BaseEventTracker adjustFirstLaunch =
      new ActionEventTracker("ap_nc_fs_adjust", false, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes,
            MemberDto member, Bundle parameter) {

          //noinspection ConstantConditions
          String network = parameter.getString("adjust_attribution_network", null);
          //noinspection ConstantConditions
          String campaign = parameter.getString("adjust_attribution_campaign", null);

          // With network "x" and campaign "y", prop66 is "N_x|C_y"; with only the campaign it is
          // "C_y".
          List<String> tracking = new ArrayList<>();
          if (!TextUtils.isEmpty(network)) {
            tracking.add("N_" + network);
          }
          if (!TextUtils.isEmpty(campaign)) {
            tracking.add("C_" + campaign);
          }
          // prop66 is left unset when both are empty; a limit of -1 means the "..." suffix is
          // never applied.
          if (!tracking.isEmpty()) {
            attributes.put("prop66",
                CollectionsKt__CollectionsKt.joinToString(tracking, "|", "", "", -1, "...", null));
          }
          attributes.put("events", "event3");

          return true;
        }
      };
}
