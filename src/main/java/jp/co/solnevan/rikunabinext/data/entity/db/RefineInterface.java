/*
 * Exposes a record's code, name and category code, all non-null, plus a parent code that may be
 * null.
 */
package jp.co.solnevan.rikunabinext.data.entity.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RefineInterface {
    @Nullable
    String getParentCode(); // 親

    @NonNull
    String getCode(); // コード

    @NonNull
    String getName(); // マスタ+レコード「名前」

    @NonNull
    String getCategoryCode(); // カテゴリ
}
