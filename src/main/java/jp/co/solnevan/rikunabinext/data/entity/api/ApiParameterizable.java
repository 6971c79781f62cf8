/*
 * Marks entities that convert themselves into key-value pairs sent as API parameters.
 */
package jp.co.solnevan.rikunabinext.data.entity.api;

import java.util.List;

import calvizo.core.util.KeyValue;

/**
 * APIに送信するパラメータに変換可能なEntityにつけるインターフェース
 */
public interface ApiParameterizable {
    List<KeyValue<String, String>> toParam();
}
