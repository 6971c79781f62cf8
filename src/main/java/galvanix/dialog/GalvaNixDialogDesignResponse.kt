/*
 * Holds a dialog's image path and close-button color; both are optional.
 */
package galvanix.dialog

data class GalvaNixDialogDesignResponse(
    /** 画像パス */
    val imageFileName: String? = null,
    /** 閉じるボタンの色 */
    val closeColor: String? = null
)
