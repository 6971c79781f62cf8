package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R

/**
 * ClassName      : UnemploymentCommunicationDialogCassetteItemHolder
 * Description    : UnemploymentCommunicationDialog用のカセットItem用Holder
 */
class UnemploymentCommunicationDialogCassetteItemHolder(val itemView: View) {
    /** NewタグView */
    val tagNew: View = itemView.findViewById(R.id.rcm_tag_new)
    /** 会社名表示Tv */
    val companyName: TextView = itemView.findViewById(R.id.rcm_company_name)
    /** 設定名表示Tv */
    val settingName: TextView = itemView.findViewById(R.id.rcm_setting_name)
    /** 画像表示領域 */
    val imageArea: FrameLayout = itemView.findViewById(R.id.rcm_image_area)
    /** 画像表示Iv */
    val image: ImageView = itemView.findViewById(R.id.rcm_image)
    /** 画像読み込み時のプログレスバー */
    val imageProgress: ProgressBar = itemView.findViewById(R.id.rcm_image_progress)
    /** 勤務地表示Tv */
    val workPlace: TextView = itemView.findViewById(R.id.rcm_work_place)
    /** select1表示Tv */
    val select1: TextView = itemView.findViewById(R.id.rcm_select1)
    /** select2表示Tv */
    val select2: TextView = itemView.findViewById(R.id.rcm_select2)
    /** 応募ボタン表示Tv */
    val applicationButton: TextView = itemView.findViewById(R.id.n_action_application_button)
}
