package jp.co.solnevan.rikunabinext.service.action

import android.os.Parcelable

// 適性機能モジュール:ユーザー活動

/**
 * 適性機能モジュール:ユーザー活動
 */
sealed class UserAction : Parcelable
