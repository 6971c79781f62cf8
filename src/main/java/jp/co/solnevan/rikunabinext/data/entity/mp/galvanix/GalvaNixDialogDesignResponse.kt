package jp.co.solnevan.rikunabinext.data.entity.mp.galvanix

/**
 * ナビ適モーダルのデザイン情報
 *
 */
data class GalvaNixDialogDesignResponse(
        val imageFileName: String? = null,
        val closeColor: String? = null
)
