package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import jp.co.solnevan.rikunabinext.abtest.pattern.EntryRemainingItemsZeroPattern$Companion;
import jp.co.solnevan.rikunabinext.abtest.pattern.HomeRegisterMemberPattern;
import jp.co.solnevan.rikunabinext.abtest.pattern.InterestedJobListPattern$Companion;
import jp.co.solnevan.rikunabinext.abtest.pattern.TorvanoRemainingItemsPattern;
import jp.co.solnevan.rikunabinext.abtest.pattern.SearchRegisterMemberPattern;
import jp.co.solnevan.rikunabinext.abtest.strategy.DallavioSuppressionDialogPatternA;
import jp.co.solnevan.rikunabinext.abtest.strategy.DallavioSuppressionDialogPatternB;
import jp.co.solnevan.rikunabinext.abtest.strategy.DallavioSuppressionDialogPatternZ;
import jp.co.solnevan.rikunabinext.abtest.strategy.DallavioSuppressionDialogStrategy;
import jp.co.solnevan.rikunabinext.abtest.strategy.EntryRemainingItemsTopLabelPatternA;
import jp.co.solnevan.rikunabinext.abtest.strategy.EntryRemainingItemsTopLabelPatternB;
import jp.co.solnevan.rikunabinext.abtest.strategy.EntryRemainingItemsTopLabelPatternZ;
import jp.co.solnevan.rikunabinext.abtest.strategy.EntryRemainingItemsTopLabelStrategy;
import jp.co.solnevan.rikunabinext.abtest.strategy.PoRegistrationPromotionPatternA;
import jp.co.solnevan.rikunabinext.abtest.strategy.PoRegistrationPromotionPatternB;
import jp.co.solnevan.rikunabinext.abtest.strategy.PoRegistrationPromotionPatternZ;
import jp.co.solnevan.rikunabinext.abtest.strategy.PoRegistrationPromotionStrategy;
import jp.co.solnevan.rikunabinext.abtest.strategy.UnemploymentCommunicationSecondPatternA;
import jp.co.solnevan.rikunabinext.abtest.strategy.UnemploymentCommunicationSecondPatternB;
import jp.co.solnevan.rikunabinext.abtest.strategy.UnemploymentCommunicationSecondPatternZ;
import jp.co.solnevan.rikunabinext.abtest.strategy.UnemploymentCommunicationSecondStrategy;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.util.AbTestUtil$InterestedJobList;
import jp.co.solnevan.rikunabinext.util.AbTestUtil$GalvaNixDialogDesign;

import calvizo.sds.R2AbtestHandler;

/** ABテストイベント*/
public class SCEvents$AB_TEST {

