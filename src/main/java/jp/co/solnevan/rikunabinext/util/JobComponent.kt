/*
 * Lists the background jobs as a closed set of singleton objects, each carrying the class of the
 * service that does the job's work. Because the class is sealed, every subtype is declared here,
 * so a `when` over a JobComponent can cover all cases without an else branch and fails to compile
 * once a new object goes unhandled. The single shared field, serviceClass, is typed Class<*>, so
 * the compiler does not check that the class given is a service of any kind. Each object has no
 * other state, so every reference to one job is the same instance and compares equal by identity.
 */
package jp.co.solnevan.rikunabinext.util

import jp.co.solnevan.rikunabinext.data.store.api.ExaminationListAnalyserIntentService
import jp.co.solnevan.rikunabinext.data.store.api.RecommendAdoptionExampleIntentService
import jp.co.solnevan.rikunabinext.service.AbTestInitializeIntentService
import jp.co.solnevan.rikunabinext.service.AbTestSendLogIntentService
import jp.co.solnevan.rikunabinext.service.AddEntryInfoIntentService
import jp.co.solnevan.rikunabinext.service.EldeRaSupportServiceUpdateDateIntentService
import jp.co.solnevan.rikunabinext.service.DeleteOverCompanyHistoryIntentService
import jp.co.solnevan.rikunabinext.service.DeleteOverHistoryIntentService
import jp.co.solnevan.rikunabinext.service.TorvanoSelectionAfterFailureIntentService
import jp.co.solnevan.rikunabinext.service.MarkAsReadIntentService
import jp.co.solnevan.rikunabinext.service.MarkAsReadWelcomeInfoIntentService
import jp.co.solnevan.rikunabinext.service.OfferJobDetailPushIntentService
import jp.co.solnevan.rikunabinext.service.SendConditionPlaceholderLogIntentService
import jp.co.solnevan.rikunabinext.service.SendMemberInfoLogIntentService
import jp.co.solnevan.rikunabinext.service.SendQuataToLogIntentService
import jp.co.solnevan.rikunabinext.service.UpdateOnceHopeConditionIntentService
import jp.co.solnevan.rikunabinext.service.UpdateUsePdtIntentService
import jp.co.solnevan.rikunabinext.service.action.HandleUserActionIntentService
import jp.co.solnevan.rikunabinext.service.torvano.TorvanoRemainingItemsEmptyLogIntentService
import jp.co.solnevan.rikunabinext.service.torvano.TorvanoRemainingItemsInRangeLogIntentService
import jp.co.solnevan.rikunabinext.service.torvano.TorvanoRemainingItemsOverRangeLogIntentService
import jp.co.solnevan.rikunabinext.service.torvano.TorvanoRemainingItemsZeroLogIntentService
import jp.co.solnevan.rikunabinext.service.master.MasterUpdateCheckIntentService
import jp.co.solnevan.rikunabinext.service.master.MasterUpdateIntentService

/**
 * ジョブの一覧<br>
 *
 * @property serviceClass サービスクラス
 */
sealed class JobComponent(val serviceClass: Class<*>) {

    /** A/Bテスト 初期化ジョブ */
    object AbTestInitialize : JobComponent(AbTestInitializeIntentService::class.java)

    /** A/Bテスト ログ送信ジョブ */
    object AbTestSendLog : JobComponent(AbTestSendLogIntentService::class.java)

    /**
     * Binds TorvanoSelectionAfterFailure to TorvanoSelectionAfterFailureIntentService; like the
     * other objects, it adds nothing beyond the constructor argument.
     */
    object TorvanoSelectionAfterFailure : JobComponent(TorvanoSelectionAfterFailureIntentService::class.java)

    /** オファー求人詳細 プッシュ通知ジョブ */
    object OfferJobDetailPush : JobComponent(OfferJobDetailPushIntentService::class.java)

    /**
     * Maps to EldeRaSupportServiceUpdateDateIntentService, imported from the service package.
     */
    object EldeRaSupportServiceUpdateDate : JobComponent(EldeRaSupportServiceUpdateDateIntentService::class.java)

    /**
     * The only job whose service comes from the service.action subpackage.
     */
    object HandleUserAction : JobComponent(HandleUserActionIntentService::class.java)

    /** 履歴オーバー削除ジョブ */
    object DeleteOverHistory : JobComponent(DeleteOverHistoryIntentService::class.java)

    /** 企業履歴オーバー削除ジョブ */
    object DeleteOverCompanyHistory : JobComponent(DeleteOverCompanyHistoryIntentService::class.java)

    /**
     * One of two jobs whose service class lives in data.store.api rather than in the service
     * packages.
     */
    object RecommendAdoptionExample : JobComponent(RecommendAdoptionExampleIntentService::class.java)

    /**
     * Also backed by a class from data.store.api, like RecommendAdoptionExample.
     */
    object ExaminationListAnalyser : JobComponent(ExaminationListAnalyserIntentService::class.java)

    /** 会員情報ログ送信ジョブ */
    object SendMemberInfoLog : JobComponent(SendMemberInfoLogIntentService::class.java)

    /** マスタのアップデートチェックを行うサービス */
    object MasterUpdateCheck : JobComponent(MasterUpdateCheckIntentService::class.java)

    /** マスタを更新するサービス */
    object MasterUpdate : JobComponent(MasterUpdateIntentService::class.java)

    /**
     * Distinct from MarkAsReadWelcomeInfo below, which has its own service class.
     */
    object MarkAsRead : JobComponent(MarkAsReadIntentService::class.java)

    /**
     * Maps to UpdateUsePdtIntentService; the name is used as it stands.
     */
    object UpdateUsePdt : JobComponent(UpdateUsePdtIntentService::class.java)

    /**
     * Maps to SendQuataToLogIntentService, keeping the same spelling as the class.
     */
    object SendQuataToLog : JobComponent(SendQuataToLogIntentService::class.java)

    /** 応募情報更新ジョブ */
    object AddEntryInfoUpdate : JobComponent(AddEntryInfoIntentService::class.java)

    /**
     * A separate job from MarkAsRead, so the two can be told apart by the object alone.
     */
    object MarkAsReadWelcomeInfo : JobComponent(MarkAsReadWelcomeInfoIntentService::class.java)

    /**
     * Maps to UpdateOnceHopeConditionIntentService.
     */
    object UpdateOnceHopeCondition : JobComponent(UpdateOnceHopeConditionIntentService::class.java)

    /** 条件プレースホルダログ送信ジョブ */
    object SendConditionPlaceholderLog : JobComponent(SendConditionPlaceholderLogIntentService::class.java)

    /**
     * First of four Torvano remaining-items log jobs, each with its own service class from
     * service.torvano.
     */
    object TorvanoRemainingItemsEmptyLog : JobComponent(TorvanoRemainingItemsEmptyLogIntentService::class.java)

    /**
     * Second of the four; it names a zero case apart from the empty case above.
     */
    object TorvanoRemainingItemsZeroLog : JobComponent(TorvanoRemainingItemsZeroLogIntentService::class.java)

    /**
     * Third of the four, for the in-range case.
     */
    object TorvanoRemainingItemsInRangeLog : JobComponent(TorvanoRemainingItemsInRangeLogIntentService::class.java)

    /**
     * Last of the four and of the list; a new job is added as another object with its own service
     * class.
     */
    object TorvanoRemainingItemsOverRangeLog : JobComponent(TorvanoRemainingItemsOverRangeLogIntentService::class.java)
}
