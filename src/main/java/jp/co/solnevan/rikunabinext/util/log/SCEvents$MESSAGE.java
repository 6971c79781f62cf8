package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * Tracker instances for message screens. Each is a shared static, so per-call state such as
 * eventName is overwritten by whichever bundle was passed last.
 */
public final class SCEvents$MESSAGE {
   /**
    * Overrides canTrack to report true on every call, adding no map entries.
    */
   public static final BaseEventTracker messagePage006 = new PageViewEventTracker("ap_006") {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         return true;
      }
   };
   public static final BaseEventTracker inboxToMessageAction = new ActionEventTracker("inbox_to_message", true);
   /**
    * Built with a null name. The name is read from the bundle's "action_name" on each call and
    * stays null when that key is absent, since Bundle.getString returns null then.
    */
   public static final BaseEventTracker messageActionName = new ActionEventTracker(null, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         // The bundle must be non-null here, as in every override below that reads it.
         this.eventName = bundle.getString("action_name");
         return true;
      }
   };
   public static final BaseEventTracker ap402MessageCategoryPage = new PageViewEventTracker("ap_402") {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         // getString yields null when "message_category_code" is absent, so eVar45 may be stored
         // as null.
         map.put("eVar45", bundle.getString("message_category_code"));
         // put replaces any "events" value already in the map, so only event13 remains.
         map.put("events", "event13");
         return true;
      }
   };
   public static final BaseEventTracker ap404Page = new PageViewEventTracker("ap_404") {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         map.put("events", "event14");
         return true;
      }
   };
   public static final BaseEventTracker replyMessageFormPage = new PageViewEventTracker("sp_reply_message_form");
   public static final BaseEventTracker ap902Page = new PageViewEventTracker("ap_902");
   /**
    * Like the other trackers that set "events", this one overwrites whatever the map held under
    * that key.
    */
   public static final BaseEventTracker cheerAction = new ActionEventTracker("cheer", true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         map.put("events", "event19");
         return true;
      }
   };
   public static final BaseEventTracker cancelAction = new ActionEventTracker("cancel", false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         map.put("events", "event29");
         return true;
      }
   };
   public static final BaseEventTracker ap402ToAp802Action = new ActionEventTracker("ap_402_to_ap_802", true);
   public static final BaseEventTracker ap006AtLoginAction = new ActionEventTracker("ap_006_at_login", true);
   public static final BaseEventTracker ap006AtRegisterAction = new ActionEventTracker("ap_006_at_register", true);
   public static final BaseEventTracker ap402ToJobAction = new ActionEventTracker("ap_402_to_job", true);
   public static final BaseEventTracker ap402ToReplyMessageFormAction = new ActionEventTracker("ap_402_to_reply_message_form", true);
   public static final BaseEventTracker ap402AtNotesAction = new ActionEventTracker("ap_402_at_notes", false);
   public static final BaseEventTracker ap402AtOpenAction = new ActionEventTracker("ap_402_at_open", false);
   public static final BaseEventTracker ap402AtCloseAction = new ActionEventTracker("ap_402_at_close", false);
   public static final BaseEventTracker replyMessageFormViewAction = new ActionEventTracker("sp_reply_message_form_at_view", true);
   public static final BaseEventTracker replyMessageFormOkAction = new ActionEventTracker("sp_reply_message_form_at_ok", true);
   public static final BaseEventTracker replyMessageFormCloseAction = new ActionEventTracker("sp_reply_message_form_at_close", true);
   /**
    * Add and remove carry the same bundle "id" into different slots: eVar39 with event22 here, and
    * eVar40 with event23 below. The N_DETAIL trackers keep the same pairing.
    */
   public static final BaseEventTracker ap402AtKentoAddAction = new ActionEventTracker("ap_402_at_kento_add", false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         map.put("events", "event22");
         map.put("eVar39", bundle.getString("id"));
         return true;
      }
   };
   public static final BaseEventTracker ap402AtKentoRmvAction = new ActionEventTracker("ap_402_at_kento_rmv", false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         map.put("events", "event23");
         map.put("eVar40", bundle.getString("id"));
         return true;
      }
   };
   public static final BaseEventTracker replyMessageConfirmPage = new PageViewEventTracker("sp_replymessage_confirm");
   public static final BaseEventTracker replyMessageFormToConfirmAction = new ActionEventTracker("sp_reply_message_form_to_sp_replymessage_confirm", false);
   public static final BaseEventTracker replyMessageFormToTemplateAction = new ActionEventTracker("sp_reply_message_form_to_ap_messagetemp", true);
   public static final BaseEventTracker replyMessageFormTemplateDialogViewAction = new ActionEventTracker("sp_reply_message_form_messagetemp_dialog_at_view", false);
   public static final BaseEventTracker replyMessageFormTemplateDialogCloseAction = new ActionEventTracker("sp_reply_message_form_messagetemp_dialog_at_close", false);
   public static final BaseEventTracker replyMessageFormTemplateDialogToTemplateAction = new ActionEventTracker("sp_reply_message_form_messagetemp_dialog_to_ap_messagetemp", true);

   /**
    * Trackers for the schedule selection screen and its exits.
    */
   public static class SCHEDULE {
      public static final BaseEventTracker selectSchedulePage = new PageViewEventTracker("ap_select_schedule");
      public static final BaseEventTracker selectScheduleToTemplateAction = new ActionEventTracker("ap_select_schedule_to_ap_messagetemp", true);
      public static final BaseEventTracker selectScheduleCloseAction = new ActionEventTracker("ap_select_schedule_at_close", true);
   }

   /**
    * Trackers for the message template screen.
    */
   public static class TEMPLATE {
      public static final BaseEventTracker templatePage = new PageViewEventTracker("ap_messagetemp");
      public static final BaseEventTracker templateToReplyMessageFormAction = new ActionEventTracker("ap_messagetemp_to_sp_reply_message_form", true) {
         @Override
         public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
            // getInt returns 0 for a missing "template_no", so prop4 becomes "0" rather than being
            // left out.
            map.put("prop4", String.valueOf(bundle.getInt("template_no")));
            return true;
         }
      };
      public static final BaseEventTracker templateAddScheduleAction = new ActionEventTracker("ap_messagetemp_at_add_schedule", true);
      public static final BaseEventTracker templateCloseAction = new ActionEventTracker("ap_messagetemp_at_close", true);
   }
}
