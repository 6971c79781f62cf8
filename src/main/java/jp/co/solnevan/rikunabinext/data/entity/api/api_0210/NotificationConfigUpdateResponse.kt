/*
 * Holds the result of updating the notification settings: one Boolean per notification switch,
 * each false when no value is given.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0210

/**
 * Every property has a default, so the class can be built with no arguments, and copy can change a
 * single flag while keeping the others.
 */
data class NotificationConfigUpdateResponse(
        /** お知らせ機能：お気に入り企業の企業からのお知らせを受ける */
        val pushArrvlF: Boolean = false,
        /** お知らせ機能：アラートからのお知らせを受ける */
        val pushAlertF: Boolean = false,
        /** 応募一覧機能：応募一覧に表示される企業の選考結果の開示フラグ*/
        val arrvlDetailF : Boolean = false,
        /** 新着求人機能：新しく配信された求人の案内を受ける */
        val pushNewArrvlF : Boolean = false,
        /** 新着求人機能：新しく配信された非公開求人の案内を受ける */
        val pushNewPubmtF: Boolean = false,
        /** アプリ機能：お知らせ機能に関する案内を受ける */
        val pushAppWlcmF: Boolean = false,
        /** アプリ機能：アプリ機能に関する案内を受ける */
        val pushAppWlcmMsgF: Boolean = false,
        /** アプリ機能：アプリ機能に関する案内をメールで受ける */
        val pushAppWlcmIntvF: Boolean = false,
        /** パーソナライズ推薦機能:パーソナライズ機能推薦を希望するか */
        val pushVisitPromotionFlag: Boolean = false,
        /** パーソナライズ推薦機能:募集終了の案内を受けるか */
        val pushPublishmentEndFlag: Boolean = false,
        /** 意向・意思確認機能:Push/メール両方をONと等しい */
        val pushDcsnFlag: Boolean = false,
        /** DM機能：応募対象の求人に対して企業からの連絡がない場合の企業へのリマインドを行う */
        val pushPrevDyFlag: Boolean = false,
        /** DM機能：応募対象の企業と面接日程が調整されない場合の面接日程調整のサポートを受け取る*/
        val pushIntvDyFlag : Boolean = false
)
