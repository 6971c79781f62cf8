package jp.co.solnevan.rikunabinext.fragment.job.detail

/**
 * 他求人一覧のお気に入り追加を、元のクリックリスナ（対象の画面・位置・求人）とともに保持する。
 * お気に入りアニメーションの終了時に [OtherJobExamAnimationListener] がそのリスナを読む。
 */
class OtherJobExamClickListener2(@JvmField val listener: DetailFragment.OtherJobExamClickListener)
