package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import jp.co.solnevan.rikunabinext.RikunabiNextConstants;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import shared.text.builder.outline.BundleFactory;

/**
 * Trackers built with a null name assign eventName inside canTrack. The name is null until the
 * first call and afterwards reflects the latest call.
 */
public final class SCEvents$N_DETAIL {
   /**
    * The page name comes from the bundle on each call, not from the constructor.
    */
   public static final BaseEventTracker nDetailPage = new PageViewEventTracker(null) {
      @Override
      public boolean shouldTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         // This must run before super.shouldTrack so that the base check sees this bundle's page
         // name. A missing "page_name" leaves pageName null.
         this.pageName = bundle.getString("page_name");
         return super.shouldTrack(context, map, dto, bundle);
      }

      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         // These three are put unconditionally, so a missing key stores null.
         map.put("prop10", bundle.getString("nsize"));
         map.put("eVar25", bundle.getString("from"));
         map.put("eVar44", bundle.getString("id"));
         // prop56 is set only when combining the two flags gives a non-empty string. A null or ""
         // result leaves prop56 out of the map.
         String value = SCLog.combineValues(bundle.getString("torvano_add_flg"), bundle.getString("apply_welcome_category_code"));
         if(!TextUtils.isEmpty(value)) {
            map.put("prop56", value);
         }

         // The containsKey guards keep optional extras out of the map when the caller did not pass
         // them.
         if(bundle.containsKey("isCareerTemplateApply")) {
            map.put("prop65", bundle.getString("isCareerTemplateApply"));
         }

         map.put("events", "event7");
         // Also unconditional. It is null when "total_view_count" is absent.
         map.put("eVar132", bundle.getString("total_view_count"));
         // This reuses value, and only a non-empty "one_tap_n_detail" reaches eVar142.
         value = bundle.getString("one_tap_n_detail");
         if(!TextUtils.isEmpty(value)) {
            map.put("eVar142", value);
         }

         if(bundle.containsKey("entry_remaining_days")) {
            // The "N_" prefix marks this page view. The apply-form actions below build eVar143
            // with "F_" instead, so the two sources of the same remaining-days value stay
            // distinguishable.
            map.put("eVar143", BundleFactory.newBuilder("N_").append(bundle.getString("entry_remaining_days")).toString());
         }

         if(bundle.containsKey("entry_remaining_items")) {
            map.put("eVar144", bundle.getString("entry_remaining_items"));
         }

