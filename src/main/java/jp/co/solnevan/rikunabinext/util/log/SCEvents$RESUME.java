package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 履歴書系イベント一覧
 */
public final class SCEvents$RESUME {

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
      // Clear the map first, so prop43 and prop45 are sent only when this call's extras carry them
      // and any entries already in the map are dropped.
      variableMap.clear(); // reset the contexts first

      // TextUtils.isEmpty treats null and "" alike, so a missing or empty item list leaves prop43
      // out rather than sending an empty value.
      final String resumeNotEditItem = extras.getString("resume_not_edit_item");
      if (!TextUtils.isEmpty(resumeNotEditItem)) {
        variableMap.put("prop43", resumeNotEditItem);
      }

      final String resumeEditedItem = extras.getString("resume_edited_item");
      if (!TextUtils.isEmpty(resumeEditedItem)) {
        variableMap.put("prop45", resumeEditedItem);
      }

      // Always true: the event is sent even when both item lists are missing, just without props.
      return true;
    }
  };

}
