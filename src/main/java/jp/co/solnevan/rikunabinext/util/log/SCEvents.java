/*
 * Defines the analytics trackers as public static final instances grouped by screen or feature in
 * nested classes, each an ActionEventTracker or PageViewEventTracker built with a fixed name or
 * with null. Overrides of canTrack copy values from the caller's Bundle into the outgoing map
 * under prop, eVar and events keys and return true; a few return false when "action_name" is
 * missing. Trackers built with a null name write eventName or actionName on every call, from
 * Bundle keys or from SCLog.currentPage, so the one shared instance keeps the last name it was
 * given until the next call. shouldTrack overrides set that name first and then call the
 * superclass. Most AB_TEST trackers send the name "ap_get_ABtest" and report the test case that
 * applies to this user in prop54.
 */
package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import calvizo.sds.R2AbtestHandler;
import common.outline.support.util.OutlineHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import jp.co.solnevan.rikunabinext.RikunabiNextConstants;
import jp.co.solnevan.rikunabinext.abtest.pattern.EntryRemainingItemsZeroPattern$Companion;
import jp.co.solnevan.rikunabinext.abtest.pattern.HomeRegisterMemberPattern;
import jp.co.solnevan.rikunabinext.abtest.pattern.InterestedJobListPattern$Companion;
import jp.co.solnevan.rikunabinext.abtest.pattern.SearchRegisterMemberPattern;
import jp.co.solnevan.rikunabinext.abtest.pattern.TorvanoRemainingItemsPattern;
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
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import kotlin.collections.CollectionsKt;

/**
 * Sc-catALyst のイベント定義. Each nested class holds the trackers of one screen or feature.
 */
public final class SCEvents {

    /** ABテストイベント*/
    public static final class AB_TEST {

