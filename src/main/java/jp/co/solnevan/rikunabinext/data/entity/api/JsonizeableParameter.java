/*
 * Implemented by request objects that render themselves as a JSON string.
 */
package jp.co.solnevan.rikunabinext.data.entity.api;

/**
 * JsonParameterとして送信するものにはこのインターフェース実装すれば楽にセットできる
 */
public interface JsonizeableParameter {
    String toJson();
}
