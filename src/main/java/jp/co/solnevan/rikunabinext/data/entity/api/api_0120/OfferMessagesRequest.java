/*
 * Carries the parameters for fetching offer messages: the access token, the fetch pattern, the
 * page size, company and contact codes, From/To bounds for received and sent messages, and receive
 * filters. toJson serializes them with Gson under lower-case underscore names.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0120;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;

public class OfferMessagesRequest implements JsonizeableParameter {
    public String accessToken;          // アクセストークン
    public String msgGetPtn;        // メッセージ取得パターン
    /**
     * Every field, the page size included, is a String, so a numeric value goes into the JSON as a
     * quoted string, for example "20" rather than 20.
     */
    public String resMsgCount;      // 1ページ取得メッセージ数
    public String corpCd;           // 法人コード
    public String cntctPntCd;       // 連絡先コード
    public String rcvMsgFrom;       // 受信メッセージFROM
    public String rcvMsgTo;         // 受信メッセージTO
    public String sndMsgFrom;       // 送信メッセージFROM
    public String sndMsgTo;         // 送信メッセージTO
    public String rcvOfferKbn;      // 受信オファー区分
    public String rcvAgentOfferKbn; // 受信フォロー区分
    public String rcvReadF;         // 受信既読フラグ
    public String rcvOffrCnsdrF;    // 受信オファー検討フラグ


    @Override
    public String toJson() {
        // For example, rcvAgentOfferKbn becomes rcv_agent_offer_kbn; fields left null are dropped
        // under Gson's default settings, so only the parameters that were set appear in the JSON.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().toJson(this);
    }

    @Override
    public String toString() {
        return "OfferMessagesRequest{" +
                "accessToken='" + accessToken + '\'' +
                ", msgGetPtn='" + msgGetPtn + '\'' +
                ", resMsgCount='" + resMsgCount + '\'' +
                ", corpCd='" + corpCd + '\'' +
                ", cntctPntCd='" + cntctPntCd + '\'' +
                ", rcvMsgFrom='" + rcvMsgFrom + '\'' +
                ", rcvMsgTo='" + rcvMsgTo + '\'' +
                ", sndMsgFrom='" + sndMsgFrom + '\'' +
                ", sndMsgTo='" + sndMsgTo + '\'' +
                ", rcvOfferKbn='" + rcvOfferKbn + '\'' +
                ", rcvAgentOfferKbn='" + rcvAgentOfferKbn + '\'' +
                ", rcvReadF='" + rcvReadF + '\'' +
                ", rcvOffrCnsdrF='" + rcvOffrCnsdrF + '\'' +
                '}';
    }
}