    	/**
    	 * Sends under the shared "ap_get_ABtest" name, but its prop54 comes from
    	 * AbTestUtil.GalvaNixDialogDesign rather than from R2AbtestHandler, as most trackers in
    	 * this class do.
    	 */
    	public static final BaseEventTracker galvaNixDesignTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			// Clearing first means the map holds only what this method puts, whatever the
    			// caller or an earlier step left in it.
    			params.clear();
    			// getGalvaNixTitle is read once for the null check and again for the value. A
    			// title "T" gives "nabiteki_T"; a null title gives "nabiteki_" followed by the
    			// escaped default string.
    			params.put("prop54", "nabiteki_" + (AbTestUtil.GalvaNixDialogDesign.getGalvaNixTitle(context) == null ? "\u306c\u308b\u307d" : AbTestUtil.GalvaNixDialogDesign.getGalvaNixTitle(context)));
    			return true;
    		}
    	};

    	/**
    	 * Same shape as galvaNixDesignTracker; only the source of the suffix
    	 * (getRecommendParameter) and the prefix "homeNlist_" differ.
    	 */
    	public static final BaseEventTracker homeGalvaNixListTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			// A recommend parameter "X" gives "homeNlist_X"; null gives "homeNlist_" followed
    			// by the escaped default string.
    			params.put("prop54", "homeNlist_" + (AbTestUtil.GalvaNixDialogDesign.getRecommendParameter(context) == null ? "\u306c\u308b\u307d" : AbTestUtil.GalvaNixDialogDesign.getRecommendParameter(context)));
    			return true;
    		}
    	};

    	/** AB test navitekiダイアログ */
    	public static final BaseEventTracker galvaNixDialogTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			// The case is looked up by the test key "GALVANIX_DIALOG_DESIGN"; the result may
    			// be null or empty, and the check below handles both.
    			String testCase= R2AbtestHandler.getTestcase(context, "GALVANIX_DIALOG_DESIGN");
    			// TextUtils.isEmpty is true for both null and "", so a missing case, an empty case
    			// and the escaped default itself all end up as the escaped default; any other
    			// value is used as read.
    			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
    				testCase = "\u306c\u308b\u307d";
    			}
    			// For example, case "A" gives "nabiteki_dialog_A".
    			params.put("prop54", "nabiteki_dialog_" + testCase);
    			return true;
    		}
    	};

    	/**閲覧リスト関連:閲覧リストの出し方*/
    	public static final BaseEventTracker browseCassetteTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			// Clearing the map first keeps prop54 as the only value this method contributes.
    			params.clear();
    			// Test key "BROWSE_CASSETTE".
    			String testCase= R2AbtestHandler.getTestcase(context, "BROWSE_CASSETTE");
    			// The A and B branches put back the value they compared against, so only null,
    			// empty and default inputs change; a case "C" would still be sent as read.
    			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
    				testCase = "\u306c\u308b\u307d";
    			}else if(testCase.equals("A")){
    				testCase = "A";
    			}else if(testCase.equals("B")){
    				testCase = "B";
    			}
    			// For example, "B" gives "Browsecassette_B" and null gives "Browsecassette_"
    			// followed by the escaped default string.
    			params.put("prop54", "Browsecassette_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Reads the test key "HOME_AB_LIST_DIALOG"; the chain below lists cases A through H.
    	 */
    	public static final BaseEventTracker listDialogTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			String testCase= R2AbtestHandler.getTestcase(context, "HOME_AB_LIST_DIALOG");
    			// As in the other trackers, null, empty and the escaped default collapse to the
    			// escaped default; the eight letter branches each keep the value unchanged.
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
    			// For example, case "E" gives "list_dialog_E".
    			params.put("prop54", "list_dialog_" + testCase);
    			return true;
    		}
    	};

    	/** offer detail design */
    	public static final BaseEventTracker offerDetailTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		// Test key "OFFER_DETAIL_DESIGN" with cases A, B and C listed.
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			String testCase= R2AbtestHandler.getTestcase(context, "OFFER_DETAIL_DESIGN");
    			// Null and empty cases become the escaped default; A, B and C pass through as
    			// read.
    			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
    				testCase = "\u306c\u308b\u307d";
    			}else if(testCase.equals("A")){
    				testCase = "A";
    			}else if(testCase.equals("B")){
    				testCase = "B";
    			}else if(testCase.equals("C")){
    				testCase = "C";
    			}
    			// For example, "C" gives "offerNdetail_C".
    			params.put("prop54", "offerNdetail_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "PREFERENCE_EFFECTIVE"; the sent prefix is "Ndetail_preference_".
    	 */
    	public static final BaseEventTracker preferenceEffectiveTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			String testCase= R2AbtestHandler.getTestcase(context, "PREFERENCE_EFFECTIVE");
    			// Null or empty gives the escaped default, so prop54 is never just the bare
    			// prefix.
    			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
    				testCase = "\u306c\u308b\u307d";
    			}else if(testCase.equals("A")){
    				testCase = "A";
    			}else if(testCase.equals("B")){
    				testCase = "B";
    			}
    			// For example, "A" gives "Ndetail_preference_A".
    			params.put("prop54", "Ndetail_preference_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "TUTORIAL_PREFERENCE"; prefix "tutorial_preference_".
    	 */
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
    			// For example, "B" gives "tutorial_preference_B".
    			params.put("prop54", "tutorial_preference_" + testCase);
    			return true;
    		}
    	};

    	/** 気になるの並び順 */
    	public static final BaseEventTracker torvanoDeadlineTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		// Reads the test key "CONSIDER_SORT_ORDER" but sends the prefix "kininarudeadline_";
    		// the key and the prefix are independent strings.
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
    			// For example, "A" gives "kininarudeadline_A".
    			params.put("prop54", "kininarudeadline_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "TOP_LINDA" with cases A to D; the prefix sent is "quatato_".
    	 */
    	public static final BaseEventTracker quataToTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			String testCase= R2AbtestHandler.getTestcase(context, "TOP_LINDA");
    			// A value outside A to D is not rejected: it passes through the chain unchanged
    			// and is appended as read.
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
    			// For example, "D" gives "quatato_D".
    			params.put("prop54", "quatato_" + testCase);
    			return true;
    		}
    	};

    	/** ワンタップ応募 */
    	public static final BaseEventTracker oneTapEntryTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		// Test key "ONE_TAP_ENTRY"; prefix "oneTap_".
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
    			// For example, "B" gives "oneTap_B".
    			params.put("prop54", "oneTap_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "RESUME_PROMOTION"; prefix "resume_notenterd_", spelled as written.
    	 */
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
    			// For example, "A" gives "resume_notenterd_A".
    			params.put("prop54", "resume_notenterd_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "CONTINGENCY_NEXT_N5"; prefix "nextN5_".
    	 */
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
    			// For example, "B" gives "nextN5_B".
    			params.put("prop54", "nextN5_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "OPTIMIZE_ENTRY_COMPLETED" with cases A, B and C; prefix "applycom_".
    	 */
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
    			// For example, "C" gives "applycom_C".
    			params.put("prop54", "applycom_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * prop54 is taken whole from AbTestUtil.InterestedJobList.getBakutenShuffleKey, with no
    	 * prefix and no fallback for null.
    	 */
    	public static final BaseEventTracker interestedJobListTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			// Unlike the R2AbtestHandler trackers, nothing here replaces a null or empty key
    			// with the escaped default.
    			params.put("prop54", AbTestUtil.InterestedJobList.getBakutenShuffleKey(context));
    			return true;
    		}
    	};

    	/**
    	 * Built with a null name and never clears or fills params: the only thing it sets is the
    	 * name.
    	 */
    	public static final BaseEventTracker interestedJobCacheUpdateTracker = new ActionEventTracker(null, false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			// sets the tracker's own inherited value, not a field of this class
    			actionName = AbTestUtil.InterestedJobList.getBakutenShuffleKey(context);
    			// The name comes from getBakutenShuffleKey on each call, the same value
    			// interestedJobListTracker sends in prop54.
    			return true;
    		}
    	};

    	/** 応募ボタンの文言 */
    	public static final BaseEventTracker applyButtonTextTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		// Test key "APPLY_BUTTON_TEXT"; prefix "appbuttontext_".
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
    			// For example, "A" gives "appbuttontext_A".
    			params.put("prop54", "appbuttontext_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "SEARCH_DEADLINE"; prefix "search_deadline_".
    	 */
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
    			// For example, "B" gives "search_deadline_B".
    			params.put("prop54", "search_deadline_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "HOME_DEADLINE"; prefix "home_deadline_".
    	 */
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
    			// For example, "A" gives "home_deadline_A".
    			params.put("prop54", "home_deadline_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Reads the key "SEARCH_RESULT_HOPE_REGISTER" and sends the prefix "hope_setting_button_".
    	 */
    	public static final BaseEventTracker hopeSettingButtonTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			String testCase= R2AbtestHandler.getTestcase(context, "SEARCH_RESULT_HOPE_REGISTER");
    			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
    				testCase = "\u306c\u308b\u307d";
    			}else if(testCase.equals("A")){
    				testCase = "A";
    			}else if(testCase.equals("B")){
    				testCase = "B";
    			}
    			// For example, "B" gives "hope_setting_button_B".
    			params.put("prop54", "hope_setting_button_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Reads the key "HOPE_SETTING_DESIGN" and sends the prefix "hope_resetting_".
    	 */
    	public static final BaseEventTracker hopeResettingTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			String testCase= R2AbtestHandler.getTestcase(context, "HOPE_SETTING_DESIGN");
    			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
    				testCase = "\u306c\u308b\u307d";
    			}else if(testCase.equals("A")){
    				testCase = "A";
    			}else if(testCase.equals("B")){
    				testCase = "B";
    			}
    			// For example, "A" gives "hope_resetting_A".
    			params.put("prop54", "hope_resetting_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "N_DETAIL_LIMIT_DEADLINE"; prefix "Ndetail_LimitDeadline_".
    	 */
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
    			// For example, "B" gives "Ndetail_LimitDeadline_B".
    			params.put("prop54", "Ndetail_LimitDeadline_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "TORVANO_LIST_LIMIT_DEADLINE"; prefix "torvanoList_LimitDeadline_".
    	 */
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
    			// For example, "A" gives "torvanoList_LimitDeadline_A".
    			params.put("prop54", "torvanoList_LimitDeadline_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Reads the key "REVIVE_INEXPERIENCE" and sends the prefix "search_unex_".
    	 */
    	public static final BaseEventTracker searchUnexperiencedTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			String testCase= R2AbtestHandler.getTestcase(context, "REVIVE_INEXPERIENCE");
    			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
    				testCase = "\u306c\u308b\u307d";
    			}else if(testCase.equals("A")){
    				testCase = "A";
    			}else if(testCase.equals("B")){
    				testCase = "B";
    			}
    			// For example, "B" gives "search_unex_B".
    			params.put("prop54", "search_unex_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "LPO_SEARCH"; prefix "lpo_search_".
    	 */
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
    			// For example, "A" gives "lpo_search_A".
    			params.put("prop54", "lpo_search_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Reads the key "KININARULIST_SHORTCV" with cases A, B and C; prefix
    	 * "kininarulist_shortcv_".
    	 */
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
    			// For example, "C" gives "kininarulist_shortcv_C".
    			params.put("prop54", "kininarulist_shortcv_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "N_DETAIL_FONT_SIZE_UP"; prefix "ndetail_fontsizeup_".
    	 */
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
    			// For example, "B" gives "ndetail_fontsizeup_B".
    			params.put("prop54", "ndetail_fontsizeup_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "N_LIST_PRESET"; prefix "Nlistpreset_".
    	 */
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
    			// For example, "A" gives "Nlistpreset_A".
    			params.put("prop54", "Nlistpreset_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "HISTORY_DEADLINE"; prefix "history_deadline_".
    	 */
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
    			// For example, "B" gives "history_deadline_B".
    			params.put("prop54", "history_deadline_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "CONDITION_PLACEHOLDER" with cases A, B and C; prefix "placeholder_".
    	 */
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
    			// For example, "C" gives "placeholder_C".
    			params.put("prop54", "placeholder_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Reads the key "ADD_DETAIL_FM_NUMBER_BUTTON"; prefix "ndetail_fmnumber_add_".
    	 */
    	public static final BaseEventTracker detailFmNumberAddTracker = new ActionEventTracker("ap_get_ABtest", false, true){
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			String testCase= R2AbtestHandler.getTestcase(context, "ADD_DETAIL_FM_NUMBER_BUTTON");
    			if(TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)){
    				testCase = "\u306c\u308b\u307d";
    			}else if(testCase.equals("A")){
    				testCase = "A";
    			}else if(testCase.equals("B")){
    				testCase = "B";
    			}
    			// For example, "A" gives "ndetail_fmnumber_add_A".
    			params.put("prop54", "ndetail_fmnumber_add_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "SEARCH_ATTENTION_EMPHASIS"; prefix "search_attention_emphasis_".
    	 */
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
    			// For example, "B" gives "search_attention_emphasis_B".
    			params.put("prop54", "search_attention_emphasis_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * Test key "PREFERENCE_LIST" with cases A, B and C; prefix "preferencelist_".
    	 */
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
    			// For example, "A" gives "preferencelist_A".
    			params.put("prop54", "preferencelist_" + testCase);
    			return true;
    		}
    	};

    	/**
    	 * prop54 is the tag name of the strategy that EntryRemainingItemsZeroPattern resolves for
    	 * this context, so the case mapping lives in that pattern, not here.
    	 */
    	public static final BaseEventTracker entryRemainingItemsZeroTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			// Whatever getTagName returns, null included, is put as is.
    			params.put("prop54", EntryRemainingItemsZeroPattern$Companion.resolveStrategy(context).getTagName());
    			return true;
    		}
    	};

    	/**
    	 * Same layout as entryRemainingItemsZeroTracker; the tag name comes from the strategy
    	 * TorvanoRemainingItemsPattern resolves.
    	 */
    	public static final BaseEventTracker torvanoRemainingItemsTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			// Same as above, using the torvano pattern's strategy.
    			params.put("prop54", TorvanoRemainingItemsPattern.resolveStrategy(context).getTagName());
    			return true;
    		}
    	};

    	/**
    	 * Resolves the case by hand into one of three strategies and sends that strategy's pattern
    	 * id in prop54.
    	 */
    	public static final BaseEventTracker unemploymentCommunicationSecondTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			UnemploymentCommunicationSecondStrategy strategy;

    			// With no context nothing can be looked up, so the else branch falls back to
    			// pattern Z.
    			if (context != null) {
    				// Test key "UNEMPLOYMENT_COMMUNICATION_2".
    				String testCase = R2AbtestHandler.getTestcase(context, "UNEMPLOYMENT_COMMUNICATION_2");
    				// Null, empty and the escaped default become the escaped default, which the
    				// switch maps to pattern Z.
    				if (TextUtils.equals(testCase, "\u306c\u308b\u307d") || TextUtils.isEmpty(testCase)) {
    					testCase = "\u306c\u308b\u307d";
    				} else if (!testCase.equals("B")) {
    					testCase = "A";
    				}

    				// After the normalising above, the default branch is reached only by the
    				// escaped default.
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
    				// A null context gives pattern Z, the same as an unset case.
    				strategy = new UnemploymentCommunicationSecondPatternZ();
    			}

    			// getPatternId supplies prop54, so the text sent is defined by the three pattern
    			// classes.
    			params.put("prop54", strategy.getPatternId());
    			return true;
    		}
    	};

    	/**
    	 * Same three-way resolution as unemploymentCommunicationSecondTracker, for the test key
    	 * "PO_PROMOTE_DIALOG".
    	 */
    	public static final BaseEventTracker poRegistrationPromotionTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			PoRegistrationPromotionStrategy strategy;

    			if (context != null) {
    				// Null or empty gives the escaped default and thus pattern Z.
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

    			// prop54 takes the strategy's dialog name rather than a pattern id.
    			params.put("prop54", strategy.getDialogName());
    			return true;
    		}
    	};

    	/**
    	 * Same three-way resolution, for the test key "REGISTER_DALLAVIO_SUPPRESS".
    	 */
    	public static final BaseEventTracker dallavioSuppressionDialogTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			DallavioSuppressionDialogStrategy strategy;

    			if (context != null) {
    				// A null context skips this lookup and uses pattern Z below.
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

    			// prop54 is the chosen strategy's dialog name.
    			params.put("prop54", strategy.getDialogName());
    			return true;
    		}
    	};

    	/**
    	 * Same three-way resolution, for the test key "N_DETAIL_FM_NUMBER_POSITION".
    	 */
    	public static final BaseEventTracker entryRemainingItemsTopLabelTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			EntryRemainingItemsTopLabelStrategy strategy;

    			if (context != null) {
    				// Null, empty or default cases lead to pattern Z.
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

    			// prop54 is the chosen strategy's label name.
    			params.put("prop54", strategy.getLabelName());
    			return true;
    		}
    	};

    	/**
    	 * prop54 is the tag name of the strategy HomeRegisterMemberPattern resolves for this
    	 * context.
    	 */
    	public static final BaseEventTracker homeRegisterMemberTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			params.put("prop54", HomeRegisterMemberPattern.resolveStrategy(context).getTagName());
    			return true;
    		}
    	};

    	/**
    	 * Same as homeRegisterMemberTracker, resolved through SearchRegisterMemberPattern.
    	 */
    	public static final BaseEventTracker searchRegisterMemberTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			params.put("prop54", SearchRegisterMemberPattern.resolveStrategy(context).getTagName());
    			return true;
    		}
    	};

    	/**
    	 * Sends the result the caller already worked out, passed in the Bundle, instead of looking
    	 * up a case here.
    	 */
    	public static final BaseEventTracker abJudgmentResultTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			// The bundle is read before params is cleared and must be non-null; a missing key
    			// yields null.
    			String cnd = bundle.getString("prf_cnd_ab_judgment_result");
    			params.clear();
    			// A missing "prf_cnd_ab_judgment_result" puts null under prop54 rather than
    			// skipping the entry.
    			params.put("prop54", cnd);
    			return true;
    		}
    	};

    	/**
    	 * prop54 is the tag name of the strategy InterestedJobListPattern resolves for this
    	 * context.
    	 */
    	public static final BaseEventTracker interestedJobListPatternTracker = new ActionEventTracker("ap_get_ABtest", false, true) {
    		@Override
    		public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto, Bundle bundle) {
    			params.clear();
    			params.put("prop54", InterestedJobListPattern$Companion.resolveStrategy(context).getTagName());
    			return true;
    		}
    	};
    }

    /**
     * Trackers sent on app launch and on entry from notifications, plus the shared joinEvents
     * helper.
     */
    public static final class APP_START {

      /**
       * Launch from a Repro push; the plain and rich trackers differ only in their names.
       */
      public static class REPRO {

        /**
         * Builds events and prop values, then calls SCLog.g with the map and SCLog.f, all inside
         * canTrack.
         */
        public static final BaseEventTracker repro = new ActionEventTracker("ap_nc_ps_repro", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes,
            MemberDto member, Bundle parameter) {
            // With a null second argument joinEvents returns the default, so events becomes
            // "event9".
            attributes.put("events", joinEvents("event9", null));
            // prop20 is read straight from the map, so the caller must have put it before this
            // runs; a missing prop20 is passed as null.
            OutlineHelper.putTrackingProps(context, (String) attributes.get("prop20"), attributes, "prop22", "prop67",
                "ap_nc_ps_repro");
            // SCLog.g is given the map after events and the tracking props are in place, so it
            // sees the complete map.
            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

        /**
         * Same steps as repro; only the tracker name and the last putTrackingProps argument,
         * "ap_nc_ps_repro_rich", differ.
         */
        public static final BaseEventTracker reproRich =
          new ActionEventTracker("ap_nc_ps_repro_rich", false, true) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> attributes,
              MemberDto member, Bundle parameter) {
              // Gives "event9" for the same reason as in repro.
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
         * Launch from the reminder local notification.
         */
        public static final BaseEventTracker localPushRemind =
            new ActionEventTracker("cnsdr_remind_push", false, true) {
              @Override
              public boolean canTrack(Context context, Map<String, Object> attributes,
                  MemberDto member, Bundle parameter) {

                // "event40" is non-empty, so joinEvents returns OutlineHelper.concat("event40",
                // ",", "event8") rather than the default alone.
                attributes.put("events", joinEvents("event8", "event40"));
                // Reads this tracker's actionName field as it stands at call time; a null field gives
                // "local_ps:null".
                attributes.put("prop23", "local_ps:" + actionName);
                // eVar33 is always the fixed string "1". This tracker calls SCLog.g but not
                // SCLog.f, unlike the push trackers below.
                attributes.put("eVar33", "1");
                SCLog.g(context, attributes);

                return true;
              }
            };
      }

      /**
       * Launches from server push notifications; each tracker builds prop22 and prop67 through
       * OutlineHelper, then calls SCLog.g and SCLog.f.
       */
      public static class PUSNA_PUSH {

        /**
         * Tracker name "ap_nc_ps_cnsdr", while putTrackingProps receives "ap_nc_ps_CnsdrArrvl";
         * the two strings are separate and both are sent as written.
         */
        public static final BaseEventTracker pushCnsdrArrival =
            new ActionEventTracker("ap_nc_ps_cnsdr", false, true) {
              @Override
              public boolean canTrack(Context context, Map<String, Object> attributes,
                  MemberDto member, Bundle parameter) {
                // putAndGet is given "event59", the map and the keys "events" and "prop20"; its
                // result is cast to String and used as putTrackingProps' second argument.
                OutlineHelper.putTrackingProps(context,
                    (String) OutlineHelper.putAndGet("event59", attributes, "events", "prop20"), attributes,
                    "prop22", "prop67", "ap_nc_ps_CnsdrArrvl");
                SCLog.g(context, attributes);
                SCLog.f();
                return true;
              }
            };

        /**
         * Push alert launch; uses event16 in place of the event15 that the info trackers use.
         */
        public static final BaseEventTracker pushAlert =
            new ActionEventTracker("ap_nc_ps_alert", false, true) {
              @Override
              public boolean canTrack(Context context, Map<String, Object> attributes,
                  MemberDto member, Bundle parameter) {
                // The last argument "ap_nc_ps_alert" matches the tracker name here.
                OutlineHelper.putTrackingProps(context,
                    (String) OutlineHelper.putAndGet("event16", attributes, "events", "prop20"), attributes,
                    "prop22", "prop67", "ap_nc_ps_alert");
                SCLog.g(context, attributes);
                SCLog.f();
                return true;
              }
            };

        /**
         * Info push launch; event15 with "ap_nc_ps_info" as the last putTrackingProps argument.
         */
        public static final BaseEventTracker pushInfo = new ActionEventTracker("ap_nc_ps", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
              Bundle parameter) {

            // The cast to String needs putAndGet's result to be a String or null; any other type
            // throws ClassCastException.
            OutlineHelper.putTrackingProps(context,
                (String) OutlineHelper.putAndGet("event15", attributes, "events", "prop20"), attributes,
                "prop22", "prop67", "ap_nc_ps_info");

            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

        /**
         * Same body as pushInfo, including event15 and "ap_nc_ps_info"; only the tracker name
         * "ap_nc_ps_oo" differs.
         */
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

        /**
         * Same body as pushInfo; only the tracker name "ap_nc_ps_po" differs.
         */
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

        /**
         * Same body as pushInfo; only the tracker name "ap_nc_ps_ko" differs.
         */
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
         * SCLog.b and prop67 from actionName.
         */
        public static final BaseEventTracker pushOfferCompany =
            new ActionEventTracker("ap_nc_ps_offer_company", false, true) {
              @Override
              public boolean canTrack(Context context, Map<String, Object> attributes,
                  MemberDto member, Bundle parameter) {
                // putAndGet is given null as its event code here, as in the other trackers that
                // add no event.
                attributes.put("prop22", SCLog.b(context,
                    (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20")));
                // prop67 copies this tracker's own actionName, which stays
                // "ap_nc_ps_offer_company" because nothing here overwrites it.
                attributes.put("prop67", actionName);
                SCLog.g(context, attributes);
                SCLog.f();
                return true;
              }
            };

        /**
         * Same body as pushOfferCompany; prop67 becomes "ap_nc_ps_offer_agent" through actionName.
         */
        public static final BaseEventTracker pushOfferAgent =
            new ActionEventTracker("ap_nc_ps_offer_agent", false, true) {
              @Override
              public boolean canTrack(Context context, Map<String, Object> attributes,
                  MemberDto member, Bundle parameter) {
                attributes.put("prop22", SCLog.b(context,
                    (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20")));
                attributes.put("prop67", actionName);
                SCLog.g(context, attributes);
                SCLog.f();
                return true;
              }
            };

        /**
         * Sends event15 and "ap_nc_ps_info" exactly as pushInfo does, under the name
         * "ap_nc_ps_normal".
         */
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
         * From here to pushUpdate each tracker passes null as the event to putAndGet and its own
         * name as putTrackingProps' last argument.
         */
        public static final BaseEventTracker pushPrefer = new ActionEventTracker("ap_nc_ps_prefer", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
              Bundle parameter) {
            // The last argument "ap_nc_ps_prefer" is the same as the tracker name.
            OutlineHelper.putTrackingProps(context,
                (String) OutlineHelper.putAndGet(null, attributes, "events", "prop20"), attributes,
                "prop22", "prop67", "ap_nc_ps_prefer");
            SCLog.g(context, attributes);
            SCLog.f();
            return true;
          }
        };

        /**
         * Welcome push launch; last argument "ap_nc_ps_welcome".
         */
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

        /**
         * Welcome-message push launch; last argument "ap_nc_ps_welcome_message".
         */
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

        /**
         * Promise-message push launch; last argument "ap_nc_ps_promise_message".
         */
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

        /**
         * New-job push launch; last argument "ap_nc_ps_newjob".
         */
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

        /**
         * Deadline-job push launch; last argument "ap_nc_ps_deadjob".
         */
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

        /**
         * Deadline-area push launch; last argument "ap_nc_ps_deadarea".
         */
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

        /**
         * New-hope push launch; last argument "ap_nc_ps_newhope".
         */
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

        /**
         * Interview-fixed push launch; last argument "ap_nc_ps_interview_fix".
         */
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

        /**
         * Interview-tomorrow push launch; last argument "ap_nc_ps_interview_tomorrow".
         */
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

        /**
         * Interview-today push launch; last argument "ap_nc_ps_interview_today".
         */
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

        /**
         * Update push launch; last argument "ap_nc_ps_update".
         */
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
         * Puts event8 as the default: null or "" gives "event8", anything else goes through
         * OutlineHelper.concat with event8 last.
         */
        public static String joinEvent8(String events) {
          return joinEvents("event8", events);
        }
      }

      /**
       * Launch from a KARTE notification.
       */
      public static class KARTE {

        /**
         * Same steps as REPRO.repro, under the name "ap_nc_ps_karte".
         */
        public static final BaseEventTracker karte = new ActionEventTracker("ap_nc_ps_karte", false, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
              Bundle parameter) {
            // Sets "event9" directly, the same value joinEvents("event9", null) would give.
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
       * Shared by the launch trackers: defaultEvents is the fallback and, when events is given,
       * the part placed after it.
       */
      public static String joinEvents(String defaultEvents, String events) {
        // TextUtils.isEmpty treats null and "" alike, so both return defaultEvents unchanged.
        if (!TextUtils.isEmpty(events)) {
          return OutlineHelper.concat(events, ",", defaultEvents);
        }
        // For example, joinEvents("event9", null) returns "event9".
        return defaultEvents;
      }

      /**
       * Built with a null name; each call sets actionName by the launch type, so the field holds the
       * value from the most recent call.
       */
      public static final BaseEventTracker appStart = new ActionEventTracker(null, false, true) {
        // Chooses one of five launch kinds, in this order: first launch, update launch, deeplink,
        // restart from background, normal start.
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
            Bundle parameter) {
          // prop22 is filled before any branch, from SCLog.b given the map's current prop20, so
          // every launch kind carries it.
          attributes.put("prop22", SCLog.b(context, (String) attributes.get("prop20")));

          // A missing "launch_type" gives null, which skips both appends and leaves events as
          // "event2".
          String fsus = parameter.getString("launch_type");

          // Starts from "event2"; at most one of the two appends below can run, since launch_type
          // cannot equal both strings.
          StringBuilder events = new StringBuilder("event2");

          // For example, "first_launch" makes "event2,event3" and "update_launch" makes
          // "event2,event4".
          if (!TextUtils.isEmpty(fsus)) {
            if (TextUtils.equals("first_launch", fsus)) {
              events.append(",").append("event3");
            }
            if (TextUtils.equals("update_launch", fsus)) {
              events.append(",").append("event4");
            }
          }
          // The joined text only picks the branch below; the events entry actually put is replaced
          // by a single event.
          String joinedEvents = events.toString();

          // A first launch sends just "event3" under "ap_nc_fs", not the joined "event2,event3".
          if (joinedEvents.endsWith("event3")) {
            attributes.put("prop67", "ap_nc_fs");
            attributes.put("events", "event3");
            actionName = "ap_nc_fs";
          } else if (joinedEvents.endsWith("event4")) {
            attributes.put("prop67", "ap_nc_us");
            attributes.put("events", "event4");
            actionName = "ap_nc_us";
          } else if ((parameter.containsKey("key_deeplink"))
              && (TextUtils.equals(parameter.getString("key_deeplink"), "deeplink"))) {
            // The deeplink branch is reached only for a non-first, non-update launch whose
            // "key_deeplink" equals "deeplink"; it puts no "events" entry.
            attributes.put("prop67", "ap_nc_deeplink");
            // A non-empty "tracking_id" is sent as campaign; null or empty leaves campaign out.
            String trackingId = parameter.getString("tracking_id");
            if (!TextUtils.isEmpty(trackingId)) {
              attributes.put("campaign", trackingId);
            }

            // SCLog.a is copied to prop24 only when it is non-empty.
            if (!TextUtils.isEmpty(SCLog.a)) {
              attributes.put("prop24", SCLog.a);
            }
            actionName = "ap_nc_deeplink";
          } else {
            // A "restart" app_start marks a return from background; any other value, or none, is a
            // normal start.
            if ((parameter.containsKey("app_start"))
                && (TextUtils.equals("restart", parameter.getString("app_start")))) {
              // prop67 and actionName get different strings here ("ap_nc_ns_background" and
              // "ap_nc_ns_back").
              attributes.put("prop67", "ap_nc_ns_background");
              actionName = "ap_nc_ns_back";
            } else {
              attributes.put("prop67", "ap_nc_ns_normal");
              actionName = "ap_nc_ns";
            }
            // Both non-deeplink fallbacks send "event2" only.
            attributes.put("events", "event2");
          }

          // SCLog.g receives the finished map, after every branch has written prop67.
          SCLog.g(context, attributes);
          SCLog.f();

          return true;
        }
      };

      /**
       * Sends the counts the caller gathered: "torvanoCount" as prop7 and "torvanoCompanyCount" as
       * prop58, each null when missing.
       */
      public static final BaseEventTracker getTorvano = new ActionEventTracker("ap_get_torvano", false, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
            Bundle parameter) {

          // The counts are read as Strings, so a count stored in the Bundle under another type
          // reads as null.
          attributes.put("prop7", parameter.getString("torvanoCount"));
          attributes.put("prop58", parameter.getString("torvanoCompanyCount"));
          return true;
        }
      };

      /**
       * Sends "draftJobCount" as prop11.
       */
      public static final BaseEventTracker getDraft = new ActionEventTracker("ap_get_draft", false, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
            Bundle parameter) {

          attributes.put("prop11", parameter.getString("draftJobCount"));
          return true;
        }
      };

      /**
       * Sends "unreadMessageCount" as prop12.
       */
      public static final BaseEventTracker getMessage = new ActionEventTracker("ap_get_message", false, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
            Bundle parameter) {

          attributes.put("prop12", parameter.getString("unreadMessageCount"));
          return true;
        }
      };

      /**
       * Sends member age, gender and prefecture code, each only when the Bundle holds it.
       */
      public static final BaseEventTracker getMember = new ActionEventTracker("ap_get_member", false, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
            Bundle parameter) {

          // The age goes in as an int through getInt; the containsKey check keeps getInt's default
          // 0 out when the key is absent.
          if (parameter.containsKey("member_info_age")) {
            attributes.put("prop53", parameter.getInt("member_info_age"));
          }

          // Gender goes to prop57 only when non-empty.
          String gender = parameter.getString("member_info_gender");
          if (!TextUtils.isEmpty(gender)) {
            attributes.put("prop57", gender);
          }

          // The prefecture code goes to eVar134 only when non-empty.
          String prefecture = parameter.getString("member_info_prefectures_code");
          if (!TextUtils.isEmpty(prefecture)) {
            attributes.put("eVar134", prefecture);
          }

          return true;
        }
      };

      /**
       * Copies up to eight résumé fields, each only when non-empty: six into eVar135 to eVar140,
       * employment into prop6 and education into prop61.
       */
      public static final BaseEventTracker getResume = new ActionEventTracker("ap_get_resume", false, true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
            Bundle parameter) {

          // Current occupation becomes eVar135; null or "" leaves it out.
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

          // "resumeDataInfoEmployment" goes to prop6, while "resumeDataInfoCurrentEmployment"
          // above goes to eVar137; the two keys are distinct.
          String resumeDataInfoEmployment = parameter.getString("resumeDataInfoEmployment");
          if (!TextUtils.isEmpty(resumeDataInfoEmployment)) {
            attributes.put("prop6", resumeDataInfoEmployment);
          }

          // Education goes to prop61 when set.
          String resumeDataInfoEducation = parameter.getString("resumeDataInfoEducation");
          if (!TextUtils.isEmpty(resumeDataInfoEducation)) {
            attributes.put("prop61", resumeDataInfoEducation);
          }

          return true;
        }
      };

      /**
       * Sends the adjust attribution of a first launch in prop66.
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

              // Each part carries a prefix, N_ for network and C_ for campaign, so either can be
              // told apart when the other is missing.
              List<String> tracking = new ArrayList<>();
              if (!TextUtils.isEmpty(network)) {
                tracking.add("N_" + network);
              }
              if (!TextUtils.isEmpty(campaign)) {
                tracking.add("C_" + campaign);
              }
              // For example, network "net1" and campaign "camp1" give "N_net1|C_camp1"; network
              // only gives "N_net1"; neither leaves prop66 out.
              if (!tracking.isEmpty()) {
                attributes.put("prop66",
                    CollectionsKt.joinToString(tracking, "|", "", "", -1, "...", null));
              }
              // event3 is set in every case, whether or not attribution was present.
              attributes.put("events", "event3");

              return true;
            }
          };
    }

    /**
     * Login page and login or logout actions.
     */
    public static final class AUTH {

        /**
         * Page view under "ap_901" with no extra values.
         */
        public static final BaseEventTracker authPage = new PageViewEventTracker("ap_901");

        /**
         * The only AUTH tracker that adds a map value: event17 marks a completed login.
         */
        public static final BaseEventTracker login = new ActionEventTracker("login", true) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member, Bundle parameter) {
                attributes.put("events", "event17");
                return true;
            }
        };

        /**
         * No override, so only the fixed name "logout" is sent.
         */
        public static final BaseEventTracker logout = new ActionEventTracker("logout", false);
    }

    /**
     * SSO login page and its buttons.
     */
    public static final class AUTH_SSO {

        public static final BaseEventTracker ssoPage = new PageViewEventTracker("ap_901_sso");

        /**
         * Puts the same event17 as AUTH.login, so both login paths count under one event.
         */
        public static final BaseEventTracker loginSso = new ActionEventTracker("login_sso", true) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member, Bundle parameter) {
                attributes.put("events", "event17");
                return true;
            }
        };

        /**
         * The three SSO buttons below have no override and send only their names.
         */
        public static final BaseEventTracker ssoAtLogin = new ActionEventTracker("ap_901_sso_at_login", true);

        public static final BaseEventTracker ssoAtAnotherId = new ActionEventTracker("ap_901_sso_at_anotherID", true);

        public static final BaseEventTracker ssoAtClose = new ActionEventTracker("ap_901_sso_at_close", true);
    }

    /**
     * Scroll actions named as the page code followed by "_at_scroll".
     */
    public static final class BOTTOM_NAVIGATION {

        /**
         * No override; a scroll on page 000 sends "ap_000_at_scroll".
         */
        public static final BaseEventTracker scroll000 = new ActionEventTracker("ap_000_at_scroll", true);

        public static final BaseEventTracker scroll001 = new ActionEventTracker("ap_001_at_scroll", true);

        public static final BaseEventTracker scroll301 = new ActionEventTracker("ap_301_at_scroll", true);

        public static final BaseEventTracker scrollHistory = new ActionEventTracker("ap_history_at_scroll", true);

        public static final BaseEventTracker scroll002 = new ActionEventTracker("ap_002_at_scroll", true);
    }

    /**
     * The third-party guidance dialog: view, agree and close.
     */
    public static final class CAREER_CHANGE_SUPPORT_SERVICE_DIALOG {

        /**
         * Built with false as its second argument, like the close action below; the agree action
         * passes true.
         */
        public static final BaseEventTracker gui3rdDialog =
                new ActionEventTracker("gui3rd_dialog", false);

        /**
         * Agree is the one action in this group built with true.
         */
        public static final BaseEventTracker gui3rdDialogAgree = new ActionEventTracker("gui3rd_dialog_at_agree", true);

        public static final BaseEventTracker gui3rdDialogClose =
                new ActionEventTracker("gui3rd_dialog_at_close", false);
    }

    /**
     * Career status page view with no extra values.
     */
    public static final class CAREER_STATUS {

      public static final BaseEventTracker careerStatusPage = new PageViewEventTracker("ap_career_status");
    }

    /**
     * Job-change guide pages and their step actions.
     */
    public static final class CHANGE_JOBS_GUIDE {
      /**
       * Guide page view; records the completed step count when given.
       */
      public static final BaseEventTracker guidePage = new PageViewEventTracker("ap_guide") {
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {
          // prop8 is put as an int only when "step_completed_count" is present, so an absent count
          // is not sent as 0.
          if (parameter.containsKey("step_completed_count")) {
            attributes.put("prop8", parameter.getInt("step_completed_count"));
          }
          return true;
        }
      };

      /**
       * Article page view with no extra values.
       */
      public static final BaseEventTracker guideArticlePage = new PageViewEventTracker(
        "sp_guide_article");

      /**
       * The name is built on each call from two ints in the Bundle.
       */
      public static final BaseEventTracker guideStep = new ActionEventTracker(null, false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
          Bundle parameter) {

          // getInt returns 0 for a missing key, so missing step values give "ap_guide_to_0_0".
          int stepNumber = parameter.getInt("step_number");
          int stepContentsNumber = parameter.getInt("step_contents_number");
          // For example, step 2 with contents 3 gives "ap_guide_to_2_3".
          actionName = OutlineHelper.builderOf("ap_guide_to_")
            .append(String.valueOf(stepNumber))
            .append("_")
            .append(String.valueOf(stepContentsNumber))
            .toString();
          return true;
        }
      };
    }

    /**
     * Settings screen: its page view, the push switches and the display settings.
     */
    public static final class CONFIG
    {
      /**
       * Page view "ap_003" with no extra values.
       */
      @NonNull
      public static final BaseEventTracker pageViewAp003 = new PageViewEventTracker("ap_003");

      /**
       * Reports the state of all six push switches at once, whichever button was tapped.
       */
      @NonNull
      public static final BaseEventTracker pushNotificationButton = new ActionEventTracker("ap_003_at_notification_button", false)
      {
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
        {
          // Each value is read as a String and may be null; six Bundle keys map to prop26 to
          // prop29, prop48 and prop60.
          map.put("prop26", bundle.getString("push_config_new_jobs"));
          map.put("prop27", bundle.getString("push_config_examination"));
          map.put("prop28", bundle.getString("push_config_message"));
          map.put("prop29", bundle.getString("push_config_etc"));
          map.put("prop48", bundle.getString("push_config_limit_jobs"));
          map.put("prop60", bundle.getString("push_config_schedule"));
          return true;
        }
      };

      /**
       * Sends the display value under prop8.
       */
      @NonNull
      public static final BaseEventTracker mediationDisplayButton = new ActionEventTracker("ap_mediationdisplay_at_dispbutton", false) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> map, MemberDto memberDto, Bundle bundle) {
          // A missing "mediation_display_value_key" puts null under prop8.
          map.put("prop8", bundle.getString("mediation_display_value_key"));
          return true;
        }
      };

      /**
       * The on and off settings are separate fixed-name trackers with no extra values.
       */
      @NonNull
      public static final BaseEventTracker displaySettingOn = new ActionEventTracker("bakuten_kyujin_displaysetting_on", false);

      @NonNull
      public static final BaseEventTracker displaySettingOff = new ActionEventTracker("bakuten_kyujin_displaysetting_off", false);

    }

    /**
     * Dialogs shown to hold back a register or PO WebView: each one has view, continue and close
     * actions.
     */
    public static final class DALLAVIO_SUPPRESSION {

        /**
         * No override; only the fixed name is sent.
         */
        public static final BaseEventTracker registerDialogView = new ActionEventTracker("registerwebview_dialog_at_view", false);

        public static final BaseEventTracker registerDialogContinue = new ActionEventTracker("registerwebview_dialog_at_continue", false);

        public static final BaseEventTracker registerDialogClose = new ActionEventTracker("registerwebview_dialog_at_close", false);

        /**
         * The "po" dialog has the same three actions as the register one.
         */
        public static final BaseEventTracker webviewDialogView = new ActionEventTracker("powebview_dialog_at_view", false);

        public static final BaseEventTracker webviewDialogContinue = new ActionEventTracker("powebview_dialog_at_continue", false);

        public static final BaseEventTracker webviewDialogClose = new ActionEventTracker("powebview_dialog_at_close", false);
    }

    /**
     * 下書き一覧
     */
    public static final class DEADLINE_DRAFT
    {
      /**
       * Page view of the draft deadline list, no extra values.
       */
      @NonNull
      public static final BaseEventTracker deadlineDraftPageView = new PageViewEventTracker("ap_dead_draft");

      /**
       * Tap from a draft deadline item to its job.
       */
      @NonNull
      public static final BaseEventTracker deadlineDraftToJob = new ActionEventTracker("ap_dead_draft_to_job", true);

      /**
       * Add and remove use the same event22/event23 and eVar39/eVar40 pairing as DEADLINE_TORVANO and
       * HISTORY. Keep the codes matched when changing one.
       */
      @NonNull
      public static final BaseEventTracker deadlineDraftKentoAdd =
          new ActionEventTracker("ap_dead_draft_at_kento_add", false)
          {
            @Override
            public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
            {
              // Only the events code and the id go into the map; the id is null when the Bundle
              // has none.
              map.put("events", "event22");
              map.put("eVar39", bundle.getString("id"));
              return true;
            }
          };
      /**
       * Removal pairs event23 with eVar40.
       */
      @NonNull
      public static final BaseEventTracker deadlineDraftKentoRemove =
          new ActionEventTracker("ap_dead_draft_at_kento_rmv", false)
          {
            @Override
            public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
            {
              map.put("events", "event23");
              map.put("eVar40", bundle.getString("id"));
              return true;
            }
          };

      /**
       * Tap from a draft to the application form, no extra values.
       */
      @NonNull
      public static final BaseEventTracker deadlineDraftToAppForm = new ActionEventTracker("ap_dead_draft_to_appForm", true);

    }

    /**
     * キニナルデッドライン系ログ
     */
    public static final class DEADLINE_TORVANO {

        /**
         * Page view of the favourite deadline list.
         */
        @NonNull
        public static final BaseEventTracker deadlineFavoritePageView =
                new PageViewEventTracker("ap_dead_favorite");

        @NonNull
        public static final BaseEventTracker deadlineFavoriteToJob =
                new ActionEventTracker("ap_dead_favorite_to_job", true);

        /**
         * Adds event22 with the id in eVar39, the same pairing DEADLINE_DRAFT uses.
         */
        @NonNull
        public static final BaseEventTracker deadlineFavoriteKentoAdd =
                new ActionEventTracker("ap_dead_favorite_at_kento_add", false)
                {
                    @Override
                    public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle)
                    {
                        // The id is read without a containsKey check, so a missing id is put as
                        // null.
                        map.put("events", "event22");
                        map.put("eVar39", bundle.getString("id"));
                        return true;
                    }
                };
        /**
         * Removal pairs event23 with eVar40.
         */
        @NonNull
        public static final BaseEventTracker deadlineFavoriteKentoRemove =
                new ActionEventTracker("ap_dead_favorite_at_kento_rmv", false)
                {
                    @Override
                    public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle)
                    {
                        map.put("events", "event23");
                        map.put("eVar40", bundle.getString("id"));
                        return true;
                    }
                };

        /**
         * Tap from a favourite to the application form, no extra values.
         */
        @NonNull
        public static final BaseEventTracker deadlineFavoriteToAppForm =
                new ActionEventTracker("ap_dead_favorite_to_appForm", true);

    }

    /**
     * Page and tap for the applied RAG list.
     */
    public static final class ENTERED_MEDIATION {

        /**
         * Page view "applied_rag".
         */
        @NonNull
        public static final BaseEventTracker enteredMediationPageView =
                new PageViewEventTracker("applied_rag");

        @NonNull
        public static final BaseEventTracker enteredMediationTo104Rag =
                new ActionEventTracker("applied_to_ap_104_rag", true);

    }

    /**
     * Application form page views and the purchase event.
     */
    public static final class ENTRY {

        /**
         * Form page "sp_800" with the entry category and the one-tap flag.
         */
        @NonNull
        public static final BaseEventTracker entrySp800PageView =
                new PageViewEventTracker("sp_800") {
                    @Override
                    public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle) {
                        // The category is worked out from the torvano flag and the welcome
                        // category code together; prop56 is set only when the result is non-empty.
                        String category = SCLog.getEntryCategory(bundle.getString("torvano_add_flg"),
                                bundle.getString("apply_welcome_category_code"));
                        // TextUtils.isEmpty treats null and "" alike, so neither puts prop56.
                        if(!TextUtils.isEmpty(category)) {
                            map.put("prop56", category);
                        }
                        // eVar142(ワンタップエントリーを行った場合)
                        String oneTapFmOpen = bundle.getString("one_tap_fm_open");
                        if (!TextUtils.isEmpty(oneTapFmOpen)) {
                            map.put("eVar142", oneTapFmOpen);
                        }
                        return true;
                    }
                };

        /**
         * N5 message page: the id in eVar46 plus the one-tap flag.
         */
        @NonNull
        public static final BaseEventTracker entryN5MessagePageView =
                new PageViewEventTracker("sp_n5_message")
                {
                    @Override
                    public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle)
                    {
                        // The id is put even when missing, as null.
                        map.put("eVar46", bundle.getString("id"));
                        // eVar142(ワンタップエントリーを行った場合)
                        String oneTapFmOpen = bundle.getString("one_tap_fm_open");
                        if (!TextUtils.isEmpty(oneTapFmOpen)) {
                            map.put("eVar142", oneTapFmOpen);
                        }
                        return true;
                    }
                };

        /**
         * Completion page "sp_801": event42, the id, the category, the total view count and three
         * optional values.
         */
        @NonNull
        public static final BaseEventTracker entrySp801PageView =
                new PageViewEventTracker("sp_801")
                {
                    @Override
                    public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle)
                    {
                        // event42 marks completion on this page only.
                        map.put("events", "event42");
                        map.put("eVar47", bundle.getString("id"));
                        // Same category rule as sp_800.
                        String category = SCLog.getEntryCategory(bundle.getString("torvano_add_flg"),
                                bundle.getString("apply_welcome_category_code"));
                        if(!TextUtils.isEmpty(category)) {
                            map.put("prop56", category);
                        }
                        // eVar133(累計閲覧件数を記録する)
                        map.put("eVar133", bundle.getString("total_view_count"));

                        // eVar142(ワンタップエントリーを行った場合)
                        String oneTapFmComplete = bundle.getString("one_tap_fm_complete");
                        if (!TextUtils.isEmpty(oneTapFmComplete)) {
                            map.put("eVar142", oneTapFmComplete);
                        }
                        // eVar143(エントリー残り日数)
                        if (bundle.containsKey("entry_remaining_days")) {
                            // Prefix "A_" marks this page; for example "3" gives "A_3". A key
                            // present with a null value gives "A_null".
                            map.put("eVar143", "A_" + bundle.getString("entry_remaining_days"));
                        }
                        // eVar144(エントリー残り項目数)
                        if (bundle.containsKey("entry_remaining_items")) {
                            // The remaining item count is passed through only when the key is
                            // present.
                            map.put("eVar144", bundle.getString("entry_remaining_items"));
                        }
                        return true;
                    }
                };

        /**
         * A purchase action whose purchaseid is the job id.
         */
        @NonNull
        public static final BaseEventTracker entryPurchase =
                new ActionEventTracker("purchase", false) {
                    @Override
                    public boolean canTrack(final Context context, final Map<String, Object> map, final MemberDto memberDto, final Bundle bundle) {
                        // The events value "purchase" is the same string as the tracker name.
                        map.put("events", "purchase");
                        // The two-argument getString gives "" when "id" is missing or null, so
                        // purchaseid is never null.
                        map.put("purchaseid", bundle.getString("id", ""));
                        return true;
                    }
                };
    }

    /**
     * Dialogs shown after an application completes, in variants B and C.
     */
    public static final class ENTRY_COMPLETE {

        /**
         * View of the first dialog variant, no extra values.
         */
        @NonNull
        public static final BaseEventTracker dialogView =
                new ActionEventTracker("sp_801_dialog_at_view", false);

        /**
         * Built with a null name, so every use must pass "action_name".
         */
        @NonNull
        public static final BaseEventTracker dialogActionName =
                /**
                 * 指定されたアクション名
                 */
                new ActionEventTracker(null, true)
                {
                    @Override
                    public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                    {
                        // The name is written to actionName on this single shared instance. It stays
                        // there until the next call replaces it, and a missing key leaves it null.
                        actionName = bundle.getString("action_name");
                        return true;
                    }
                };

        @NonNull
        public static final BaseEventTracker dialogClose =
                new ActionEventTracker("sp_801_dialog_at_close", false);

        /**
         * Variant B's view; its moves to other screens follow, each with a fixed name.
         */
        @NonNull
        public static final BaseEventTracker dialogBView =
                new ActionEventTracker("sp_801_dialog_B_at_view", false);

        @NonNull
        public static final BaseEventTracker dialogBToDraft =
                new ActionEventTracker("sp_801_dialog_B_to_draft", false);

        @NonNull
        public static final BaseEventTracker dialogBToAp301 =
                new ActionEventTracker("sp_801_dialog_B_to_ap_301", false);

        @NonNull
        public static final BaseEventTracker dialogBToAp103 =
                new ActionEventTracker("sp_801_dialog_B_to_ap_103", false);

        @NonNull
        public static final BaseEventTracker dialogBToIntention =
                new ActionEventTracker("sp_801_dialog_B_to_intention", false);

        @NonNull
        public static final BaseEventTracker dialogBToApHistory =
                new ActionEventTracker("sp_801_dialog_B_to_ap_history", false);

        @NonNull
        public static final BaseEventTracker dialogBToAp000 =
                new ActionEventTracker("sp_801_dialog_B_to_ap_000", false);

        @NonNull
        public static final BaseEventTracker dialogBClose =
                new ActionEventTracker("sp_801_dialog_B_at_close", false);

        /**
         * Variant C has a to-job and a to-appForm action per source list; only the to-appForm ones
         * add event21.
         */
        @NonNull
        public static final BaseEventTracker dialogCView =
                new ActionEventTracker("sp_801_dialog_C_at_view", false);

        @NonNull
        public static final BaseEventTracker dialogCDraftToJob =
                new ActionEventTracker("sp_801_dialog_C_draft_to_job", false);

        @NonNull
        public static final BaseEventTracker dialogCAp301ToJob =
                new ActionEventTracker("sp_801_dialog_C_ap_301_to_job", false);

        @NonNull
        public static final BaseEventTracker dialogCAp103ToJob =
                new ActionEventTracker("sp_801_dialog_C_ap_103_to_job", false);

        @NonNull
        public static final BaseEventTracker dialogCIntentionToJob =
                new ActionEventTracker("sp_801_dialog_C_intention_to_job", false);

        @NonNull
        public static final BaseEventTracker dialogCApHistoryToJob =
                new ActionEventTracker("sp_801_dialog_C_ap_history_to_job", false);

        /**
         * event21 is put for each "_to_appForm" action of variant C; the five bodies are
         * identical.
         */
        @NonNull
        public static final BaseEventTracker dialogCDraftToAppForm =
                new ActionEventTracker("sp_801_dialog_C_draft_to_appForm", false)
                {
                    @Override
                    public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                    {
                        // Fixed event21 with no id.
                        map.put("events", "event21");
                        return true;
                    }
                };

        @NonNull
        public static final BaseEventTracker dialogCAp301ToAppForm =
                new ActionEventTracker("sp_801_dialog_C_ap_301_to_appForm", false)
                {
                    @Override
                    public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                    {
                        map.put("events", "event21");
                        return true;
                    }
                };

        @NonNull
        public static final BaseEventTracker dialogCAp103ToAppForm =
                new ActionEventTracker("sp_801_dialog_C_ap_103_to_appForm", false)
                {
                    @Override
                    public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                    {
                        map.put("events", "event21");
                        return true;
                    }
                };

        @NonNull
        public static final BaseEventTracker dialogCIntentionToAppForm =
                new ActionEventTracker("sp_801_dialog_C_intention_to_appForm", false)
                {
                    @Override
                    public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                    {
                        map.put("events", "event21");
                        return true;
                    }
                };

        @NonNull
        public static final BaseEventTracker dialogCApHistoryToAppForm =
                new ActionEventTracker("sp_801_dialog_C_ap_history_to_appForm", false)
                {
                    @Override
                    public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
                    {
                        map.put("events", "event21");
                        return true;
                    }
                };

        /**
         * Variant C's plain moves follow, with no override.
         */
        @NonNull
        public static final BaseEventTracker dialogCToDraft =
                new ActionEventTracker("sp_801_dialog_C_to_draft", false);

        @NonNull
        public static final BaseEventTracker dialogCToAp301 =
                new ActionEventTracker("sp_801_dialog_C_to_ap_301", false);

        @NonNull
        public static final BaseEventTracker dialogCToAp103 =
                new ActionEventTracker("sp_801_dialog_C_to_ap_103", false);

        @NonNull
        public static final BaseEventTracker dialogCToIntention =
                new ActionEventTracker("sp_801_dialog_C_to_intention", false);

        @NonNull
        public static final BaseEventTracker dialogCToApHistory =
                new ActionEventTracker("sp_801_dialog_C_to_ap_history", false);

        public static final BaseEventTracker dialogCCloseAction =
                new ActionEventTracker("sp_801_dialog_C_at_close", false);
    }

    /**
     * Résumé check pages for an entry.
     */
    public static final class ENTRY_RESUME {

        /**
         * Page view "ap_802".
         */
        @NonNull
        public static final BaseEventTracker entryResumePageView =
                new PageViewEventTracker("ap_802");

        @NonNull
        public static final BaseEventTracker entryResumeAtCheck =
                new ActionEventTracker("ap_802_at_check", true);

        @NonNull
        public static final BaseEventTracker entryResumeAp803PageView =
                new PageViewEventTracker("ap_803");
    }

    /**
     * フォローログイン画面系ログ
     */
    public static final class FOLLOW_LOGIN
    {

      /**
       * Follow-login page and its three ways out.
       */
      @NonNull
      public static final BaseEventTracker garnoBexPageView = new PageViewEventTracker("ap_setuplogin");

      @NonNull
      public static final BaseEventTracker garnoBexToSso = new ActionEventTracker("ap_setuplogin_to_ap_901_sso", true);

      @NonNull
      public static final BaseEventTracker garnoBexAtRegister = new ActionEventTracker("ap_setuplogin_at_register", true);

      @NonNull
      public static final BaseEventTracker garnoBexToTutorial = new ActionEventTracker("ap_setuplogin_to_ap_tutorial", true);

    }

    /**
     * Help page view only.
     */
    public static final class HELP
    {

      /**
       * ヘルプ
       */
      @NonNull
      public static final BaseEventTracker helpPageView = new PageViewEventTracker("ap_help");

    }

    /**
     * 応募来歴系ログ
     */
    public static final class HISTORY {

        // 一覧表示箇所
        @NonNull
        public static final BaseEventTracker historyPageView = new PageViewEventTracker("ap_history");

        /**
         * Login and register buttons on the history page.
         */
        @NonNull
        public static final BaseEventTracker historyAtLogin =
                new ActionEventTracker("ap_history_at_login", true);

        @NonNull
        public static final BaseEventTracker historyAtRegister =
                new ActionEventTracker("ap_history_at_register", true);

        /**
         * Draft tab of the history screen.
         */
        public static final class DRAFT {
            /**
             * 応募来歴 : draft
             */
            @NonNull
            public static final BaseEventTracker draftSaved =
                    new ActionEventTracker("draft", false);

            /**
             * for 応募来歴の draft
             */
            @NonNull
            public static final BaseEventTracker draftToJob =
                    new ActionEventTracker("draft_to_job", true) ;

            /**
             * This group overrides shouldTrack instead of canTrack: it fills the map and then
             * returns what the superclass decides.
             */
            @NonNull
            public static final BaseEventTracker draftKentoAdd =
                    new ActionEventTracker("draft_at_kento_add", false)
                    {
                        // The map entries are put before super.shouldTrack runs, so they are in
                        // place whatever the superclass does with the map.
                        @Override
                        public boolean shouldTrack(Context context, final Map<String, Object> map,
                                                   @Nullable MemberDto memberDto, Bundle bundle)
                        {
                            // event22 is put even when no id is given.
                            map.put("events", "event22");
                            // Unlike the VIEWED trackers, eVar39 is skipped when "id" is absent
                            // instead of being sent as null.
                            if(bundle.containsKey("id"))
                            {
                                map.put("eVar39", bundle.getString("id"));
                            }
                            // The result is the superclass's answer; this override adds values but
                            // never blocks tracking on its own.
                            return super.shouldTrack(context, map, memberDto, bundle);
                        }
                    };

            /**
             * Removal mirrors draftKentoAdd with event23 and eVar40, also only when "id" is
             * present.
             */
            @NonNull
            public static final BaseEventTracker draftKentoRemove =
                    new ActionEventTracker("draft_at_kento_rmv", false)
                    {
                        @Override
                        public boolean shouldTrack(Context context, final Map<String, Object> map,
                                                   @Nullable MemberDto memberDto, Bundle bundle)
                        {
                            map.put("events", "event23");

                            if(bundle.containsKey("id"))
                            {
                                map.put("eVar40", bundle.getString("id"));
                            }
                            return super.shouldTrack(context, map, memberDto, bundle);
                        }
                    };

            /**
             * for 応募来歴の draft
             */
            @NonNull
            public static final BaseEventTracker draftToAppForm =
                    new ActionEventTracker("ap_history_draft_to_appForm", true);
        }

        /**
         * Viewed tab of the history screen.
         */
        public static final class VIEWED {
            /**
             * 応募来歴 : 来歴表示時
             */
            @NonNull
            public static final BaseEventTracker viewedHistory =
                    new ActionEventTracker("history", false);

            /**
             * for 応募来歴の来歴
             */
            @NonNull
            public static final BaseEventTracker viewedToJob =
                    new ActionEventTracker("history_to_job", true);

            /**
             * 来歴一覧 → ap_104 交流ページ
             */
            @NonNull
            public static final BaseEventTracker viewedTo104Rag =
                    new ActionEventTracker("history_to_ap_104_rag", true) ;

            /**
             * for 応募来歴の来歴
             */
            @NonNull
            public static final BaseEventTracker viewedKentoAdd =
                    new ActionEventTracker("history_at_kento_add", false){
                        // Fills event22 and eVar39 before the superclass decides; the id is put
                        // even when missing.
                        @Override
                        public boolean shouldTrack(final Context context, final Map<String, Object> map,
                                                   @Nullable final MemberDto memberDto, final Bundle bundle)
                        {
                            map.put( "events", "event22" );
                            map.put( "eVar39", bundle.getString( "id" ) );
                            // Passes the same arguments through to super.shouldTrack.
                            return super.shouldTrack( context, map, memberDto, bundle );
                        }
                    };

            /**
             * for 応募来歴の来歴
             */
            @NonNull
            public static final BaseEventTracker viewedKentoRemove =
                    new ActionEventTracker("history_at_kento_rmv", false)
                    {
                        @Override
                        public boolean shouldTrack(final Context context, final Map<String, Object> map,
                                                   @Nullable final MemberDto memberDto, final Bundle bundle)
                        {
                            map.put( "events", "event23" );
                            map.put( "eVar40", bundle.getString( "id" ) );
                            return super.shouldTrack( context, map, memberDto, bundle );
                        }
                    };

            /**
             * 交流エントリー一覧 - 件名_for 交流のキニナルリスト追加
             */
            @NonNull
            public static final BaseEventTracker viewedRagKentoAdd =
                    new ActionEventTracker("history_at_rag_kento_add", false){
                        // RAG items use event61 for add and event62 for remove, in place of
                        // event22 and event23.
                        @Override
                        public boolean shouldTrack(final Context context, final Map<String, Object> map,
                                                   @Nullable final MemberDto memberDto, final Bundle bundle)
                        {
                            // The id still goes under eVar39, as for non-RAG adds.
                            map.put( "events", "event61" );
                            map.put( "eVar39", bundle.getString( "id" ) );
                            return super.shouldTrack( context, map, memberDto, bundle );
                        }
                    };

            /**
             * 交流エントリー一覧 - 件名_for 交流のキニナルリスト解除
             */
            @NonNull
            public static final BaseEventTracker viewedRagKentoRemove =
                    new ActionEventTracker("history_at_rag_kento_rmv", false)
                    {
                        @Override
                        public boolean shouldTrack(final Context context, final Map<String, Object> map,
                                                   @Nullable final MemberDto memberDto, final Bundle bundle)
                        {
                            map.put( "events", "event62" );
                            map.put( "eVar40", bundle.getString( "id" ) );
                            return super.shouldTrack( context, map, memberDto, bundle );
                        }
                    };

            /**
             * for 応募来歴の来歴
             */
            @NonNull
            public static final BaseEventTracker viewedToAppForm =
                    new ActionEventTracker("ap_history_history_to_appForm", true);

            /**
             * for 応募履歴一覧 → SP800
             */
            @NonNull
            public static final BaseEventTracker viewedToSp800Rag =
                    new ActionEventTracker("history_to_sp_800_rag", true);

        }

        /**
         * Applied tab of the history screen; all four actions send only their names.
         */
        public static final class ENTERED {

            /**
             * 応募済み表示時
             */
            @NonNull
            public static final BaseEventTracker enteredApplied =
                    new ActionEventTracker("applied", false);

            /**
             * 応募済み → 求人
             */
            @NonNull
            public static final BaseEventTracker enteredAppliedToJob =
                    new ActionEventTracker("applied_to_job", true);

            /**
             * 応募来歴 → ap_802
             */
            @NonNull
            public static final BaseEventTracker enteredApHistoryToAp802 =
                    new ActionEventTracker("ap_history_to_ap_802", true);

            /**
             * 応募済み → 交流
             */
            @NonNull
            public static final BaseEventTracker enteredAppliedToAppliedRag =
                    new ActionEventTracker("applied_to_applied_rag", true);

        }

    }

    /**
     * ホーム画面.
     */
    public static final class HOME {
        /** トップ_000 表示. */
        public static final BaseEventTracker homeView = new PageViewEventTracker("ap_000") {
            // Home page view: sends the saved wish condition piece by piece, then the setup
            // answers, the job-change period and the work history count.
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // A null args is replaced with an empty Bundle, so every key read below returns
                // null or false, and the setup props fall back to "指定なし".
                if (args == null) {
                    args = new Bundle();
                }

                // 検索条件のプロパティ取得
                {
                    // Without a condition under "param_key_wish_condition" the whole block of
                    // prop31 to prop40 and prop55 to prop69 is skipped.
                    SearchCondition searchCondition = args.getParcelable("param_key_wish_condition");
                    if (searchCondition != null) {
                        // 希望条件：地域
                        params.put("prop31", SearchConditionHelper.buildAreaKey(context, searchCondition));
                        // 希望条件：地域（区分）
                        String areaCategory = null;
                        // The level sent is the finest one set: any small area gives "小", else any
                        // middle area gives "中", else any large area gives "大", and none at all
                        // gives "指定なし".
                        areaCategory = searchCondition.getLargeAreaList().isEmpty() && searchCondition.getMiddleAreaList().isEmpty() && searchCondition.getSmallAreaList().isEmpty() ? "指定なし" : searchCondition.getSmallAreaList().isEmpty() ? searchCondition.getMiddleAreaList().isEmpty() ? "大" : "中" : "小";
                        params.put("prop69", areaCategory);
                        // 希望条件：職種
                        {
                            String eventProperty = null;
                            String propertyValue = SearchConditionHelper.buildJobKey(context, searchCondition);
                            // With the no-experience flag set, a null job key is sent as "未経験者歓迎"
                            // instead of "指定なし".
                            if (searchCondition.getNoExpFlag()) {
                                // A non-null job key is sent as it is, whatever the flag.
                                eventProperty = propertyValue != null ? propertyValue : "未経験者歓迎";
                            } else {
                                eventProperty = propertyValue != null ? propertyValue : "指定なし";
                            }
                            params.put("prop39", eventProperty);
                        }
                        // 希望条件：職種
                        {
                            // prop32 reads the same job key as prop39 but always falls back to
                            // "指定なし", ignoring the no-experience flag.
                            String eventProperty = SearchConditionHelper.buildJobKey(context, searchCondition);
                            eventProperty = eventProperty != null ? eventProperty : "指定なし";
                            params.put("prop32", eventProperty);
                        }
                        // 希望条件：職種（区分）
                        {
                            String eventProperty = null;
                            // Same finest-level rule as the area category, applied to job types.
                            eventProperty = searchCondition.getLargeJobTypeList().isEmpty() && searchCondition.getMiddleJobTypeList().isEmpty() && searchCondition.getSmallJobTypeList().isEmpty() ? "指定なし" : searchCondition.getSmallJobTypeList().isEmpty() ? searchCondition.getMiddleJobTypeList().isEmpty() ? "大" : "中" : "小";
                            params.put("prop68", eventProperty);
                        }
                        // 希望条件：年収
                        {
                            String propertyValue = null;
                            // An empty income list leaves propertyValue null, which becomes
                            // "指定なし".
                            if (!searchCondition.getIncomeList().isEmpty()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(SearchConditionHelper.joinIncomeNames(searchCondition, "/"));
                                // The "s_" prefix marks more than one choice; for example two
                                // incomes give "s_" followed by both names joined with "/", one
                                // income gives the name alone.
                                if (1 < searchCondition.getIncomeList().size()) {
                                    sb.insert(0, "s_");
                                }
                                propertyValue = sb.toString();
                            }
                            String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                            params.put("prop33", eventProperty);
                        }
                        // 希望条件：雇用形態
                        {
                            String propertyValue = null;
                            if (!searchCondition.getEmploymentList().isEmpty()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(SearchConditionHelper.joinEmploymentNames(searchCondition, "/"));
                                if (1 < searchCondition.getEmploymentList().size()) {
                                    sb.insert(0, "s_");
                                }
                                propertyValue = sb.toString();
                            }
                            String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                            params.put("prop34", eventProperty);
                        }
                        // 希望条件：法人形態
                        {
                            String propertyValue = null;
                            if (!searchCondition.getEstablishmentList().isEmpty()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(SearchConditionHelper.joinEstablishmentNames(searchCondition, "/"));
                                if (1 < searchCondition.getEstablishmentList().size()) {
                                    sb.insert(0, "s_");
                                }
                                propertyValue = sb.toString();
                            }
                            String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                            params.put("prop35", eventProperty);
                        }
                        // 希望条件：業種
                        {
                            String propertyValue = null;
                            // With no large or middle business type the value stays null and
                            // becomes "指定なし".
                            if (searchCondition.getLargeBizTypeList().isEmpty() && searchCondition.getMiddleBizTypeList().isEmpty()) {
                                // 指定なしの場合はnullのまま
                            } else {
                                StringBuilder sb = new StringBuilder();
                                sb.append(SearchConditionHelper.joinBizTypeNames(context, searchCondition, "/"));
                                // The "s_" prefix is decided by the size of
                                // getLargeBizUniqueList's result, not by the sizes of the two
                                // lists checked above.
                                if (1 < SearchConditionHelper.getLargeBizUniqueList(context, searchCondition).size()) {
                                    sb.insert(0, "s_");
                                }
                                propertyValue = sb.toString();
                            }
                            String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                            params.put("prop36", eventProperty);
                        }
                        // 希望条件：スキル
                        {
                            String propertyValue = null;
                            // Skills follow the business-type rule, with getLargeSkillUniqueList
                            // deciding the prefix.
                            if (searchCondition.getLargeSkillList().isEmpty() && searchCondition.getSmallSkillList().isEmpty()) {
                                // 指定なしの場合はnullのまま
                            } else {
                                StringBuilder sb = new StringBuilder();
                                sb.append(SearchConditionHelper.joinSkillNames(context, searchCondition, "/"));
                                if (1 < SearchConditionHelper.getLargeSkillUniqueList(context, searchCondition).size()) {
                                    sb.insert(0, "s_");
                                }
                                propertyValue = sb.toString();
                            }
                            String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                            params.put("prop37", eventProperty);
                        }
                        // 希望条件：こだわり
                        {
                            // Only a null from joinKodawariNames gives "指定なし"; an empty string is
                            // sent as "".
                            String propertyValue = SearchConditionHelper.joinKodawariNames(searchCondition, "/");
                            String eventProperty = propertyValue != null ? propertyValue : "指定なし";
                            params.put("prop38", eventProperty);
                        }
                        // 希望条件：フリーワード
                        if (!TextUtils.isEmpty(searchCondition.keyword)) {
                            params.put("prop55", searchCondition.keyword);
                        }
                        // 希望条件：除外ワード
                        if (!TextUtils.isEmpty(searchCondition.excludeKeyword)) {
                            params.put("prop40", searchCondition.excludeKeyword);
                        }
                    }
                }

                // setupCareer
                params.put("prop13", (!args.containsKey("key_set_up_change_job_career") || args.getString("key_set_up_change_job_career") == null) ? "指定なし" : args.getString("key_set_up_change_job_career"));
                // setupSeason
                params.put("prop15", (!args.containsKey("key_set_up_change_job_season") || args.getString("key_set_up_change_job_season") == null) ? "指定なし" : args.getString("key_set_up_change_job_season"));
                // setupFocus
                params.put("prop19", (!args.containsKey("key_set_up_focus_point") || args.getString("key_set_up_focus_point") == null) ? "指定なし" : args.getString("key_set_up_focus_point"));

                // 転職活動時期
                if (args.containsKey("jobChangePeriodStatus")) {
                    // prop50 is only sent when the status key is present.
                    String eventProp;
                    String status = args.getString("jobChangePeriodStatus");

                    // Status "0" is sent as "0" itself.
                    if (TextUtils.equals(status, "0")) { // 0:ステータスをそのまま送信
                        eventProp = status;
                    } else if (TextUtils.equals(status, "1")) { // 1:転職時期設定あり
                        // Status "1" sends the stored period date; if that key is missing the
                        // value is null.
                        eventProp = args.getString("jobChangePeriodDate");
                    } else { // 上記以外：設定なし
                        // Any other status, null included, sends "設定なし".
                        eventProp = "設定なし";
                    }
                    params.put("prop50", eventProp);
                }

                // 経験回数
                if (args.containsKey("wrkHisCount")) {
                    // The work history count is passed through only when the key exists.
                    params.put("prop51", args.getString("wrkHisCount"));
                }

                // Always returns true; no key is required.
                return true;
            }
        };

        /** トップ_ページ_表示（タブ）. */
        public static final BaseEventTracker homeTabPageView = new ActionEventTracker(null, false) {
            // The event name is the tab name from the Bundle, replaced on every call.
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // A missing "tab_name" sets eventName to null.
                eventName = args.getString("tab_name");
                // prop2 is only put when "resultCount" is present.
                if (args.containsKey("resultCount")) {
                    params.put("prop2", args.getString("resultCount"));
                }

                return true;
            }
        };

        /** トップ_クリック_求人. */
        public static final BaseEventTracker homeToJob = new ActionEventTracker(null, true) {
            // Names the tap after the page it came from.
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // For example, page "ap_000" gives "ap_000_to_job"; a missing page gives
                // "null_to_job".
                eventName = args.getString("page_name") + "_to_job";
                return true;
            }
        };

        /** トップ_クリック_AP-104（rag）. */
        public static final BaseEventTracker homeToAp104Rag = new ActionEventTracker(null, true) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // Same rule with the suffix "_to_ap_104_rag".
                eventName = args.getString("page_name") + "_to_ap_104_rag";
                return true;
            }
        };

        /** トップ_ページ_表示（タブ、閲覧求人付き）. */
        public static final BaseEventTracker homeTabPageViewWithViewedJobs = new ActionEventTracker(null, false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // Same as homeTabPageView, with the viewed-job values added.
                eventName = args.getString("tab_name");
                if (args.containsKey("resultCount")) {
                    params.put("prop2", args.getString("resultCount"));
                }

                // ホームで閲覧した求人と閲覧した求人をセット
                params.put("eVar130", args.getString("home_viewed_job"));
                // Both viewed-job values are put even when missing, as null.
                params.put("eVar131", args.getString("viewed_job"));
                return true;
            }
        };

        /** 希望_アクション_検討追加. */
        public static final BaseEventTracker hopeKentoAdd = new ActionEventTracker("hope_at_kento_add", false) {
            // Home kento trackers below pair add with event22 and eVar39 and remove with event23
            // and eVar40; the RAG forms use event61 and event62.
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                // The id is read without a containsKey check, so it may be put as null.
                params.put("events", "event22");
                params.put("eVar39", args.getString("id"));

                return true;
            }
        };

        /** 希望_アクション_rag検討追加. */
        public static final BaseEventTracker hopeRagKentoAdd = new ActionEventTracker("hope_at_rag_kento_add", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                // RAG add: event61, with the id still under eVar39.
                params.put("events", "event61");
                params.put("eVar39", args.getString("id"));

                return true;
            }
        };

        /** 希望_アクション_検討削除. */
        public static final BaseEventTracker hopeKentoRemove = new ActionEventTracker("hope_at_kento_rmv", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                // Removal: event23 with the id in eVar40.
                params.put("events", "event23");
                params.put("eVar40", args.getString("id"));

                return true;
            }
        };

        /** 希望_アクション_rag検討削除. */
        public static final BaseEventTracker hopeRagKentoRemove = new ActionEventTracker("hope_at_rag_kento_rmv", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                params.put("events", "event62");
                params.put("eVar40", args.getString("id"));

                return true;
            }
        };

        /** 意向_アクション_検討追加. */
        public static final BaseEventTracker intentionKentoAdd = new ActionEventTracker("intention_at_kento_add", false) {
            // Intention section: same event and eVar pairing as the hope section.
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                params.put("events", "event22");
                params.put("eVar39", args.getString("id"));

                return true;
            }
        };

        /** 意向_アクション_rag検討追加. */
        public static final BaseEventTracker intentionRagKentoAdd = new ActionEventTracker("intention_at_rag_kento_add", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                params.put("events", "event61");
                params.put("eVar39", args.getString("id"));

                return true;
            }
        };

        /** 意向_アクション_検討削除. */
        public static final BaseEventTracker intentionKentoRemove = new ActionEventTracker("intention_at_kento_rmv", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                params.put("events", "event23");
                params.put("eVar40", args.getString("id"));

                return true;
            }
        };

        /** 意向_アクション_rag検討削除. */
        public static final BaseEventTracker intentionRagKentoRemove = new ActionEventTracker("intention_at_rag_kento_rmv", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                params.put("events", "event62");
                params.put("eVar40", args.getString("id"));

                return true;
            }
        };

        /** kento_com_アクション_検討追加. */
        public static final BaseEventTracker kentoComKentoAdd = new ActionEventTracker("kento_com_at_kento_add", false) {
            // kento_com section: same pairing again; only the names differ.
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                params.put("events", "event22");
                params.put("eVar39", args.getString("id"));

                return true;
            }
        };

        /** kento_com_アクション_rag検討追加. */
        public static final BaseEventTracker kentoComRagKentoAdd = new ActionEventTracker("kento_com_at_rag_kento_add", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                params.put("events", "event61");
                params.put("eVar39", args.getString("id"));

                return true;
            }
        };

        /** kento_com_アクション_検討削除. */
        public static final BaseEventTracker kentoComKentoRemove = new ActionEventTracker("kento_com_at_kento_rmv", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                params.put("events", "event23");
                params.put("eVar40", args.getString("id"));

                return true;
            }
        };

        /** kento_com_アクション_rag検討削除. */
        public static final BaseEventTracker kentoComRagKentoRemove = new ActionEventTracker("kento_com_at_rag_kento_rmv", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {

                params.put("events", "event62");
                params.put("eVar40", args.getString("id"));

                return true;
            }
        };


        /** トップ_クリック（イベント名はパラメータで指定）. */
        public static final BaseEventTracker homeAction = new ActionEventTracker(null, true) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // Any name the caller passes is sent; a missing one sets eventName to null.
                eventName = args.getString("action_name");

                return true;
            }
        };

        /** トップ_クリック_求人リスト. */
        public static final BaseEventTracker homeToJobList = new ActionEventTracker(null, true) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // For example, page "ap_000" gives "ap_000_to_joblist".
                eventName = args.getString("page_name") + "_to_joblist";
                return true;
            }
        };

        /** トップ_ページ_離脱. */
        public static final BaseEventTracker homeLeave = new ActionEventTracker("home_at_leave", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // The scroll position goes to prop52 only when given.
                if (args.containsKey("scroll_index")) {
                    params.put("prop52", args.getString("scroll_index"));
                }
                return true;
            }
        };

        /** 機能_アクション_全. */
        public static final BaseEventTracker featureAll = new ActionEventTracker("feature_at_all", true);

        /** トップ_ログイン. */
        public static final BaseEventTracker homeLogin = new ActionEventTracker("ap_000_at_login", true);

        /** トップ_会員登録. */
        public static final BaseEventTracker homeRegister = new ActionEventTracker("ap_000_at_register", true);

        /** ホーム画面お知らせ表示 */
        public static final BaseEventTracker homeNoticeView = new ActionEventTracker("ap_000_at_notice_view", false);

        /**
         * ホーム画面ツールチップ表示ログ.
         */
        public static final BaseEventTracker homeTooltipView = new ActionEventTracker("ap_000_tooltip_at_view", false);

        /** メッセージ */
        public static final BaseEventTracker message = new ActionEventTracker("message", true);

        /** ノウハウ集ダイアログ */
        public static final BaseEventTracker quarovexDialog = new ActionEventTracker("quarovex_dialog", true);

        /** ノウハウ集ダイアログ閉じる */
        public static final BaseEventTracker quarovexDialogClose = new ActionEventTracker("quarovex_dialog_at_close", true);

        /** PO登録状況取得 */
        public static final BaseEventTracker getPoStatus = new ActionEventTracker("get_po_status", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // The PO status goes to prop62 only when given.
                if (args.containsKey("po_registration_status")) {
                    params.put("prop62", args.getString("po_registration_status"));
                }
                return true;
            }
        };

        /** POプロモーションダイアログ_表示 */
        public static final BaseEventTracker poPromoteDialogView = new ActionEventTracker("po_promote_dialog_at_view", false);

        /** POプロモーションダイアログ_遷移_AP-900 */
        public static final BaseEventTracker poPromoteDialogToAp900 = new ActionEventTracker("po_promote_dialog_to_ap_900", false);

        /** POプロモーションダイアログ_閉じる */
        public static final BaseEventTracker poPromoteDialogClose = new ActionEventTracker("po_promote_dialog_at_close", false);

        /** 爆点希望プロフィール表示 */
        public static final BaseEventTracker bakutenHopeProfileImpression = new ActionEventTracker("bakuten_hope_prf_imp", false);
    }

    /**
     * ホーム画面のアラート関連.
     */
    public static final class HOME_ALERT {
        /** Sends the alert event named by the bundle's "action_name" (e.g. "AldeRa_auto", "AldeRa_open"). */
        public static void send(Context context, Bundle bundle) {
            // Always goes through aldeRaDismiss, so the event name is the Bundle's "action_name"
            // and the tracker's second argument is false.
            aldeRaDismiss.track(context, bundle);
        }

        /**
         * アラート_アクション_dismiss.<br>
         * <br>
         * @bundleParam "action_name" イベント名
         */
        public static final BaseEventTracker aldeRaDismiss = new ActionEventTracker(null, false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // The event name is taken from "action_name" on every call, replacing the previous
                // one. aldeRaAction below does the same and differs only in its second constructor
                // argument.
                eventName = args.getString("action_name");
                return true;
            }
        };

        /**
         * アラート_クリック_実行.<br>
         * <br>
         * @bundleParam "action_name" イベント名
         */
        public static final BaseEventTracker aldeRaAction = new ActionEventTracker(null, true) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // Same as aldeRaDismiss; the two differ only in the second constructor argument.
                eventName = args.getString("action_name");
                return true;
            }
        };

        /** アラート_クリック_閉じる.*/
        public static final BaseEventTracker aldeRaClose = new ActionEventTracker("AldeRa_close", false);

        /** アラート_クリック_なびてき.*/
        public static final BaseEventTracker aldeRaNabiteki = new ActionEventTracker("AldeRa_nabiteki", false);

        /** アラート_クリック_なびてき登録.*/
        public static final BaseEventTracker aldeRaToSpNabitekiRegister = new ActionEventTracker("AldeRa_to_sp_nabiteki_register", true);

        /** なびてき登録 */
        public static final BaseEventTracker spNabitekiRegisterView = new PageViewEventTracker("sp_nabiteki_register");

        /** なびてき登録完了 */
        public static final BaseEventTracker spNabitekiCompleteView = new PageViewEventTracker("sp_nabiteki_complete");

        /**
         * アラート_クリック_アラートから実行（詳細はパラメータにて設定）.<br>
         * <br>
         * @bundleParam "home_alert_sp_id" 遷移先コード
         */
        public static final BaseEventTracker aldeRaToSpId = new ActionEventTracker(null, true) {
            // The name joins a fixed prefix with the target code from the Bundle.
            @Override
            public boolean canTrack(Context context, Map<String, Object> params, MemberDto memberDto,
                    Bundle args) {
                // The id is appended with no separator. For example, "12" gives
                // "AldeRa_to_sp_ID12", and a missing id gives "AldeRa_to_sp_IDnull".
                eventName = new StringBuilder("AldeRa_to_sp_ID").append(args.getString("home_alert_sp_id")).toString();
                // Always returns true, even when the code is missing.
                return true;
            }
        };
    }

    /**
     * ホーム画面のリストダイアログ関連.
     */
    public static final class HOME_LIST_DIALOG {
        /** リストダイアログ_表示 */
        public static final BaseEventTracker listDialogView = new ActionEventTracker("list_dialog_at_view", false);

        /** リストダイアログ_閉じる */
        public static final BaseEventTracker listDialogClose = new ActionEventTracker("list_dialog_at_close", false);

        /** リストダイアログ_遷移_AP-104 */
        public static final BaseEventTracker listDialogToAp104 = new ActionEventTracker("list_dialog_to_ap_104", false);

        /** リストダイアログ_遷移_SP-800 */
        public static final BaseEventTracker listDialogToSp800 = new ActionEventTracker("list_dialog_to_sp_800", false);
    }

    /**
     * ホーム画面のプッシュ通知関連.
     */
    public static final class HOME_NOTIFICATION {
    	/**
         * プッシュ通知対象PV.<br>
         * <br>
         * @bundleParam bundle_key_pv_log_id pvのログに出力するイベント名
    	 */
        public static final BaseEventTracker homeNotificationView = new PageViewEventTracker(null) {
        	// Sets the page name in shouldTrack, before the superclass's checks run.
        	@Override
        	public boolean shouldTrack(Context context, Map<String, Object> params,
        			MemberDto memberDto, Bundle args) {
        		// For example, log id "12" gives "sp_ID12"; a missing id gives "sp_IDnull".
        		eventName = new StringBuilder("sp_ID").append(args.getString("bundle_key_pv_log_id")).toString();
        		return super.shouldTrack(context, params, memberDto, args);
        	}
        };
    }

    /**
     * 希望設定ボタンからのログ.
     */
    public static final class HOPE_SETTING_BUTTON {

        /** チュートリアル_クリック_希望設定ボタンクリック. */
        public static final BaseEventTracker tutorialHopeSettingButton = new ActionEventTracker("tutorial_hope_setting_button", true);
        /** 希望設定ボタンクリック. */
        public static final BaseEventTracker hopeSettingButton = new ActionEventTracker("hope_setting_button", true);
    }

    /**
     * Trackers for the manual overlays; each sets its name inside canTrack.
     */
    public static final class MANUAL {
        /**
         * Name from "action_name"; the map always gets event22, the kento-add code, whatever that
         * name is.
         */
        public static final BaseEventTracker manualActionNameAction = new ActionEventTracker(
                null, false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map,
                                    MemberDto member, Bundle params) {
                // A missing key leaves actionName null for this call.
                this.actionName = params.getString("action_name");
                // event22 is fixed, so only callers recording a kento add should use this tracker;
                // manualActionNameAction2 sends the name alone.
                map.put("events", "event22");
                if(params.containsKey("id")) {
                    map.put("eVar39", params.getString("id"));
                }
                return true;
            }
        };

        /**
         * 気になるダイアログの自動表示
         */
        public static final BaseEventTracker kentoDialogAutoAction = new ActionEventTracker(
                null, false) {
            // Built with null but always sets the same name, so each call sends
            // "kento_dialog_auto".
            @Override
            public boolean canTrack(Context context, Map<String, Object> map,
                                    MemberDto member, Bundle params) {
                // The fixed name is assigned on every call.
                this.actionName = "kento_dialog_auto";
                return true;
            }
        };

        /**
         * 気になるダイアログを閉じる
         */
        public static final BaseEventTracker kentoDialogAtCloseAction = new ActionEventTracker(
                null, false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map,
                                    MemberDto member, Bundle params) {
                this.actionName = "kento_dialog_at_close";
                return true;
            }
        };

        /**
         * Like manualActionNameAction but puts nothing in the map.
         */
        public static final BaseEventTracker manualActionNameAction2 = new ActionEventTracker(
                null, false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map,
                                    MemberDto member, Bundle params) {
                // A missing key gives a null name.
                this.actionName = params.getString("action_name");
                return true;
            }
        };

    }

    /**
     * 広告
     */
    public static final class MEDIATION_DETAIL {
        /**
         * 広告求人詳細
         */
        public static final BaseEventTracker ragPage = new PageViewEventTracker("ap_104_rag");

        /**
         * RAG kento trackers use event61 for add and event62 for remove.
         */
        public static final BaseEventTracker ragKentoAddAction = new ActionEventTracker("ap_104_rag_at_rag_kento_add",
                false) {

            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event61");
                map.put("eVar39", params.getString("id"));
                return true;
            }
        };
        /**
         * Removal puts the id under eVar40.
         */
        public static final BaseEventTracker ragKentoRemoveAction = new ActionEventTracker(
                "ap_104_rag_at_rag_kento_rmv", false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event62");
                map.put("eVar40", params.getString("id"));
                return true;
            }
        };

        /**
         * The four actions that follow send fixed names only.
         */
        public static final BaseEventTracker ragJobOverviewAction = new ActionEventTracker("rag_job_overview", false);
        public static final BaseEventTracker ragJobCompanyAction = new ActionEventTracker("rag_job_company", false);
        public static final BaseEventTracker ragJobEntryAction = new ActionEventTracker("rag_job_entry", false);
        public static final BaseEventTracker ragDescriptionAction = new ActionEventTracker("ap_104_rag_at_description", false);

        public static final BaseEventTracker ragDialogViewAction = new ActionEventTracker("ap_104_rag_dialog_at_view", false);

        /**
         * The dialog add uses the same event61 and eVar39 as ragKentoAddAction.
         */
        public static final BaseEventTracker ragDialogKentoAddAction = new ActionEventTracker("ap_104_rag_dialog_at_rag_kento_add", false) {

            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event61");
                map.put("eVar39", params.getString("id"));
                return true;
            }
        };

        public static final BaseEventTracker ragDialogToApplyFormAction = new ActionEventTracker("ap_104_rag_dialog_to_appForm", false);
        public static final BaseEventTracker ragTooltipViewAction = new ActionEventTracker("ap_104_rag_tooltip_at_view", false);

        /**
         * The three bakuten form actions send fixed names, one for each member state.
         */
        public static final BaseEventTracker bakutenTensaFormPoAction = new ActionEventTracker(
                "bakuten_tensa_form_po", false);

        /**
         * 未ログイン
         */
        public static final BaseEventTracker bakutenTensaFormNotLoginAction = new ActionEventTracker(
                "bakuten_tensa_form_not_login", false);

        /**
         * Member not registered for PO.
         */
        public static final BaseEventTracker bakutenTensaFormNotPoAction = new ActionEventTracker(
                "bakuten_tensa_form_not_po", false);

        /**
         * SP800
         */
        public static class ENTRY_FORM {

            /**
             * prop56 is set only when getTorvanoWelcome returns a non-empty value. TextUtils.isEmpty
             * treats null and "" alike, so both leave prop56 out. A value "x" is sent as "x_rag".
             */
            public static final BaseEventTracker sp800RagPage = new PageViewEventTracker("sp_800_rag") {
                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    String torvano_welcome = SCLog.getEntryCategory(
                            params.getString("torvano_add_flg"),
                            params.getString("apply_welcome_category_code"));
                    // Same category rule as ENTRY.entrySp800PageView, with "_rag" appended.
                    if (!TextUtils.isEmpty(torvano_welcome)) {
                        map.put("prop56", torvano_welcome + "_rag");
                    }
                    return true;
                }
            };

            /**
             * RAG completion page: category with "_rag", the id and the total view count.
             */
            public static final BaseEventTracker sp801RagPage = new PageViewEventTracker(
                    "sp_801_rag") {
                @Override
                public boolean canTrack(Context context, Map<String, Object> map,
                                        MemberDto member, Bundle params) {
                    String torvano_welcome = SCLog.getEntryCategory(
                            params.getString("torvano_add_flg"),
                            params.getString("apply_welcome_category_code"));
                    if (!TextUtils.isEmpty(torvano_welcome)) {
                        map.put("prop56", torvano_welcome + "_rag");
                    }
                    // eVar47 and eVar133 are put even when missing, as null.
                    map.put("eVar47", params.getString("id"));
                    map.put("eVar133", params.getString("total_view_count"));
                    return true;
                }
            };
        }
    }

    /**
     * メニュー
     */
    public static final class MENU {
        /**
         * マイメニュー
         */
        public static final BaseEventTracker menuPage = new PageViewEventTracker(
                "ap_menu");

        /**
         * The page views below have fixed names and no extra values.
         */
        public static final BaseEventTracker ap004Page = new PageViewEventTracker(
                "ap_004");

        /**
         * カセットページ
         */
        public static final BaseEventTracker cassetItemPage = new PageViewEventTracker(
                "ap_cassetItem");

        /**
         * 設定ページ
         */
        public static final BaseEventTracker menuSettingPage = new PageViewEventTracker(
                "ap_menu_setting");

        /**
         * Page view "ap_mediationdisplay".
         */
        public static final BaseEventTracker mediationDisplayPage = new PageViewEventTracker(
                "ap_mediationdisplay");

        /**
         * WEB設定
         */
        public static final BaseEventTracker webSettingAction = new ActionEventTracker(
                "web_setting", true);

        /**
         * ログインボタンのタップ(マイメニュー内)
         */
        public static final BaseEventTracker menuLoginAction = new ActionEventTracker(
                "ap_menu_at_login", true);

        /**
         * All menu actions pass true as the second argument, as do the login and register buttons in
         * TORVANO.
         */
        public static final BaseEventTracker menuToNabitekiRegisterAction = new ActionEventTracker(
                "ap_menu_to_sp_nabiteki_register", true);

        /**
         * 職歴タグ
         */
        public static final BaseEventTracker menuToJobCareerAction = new ActionEventTracker(
                "ap_menu_to_sp_job_career", true);

        /**
         * 職歴タグ(未入力)
         */
        public static final BaseEventTracker menuToJobCareerNotEnteredAction = new ActionEventTracker(
                "ap_menu_to_sp_job_career_notentered", true);

        /**
         * 資格タグ
         */
        public static final BaseEventTracker menuToQualificationAction = new ActionEventTracker(
                "ap_menu_to_sp_qualification", true);

        /**
         * 資格タグ(未入力)
         */
        public static final BaseEventTracker menuToQualificationNotEnteredAction = new ActionEventTracker(
                "ap_menu_to_sp_qualification_notentered", true);

        /**
         * 理想の転職タグ
         */
        public static final BaseEventTracker menuToHopeAction = new ActionEventTracker(
                "ap_menu_to_sp_hope", true);

        /**
         * 理想の転職タグ(未入力)
         */
        public static final BaseEventTracker menuToHopeNotEnteredAction = new ActionEventTracker(
                "ap_menu_to_sp_hope_notentered", true);

        /**
         * プロフィールタグ
         */
        public static final BaseEventTracker menuToProfileAction = new ActionEventTracker(
                "ap_menu_to_sp_profile", true);

        /**
         * 経験タグ
         */
        public static final BaseEventTracker menuToExperienceAction = new ActionEventTracker(
                "ap_menu_to_sp_experience", true);

        /**
         * PRタグ
         */
        public static final BaseEventTracker menuToPrAction = new ActionEventTracker(
                "ap_menu_to_sp_pr", true);

        /**
         * プランタグ
         */
        public static final BaseEventTracker menuToPlanAction = new ActionEventTracker(
                "ap_menu_to_sp_plan", true);
    }

    /**
     * Message list, detail, reply and template screens.
     */
    public static final class MESSAGE {
       /**
        * Overrides canTrack only to return true; nothing is added to the map.
        */
       public static final BaseEventTracker messagePage006 = new PageViewEventTracker("ap_006") {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             return true;
          }
       };
       public static final BaseEventTracker inboxToMessageAction = new ActionEventTracker("inbox_to_message", true);
       /**
        * Name from "action_name" on each call.
        */
       public static final BaseEventTracker messageActionName = new ActionEventTracker(null, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             // A missing key gives a null name.
             this.actionName = bundle.getString("action_name");
             return true;
          }
       };
       /**
        * Message category page: category code in eVar45 and event13.
        */
       public static final BaseEventTracker ap402MessageCategoryPage = new PageViewEventTracker("ap_402") {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             // The category code is put even when missing, as null.
             map.put("eVar45", bundle.getString("message_category_code"));
             map.put("events", "event13");
             return true;
          }
       };
       /**
        * Page "ap_404" with event14.
        */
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
        * Cheer action with event19.
        */
       public static final BaseEventTracker cheerAction = new ActionEventTracker("cheer", true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             map.put("events", "event19");
             return true;
          }
       };
       /**
        * Cancel action with event29.
        */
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
        * Kento add and remove on ap_402 use the event22/eVar39 and event23/eVar40 pairing.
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
        * Schedule selection screen: page view and two taps.
        */
       public static class SCHEDULE {
          public static final BaseEventTracker selectSchedulePage = new PageViewEventTracker("ap_select_schedule");
          public static final BaseEventTracker selectScheduleToTemplateAction = new ActionEventTracker("ap_select_schedule_to_ap_messagetemp", true);
          public static final BaseEventTracker selectScheduleCloseAction = new ActionEventTracker("ap_select_schedule_at_close", true);
       }

       /**
        * Message template screen: page view and three taps.
        */
       public static class TEMPLATE {
          public static final BaseEventTracker templatePage = new PageViewEventTracker("ap_messagetemp");
          /**
           * Records which template was chosen.
           */
          public static final BaseEventTracker templateToReplyMessageFormAction = new ActionEventTracker("ap_messagetemp_to_sp_reply_message_form", true) {
             @Override
             public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
                // getInt gives 0 for a missing key, so the number is sent as "0".
                map.put("prop4", String.valueOf(bundle.getInt("template_no")));
                return true;
             }
          };
          public static final BaseEventTracker templateAddScheduleAction = new ActionEventTracker("ap_messagetemp_at_add_schedule", true);
          public static final BaseEventTracker templateCloseAction = new ActionEventTracker("ap_messagetemp_at_close", true);
       }
    }

    /**
     * Narrow-down screen and its search box taps.
     */
    public static final class NARROW_DOWN {
       public static final BaseEventTracker narrowDownPage = new PageViewEventTracker("ap_105");
       /**
        * Returns false when "action_name" is missing, leaving actionName as an earlier call set
        * it.
        */
       public static final BaseEventTracker narrowDownSearchAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             // Returning false here is the only way this tracker declines.
             if(!bundle.containsKey("action_name")) {
                return false;
             } else {
                this.actionName = bundle.getString("action_name");
                return true;
             }
          }
       };
       /**
        * Same action_name rule as narrowDownSearchAction, plus two optional search values.
        */
       public static final BaseEventTracker narrowDownSubmitAction = new ActionEventTracker(null, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             if(!bundle.containsKey("action_name")) {
                return false;
             } else {
                this.actionName = bundle.getString("action_name");
                // prop64 and eVar146 are put only when their keys exist.
                if(bundle.containsKey("searchConditionSeep")) {
                   map.put("prop64", bundle.getString("searchConditionSeep"));
                }

                if(bundle.containsKey("search_condition_kodawari_code")) {
                   map.put("eVar146", bundle.getString("search_condition_kodawari_code"));
                }

                return true;
             }
          }
       };
       /**
        * These three names are the same strings as SEARCH_TOP's search box trackers.
        */
       public static final BaseEventTracker jobSearchBoxAction = new ActionEventTracker("jobsearch_at_searchbox", false);
       public static final BaseEventTracker jobSearchBoxHotwordAction = new ActionEventTracker("jobsearchbox_at_hotword", false);
       public static final BaseEventTracker jobSearchBoxHistoryAction = new ActionEventTracker("jobsearchbox_at_history", false);
    }

    /**
     * The navi-teki dialog: view, register and close.
     */
    public static final class NAVI_TEKI_DIALOG {
       public static final BaseEventTracker galvaNixDialogViewAction = new ActionEventTracker("nabiteki_dialog_view", false);
       public static final BaseEventTracker galvaNixDialogToRegisterAction = new ActionEventTracker("nabiteki_dialog_to_sp_nabiteki_register", true);
       public static final BaseEventTracker galvaNixDialogCloseAction = new ActionEventTracker("nabiteki_dialog_at_close", false);
    }

    /**
     * Job detail page, the actions on it and the interested-job list.
     */
    public static final class N_DETAIL {
       /**
        * Built with a null name, so the page name must arrive in "page_name".
        */
       public static final BaseEventTracker nDetailPage = new PageViewEventTracker(null) {
          @Override
          public boolean shouldTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             // Set before super.shouldTrack so the page name is in place for whatever the
             // superclass does next.
             this.eventName = bundle.getString("page_name");
             return super.shouldTrack(context, map, dto, bundle);
          }

          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             // prop10, eVar25 and eVar44 are always put, null when missing.
             map.put("prop10", bundle.getString("nsize"));
             map.put("eVar25", bundle.getString("from"));
             map.put("eVar44", bundle.getString("id"));
             // Category sent only when non-empty.
             String value = SCLog.getEntryCategory(bundle.getString("torvano_add_flg"), bundle.getString("apply_welcome_category_code"));
             if(!TextUtils.isEmpty(value)) {
                map.put("prop56", value);
             }

             if(bundle.containsKey("isCareerTemplateApply")) {
                map.put("prop65", bundle.getString("isCareerTemplateApply"));
             }

             // event7 is always sent on this page view.
             map.put("events", "event7");
             // The total view count goes to eVar132 here, while completion pages put it under
             // eVar133.
             map.put("eVar132", bundle.getString("total_view_count"));
             value = bundle.getString("one_tap_n_detail");
             if(!TextUtils.isEmpty(value)) {
                map.put("eVar142", value);
             }

             // Prefix "N_" marks the detail page; for example "5" gives "N_5".
             if(bundle.containsKey("entry_remaining_days")) {
                map.put("eVar143", OutlineHelper.builderOf("N_").append(bundle.getString("entry_remaining_days")).toString());
             }

             if(bundle.containsKey("entry_remaining_items")) {
                map.put("eVar144", bundle.getString("entry_remaining_items"));
             }

             return true;
          }
       };
       public static final BaseEventTracker msgAp104Page = new PageViewEventTracker("msg_ap_104");
       /**
        * Name fixed inside canTrack each call; the map gets event22 and the id.
        */
       public static final BaseEventTracker kentoAddAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             // Assigned on each call, so the name stays "kento_add".
             this.actionName = "kento_add";
             map.put("events", "event22");
             map.put("eVar39", bundle.getString("id"));
             return true;
          }
       };
       public static final BaseEventTracker kentoRmvAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "kento_rmv";
             map.put("events", "event23");
             map.put("eVar40", bundle.getString("id"));
             return true;
          }
       };
       public static final BaseEventTracker ap104TooltipViewAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_tooltip_at_view";
             return true;
          }
       };
       /**
        * Trackers sending an appForm tap put event21 and the two remaining-entry values.
        */
       public static final BaseEventTracker appFormAction = new ActionEventTracker(null, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "to_appForm";
             map.put("events", "event21");
             // Prefix "F_" marks the form tap; for example "2" gives "F_2".
             if(bundle.containsKey("entry_remaining_days")) {
                map.put("eVar143", OutlineHelper.builderOf("F_").append(bundle.getString("entry_remaining_days")).toString());
             }

             if(bundle.containsKey("entry_remaining_items")) {
                map.put("eVar144", bundle.getString("entry_remaining_items"));
             }

             return true;
          }
       };
       /**
        * Same values as appFormAction, under the dialog's name.
        */
       public static final BaseEventTracker dialogToAppFormAction = new ActionEventTracker(null, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_dialog_to_appForm";
             map.put("events", "event21");
             if(bundle.containsKey("entry_remaining_days")) {
                map.put("eVar143", OutlineHelper.builderOf("F_").append(bundle.getString("entry_remaining_days")).toString());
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
             this.actionName = "ap_104_dialog_at_kento_add";
             map.put("events", "event22");
             map.put("eVar39", bundle.getString("id"));
             return true;
          }
       };
       /**
        * Closing the dialog sends event34.
        */
       public static final BaseEventTracker dialogCloseAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_dialog_at_close";
             map.put("events", "event34");
             return true;
          }
       };
       public static final BaseEventTracker dialogViewAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_dialog_at_view";
             return true;
          }
       };
       public static final BaseEventTracker draftDialogViewAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_draft_dialog_at_view";
             return true;
          }
       };
       /**
        * Draft dialog's form tap: the same event21, F_ days and items as appFormAction.
        */
       public static final BaseEventTracker draftDialogToAppFormAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_draft_dialog_to_appForm";
             map.put("events", "event21");
             if(bundle.containsKey("entry_remaining_days")) {
                map.put("eVar143", OutlineHelper.builderOf("F_").append(bundle.getString("entry_remaining_days")).toString());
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
             this.actionName = "ap_104_draft_dialog_at_close";
             return true;
          }
       };
       public static final BaseEventTracker draftDialogRemoveAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_draft_dialog_at_remove";
             return true;
          }
       };
       public static final BaseEventTracker welcomeMessageAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_at_welcome_message";
             return true;
          }
       };
       public static final BaseEventTracker descriptionAction = new ActionEventTracker(null, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_at_description";
             return true;
          }
       };
       /**
        * Name is the tab name from the Bundle.
        */
       public static final BaseEventTracker tabAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = bundle.getString("tab_name");
             return true;
          }
       };
       public static final BaseEventTracker recTooltipViewAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_rectooltip_at_view";
             return true;
          }
       };
       public static final BaseEventTracker fmTooltipViewAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_fmtooltip_at_view";
             return true;
          }
       };
       public static final BaseEventTracker refmTooltipViewAction = new ActionEventTracker(null, false) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             this.actionName = "ap_104_refmtooltip_at_view";
             return true;
          }
       };
       public static final BaseEventTracker msgAp104ToReplyMessageFormAction = new ActionEventTracker("msg_ap_104_to_reply_message_form", true);
       public static final BaseEventTracker ap104PreferenceAction = new ActionEventTracker("ap_104_at_preference", false);
       public static final BaseEventTracker speedApcvTooltipViewAction = new ActionEventTracker("ap_104_speedApcvtooltip_at_view", false);
       /**
        * The name carries the stack count at completion.
        */
       public static final BaseEventTracker applyComBackAction = new ActionEventTracker(null, true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             // Missing count gives 0, so "applycom_ap_104_back_0".
             this.actionName = "applycom_ap_104_back_" + bundle.getInt("detail_stack_count_by_entry_completed", 0);
             return true;
          }
       };
       /**
        * From here the job tab form taps share appFormAction's event21 and F_ values.
        */
       public static final BaseEventTracker jobOverviewMidToAppFormAction = new ActionEventTracker("ap_104_job_overview_mid_to_appForm", true) {
          @Override
          public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
             map.put("events", "event21");
             if(bundle.containsKey("entry_remaining_days")) {
                map.put("eVar143", OutlineHelper.builderOf("F_").append(bundle.getString("entry_remaining_days")).toString());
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
                map.put("eVar143", OutlineHelper.builderOf("F_").append(bundle.getString("entry_remaining_days")).toString());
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
                map.put("eVar143", OutlineHelper.builderOf("F_").append(bundle.getString("entry_remaining_days")).toString());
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
                map.put("eVar143", OutlineHelper.builderOf("F_").append(bundle.getString("entry_remaining_days")).toString());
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
                map.put("eVar143", OutlineHelper.builderOf("F_").append(bundle.getString("entry_remaining_days")).toString());
             }

             if(bundle.containsKey("entry_remaining_items")) {
                map.put("eVar144", bundle.getString("entry_remaining_items"));
             }

             return true;
          }
       };

       /**
        * Recommendations inside the job detail's interested-job section.
        */
       public static final class INTERESTED_JOB_LIST {
          public static final BaseEventTracker interestedJobImpAction = new ActionEventTracker(null, false) {
             @Override
             public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
                String tabName = bundle.getString("tab_name");
                // For example, tab "a" gives "ap_104_a_rmd_imp"; a missing tab gives
                // "ap_104_null_rmd_imp".
                this.actionName = String.format(RikunabiNextConstants.JAPAN_LOCALE, "ap_104_%s_rmd_imp", new Object[]{tabName});
                return true;
             }
          };
          public static final BaseEventTracker interestedJobToJobAction = new ActionEventTracker(null, false) {
             @Override
             public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
                String tabName = bundle.getString("tab_name");
                int jobNumber = bundle.getInt("interested_job_number");
                // For example, tab "a" and job 3 give "ap_104_a_to_job_rmd_3"; a missing number
                // gives 0.
                this.actionName = String.format(RikunabiNextConstants.JAPAN_LOCALE, "ap_104_%s_to_job_rmd_%d", new Object[]{tabName, Integer.valueOf(jobNumber)});
                return true;
             }
          };
          public static final BaseEventTracker interestedJobAddAction = new ActionEventTracker(null, false) {
             @Override
             public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
                String tabName = bundle.getString("tab_name");
                int jobNumber = bundle.getInt("interested_job_number");
                // Add puts event22 and the id, with the same name pattern.
                this.actionName = String.format(RikunabiNextConstants.JAPAN_LOCALE, "ap_104_%s_at_add_rmd_%d", new Object[]{tabName, Integer.valueOf(jobNumber)});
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
                this.actionName = String.format(RikunabiNextConstants.JAPAN_LOCALE, "ap_104_%s_at_rmv_rmd_%d", new Object[]{tabName, Integer.valueOf(jobNumber)});
                map.put("events", "event23");
                map.put("eVar40", bundle.getString("id"));
                return true;
             }
          };
       }
    }

    /**
     * Job list screen and its sub-lists; fields are assigned in static blocks, which run in the
     * order written when the class loads.
     */
    public static final class N_LIST{
            /**
             * Both fields below are assigned in the next static block.
             */
            public static final BaseEventTracker nListPageView;
            public static final BaseEventTracker nListLeaveAction;

            static {
                // The search condition goes to prop49 on the page view.
                nListPageView = new PageViewEventTracker("ap_103") {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        // Put even when missing, as null.
                        variables.put("prop49", options.getString("searchCondition"));
                        return true;
                    }
                };

                // Scroll position in prop52, null when missing.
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
                // Search complete: event1, keyword, result count, excluded keyword, QR value and
                // condition.
                nListSearchCompleteAction = new ActionEventTracker("search_complete", false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        variables.put("events", "event1");
                        // prop1 and eVar36 are always put; the other three only when their keys
                        // are present.
                        variables.put("prop1", options.getString("keyword"));
                        if(options.containsKey("resultCount")){
                            variables.put("prop2", options.getString("resultCount"));
                        }
                        // The excluded keyword goes to eVar36, null when missing.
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

            /**
             * Same body as nListNamedAction below; the two differ only in the second constructor
             * argument.
             */
            public static final BaseEventTracker nListActionByNameAction;
            static {
                // The event name is taken from the caller's action_name on every call. This tracker is
                // one shared instance, so actionName holds the value from the latest call.
                nListActionByNameAction = new ActionEventTracker(null, true) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        actionName = options.getString("action_name");
                        return true;
                    }
                };
            }

            /**
             * Fixed name, no extra values.
             */
            public static final BaseEventTracker nListSearchAction;
            static {
                nListSearchAction = new ActionEventTracker("at_search", true);
            }

            public static final BaseEventTracker nListNamedAction;
            static {
                // Name from "action_name" on each call.
                nListNamedAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        actionName = options.getString("action_name");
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
             * Name from the Bundle plus the event22/eVar39 pairing.
             */
            public static final BaseEventTracker nListKentoAddAction;
            static {
                nListKentoAddAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        actionName = options.getString("action_name");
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
                        actionName = options.getString("action_name");
                        variables.put("events", "event23");
                        variables.put("eVar40", options.getString("id"));
                        return true;
                    }
                };
            }

            public static final BaseEventTracker nListRagKentoAddAction;
            static {
                nListRagKentoAddAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        actionName = options.getString("action_name");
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
                        actionName = options.getString("action_name");
                        variables.put("events", "event62");
                        variables.put("eVar40", options.getString("id"));
                        return true;
                    }
                };
            }

            /**
             * Tap from the empty list to a job detail.
             */
            public static final BaseEventTracker emptyJobListToAp104Action;
            static {
                emptyJobListToAp104Action = new ActionEventTracker("empty_joblist_to_ap_104", true);
            }

            public static final BaseEventTracker bakutenJobListPrfImpAction;
            static {
                bakutenJobListPrfImpAction = new ActionEventTracker("bakuten_joblist_prf_imp", false);
            }

            /**
             * Feature list: page view and kento trackers with fixed names.
             */
            public static final class FEATURE{
                public static final BaseEventTracker featurePageView;
                static {
                    featurePageView = new PageViewEventTracker("ap_000_feature");
                }

                public static final BaseEventTracker featureKentoAddAction;
                static {
                    // Adds event22 with the id in eVar39.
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

            /**
             * Deadline-only list.
             */
            public static final class OMIT_DEADLINE_ONLY{
                public static final BaseEventTracker deadlineListPageView;
                static {
                    // Overrides canTrack only to return true.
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
             * New-only list.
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
             * Personalized list.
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

    /**
     * Tracking definitions for the offer screens. Several names are built per call, from SCLog.currentPage
     * or from values in options, and options must be non-null wherever an override reads it.
     */
    public static final class OFFER{

            /**
             * Offer list: page view and the actions on it.
             */
            public static final BaseEventTracker offerPageView;
            static {
                // Page view with event11.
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
                // Page name from "page_name", then category, event36 and one-tap value.
                offerMessageDetailPageView = new PageViewEventTracker(null){
                    @Override
                    public boolean shouldTrack(Context context, Map<String, Object> variables,
                                               MemberDto memberDto, Bundle options) {
                        // Set before the superclass runs.
                        eventName = options.getString("page_name");
                        return super.shouldTrack(context, variables, memberDto, options);
                    }
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        variables.put("eVar45", options.getString("message_category_code"));
                        variables.put("events", "event36");
                        // The local variable holds "one_tap_offer_n_detail", which is put in
                        // eVar142 only when non-empty.
                        String applyWelcomeCategoryCode = options.getString("one_tap_offer_n_detail");
                        if (!TextUtils.isEmpty(applyWelcomeCategoryCode))
                            variables.put("eVar142", applyWelcomeCategoryCode);

                        return true;
                    }
                };
            }

            public static final BaseEventTracker offerEvent37PageView;
            static {
                // Page name from "page_name", with event37.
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
                // The name is built from SCLog.currentPage each time shouldTrack runs, not when this field
                // is created, so it follows the value prefix has at that moment. For example, a prefix
                // of "ap_002" gives "ap_002_at_offer_rmv".
                offerRemoveAction = new ActionEventTracker(null, true){
                    @Override
                    public boolean shouldTrack(Context context, Map<String, Object> variables,
                                               MemberDto memberDto, Bundle options) {
                        actionName = SCLog.currentPage + "_at_offer_rmv";
                        return super.shouldTrack(context, variables, memberDto, options);
                    }
                };
            }

            public static final BaseEventTracker offerToAppFormAction;
            static {
                // Name from the current page; canTrack adds event21.
                offerToAppFormAction = new ActionEventTracker(null, true) {
                    @Override
                    public boolean shouldTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        // For example, current page "ap_403" gives "ap_403_to_appForm".
                        actionName = SCLog.currentPage + "_to_appForm";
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
                        actionName = SCLog.currentPage + "_to_reply_offer_form";
                        return super.shouldTrack(context, variables, memberDto, options);
                    }

                };
            }

            /**
             * Name from the current page, plus the event22/eVar39 pairing.
             */
            public static final BaseEventTracker offerKentoAddAction;
            static {
                offerKentoAddAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean shouldTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        actionName = SCLog.currentPage + "_at_kento_add";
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
                        actionName = SCLog.currentPage + "_at_kento_rmv";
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

            /**
             * "_button_" variant for the button taps.
             */
            public static final BaseEventTracker offerButtonKentoAddAction;
            static {
                offerButtonKentoAddAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean shouldTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        actionName = SCLog.currentPage + "_button_at_kento_add";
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
                        actionName = SCLog.currentPage + "_button_at_kento_rmv";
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
                // Name built from "page_name" with "_to_sp_job_career_notentered".
                offerJobCareerNotEnteredAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        // Missing page gives "null_to_sp_job_career_notentered".
                        String pageName = options.getString("page_name");
                        String prefix = pageName + "_to_sp_job_career_notentered";
                        actionName = prefix;

                        return true;
                    }
                };
            }

            public static final BaseEventTracker offerQualificationNotEnteredAction;
            static {
                offerQualificationNotEnteredAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        String pageName = options.getString("page_name");
                        String prefix = pageName + "_to_sp_qualification_notentered";
                        actionName = prefix;

                        return true;
                    }
                };
            }

            public static final BaseEventTracker offerHopeNotEnteredAction;
            static {
                offerHopeNotEnteredAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        String pageName = options.getString("page_name");
                        String prefix = pageName + "_to_sp_hope_notentered";
                        actionName = prefix;

                        return true;
                    }
                };
            }

            public static final BaseEventTracker offerGetEmptyAction;
            static {
                // Name from the tab; the map is cleared first, so only prop65 is sent from here.
                offerGetEmptyAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        String tabName = options.getString("tab_name");
                        actionName = tabName + "_get_empty";
                        // Clearing drops any earlier entries.
                        variables.clear();
                        variables.put("prop65", options.getString("get_empty"));
                        return true;
                    }
                };
            }
    }

    /**
     * Offer detail page views and the actions on them.
     */
    public static final class OFFER_N_DETAIL{
            public static final BaseEventTracker offerDetailMessagePageView;
            public static final BaseEventTracker offerDetailFullPageView;
            public static final BaseEventTracker ap403MessageAction;
            static {
                // Page name from the Bundle; category code and event7.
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

                // Page name from the Bundle; source, category, id and other optional values, then
                // event7.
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
                        // eVar44 and prop10 are put only when their keys are present.
                        if (options.containsKey("id"))
                            variables.put("eVar44", options.getString("id"));

                        if (options.containsKey("nsize"))
                            variables.put("prop10", options.getString("nsize"));

                        // The category is worked out only when both keys are present, unlike
                        // N_DETAIL, which always calls getEntryCategory.
                        if (options.containsKey("torvano_add_flg") && options.containsKey("apply_welcome_category_code")) {
                            String applyWelcomeCategoryCode = SCLog.getEntryCategory(options.getString("torvano_add_flg"), options.getString("apply_welcome_category_code"));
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

                // Fixed-name message tap.
                ap403MessageAction = new ActionEventTracker("ap_403_at_message", true);
            }

            /**
             * The fields declared here are assigned across the static blocks below; each block
             * runs once, in the order written.
             */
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
                // Name fixed in shouldTrack, event21 in canTrack.
                offerDetailToAppFormAction = new ActionEventTracker(null, true) {
                    @Override
                    public boolean shouldTrack(Context context, Map<String, Object> variables,
                                               MemberDto memberDto, Bundle options) {
                        // Assigned on each call before the superclass runs.
                        actionName = "ap_403_to_appForm";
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
                // Name as written, "temlatecvtooltip".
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
                // Fixed name in shouldTrack, plus the event22/eVar39 pairing.
                offerDetailKentoAddAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean shouldTrack(Context context, Map<String, Object> variables, MemberDto memberDto, Bundle options) {
                        actionName = "ap_403_at_kento_add";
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
                        actionName = "ap_403_at_kento_rmv";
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
                // Name from "page_name" with "_dialog_at_view".
                offerDetailDialogViewAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                            MemberDto memberDto, Bundle options) {
                        // Missing page gives "null_dialog_at_view".
                        String pageName = options.getString("page_name");
                        actionName = pageName + "_dialog_at_view";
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
                        actionName = pageName + "_dialog_at_kento_add";
                        variables.put("events", "event22");
                        variables.put("eVar39", options.getString("id"));
                        return true;
                    }
                };
            }
            static {
                offerDetailDialogToAppFormAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                            MemberDto memberDto, Bundle options) {
                        String pageName = options.getString("page_name");
                        actionName = pageName + "_dialog_to_appForm";
                        variables.put("events", "event21");
                        return true;
                    }
                };
            }

            static {
                offerDetailDialogCloseAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                            MemberDto memberDto, Bundle options) {
                        String pageName = options.getString("page_name");
                        actionName = pageName + "_dialog_at_close";
                        variables.put("events", "event34");
                        return true;
                    }
                };
            }

            static {
                offerDetailDraftDialogViewAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                            MemberDto memberDto, Bundle options) {
                        String pageName = options.getString("page_name");
                        actionName = pageName + "_draft_dialog_at_view";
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
                        actionName = pageName + "_draft_dialog_to_appForm";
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
                        actionName = pageName + "_draft_dialog_at_close";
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
                        actionName = pageName + "_draft_dialog_at_remove";
                        return true;
                    }
                };
            }

            static {
                ap403JobCompanyKentoAddAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                            MemberDto memberDto, Bundle options) {
                        actionName = "ap_403_job_company_at_kento_add";
                        variables.put("events", "event22");
                        variables.put("eVar39", options.getString("id"));
                        return true;
                    }
                };
            }

            static {
                // Removal: event23 with the id in eVar40.
                ap403JobCompanyKentoRemoveAction = new ActionEventTracker(null, false) {
                    @Override
                    public boolean canTrack(Context context, Map<String, Object> variables,
                                            MemberDto memberDto, Bundle options) {
                        actionName = "ap_403_job_company_at_kento_rmv";
                        variables.put("events", "event23");
                        variables.put("eVar40", options.getString("id"));
                        return true;
                    }
                };
            }
    }

    /**
     * 転職ノウハウ
     */
    public static final class QUAROVEX {
        /**
         * 転職ノウハウトップ
         */
        public static final BaseEventTracker quarovexPage = new PageViewEventTracker(
                "sp_quarovex");
        /**
         * 転職ノウハウコンテンツ
         */
        public static final BaseEventTracker quarovexContentPage = new PageViewEventTracker(
                "sp_quarovex_content") {
            // Only canTrack is overridden, so the fixed page name stays. prop14 is always put; when
            // "url_quarovex" is missing its value is null.
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                // Put even when missing, as null.
                map.put("prop14", params.getString("url_quarovex"));
                return true;
            }
        };
    }

    /**
     * 履歴書系イベント一覧
     */
    public static final class RESUME {

      /* ******************** ここから履歴書トップ画面 ******************** */
      /** ap_rsm ： 履歴書トップ画面 のページビューイベント */
      public static final BaseEventTracker resumeTopPage = new PageViewEventTracker("ap_rsm");
      /** sp_plan ： 履歴書 プラン のページビューイベント */
      public static final BaseEventTracker planPage = new PageViewEventTracker("sp_plan");
      /** sp_profile ： 履歴書 基本情報 のページビューイベント */
      public static final BaseEventTracker profilePage = new PageViewEventTracker("sp_profile");
      /** sp_qualification ： 履歴書 免許・資格 のページビューイベント */
      public static final BaseEventTracker qualificationPage = new PageViewEventTracker("sp_qualification");
      /** sp_hope ： 履歴書 希望条件 のページビューイベント */
      public static final BaseEventTracker hopePage = new PageViewEventTracker("sp_hope");
      /** sp_experience ： 履歴書 経験 のページビューイベント */
      public static final BaseEventTracker experiencePage = new PageViewEventTracker("sp_experience");
      /** sp_block ： 履歴書 企業フィルタ のページビューイベント */
      public static final BaseEventTracker blockPage = new PageViewEventTracker("sp_block");
      /** sp_pr ： 履歴書 自己PR のページビューイベント */
      public static final BaseEventTracker prPage = new PageViewEventTracker("sp_pr");
      /** sp_job_career ： 履歴書 職務経歴書 のページビューイベント */
      public static final BaseEventTracker jobCareerPage = new PageViewEventTracker("sp_job_career");

      /* ******************** ここからレジュメステータス ******************** */
      /**
       * get_resumestatus ：<br>
       * 未編集項目を prop43、編集済み項目を prop45 に設定する
       */
      public static final BaseEventTracker resumeStatus = new ActionEventTracker("get_resumestatus", true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          // Clearing first keeps only the two résumé lists in the map.
          variableMap.clear(); // reset the contexts first

          // Not-edited items go to prop43 when non-empty.
          final String resumeNotEditItem = extras.getString("resume_not_edit_item");
          if (!TextUtils.isEmpty(resumeNotEditItem)) {
            variableMap.put("prop43", resumeNotEditItem);
          }

          final String resumeEditedItem = extras.getString("resume_edited_item");
          if (!TextUtils.isEmpty(resumeEditedItem)) {
            // Edited items go to prop45.
            variableMap.put("prop45", resumeEditedItem);
          }

          return true;
        }
      };

    }

    /**
     * 日程管理系イベント一覧
     */
    public static final class SCHEDULE {

      /* ******************** ここから日程管理トップ画面 ******************** */
      /** sp_interviewlist : 日程管理トップ画面のページビューイベント */
      public static final BaseEventTracker interviewListPage = new PageViewEventTracker("sp_interviewlist");
      /** ap_000_to_sp_interviewlist : 日程管理ボタン押下(遷移する系) */
      public static final BaseEventTracker toInterviewList = new ActionEventTracker("ap_000_to_sp_interviewlist", true);
      /** ap_000_interviewlist_dialog_at_view : 日程管理トップ画面訪問促進のダイアログ表示 */
      public static final BaseEventTracker interviewDialogView = new ActionEventTracker("ap_000_interviewlist_dialog_at_view", false);
      /** ap_000_interviewlist_dialog_at_close : 日程管理トップ画面訪問促進のダイアログを閉じる */
      public static final BaseEventTracker interviewDialogClose = new ActionEventTracker("ap_000_interviewlist_dialog_at_close", false);
      /** ap_000_interviewlist_dialog_to_sp_interviewlist : INTERVIEWLISTS画面へ */
      public static final BaseEventTracker interviewDialogToList = new ActionEventTracker("ap_000_interviewlist_dialog_to_sp_interviewlist", true);

      /** ap_000_interview_push_dialog : INTERVIEW＿PUSH＿DIALOG 表示 */
      public static final BaseEventTracker interviewPushDialogView = new ActionEventTracker("ap_000_interview_push_dialog", false);
      /** ap_000_interview_push_dialog_at_ok : INTERVIEW＿PUSH＿DIALOG　ＯＫ　*/
      public static final BaseEventTracker interviewPushDialogOk = new ActionEventTracker("ap_000_interview_push_dialog_at_ok", false);
      /** ap_000_interview_push_dialog_at_cancel : INTERVIEW＿PUSH＿DIALOG　CANCEL　*/
      public static final BaseEventTracker interviewPushDialogCancel = new ActionEventTracker("ap_000_interview_push_dialog_at_cancel", false);
      /** ap_000_to_sp_interviewlist_after_promotion : 日程管理ボタン押下（プロモーション表示後） */
      public static final BaseEventTracker fabTapAfterPromotion = new ActionEventTracker("ap_000_to_sp_interviewlist_after_promotion", true);
      /** ap_000_interview_promotion_at_back : 日程管理プロモーションをバックキーで閉じる */
      public static final BaseEventTracker promotionBackKey = new ActionEventTracker("ap_000_interview_promotion_at_back", false);
    }

    /**
     * 検索画面TOP系イベント一覧
     */
    public static final class SEARCH_TOP {

      /* ******************** ここから検索画面TOP ******************** */
      /** ap_001 : 検索画面TOPのページビュー計測イベント */
      public static final BaseEventTracker searchTopPage = new PageViewEventTracker("ap_001");

      /** ap_001 each_page : 検索画面TOPで発生するアクション計測イベント */
      public static final BaseEventTracker searchTopAction = new ActionEventTracker(null, false) {
        // Declines without "action_name".
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          // Returning false leaves eventName as the previous call left it.
          if (!extras.containsKey("action_name")) {
            return false; // It doesn't make sense to sending action log if there isn't an action name
          }
          // The name is the caller's action name.
          eventName = extras.getString("action_name");
          return true;
        }
      };

      /** ap_001 action : 検索画面TOPで発生するアクション計測イベント(summary tracking) */
      public static final BaseEventTracker searchConditionAction = new ActionEventTracker(null, true) {
        // Same as searchTopAction, plus prop64 and eVar146 when given.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          if (!extras.containsKey("action_name")) {
            return false; // It doesn't make sense to give action log if there isn't an action name
          }
          eventName = extras.getString("action_name");

          // Both values are put only when their keys are present.
          if (extras.containsKey("searchConditionSeep")) {
            variableMap.put("prop64", extras.getString("searchConditionSeep"));
          }

          if (extras.containsKey("search_condition_kodawari_code")) {
            variableMap.put("eVar146", extras.getString("search_condition_kodawari_code"));
          }

          return true;
        }
      };

      /** ap_001 tab : 検索画面TOPのタブ切替時のアクション計測イベント */
      public static final BaseEventTracker searchTabSwitch = new ActionEventTracker(null, false) {
        // The name is the tab name.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          eventName = extras.getString("tab_name");
          return true;
        }
      };

      /** jobsearch_at_searchbox : 画面下部の検索Boxクリックトラッキング */
      public static final BaseEventTracker searchBoxTap = new ActionEventTracker("jobsearch_at_searchbox", false);

      /** jobsearchbox_at_hotword : 検索boxの話題のキーワードクリックトラッキング */
      public static final BaseEventTracker hotwordTap = new ActionEventTracker("jobsearchbox_at_hotword", false);

      /** jobsearchbox_at_history : 検索boxの検索履歴クリックトラッキング */
      public static final BaseEventTracker historyTap = new ActionEventTracker("jobsearchbox_at_history", false);
    }

    /**
     * 希望条件セットアップ系イベント一覧
     */
    public static final class SET_UP {

      /** ap_tutorial ： <br>チュートリアル のページビューイベント*/
      public static final BaseEventTracker tutorialPage = new PageViewEventTracker("ap_tutorial");

      /** ap_tutorial_careerhopetime : <br>転職希望時期 のページビューイベント */
      public static final BaseEventTracker tutorialCareerHopeTimePage = new PageViewEventTracker("ap_tutorial_careerhopetime");

      /**
       * Six fixed-name tutorial page views follow.
       */
      public static final BaseEventTracker tutorialOccupationPage = new PageViewEventTracker("ap_tutorial_occupation");
      public static final BaseEventTracker tutorialLocationPage = new PageViewEventTracker("ap_tutorial_location");
      public static final BaseEventTracker tutorialPreferencePage = new PageViewEventTracker("ap_tutorial_preference");
      public static final BaseEventTracker tutorialIncomePage = new PageViewEventTracker("ap_tutorial_income");
      public static final BaseEventTracker tutorialImportancePage = new PageViewEventTracker("ap_tutorial_importance");
      public static final BaseEventTracker tutorialEndPage = new PageViewEventTracker("ap_tutorial_end");

      /** チュートリアルで発生するアクション計測イベント */
      public static final BaseEventTracker tutorialAction = new ActionEventTracker(null, true) {
        // Declines without "action_name"; otherwise sets the name, the page name and the kodawari
        // key.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          if (!extras.containsKey("action_name")) {
            return false; // It doesn't make sense to give action log if there isn't an action name
          }
          // The action name from the Bundle.
          eventName = extras.getString("action_name");

          // pageName is written only when the key exists, so an earlier call's value stays when it
          // is absent.
          if (extras.containsKey("page_name")) {
            // Sets the page name for this call.
            this.pageName = extras.getString("page_name");
          }

          // eVar141 is put only when the key exists.
          if (extras.containsKey("kodawari_log_key")) {
            // The two-argument getString with default null returns null when the key is missing or
            // null.
            variableMap.put("eVar141", extras.getString("kodawari_log_key", null));
          }

          return true;
        }
      };

    }

    /**
     * 連続応募系イベント一覧
     */
    public static final class SUBSCRIPTION {

      /* ******************** ここから連続応募トップ ******************** */
      /** 連続応募トップ のページビューイベント（ページ名は page_name から取得） */
      public static final BaseEventTracker applyTopPage = new PageViewEventTracker(null) {
        // Page name from the Bundle, set before the superclass runs.
        @Override
        public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
          // A missing key gives null.
          String pageName = extra.getString("page_name");
          this.eventName = pageName;
          return super.shouldTrack(context, variableMap, userInfo, extra);
        }
      };

      /** 連続応募画面1 のページビューイベント（ページ名は page_name から取得） */
      public static final BaseEventTracker applyListPage = new PageViewEventTracker(null) {
        @Override
        public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
          String pageName = extra.getString("page_name");
          this.eventName = pageName;
          return super.shouldTrack(context, variableMap, userInfo, extra);
        }
      };

      /** 連続応募画面2 のページビューイベント（ページ名は page_name から取得） */
      public static final BaseEventTracker applyDetailPage = new PageViewEventTracker(null) {
        @Override
        public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
          String pageName = extra.getString("page_name");
          this.eventName = pageName;
          return super.shouldTrack(context, variableMap, userInfo, extra);
        }
      };

      /** ap_2apply_{ページ番号}_at_apply : 連続応募の応募ボタンから進んだ時のアクションイベント */
      public static final BaseEventTracker applyAtApply = new ActionEventTracker(null, true) {
        // The name carries the page number.
        @Override
        public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
          // The page number is read as a String.
          String pageNum = extra.getString("subscription_page_num");
          // For example, page "2" gives "ap_2apply_2_at_apply"; a missing page gives
          // "ap_2apply_null_at_apply".
          this.actionName = "ap_2apply_" + pageNum + "_at_apply";
          return super.shouldTrack(context, variableMap, userInfo, extra);
        }
      };

      /** ap_2apply_{ページ番号}_at_others : 連続応募の「その他」から進んだ時のアクションイベント */
      public static final BaseEventTracker applyAtOthers = new ActionEventTracker(null, true) {
        // Same rule with the suffix "_at_others".
        @Override
        public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
          String pageNum = extra.getString("subscription_page_num");
          this.actionName = "ap_2apply_" + pageNum + "_at_others";
          return super.shouldTrack(context, variableMap, userInfo, extra);
        }
      };

      /** {現在のページ名}_at_close : 連続応募の閉じるボタン押下時のアクションイベント */
      public static final BaseEventTracker applyAtClose = new ActionEventTracker(null, true) {
        @Override
        public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
          // Reads SCLog.currentPage at the time of the tap, so it must still name the page being
          // closed. A current page X gives "X_at_close".
          this.actionName = SCLog.currentPage + "_at_close";
          return super.shouldTrack(context, variableMap, userInfo, extra);
        }
      };

      /** ap_2apply_more_at_close : 連続応募（複数）の閉じるボタン押下時のアクションイベント */
      public static final BaseEventTracker applyMoreAtClose = new ActionEventTracker(null, true) {
        // Fixed name assigned on each call.
        @Override
        public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
          this.actionName = "ap_2apply_more_at_close";
          return super.shouldTrack(context, variableMap, userInfo, extra);
        }
      };

      /** ap_2apply_complete_at_close : 連続応募完了の閉じるボタン押下時のアクションイベント */
      public static final BaseEventTracker applyCompleteAtClose = new ActionEventTracker(null, true) {
        // Fixed name assigned on each call.
        @Override
        public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
          this.actionName = "ap_2apply_complete_at_close";
          return super.shouldTrack(context, variableMap, userInfo, extra);
        }
      };

      /** ap_2apply_more_at_continue : 続けるボタンを押したときのアクションイベント */
      public static final BaseEventTracker applyMoreAtContinue = new ActionEventTracker("ap_2apply_more_at_continue", true);
    }

    /**
     * 詳細系イベント一覧
     */
    public static final class S_DETAIL {

      /* ******************** ここから求人詳細 ******************** */

      /** ap_201 ： 求人詳細のページビューイベント */
      public static final BaseEventTracker detailPage = new PageViewEventTracker("ap_201");

      /** ap_201 action : 求人詳細のタブ切替時のアクションイベント */
      public static final BaseEventTracker detailTabAction = new ActionEventTracker(null, false) {
        // The name is the tab name.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          eventName = extras.getString("tab_name");
          return true;
        }
      };

      /** 気になる求人登録時のイベント */
      public static final BaseEventTracker kentoAdd = new ActionEventTracker("kento_add", false) {
        // Adds event22 with the id in eVar39.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          // put the events
          variableMap.put("events", "event22");
          // Put even when missing, as null.
          variableMap.put("eVar39", extras.getString("id"));
          return true;
        }
      };

      /** 気になる求人削除時のイベント */
      public static final BaseEventTracker kentoRemove = new ActionEventTracker("kento_rmv", false) {
        // Removal: event23 with the id in eVar40.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          variableMap.put("events", "event23");
          variableMap.put("eVar40", extras.getString("id"));
          return true;
        }
      };

      /** 企業検索画面の求人一覧ボタンのコンテントビューイベント */
      public static final BaseEventTracker comJobToJob = new ActionEventTracker("com_job_to_job", true);
    }

    /**
     * 求人一覧系イベント一覧
     */
    public static final class S_LIST {

      /* ******************** ここから求人一覧 ******************** */
      /** ap_202 ： 求人一覧のページビューイベント */
      public static final BaseEventTracker listPage = new PageViewEventTracker("ap_202") {
        // Page view with the tracking props, result count and keyword.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          // Arguments differ from the push trackers: "prop22", "events" and "event1" follow the
          // map.
          OutlineHelper.putTrackingProps(context, (String) variableMap.get("prop20"),
            variableMap, "prop22", "events", "event1");

          if (extras.containsKey("resultCount")) {
            variableMap.put("prop2", extras.getString("resultCount"));
          }

          // The keyword is put even when missing, as null.
          variableMap.put("prop1", extras.getString("keyword"));
          return true;
        }
      };

      /** 求人一覧ボタンのコンテントビューイベント */
      public static final BaseEventTracker comListToComJob = new ActionEventTracker("comlist_to_com_job", true);

      /** 気になる求人登録時のイベント */
      public static final BaseEventTracker kentoSAdd = new ActionEventTracker("kento_s_add", false) {
        // Overrides canTrack only to return true.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          return true;
        }
      };

      /** 気になる求人削除時のイベント */
      public static final BaseEventTracker kentoSRemove = new ActionEventTracker("kento_s_rmv", false) {
        // Overrides canTrack only to return true.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          return true;
        }
      };
    }

    /**
     * リンダからの相談系イベント
     */
    public static final class TOP_LINDA_SUPPORT {

      /** quatato_imp_ : リンダくん相談への導線の表示イベント */
      public static final BaseEventTracker lindaImpression = new ActionEventTracker(null, false) {
        // The name is built from the dialog key.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          // The suffix comes from dialog_show_log_key, e.g. "a" gives "quatato_imp_a". A missing key
          // gives "quatato_imp_null".
          eventName = "quatato_imp_" + extras.getString("dialog_show_log_key");
          return true;
        }
      };

      /** トップ画面 リンダに相談する event */
      public static final BaseEventTracker lindaMendanButton = new ActionEventTracker("quatato_mendan_btn", true);

      /** トップ画面 リンダに相談しない event */
      public static final BaseEventTracker lindaNotMendanButton = new ActionEventTracker("quatato_not_mendan_btn", false);

      /** トップ画面メニュー画面からエントリーの event */
      public static final BaseEventTracker lindaMenu = new ActionEventTracker("menu_linda", false);
    }

    /**
     * 気になる
     */
    public static final class TORVANO {
        /**
         * 気になるページ
         */
        public static final BaseEventTracker torvanoPage = new PageViewEventTracker(
                "ap_301");

        /**
         * タブ名をアクション名にする
         */
        public static final BaseEventTracker tabAction = new ActionEventTracker(null, false) {
            // The name is the tab name.
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                this.actionName = params.getString("tab_name");
                return true;
            }
        };
        /**
         * 気になる一覧埋残
         */
        public static final BaseEventTracker remainingItemsAction = new ActionEventTracker(null, true) {
            // The event name comes from "action_name". eVar145 is always put. When
            // "torvano_remaining_items_log_cassette" is missing, its value is null.
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                this.actionName = params.getString("action_name");
                map.put("eVar145", params.getString("torvano_remaining_items_log_cassette"));
                return true;

            }
        };

        /**
         * 検討中→カートOFF
         */
        public static final BaseEventTracker kentoRemoveAction = new ActionEventTracker("kento_s_rmv", false) {
            // Shares the name "kento_s_rmv" with S_LIST.kentoSRemove but adds event23, with no id.
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                // event23 with no eVar40.
                map.put("events", "event23");
                return true;
            }
        };

        /**
         * 気になる一覧タブ　埋残　ふもじー未記入
         */
        public static final BaseEventTracker joblistFmNumberNullImp = new ActionEventTracker("joblist_imp_fmnumber_null", false);


        /**
         * 気になる一覧タブ　埋残　短CV
         */
        public static final BaseEventTracker joblistShortCvImp = new ActionEventTracker("joblist_imp_shortcv", false);

        /**
         * 気になる一覧タブ　埋残　ふもじー1-4
         */
        public static final BaseEventTracker joblistFmNumberFrom1To4Imp = new ActionEventTracker("joblist_imp_fmnumber_from1to4", false);

        /**
         * 気になる一覧タブ　埋残　ふもじー5
         */
        public static final BaseEventTracker joblistFmNumberFrom5Imp = new ActionEventTracker("joblist_imp_fmnumber_from5", false);

        /**
         * 気になる一覧タブ　応募フォームへ遷移
         */
        public static final BaseEventTracker joblistToApplyFormAction = new ActionEventTracker("joblist_to_appForm", true) {
            // event56 with the apply-button value in eVar145.
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                // event56 marks the move to the form.
                map.put("events", "event56");
                map.put("eVar145", params.getString("torvano_remaining_items_log_apply_button"));
                return true;
            }
        };

        /**
         * 気になる一覧タブ　RAG
         */
        public static final BaseEventTracker joblistToSpRagAction = new ActionEventTracker("joblist_to_sp_800_rag", true) {
            // event56 on the RAG tap.
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                map.put("events", "event56");
                return true;
            }
        };


        /**
         * Name from "action_name"; nothing else is put.
         */
        public static final BaseEventTracker actionNameAction = new ActionEventTracker(null, false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                this.actionName = params.getString("action_name");
                return true;
            }
        };

        /**
         * Page view "ap_302".
         */
        public static final BaseEventTracker ap302Page = new PageViewEventTracker(
                "ap_302");

        /**
         * 気になる未ログイン画面のログインボタンのタップ
         */
        public static final BaseEventTracker loginAction = new ActionEventTracker(
                "ap_301_at_login", true);

        /**
         * 気になる未ログイン画面の無料会員登録ボタンのタップ
         */
        public static final BaseEventTracker registerAction = new ActionEventTracker(
                "ap_301_at_register", true);

        /**
         * 該当企業削除ダイアログ
         */
        public static final BaseEventTracker kentoApplyRemoveDialog = new ActionEventTracker(
                "kento_apply_rmv_dialog", true);

        /**
         * 該当企業削除ダイアログ(OK)
         */
        public static final BaseEventTracker kentoApplyRemoveOk = new ActionEventTracker(
                "kento_apply_rmv_at_ok", true);

        /**
         * 職歴未入力の場合の遷移
         */
        public static final BaseEventTracker tabJobCareerNotEnteredAction = new ActionEventTracker(null, false) {
            // Name built from the tab, with "_to_sp_job_career_notentered".
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                String tabName = params.getString("tab_name");
                this.actionName = tabName + "_to_sp_job_career_notentered";
                return true;
            }
        };

        /**
         * 資格未入力の場合の遷移
         */
        public static final BaseEventTracker tabQualificationNotEnteredAction = new ActionEventTracker(null, false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                String tabName = params.getString("tab_name");
                this.actionName = tabName + "_to_sp_qualification_notentered";
                return true;
            }
        };

        /**
         * 理想の転職未入力の場合の遷移
         */
        public static final BaseEventTracker tabHopeNotEnteredAction = new ActionEventTracker(null, false) {
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                String tabName = params.getString("tab_name");
                this.actionName = tabName + "_to_sp_hope_notentered";
                return true;
            }
        };

        /**
         * タブの取得結果が空の場合
         */
        public static final BaseEventTracker tabGetEmptyAction = new ActionEventTracker(null, false) {
            // Same as OFFER.offerGetEmptyAction.
            @Override
            public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                String tabName = params.getString("tab_name");
                this.actionName = tabName + "_get_empty";
                // Clearing drops any earlier entries.
                map.clear();
                map.put("prop65", params.getString("get_empty"));
                return true;
            }
        };

        /**
         * Names built from SCLog.currentPage are read each time shouldTrack runs, not when the class loads,
         * so they follow whatever SCName holds at that moment.
         */
        public static class SELECTION {
            /**
             * Page view "ap_start_torvano".
             */
            public static final BaseEventTracker startTorvanoPage = new PageViewEventTracker(
                    "ap_start_torvano");
            /**
             * Page name from the Bundle.
             */
            public static final BaseEventTracker startTorvanoPageName = new PageViewEventTracker(null) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    this.eventName = params.getString("page_name");
                    return super.shouldTrack(context, map, member, params);
                }
            };

            /**
             * Page view "ap_start_torvano_more".
             */
            public static final BaseEventTracker startTorvanoMorePage = new PageViewEventTracker(
                    "ap_start_torvano_more");
            /**
             * Same page-name handling as startTorvanoPageName.
             */
            public static final BaseEventTracker torvanoPageName = new PageViewEventTracker(null) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    this.eventName = params.getString("page_name");
                    return super.shouldTrack(context, map, member, params);
                }
            };
            /**
             * Same page-name handling as startTorvanoPageName.
             */
            public static final BaseEventTracker torvanoDetailPageName = new PageViewEventTracker(null) {
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    this.eventName = params.getString("page_name");
                    return super.shouldTrack(context, map, member, params);
                }
            };

            /**
             * 閉じるボタンのタップ
             */
            public static final BaseEventTracker torvanoCloseAction = new ActionEventTracker(
                    null, true) {
                // The name is SCLog.currentPage + "_at_close". For example, SCName "ap_start_torvano"
                // gives "ap_start_torvano_at_close". It is set before the super call for the same
                // reason as the page-name trackers.
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> map,
                                           MemberDto member, Bundle params) {
                    this.actionName = SCLog.currentPage + "_at_close";
                    return super.shouldTrack(context, map, member, params);
                }
            };

            /**
             * OSの設定画面へ遷移するボタンのタップ
             */
            public static final BaseEventTracker torvanoOsSettingAction = new ActionEventTracker(
                    null, true) {
                // Same as torvanoCloseAction, with the suffix "_at_os_setting".
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> map,
                                           MemberDto member, Bundle params) {
                    this.actionName = SCLog.currentPage + "_at_os_setting";
                    return super.shouldTrack(context, map, member, params);
                }
            };

            /**
             * ap_301へ遷移するボタンのタップ
             */
            public static final BaseEventTracker torvanoToAp301Action = new ActionEventTracker(
                    null, true) {
                // Same as torvanoCloseAction, with the suffix "_to_ap_301".
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> map,
                                           MemberDto member, Bundle params) {
                    this.actionName = SCLog.currentPage + "_to_ap_301";
                    return super.shouldTrack(context, map, member, params);
                }
            };

            /**
             * 求人詳細へ遷移
             */
            public static final BaseEventTracker startTorvanoToDetailAction = new ActionEventTracker(
                    "ap_start_torvano_to_ap_torvano_detail",
                    true);

            /**
             * 気になるに入れる
             */
            public static final BaseEventTracker torvanoKentoAddAction = new ActionEventTracker(
                    null, true) {
                // Name from the current page, plus the selection time when given.
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> map,
                                           MemberDto member, Bundle params) {
                    this.actionName = SCLog.currentPage + "_at_kento_add";
                    return super.shouldTrack(context, map, member, params);
                }

                // prop44 is put only when the key is present.
                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    // The selection time goes to prop44.
                    if(params.containsKey("key_selection_time")) {
                        map.put("prop44", params.getString("key_selection_time"));
                    }
                    return true;
                }
            };

            /**
             * 気になるに入れない
             */
            public static final BaseEventTracker torvanoKentoNotAction = new ActionEventTracker(
                    null, true) {
                // Same as torvanoKentoAddAction, with the suffix "_at_kento_not".
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> map,
                                           MemberDto member, Bundle params) {
                    this.actionName = SCLog.currentPage + "_at_kento_not";
                    return super.shouldTrack(context, map, member, params);
                }

                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    if(params.containsKey("key_selection_time")) {
                        map.put("prop44", params.getString("key_selection_time"));
                    }
                    return true;
                }
            };


            /**
             * Same as torvanoKentoAddAction, with the suffix "_at_kento_add_both".
             */
            public static final BaseEventTracker torvanoKentoAddBothAction = new ActionEventTracker(
                    null, true) {
                // Same prop44 handling.
                @Override
                public boolean shouldTrack(Context context, Map<String, Object> map,
                                           MemberDto member, Bundle params) {
                    this.actionName = SCLog.currentPage + "_at_kento_add_both";
                    return super.shouldTrack(context, map, member, params);
                }

                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    if(params.containsKey("key_selection_time")) {
                        map.put("prop44", params.getString("key_selection_time"));
                    }
                    return true;
                }
            };

            /**
             * 求人詳細へ遷移
             */
            public static final BaseEventTracker startTorvanoMoreToDetailAction = new ActionEventTracker(
                    "ap_start_torvano_more_to_ap_torvano_detail",
                    true);

            /**
             * 「気になる」に入れる
             */
            public static final BaseEventTracker torvanoAtKentoAddAction = new ActionEventTracker(
                    "ap_torvano_at_kento_add",
                    true) {

                // Adds event22 with the id in eVar39.
                @Override
                public boolean canTrack(Context context, Map<String, Object> map,
                                        MemberDto member, Bundle params) {
                    map.put("events", "event22");
                    map.put("eVar39", params.getString("id"));
                    return true;
                }
            };

            /**
             * 「気になる」に入れる（ap_000）
             */
            public static final BaseEventTracker ap000KentoAddAction = new ActionEventTracker(
                    "ap_000_at_kento_add", true) {

                // Same map as torvanoAtKentoAddAction; only the event name differs.
                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    map.put("events", "event22");
                    map.put("eVar39", params.getString("id"));
                    return true;
                }
            };


        }

        /**
         * Cart add and remove on ap_302.
         */
        public static final class PUBMT {
            /**
             * カートに入れる
             */
            public static final BaseEventTracker ap302KentoAddAction = new ActionEventTracker("ap_302_at_kento_add",
                    false) {
                // event22 with the id in eVar39.
                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    map.put("events", "event22");
                    map.put("eVar39", params.getString("id"));
                    return true;
                }
            };

            /**
             * カートから削除
             */
            public static final BaseEventTracker ap302KentoRmvAction = new ActionEventTracker(
                    "ap_302_at_kento_rmv", false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    map.put("events", "event23");
                    map.put("eVar40", params.getString("id"));
                    return true;
                }
            };
        }

        /**
         * Welcome list kento trackers and the order actions.
         */
        public static final class FROM_COMPANY {
            /**
             * カートに入れる（welcome）
             */
            public static final BaseEventTracker welcomeKentoAddAction = new ActionEventTracker(
                    "welcome_at_kento_add",
                    false) {
                // event22 with the id in eVar39.
                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    map.put("events", "event22");
                    map.put("eVar39", params.getString("id"));
                    return true;
                }
            };

            /**
             * カートに入れる（RAG求人）
             */
            public static final BaseEventTracker welcomeRagKentoAddAction = new ActionEventTracker(
                    "welcome_at_rag_kento_add",
                    false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    map.put("events", "event61");
                    map.put("eVar39", params.getString("id"));
                    return true;
                }
            };

            /**
             * カートから削除（welcome）
             */
            public static final BaseEventTracker welcomeKentoRmvAction = new ActionEventTracker(
                    "welcome_at_kento_rmv", false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    map.put("events", "event23");
                    map.put("eVar40", params.getString("id"));
                    return true;
                }
            };

            /**
             * カートから削除（RAG求人）
             */
            public static final BaseEventTracker welcomeRagKentoRmvAction = new ActionEventTracker(
                    "welcome_at_rag_kento_rmv", false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    map.put("events", "event62");
                    map.put("eVar40", params.getString("id"));
                    return true;
                }
            };
            /**
             * Three order actions with fixed names.
             */
            public static final BaseEventTracker welcomeAlertOrder = new ActionEventTracker(
                    "welcome_alert_order", false);

            public static final BaseEventTracker welcomeAddOrder = new ActionEventTracker(
                    "welcome_add_order", false);

            public static final BaseEventTracker welcomeTopicOrder = new ActionEventTracker(
                    "welcome_topic_order", false);
        }
        /**
         * 気になる一覧起点からのイベントログ
         */
        public static final class JOBLIST {

            /**
             * カートから削除（気になる一覧）
             */
            public static final BaseEventTracker joblistKentoRmvAction = new ActionEventTracker(
                    "joblist_at_kento_rmv",
                    false) {
                // event23 with the id in eVar40.
                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    map.put("events", "event23");
                    map.put("eVar40", params.getString("id"));
                    return true;
                }
            };
            /**
             * カートから削除（RAG求人）
             */
            public static final BaseEventTracker joblistRagKentoRmvAction = new ActionEventTracker(
                    "joblist_at_rag_kento_rmv",
                    false) {
                @Override
                public boolean canTrack(Context context, Map<String, Object> map, MemberDto member, Bundle params) {
                    map.put("events", "event62");
                    map.put("eVar40", params.getString("id"));
                    return true;
                }
            };
            /**
             * Three order actions with fixed names.
             */
            public static final BaseEventTracker kentoAlertOrder = new ActionEventTracker(
                    "kento_alert_order", false);

            public static final BaseEventTracker kentoAddOrder = new ActionEventTracker(
                    "kento_add_order", false);

            public static final BaseEventTracker kentoTopicOrder = new ActionEventTracker(
                    "kento_topic_order", false);
        }
    }

    /**
     * 離職者向けコミュニケーションイベント
     */
    public static final class UNEMPLOYMENT_COMMUNICATION {

      /** ap_000_dialog_B_kyubo_at_view : 離職者_求人アラート訪問促進のダイアログ表示 */
      public static final BaseEventTracker kyuboView = new ActionEventTracker("ap_000_dialog_B_kyubo_at_view", false);
      /** ap_000_dialog_B_kyubo_at_close : 離職者_求人アラート訪問促進のダイアログ閉じる */
      public static final BaseEventTracker kyuboClose = new ActionEventTracker("ap_000_dialog_B_kyubo_at_close", false);
      /** ap_000_dialog_B_kyubo_to_job : 離職者_求人アラート訪問促進のダイアログから求人へ */
      public static final BaseEventTracker kyuboToJob = new ActionEventTracker("ap_000_dialog_B_kyubo_to_job", false);
      /** ap_000_dialog_B_kyubo_to_appForm : 離職者_求人アラート訪問促進のダイアログから応募フォームへ */
      public static final BaseEventTracker kyuboToAppForm = new ActionEventTracker("ap_000_dialog_B_kyubo_to_appForm", false);
      /** ap_000_dialog_B_kyubo_to_ap_103 : 離職者_求人アラート訪問促進のダイアログから ap_103 へ */
      public static final BaseEventTracker kyuboToAp103 = new ActionEventTracker("ap_000_dialog_B_kyubo_to_ap_103", false);

      /** ap_000_dialog_B_interview1_at_view : 離職者_日程管理促進1のダイアログ表示 */
      public static final BaseEventTracker interview1View = new ActionEventTracker("ap_000_dialog_B_interview1_at_view", false);
      /** ap_000_dialog_B_interview1_at_close : 離職者_日程管理促進1のダイアログ閉じる */
      public static final BaseEventTracker interview1Close = new ActionEventTracker("ap_000_dialog_B_interview1_at_close", false);
      /** ap_000_dialog_B_interview1_to_job : 離職者_日程管理促進1のダイアログから求人へ */
      public static final BaseEventTracker interview1ToJob = new ActionEventTracker("ap_000_dialog_B_interview1_to_job", false);
      /** ap_000_dialog_B_interview1_to_appForm : 離職者_日程管理促進1のダイアログから応募フォームへ */
      public static final BaseEventTracker interview1ToAppForm = new ActionEventTracker("ap_000_dialog_B_interview1_to_appForm", false);
      /** ap_000_dialog_B_interview1_to_ap_103 : 離職者_日程管理促進1のダイアログから ap_103 へ */
      public static final BaseEventTracker interview1ToAp103 = new ActionEventTracker("ap_000_dialog_B_interview1_to_ap_103", false);

    }

    /**
     * Group of events that has something to do with the WebView
     */
    public static final class WEB_VIEW {

      /** ap_ps_webview : <br>WebView のページビューイベント */
      public static final BaseEventTracker webViewPage = new PageViewEventTracker("ap_ps_webview");
      /** sp_inquery_form : <br>お問い合わせフォーム のページビューイベント */
      public static final BaseEventTracker inquiryFormPage = new PageViewEventTracker("sp_inquery_form");
      /** sp_inquery_complete : <br>お問い合わせフォーム完了 のページビューイベント */
      public static final BaseEventTracker inquiryCompletePage = new PageViewEventTracker("sp_inquery_complete");

      /** draft_dialog_at_save : 下書き保存のダイアログを保存のタップ */
      public static final BaseEventTracker draftDialogSave = new ActionEventTracker("draft_dialog_at_save", true);
      /** draft_dialog_at_back : 下書き保存のダイアログの戻るのタップ */
      public static final BaseEventTracker draftDialogBack = new ActionEventTracker("draft_dialog_at_back", true);
      /** draft_dialog_at_continue : 下書き保存のダイアログの続けるのタップ*/
      public static final BaseEventTracker draftDialogContinue = new ActionEventTracker("draft_dialog_at_continue", true);

      /** secession_dialog_at_view : 登録中断のダイアログ表示 */
      public static final BaseEventTracker secessionDialogView = new ActionEventTracker("secession_dialog_at_view", true);
      /** secession_dialog_at_continue : 登録中断のダイアログの続けるのタップ */
      public static final BaseEventTracker secessionDialogContinue = new ActionEventTracker("secession_dialog_at_continue", true);
      /** secession_dialog_at_close : 登録中断のダイアログの閉じるのタップ */
      public static final BaseEventTracker secessionDialogClose = new ActionEventTracker("secession_dialog_at_close", true);

      /** message_draft_dialog_at_view : メッセージ下書き保存のダイアログ表示 */
      public static final BaseEventTracker messageDraftDialogView = new ActionEventTracker("message_draft_dialog_at_view", true);
      /** message_draft_dialog_at_save : メッセージ下書き保存のダイアログを保存のタップ */
      public static final BaseEventTracker messageDraftDialogSave = new ActionEventTracker("message_draft_dialog_at_save", true);
      /** message_draft_dialog_at_back : メッセージ下書き保存のダイアログ戻るのタップ */
      public static final BaseEventTracker messageDraftDialogBack = new ActionEventTracker("message_draft_dialog_at_back", true);
      /** message_draft_dialog_at_continue : メッセージ下書き保存のダイアログ続けるのタップ */
      public static final BaseEventTracker messageDraftDialogContinue = new ActionEventTracker("message_draft_dialog_at_continue", true);

      /** sp_tekishokushindan : <br>適職診断 のページビューイベント */
      public static final BaseEventTracker suitabilityDiagnosisPage = new PageViewEventTracker("sp_tekishokushindan");

      /** ap_900 のページビューイベント */
      public static final BaseEventTracker page900 = new PageViewEventTracker("ap_900");
      /** ap_900 のページビューイベント (event45) */
      public static final BaseEventTracker page900Event = new PageViewEventTracker("ap_900") {
        // Same page name as page900, plus event45.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          variableMap.put("events", "event45");
          return true;
        }
      };
      /** ap_903 のページビューイベント (event44) */
      public static final BaseEventTracker page903 = new PageViewEventTracker("ap_903") {
        // event44 on "ap_903".
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          variableMap.put("events", "event44");
          return true;
        }
      };
      /** ap_register_firstpage のページビューイベント */
      public static final BaseEventTracker registerFirstPage = new PageViewEventTracker("ap_register_firstpage");
      /** ap_901 のページビューイベント */
      public static final BaseEventTracker page901 = new PageViewEventTracker("ap_901");
    }

    /**
     * 希望条件設定画面のイベント一覧
     */
    public static final class WISH_CONDITION {

      /** ap_005 ： 希望条件設定画面のページビューイベント */
      public static final BaseEventTracker wishConditionPage = new PageViewEventTracker("ap_005");

      /** condition_complete : 希望条件設定完了イベント */
      public static final BaseEventTracker wishConditionComplete = new ActionEventTracker("condition_complete", true);

      /** ap_get_hope_condition : 希望条件取得イベント（こだわりコードを eVar147 に設定） */
      public static final BaseEventTracker hopeConditionGet = new ActionEventTracker("ap_get_hope_condition", false) {
        // The kodawari code goes to eVar147 here, while the search trackers use eVar146.
        @Override
        public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
          // Put even when missing, as null.
          variableMap.put("eVar147", extras.getString("search_condition_kodawari_code"));
          return true;
        }
      };

    }

    /**
     * 希望条件設定トップのタップイベント一覧
     */
    public static final class WISH_CONDITION_SETTING_TOP {

        /** at_hope_inexperienced : 未経験タップ イベント */
        public static final BaseEventTracker hopeInexperiencedAction = new ActionEventTracker("at_hope_inexperienced", false);

        /** at_hope_location : 希望勤務地タップ イベント */
        public static final BaseEventTracker hopeLocationAction = new ActionEventTracker("at_hope_location", false);
        /** at_hope_occupation : 希望職種タップ イベント */
        public static final BaseEventTracker hopeOccupationAction = new ActionEventTracker("at_hope_occupation", false);
        /** at_hope_income : 希望年収タップ イベント */
        public static final BaseEventTracker hopeIncomeAction = new ActionEventTracker("at_hope_income", false);
        /** at_hope_preference : こだわり条件タップ イベント */
        public static final BaseEventTracker hopePreferenceAction = new ActionEventTracker("at_hope_preference", false);
        /** at_hope_employment : 雇用形態タップ イベント */
        public static final BaseEventTracker hopeEmploymentAction = new ActionEventTracker("at_hope_employment", false);
        /** at_hope_foundation : 設立年タップ イベント */
        public static final BaseEventTracker hopeFoundationAction = new ActionEventTracker("at_hope_foundation", false);
        /** at_hope_industry : 業種タップ イベント */
        public static final BaseEventTracker hopeIndustryAction = new ActionEventTracker("at_hope_industry", false);
        /** at_hope_skill : スキルタップ イベント */
        public static final BaseEventTracker hopeSkillAction = new ActionEventTracker("at_hope_skill", false);

        /** at_hope_searchbox : サーチボックス タップ イベント  */
        public static final BaseEventTracker hopeSearchBoxAction = new ActionEventTracker("at_hope_searchbox", false);

        /** at_hope_exclude : 除外企業セットアップタップ イベント */
        public static final BaseEventTracker hopeExcludeAction = new ActionEventTracker("at_hope_exclude", false);

    }

    /**
     * 希望条件から検索ノレンへの切り替え系イベント一覧
     */
    public static final class WISH_TO_SEARCH_NOREN {

        /** hope_to_search_setting_curtain : 希望条件のれんをそのまま検索ノレンへ切り替え */
        public static final BaseEventTracker searchCurtainShow = new ActionEventTracker("hope_to_search_setting_curtain", true);

        /** hope_to_search_setting_curtain_at_ok : 希望条件のれんをそのまま検索ノレンへ切り替え > 「OK」ボタンタップ */
        public static final BaseEventTracker searchCurtainOk = new ActionEventTracker("hope_to_search_setting_curtain_at_ok", true);

        /** hope_to_search_setting_curtain_at_close : 希望条件のれんをそのまま検索ノレンへ切り替え > 閉じるボタンクリック時 */
        public static final BaseEventTracker searchCurtainClose = new ActionEventTracker("hope_to_search_setting_curtain_at_close", true);
    }

    /**
     * Search condition picks and their results.
     */
    public static final class SEARCH_PICK {

        /**
         * Constants that track the search conditions inputted by the user
         */
        public static final class AT_PICK {

          /** search_employment : 雇用形態選択CMD */
          public static final BaseEventTracker employmentPick = new ActionEventTracker("search_employment", false);
          /** search_location : 勤務地選択CMD */
          public static final BaseEventTracker locationPick = new ActionEventTracker("search_location", false);
          /** search_income : 年収選択CMD */
          public static final BaseEventTracker incomePick = new ActionEventTracker("search_income", false);
          /** search_preference : こだわり選択CMD */
          public static final BaseEventTracker preferencePick = new ActionEventTracker("search_preference", false);
          /** search_occupation : 職種選択CMD */
          public static final BaseEventTracker occupationPick = new ActionEventTracker("search_occupation", false);

        }

        /**
         * 検索条件選択結果のトラッキングイベント
         */
        public static final class AT_RESULT {

          /** search_employment_result : 雇用形態選択結果イベント */
          public static final BaseEventTracker employmentResult = new ActionEventTracker("search_employment_result", false);
          /** search_location_result : 勤務地選択結果イベント */
          public static final BaseEventTracker locationResult = new ActionEventTracker("search_location_result", false);
          /** search_income_result : 年収選択結果イベント */
          public static final BaseEventTracker incomeResult = new ActionEventTracker("search_income_result", false);
          /** search_preference_result : こだわり選択結果イベント */
          public static final BaseEventTracker preferenceResult = new ActionEventTracker("search_preference_result", false) {
            // The kodawari code goes to eVar146, null when missing.
            @Override
            public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
              // set the kodawari code from bundle extras
              variableMap.put("eVar146", extras.getString("search_condition_kodawari_code"));
              return true;
            }
          };
          /** search_occupation_result : 職種選択結果イベント */
          public static final BaseEventTracker occupationResult = new ActionEventTracker("search_occupation_result", false);

        }

    }
}