         return true;
      }
   };
   public static final BaseEventTracker msgAp104Page = new PageViewEventTracker("msg_ap_104");
   /**
    * The name is fixed, but it is assigned in canTrack rather than passed to the constructor.
    */
   public static final BaseEventTracker kentoAddAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "kento_add";
         map.put("events", "event22");
         map.put("eVar39", bundle.getString("id"));
         return true;
      }
   };
   public static final BaseEventTracker kentoRmvAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "kento_rmv";
         map.put("events", "event23");
         map.put("eVar40", bundle.getString("id"));
         return true;
      }
   };
   public static final BaseEventTracker ap104TooltipViewAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_tooltip_at_view";
         return true;
      }
   };
   /**
    * Apply-form actions share one pattern: event21, eVar143 with the "F_" prefix, and eVar144
    * copied as is, both added only when their keys are present.
    */
   public static final BaseEventTracker appFormAction = new ActionEventTracker(null, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "to_appForm";
         map.put("events", "event21");
         if(bundle.containsKey("entry_remaining_days")) {
            map.put("eVar143", BundleFactory.newBuilder("F_").append(bundle.getString("entry_remaining_days")).toString());
         }

         if(bundle.containsKey("entry_remaining_items")) {
            map.put("eVar144", bundle.getString("entry_remaining_items"));
         }

         return true;
      }
   };
   public static final BaseEventTracker dialogToAppFormAction = new ActionEventTracker(null, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_dialog_to_appForm";
         map.put("events", "event21");
         if(bundle.containsKey("entry_remaining_days")) {
            map.put("eVar143", BundleFactory.newBuilder("F_").append(bundle.getString("entry_remaining_days")).toString());
         }

         if(bundle.containsKey("entry_remaining_items")) {
            map.put("eVar144", bundle.getString("entry_remaining_items"));
         }

         return true;
      }
   };
   public static final BaseEventTracker dialogKentoAddAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_dialog_at_kento_add";
         map.put("events", "event22");
         map.put("eVar39", bundle.getString("id"));
         return true;
      }
   };
   public static final BaseEventTracker dialogCloseAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_dialog_at_close";
         map.put("events", "event34");
         return true;
      }
   };
   public static final BaseEventTracker dialogViewAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_dialog_at_view";
         return true;
      }
   };
   public static final BaseEventTracker draftDialogViewAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_draft_dialog_at_view";
         return true;
      }
   };
   public static final BaseEventTracker draftDialogToAppFormAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_draft_dialog_to_appForm";
         map.put("events", "event21");
         if(bundle.containsKey("entry_remaining_days")) {
            map.put("eVar143", BundleFactory.newBuilder("F_").append(bundle.getString("entry_remaining_days")).toString());
         }

         if(bundle.containsKey("entry_remaining_items")) {
            map.put("eVar144", bundle.getString("entry_remaining_items"));
         }

         return true;
      }
   };
   public static final BaseEventTracker draftDialogCloseAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_draft_dialog_at_close";
         return true;
      }
   };
   public static final BaseEventTracker draftDialogRemoveAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_draft_dialog_at_remove";
         return true;
      }
   };
   public static final BaseEventTracker welcomeMessageAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_at_welcome_message";
         return true;
      }
   };
   public static final BaseEventTracker descriptionAction = new ActionEventTracker(null, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_at_description";
         return true;
      }
   };
   public static final BaseEventTracker tabAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         // The name is whatever "tab_name" holds, and null when that key is absent.
         this.eventName = bundle.getString("tab_name");
         return true;
      }
   };
   public static final BaseEventTracker recTooltipViewAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_rectooltip_at_view";
         return true;
      }
   };
   public static final BaseEventTracker fmTooltipViewAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_fmtooltip_at_view";
         return true;
      }
   };
   public static final BaseEventTracker refmTooltipViewAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         this.eventName = "ap_104_refmtooltip_at_view";
         return true;
      }
   };
   public static final BaseEventTracker msgAp104ToReplyMessageFormAction = new ActionEventTracker("msg_ap_104_to_reply_message_form", true);
   public static final BaseEventTracker ap104PreferenceAction = new ActionEventTracker("ap_104_at_preference", false);
   public static final BaseEventTracker speedApcvTooltipViewAction = new ActionEventTracker("ap_104_speedApcvtooltip_at_view", false);
   public static final BaseEventTracker applyComBackAction = new ActionEventTracker(null, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         // A missing "detail_stack_count_by_entry_completed" counts as 0, so the name then ends in
         // 0.
         this.eventName = BundleFactory.concat("applycom_ap_104_back_", bundle.getInt("detail_stack_count_by_entry_completed", 0));
         return true;
      }
   };
   /**
    * Named in the constructor, so eventName is set before canTrack ever runs. The body repeats the
    * apply-form extras.
    */
   public static final BaseEventTracker jobOverviewMidToAppFormAction = new ActionEventTracker("ap_104_job_overview_mid_to_appForm", true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         map.put("events", "event21");
         if(bundle.containsKey("entry_remaining_days")) {
            map.put("eVar143", BundleFactory.newBuilder("F_").append(bundle.getString("entry_remaining_days")).toString());
         }

         if(bundle.containsKey("entry_remaining_items")) {
            map.put("eVar144", bundle.getString("entry_remaining_items"));
         }

         return true;
      }
   };
   public static final BaseEventTracker jobOverviewUnderToAppFormAction = new ActionEventTracker("ap_104_job_overview_under_to_appForm", true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         map.put("events", "event21");
         if(bundle.containsKey("entry_remaining_days")) {
            map.put("eVar143", BundleFactory.newBuilder("F_").append(bundle.getString("entry_remaining_days")).toString());
         }

         if(bundle.containsKey("entry_remaining_items")) {
            map.put("eVar144", bundle.getString("entry_remaining_items"));
         }

         return true;
      }
   };
   public static final BaseEventTracker companyUnderToAppFormAction = new ActionEventTracker("ap_104_job_company_under_to_appForm", true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         map.put("events", "event21");
         if(bundle.containsKey("entry_remaining_days")) {
            map.put("eVar143", BundleFactory.newBuilder("F_").append(bundle.getString("entry_remaining_days")).toString());
         }

         if(bundle.containsKey("entry_remaining_items")) {
            map.put("eVar144", bundle.getString("entry_remaining_items"));
         }

         return true;
      }
   };
   public static final BaseEventTracker entryUnderToAppFormAction = new ActionEventTracker("ap_104_job_entry_under_to_appForm", true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         map.put("events", "event21");
         if(bundle.containsKey("entry_remaining_days")) {
            map.put("eVar143", BundleFactory.newBuilder("F_").append(bundle.getString("entry_remaining_days")).toString());
         }

         if(bundle.containsKey("entry_remaining_items")) {
            map.put("eVar144", bundle.getString("entry_remaining_items"));
         }

         return true;
      }
   };
   public static final BaseEventTracker messageUnderToAppFormAction = new ActionEventTracker("ap_104_job_message_under_to_appForm", true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         map.put("events", "event21");
         if(bundle.containsKey("entry_remaining_days")) {
            map.put("eVar143", BundleFactory.newBuilder("F_").append(bundle.getString("entry_remaining_days")).toString());
         }

         if(bundle.containsKey("entry_remaining_items")) {
            map.put("eVar144", bundle.getString("entry_remaining_items"));
         }

         return true;
      }
   };

   /**
    * Names are built per call from the tab name and, for three of the four trackers, the job
    * number.
    */
   public static final class INTERESTED_JOB_LIST {
      public static final BaseEventTracker interestedJobImpAction = new ActionEventTracker(null, false) {
         @Override
         public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
            String tabName = bundle.getString("tab_name");
            // A fixed locale keeps the formatted name from varying with the device locale. A
            // missing "tab_name" formats as "null".
            this.eventName = String.format(RikunabiNextConstants.JAPAN_LOCALE, "ap_104_%s_rmd_imp", new Object[]{tabName});
            return true;
         }
      };
      public static final BaseEventTracker interestedJobToJobAction = new ActionEventTracker(null, false) {
         @Override
         public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
            String tabName = bundle.getString("tab_name");
            // getInt gives 0 when the key is absent. For tab "x" and number 3 the name is
            // "ap_104_x_to_job_rmd_3".
            int jobNumber = bundle.getInt("interested_job_number");
            this.eventName = String.format(RikunabiNextConstants.JAPAN_LOCALE, "ap_104_%s_to_job_rmd_%d", new Object[]{tabName, Integer.valueOf(jobNumber)});
            return true;
         }
      };
      public static final BaseEventTracker interestedJobAddAction = new ActionEventTracker(null, false) {
         @Override
         public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
            String tabName = bundle.getString("tab_name");
            int jobNumber = bundle.getInt("interested_job_number");
            this.eventName = String.format(RikunabiNextConstants.JAPAN_LOCALE, "ap_104_%s_at_add_rmd_%d", new Object[]{tabName, Integer.valueOf(jobNumber)});
            // Uses event22 and eVar39 as kentoAddAction does, so every add path reports into the
            // same slots.
            map.put("events", "event22");
            map.put("eVar39", bundle.getString("id"));
            return true;
         }
      };
      public static final BaseEventTracker interestedJobRmvAction = new ActionEventTracker(null, false) {
         @Override
         public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
            String tabName = bundle.getString("tab_name");
            int jobNumber = bundle.getInt("interested_job_number");
            this.eventName = String.format(RikunabiNextConstants.JAPAN_LOCALE, "ap_104_%s_at_rmv_rmd_%d", new Object[]{tabName, Integer.valueOf(jobNumber)});
            // Mirrors interestedJobAddAction, with event23 and eVar40 for removal.
            map.put("events", "event23");
            map.put("eVar40", bundle.getString("id"));
            return true;
         }
      };
   }
}
