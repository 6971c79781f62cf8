/*
 * Holds a label as either a string resource id or literal text, and resolves it to a display
 * string on demand.
 */
package jp.co.solnevan.rikunabinext.presentation.view.recycler;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/** ラベルタイトルのみセットとして使うコンポーネント。 */
public class ComponentsTemplate$LabelComponent {
    @StringRes
    public final int labelResId;
    @Nullable
    public final String labelText;

    /** ラベルタイトルのセット。 */
    public ComponentsTemplate$LabelComponent(@StringRes int labelResId) {
        this.labelResId = labelResId;
        this.labelText = null;
    }

    /** ラベルタイトルのセット。 */
    public ComponentsTemplate$LabelComponent(@NonNull String labelText) {
        this.labelResId = 0;
        this.labelText = labelText;
    }

    /** ラベルテキストを取得。 */
    @NonNull
    public String getLabel(@NonNull Context context) {
        if (TextUtils.isEmpty(labelText) && labelResId != 0) {
            return context.getString(labelResId);
        }
        if (!TextUtils.isEmpty(labelText)) {
            return labelText;
        }
        return "";
    }
}
