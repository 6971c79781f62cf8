/*
 * Builds the JSON body for the unread offer-message count request: an access token and a list of
 * extract patterns, each one a set of receive-side filter values.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0110;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.List;

import param.JsonProvider;

/**
 * Webリクエストパラメータ
 */
public class OfferMessageUnreadCountRequest implements JsonProvider {
    // 共通
    public String accessToken;  // アクセストークン

    public List<ExtractPattern> extractPtn;

    @Override
    public String toJson() {
        // Gson with LOWER_CASE_WITH_UNDERSCORES renames accessToken to access_token and
        // rcvOfferKbn to rcv_offer_kbn; by Gson's default, null fields are left out of the output.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().toJson(this);
    }

    @Override
    public String toString() {
        return "OfferMessageUnreadCountRequest{" +
                "accessToken='" + accessToken + '\'' +
                ", extractPtn=" + extractPtn +
                '}';
    }

    public static class ExtractPattern {

        public String rcvOfferKbn;
        public String rcvAgentOfferKbn;
        public String rcvReadF;
        public String rcvOffrCnsdrF;
        public String rcvImKbn;
        public String rcvAdnetKbn;

        /**
         * rcvImKbn and rcvAdnetKbn are left out of this text, though toJson still sends them.
         */
        @Override
        public String toString() {
            return "ExtractPattern{" +
                    "rcvOfferKbn='" + rcvOfferKbn + '\'' +
                    ", rcvAgentOfferKbn='" + rcvAgentOfferKbn + '\'' +
                    ", rcvReadF='" + rcvReadF + '\'' +
                    ", rcvOffrCnsdrF='" + rcvOffrCnsdrF + '\'' +
                    '}';
        }
    }
}