	/**
	 * Each tracker here sends the "ap_get_ABtest" event with one parameter, prop54, built from the
	 * variant assigned for one test key. Every canTrack in this class returns true, so none of
	 * them filters its event out.
	 */
	public static final BaseEventTracker galvaNixDesignTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			// Clearing first leaves prop54 as the only entry sent, whatever the caller put in the
			// map.
			params.clear();
			// Only a null title is swapped for the fallback marker. An empty title is kept, which
			// gives just "nabiteki_".
			params.put("prop54", "nabiteki_" + (AbTestUtil$GalvaNixDialogDesign.getGalvaNixTitle(context) == null ? "\u306c\u308b\u307d" : AbTestUtil$GalvaNixDialogDesign.getGalvaNixTitle(context)));
			return true;
		}
	};

	public static final BaseEventTracker homeGalvaNixListTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// Same null-only rule as the title tracker above, using the recommend parameter and
			// the "homeNlist_" prefix.
			params.put("prop54", "homeNlist_" + (AbTestUtil$GalvaNixDialogDesign.getRecommendParameter(context) == null ? "\u306c\u308b\u307d" : AbTestUtil$GalvaNixDialogDesign.getRecommendParameter(context)));
			return true;
		}
	};

	/** AB test navitekiダイアログ */
	public static final BaseEventTracker galvaNixDialogTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// A null or empty result means no variant was read for this key.
			String testCase= R2AbtestHandler.getTestcase(context, "GALVANIX_DIALOG_DESIGN");
			// Null, empty and the marker itself all end up as the marker. An unassigned user is
			// therefore logged with the marker as suffix rather than an empty one.
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}
			// For example, case "A" is sent as "nabiteki_dialog_A".
			params.put("prop54", "nabiteki_dialog_" + testCase);
			return true;
		}
	};

	/**閲覧リスト関連:閲覧リストの出し方*/
	public static final BaseEventTracker browseCassetteTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// Same normalisation as the dialog tracker. Only a missing or empty case is rewritten.
			String testCase= R2AbtestHandler.getTestcase(context, "BROWSE_CASSETTE");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "Browsecassette_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker listDialogTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// A to H are listed, but an unlisted value such as "Z" is still logged as
			// "list_dialog_Z".
			String testCase= R2AbtestHandler.getTestcase(context, "HOME_AB_LIST_DIALOG");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}else if(testCase.equals("C")){
				testCase = "C";
			}else if(testCase.equals("D")){
				testCase = "D";
			}else if(testCase.equals("E")){
				testCase = "E";
			}else if(testCase.equals("F")){
				testCase = "F";
			}else if(testCase.equals("G")){
				testCase = "G";
			}else if(testCase.equals("H")){
				testCase = "H";
			}
			params.put("prop54", "list_dialog_" + testCase);
			return true;
		}
	};

	/** offer detail design */
	public static final BaseEventTracker offerDetailTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "OFFER_DETAIL_DESIGN");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}else if(testCase.equals("C")){
				testCase = "C";
			}
			// Sent as "offerNdetail_" plus A, B, C, any other returned value, or the marker when
			// unassigned.
			params.put("prop54", "offerNdetail_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker preferenceEffectiveTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "PREFERENCE_EFFECTIVE");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			// For example, case "B" is sent as "Ndetail_preference_B".
			params.put("prop54", "Ndetail_preference_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker tutorialPreferenceTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "TUTORIAL_PREFERENCE");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "tutorial_preference_" + testCase);
			return true;
		}
	};

	/** 気になるの並び順 */
	public static final BaseEventTracker torvanoDeadlineTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "CONSIDER_SORT_ORDER");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			// The prefix differs from the test key ("CONSIDER_SORT_ORDER"), so searches on the
			// logged value must use "kininarudeadline_".
			params.put("prop54", "kininarudeadline_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker quataToTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "TOP_LINDA");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}else if(testCase.equals("C")){
				testCase = "C";
			}else if(testCase.equals("D")){
				testCase = "D";
			}
			// Cases A to D are listed, and others pass through as returned.
			params.put("prop54", "quatato_" + testCase);
			return true;
		}
	};

	/** ワンタップ応募 */
	public static final BaseEventTracker oneTapEntryTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "ONE_TAP_ENTRY");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			// For example, case "A" is sent as "oneTap_A".
			params.put("prop54", "oneTap_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker resumePromotionTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "RESUME_PROMOTION");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			// The prefix "resume_notenterd_" is matched as written, not the key name.
			params.put("prop54", "resume_notenterd_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker nextN5Tracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "CONTINGENCY_NEXT_N5");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			// For example, case "B" is sent as "nextN5_B".
			params.put("prop54", "nextN5_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker optimizeEntryCompletedTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "OPTIMIZE_ENTRY_COMPLETED");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}else if(testCase.equals("C")){
				testCase = "C";
			}
			// The logged prefix is "applycom_", not the key "OPTIMIZE_ENTRY_COMPLETED".
			params.put("prop54", "applycom_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker interestedJobListTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// No prefix and no fallback are added here. prop54 is the shuffle key exactly as
			// returned.
			params.put("prop54", AbTestUtil$InterestedJobList.getBakutenShuffleKey(context));
			return true;
		}
	};

	/**
	 * Built with a null event name. This canTrack neither clears nor fills params.
	 */
	public static final BaseEventTracker interestedJobCacheUpdateTracker = new ActionEventTracker(null, false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			// sets the tracker's own inherited value, not a field of this class
			trackedValue = AbTestUtil$InterestedJobList.getBakutenShuffleKey(context);
			return true;
		}
	};

	/** 応募ボタンの文言 */
	public static final BaseEventTracker applyButtonTextTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "APPLY_BUTTON_TEXT");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			// For example, case "A" is sent as "appbuttontext_A".
			params.put("prop54", "appbuttontext_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker searchDeadlineTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "SEARCH_DEADLINE");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "search_deadline_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker homeDeadlineTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "HOME_DEADLINE");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "home_deadline_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker hopeSettingButtonTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// The test key "SEARCH_RESULT_HOPE_REGISTER" is logged under the prefix
			// "hope_setting_button_".
			String testCase= R2AbtestHandler.getTestcase(context, "SEARCH_RESULT_HOPE_REGISTER");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "hope_setting_button_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker hopeResettingTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// The test key "HOPE_SETTING_DESIGN" is logged under the prefix "hope_resetting_".
			String testCase= R2AbtestHandler.getTestcase(context, "HOPE_SETTING_DESIGN");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "hope_resetting_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker nDetailLimitDeadlineTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "N_DETAIL_LIMIT_DEADLINE");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "Ndetail_LimitDeadline_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker torvanoListLimitDeadlineTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "TORVANO_LIST_LIMIT_DEADLINE");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "torvanoList_LimitDeadline_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker searchUnexperiencedTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// The test key "REVIVE_INEXPERIENCE" is logged under the prefix "search_unex_".
			String testCase= R2AbtestHandler.getTestcase(context, "REVIVE_INEXPERIENCE");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "search_unex_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker lpoSearchTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "LPO_SEARCH");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "lpo_search_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker torvanoListShortcvTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "KININARULIST_SHORTCV");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}else if(testCase.equals("C")){
				testCase = "C";
			}
			// Cases A to C are listed, and others pass through as returned.
			params.put("prop54", "kininarulist_shortcv_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker nDetailFontSizeUpTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "N_DETAIL_FONT_SIZE_UP");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "ndetail_fontsizeup_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker nListPresetTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "N_LIST_PRESET");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "Nlistpreset_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker historyDeadlineTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "HISTORY_DEADLINE");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "history_deadline_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker placeholderConditionTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "CONDITION_PLACEHOLDER");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}else if(testCase.equals("C")){
				testCase = "C";
			}
			// The test key "CONDITION_PLACEHOLDER" is logged under the prefix "placeholder_".
			params.put("prop54", "placeholder_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker detailFmNumberAddTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// The test key "ADD_DETAIL_FM_NUMBER_BUTTON" is logged under the prefix
			// "ndetail_fmnumber_add_".
			String testCase= R2AbtestHandler.getTestcase(context, "ADD_DETAIL_FM_NUMBER_BUTTON");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "ndetail_fmnumber_add_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker searchAttentionEmphasisTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "SEARCH_ATTENTION_EMPHASIS");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}
			params.put("prop54", "search_attention_emphasis_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker preferenceListTracker = new ActionEventTracker("ap_get_ABtest", false, true){
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			String testCase= R2AbtestHandler.getTestcase(context, "PREFERENCE_LIST");
			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
				testCase = "\u306c\u308b\u307d";
			}else if(testCase.equals("A")){
				testCase = "A";
			}else if(testCase.equals("B")){
				testCase = "B";
			}else if(testCase.equals("C")){
				testCase = "C";
			}
			// Cases A to C are listed, and others pass through as returned.
			params.put("prop54", "preferencelist_" + testCase);
			return true;
		}
	};

	public static final BaseEventTracker entryRemainingItemsZeroTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// prop54 is whatever pattern name the resolved strategy reports. The variant choice
			// and any fallback are made in resolveStrategy, not here.
			params.put("prop54", EntryRemainingItemsZeroPattern$Companion.resolveStrategy(context).getPatternName());
			return true;
		}
	};

	public static final BaseEventTracker torvanoRemainingItemsTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// Same as above, using the torvano pattern's strategy.
			params.put("prop54", TorvanoRemainingItemsPattern.resolveStrategy(context).getPatternName());
			return true;
		}
	};

	public static final BaseEventTracker unemploymentCommunicationSecondTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// Assigned on every path below, so it is never unset when logged.
			UnemploymentCommunicationSecondStrategy strategy;

			// Without a context no test case is read, and pattern Z is used.
			if (context != null) {
				String testCase = R2AbtestHandler.getTestcase(context, "UNEMPLOYMENT_COMMUNICATION_2");
				if (TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)) {
					testCase = "\u306c\u308b\u307d";
				} else if (!testCase.equals("B")) {
					testCase = "A";
				}

				// By this point testCase is exactly "A", "B" or the marker, so each arm is reached
				// only by its own value.
				switch (testCase) {
					case "A":
						strategy = new UnemploymentCommunicationSecondPatternA();
						break;
					case "B":
						strategy = new UnemploymentCommunicationSecondPatternB();
						break;
					case "\u306c\u308b\u307d":
					default:
						strategy = new UnemploymentCommunicationSecondPatternZ();
				}
			} else {
				strategy = new UnemploymentCommunicationSecondPatternZ();
			}

			// This logs the strategy's pattern id rather than a prefix plus test case, so the
			// reported string is defined by the pattern classes.
			params.put("prop54", strategy.getPatternId());
			return true;
		}
	};

	public static final BaseEventTracker poRegistrationPromotionTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			PoRegistrationPromotionStrategy strategy;

			if (context != null) {
				// Same normalisation and null-context rule as the unemployment tracker: only "B"
				// stays "B".
				String testCase = R2AbtestHandler.getTestcase(context, "PO_PROMOTE_DIALOG");
				if (TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)) {
					testCase = "\u306c\u308b\u307d";
				} else if (!testCase.equals("B")) {
					testCase = "A";
				}

				switch (testCase) {
					case "A":
						strategy = new PoRegistrationPromotionPatternA();
						break;
					case "B":
						strategy = new PoRegistrationPromotionPatternB();
						break;
					case "\u306c\u308b\u307d":
					default:
						strategy = new PoRegistrationPromotionPatternZ();
				}
			} else {
				strategy = new PoRegistrationPromotionPatternZ();
			}

			// This logs getDialogName() of the chosen strategy.
			params.put("prop54", strategy.getDialogName());
			return true;
		}
	};

	public static final BaseEventTracker dallavioSuppressionDialogTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			DallavioSuppressionDialogStrategy strategy;

			if (context != null) {
				// Same normalisation: empty or missing gives Z, "B" gives B, and anything else
				// gives A.
				String testCase = R2AbtestHandler.getTestcase(context, "REGISTER_DALLAVIO_SUPPRESS");
				if (TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)) {
					testCase = "\u306c\u308b\u307d";
				} else if (!testCase.equals("B")) {
					testCase = "A";
				}

				switch (testCase) {
					case "A":
						strategy = new DallavioSuppressionDialogPatternA();
						break;
					case "B":
						strategy = new DallavioSuppressionDialogPatternB();
						break;
					case "\u306c\u308b\u307d":
					default:
						strategy = new DallavioSuppressionDialogPatternZ();
				}
			} else {
				strategy = new DallavioSuppressionDialogPatternZ();
			}

			// This logs getDialogName() as well.
			params.put("prop54", strategy.getDialogName());
			return true;
		}
	};

	public static final BaseEventTracker entryRemainingItemsTopLabelTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			EntryRemainingItemsTopLabelStrategy strategy;

			if (context != null) {
				// The key "N_DETAIL_FM_NUMBER_POSITION" drives the top-label strategy, under the
				// same A, B or Z collapse as above.
				String testCase = R2AbtestHandler.getTestcase(context, "N_DETAIL_FM_NUMBER_POSITION");
				if (TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)) {
					testCase = "\u306c\u308b\u307d";
				} else if (!testCase.equals("B")) {
					testCase = "A";
				}
				switch (testCase) {
					case "A":
						strategy = new EntryRemainingItemsTopLabelPatternA();
						break;
					case "B":
						strategy = new EntryRemainingItemsTopLabelPatternB();
						break;
					case "\u306c\u308b\u307d":
					default:
						strategy = new EntryRemainingItemsTopLabelPatternZ();
				}
			} else {
				strategy = new EntryRemainingItemsTopLabelPatternZ();
			}

			// This tracker logs getLabelName(), not a pattern or dialog name.
			params.put("prop54", strategy.getLabelName());
			return true;
		}
	};

	public static final BaseEventTracker homeRegisterMemberTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// The name comes from the home pattern's resolveStrategy.
			params.put("prop54", HomeRegisterMemberPattern.resolveStrategy(context).getPatternName());
			return true;
		}
	};

	public static final BaseEventTracker searchRegisterMemberTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// The name comes from the search pattern's resolveStrategy.
			params.put("prop54", SearchRegisterMemberPattern.resolveStrategy(context).getPatternName());
			return true;
		}
	};

	public static final BaseEventTracker abJudgmentResultTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			// Reads the bundle before clearing params. The caller must pass a bundle, since
			// getString is called on it directly.
			String cnd = bundle.getString("prf_cnd_ab_judgment_result");
			params.clear();
			// The judgment result is logged as stored, with no prefix and no fallback marker.
			params.put("prop54", cnd);
			return true;
		}
	};

	public static final BaseEventTracker interestedJobListPatternTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
		@Override
		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
			params.clear();
			// The name comes from the interested-job-list pattern's resolveStrategy, unlike
			// interestedJobListTracker, which logs the shuffle key.
			params.put("prop54", InterestedJobListPattern$Companion.resolveStrategy(context).getPatternName());
			return true;
		}
	};
}
