/*
 * Returns one random UUID per app install. It is created on the first request and kept in the
 * default SharedPreferences, so later calls and later launches reuse it.
 */
package calvizo.core.internal.util;

import static kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue;
import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.UUID;

/**
 * R2レイヤのための UUID ユーティリティクラス.
 *
 */
public final class IdUtil {

    public static final IdUtil INSTANCE = new IdUtil();

    private IdUtil() {
    }

    /**
     * R2レイヤのための UUID を取得します
     * <p>
     * UUID が新たに生成され、デフォルトの[SharedPreferences]に保存された最初の呼び出し。
     * その後の呼び出しでは、同じ UUID が返されます。この UUID は
     * [SharedPreferences]に保存された値から抽出された場合にのみリセットされる
     * </p>
     *
     * @param context コンテキスト
     * @return ユニークな UUID
     */
    public static final String getUuid(Context context) {
        checkNotNullParameter(context, "context");
        String uuid;
        // Locking on the shared instance keeps two first calls in this process from each
        // generating and storing a different UUID.
        synchronized (INSTANCE) {
            uuid = PreferenceManager.getDefaultSharedPreferences(context).getString("calvizo.core.UUID", null);
            // An empty stored string counts as missing, so it is replaced by a freshly generated
            // UUID.
            if (uuid == null || uuid.length() == 0) {
                uuid = UUID.randomUUID().toString();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                checkNotNullExpressionValue(preferences, "PreferenceManager.getDef\u2026haredPreferences(context)");
                SharedPreferences.Editor editor = preferences.edit();
                checkNotNullExpressionValue(editor, "editor");
                editor.putString("calvizo.core.UUID", uuid);
                // commit writes synchronously, so the value is saved before the lock is released
                // and the UUID is returned.
                editor.commit();
            }
        }
        return uuid;
    }
}
