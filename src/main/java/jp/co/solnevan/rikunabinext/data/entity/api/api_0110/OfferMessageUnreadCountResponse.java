/*
 * Holds the unread count result: a list of extract patterns that carry the same filter fields as
 * the request's patterns, plus a count for each.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0110;

import java.util.List;

/**
 * Webレスポンスレコード
 */
public class OfferMessageUnreadCountResponse {

    public List<ExtractPattern> extractPtn;


    @Override
    public String toString() {
        return "OfferMessageUnreadCountResponse{" +
                "extractPtn=" + extractPtn +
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
         * count is kept as a String, so a caller needs to parse it before using it as a number.
         */
        public String count;

        @Override
        public String toString() {
            // Lists count but not rcvImKbn or rcvAdnetKbn.
            return "ExtractPattern{" +
                    "rcvOfferKbn='" + rcvOfferKbn + '\'' +
                    ", rcvAgentOfferKbn='" + rcvAgentOfferKbn + '\'' +
                    ", rcvReadF='" + rcvReadF + '\'' +
                    ", rcvOffrCnsdrF='" + rcvOffrCnsdrF + '\'' +
                    ", count='" + count + '\'' +
                    '}';
        }
    }
}
