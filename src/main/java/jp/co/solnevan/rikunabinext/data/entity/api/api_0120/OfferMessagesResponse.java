/*
 * Holds the offer-message fetch result: received messages as InboxDto, sent messages as
 * SentItemDto, and their counts. The nested BadRequestType enum maps error codes from this call to
 * whether the app should log out and which string resource to show. Each constant builds its code
 * set with an anonymous HashSet subclass whose instance initializer adds the codes. The common
 * api_0000 codes repeat those of the member-info error enum, and REQUEST_PARAM adds the codes
 * specific to this call.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0120;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.InboxDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SentItemDto;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest;

public class OfferMessagesResponse {
    // 共通
    public int rcvResMsgCount;       // 受信メッセージ全体件数
    public int sndResMsgCount;       // 送信メッセージ全体件数
    // 受信メッセージ一覧
    public List<InboxDto> rcvDataList;
    // 送信メッセージ一覧
    public List<SentItemDto> sndDataList;
    /**
     * These two are separate fields from the two counts above; toString leaves them out.
     */
    public int allRcvResMsgCount;
    public int allSndResMsgCount;

    @NonNull
    @Override
    public String toString() {
        // rcvDataList and sndDataList print through the toString of InboxDto and SentItemDto, and
        // a list that is null prints as null.
        return "OfferMessagesResponse{" +
                "rcvResMsgCount=" + rcvResMsgCount +
                ", sndResMsgCount=" + sndResMsgCount +
                ", rcvDataList=" + rcvDataList +
                ", sndDataList=" + sndDataList +
                '}';
    }


    /**
     * 【エラーコード】バッドリクエスト
     */
    public enum BadRequestType implements WebApiBadRequest.BadRequestInterface {
        // 共通エラー
        SECURITY(
                new HashSet<String>() {
                    {
                        add("api_0000_0001");
                    }
                },
                false,
                R.string.noren_error_api
        ),
        /**
         * The six token codes share one constant and request logout; SECURITY shows the same
         * message but does not request logout.
         */
        ACCESS_TOKEN(
                new HashSet<String>() {
                    {
                        add("api_0000_1001");
                        add("api_0000_2001");
                        add("api_0000_2002");
                        add("api_0000_2003");
                        add("api_0000_2004");
                        add(("api_0000_2005"));
                    }
                },
                true,
                R.string.noren_error_api
        ),
        /**
         * This constant and the next three each match a single api_0000_30xx code, request logout
         * and have their own message.
         */
        MEMBER_INFO_GET(
                new HashSet<String>() {
                    {
                        add("api_0000_3001");
                    }
                },
                true,
                R.string.error_member_info_get
        ),
        MEMBER_EXPIRATION_DATE(        // 有効期限切れ
                new HashSet<String>() {
                    {
                        add("api_0000_3002");
                    }
                },
                true,
                R.string.error_member_expiration_date
        ),
        ACCOUNT_LOCK(                // 会員ロック（ブラックリストアカウント
                new HashSet<String>() {
                    {
                        add("api_0000_3008");
                    }
                },
                true,
                R.string.error_account_lock
        ),
        ADDRESS_LOCK(                // 会員ロック（ブラックリストアドレス）
                new HashSet<String>() {
                    {
                        add("api_0000_3010");
                    }
                },
                true,
                R.string.error_address_lock
        ),
        /**
         * These seventeen codes, api_0120_2015 through api_0120_2031, are the only ones here with
         * the api_0120 prefix; they show the generic noren_error_api message and do not request
         * logout.
         */
        REQUEST_PARAM(
                new HashSet<String>() {
                    {
                        add("api_0120_2015");
                        add("api_0120_2016");
                        add("api_0120_2017");
                        add("api_0120_2018");
                        add("api_0120_2019");
                        add("api_0120_2020");
                        add("api_0120_2021");
                        add("api_0120_2022");
                        add("api_0120_2023");
                        add("api_0120_2024");
                        add("api_0120_2025");
                        add("api_0120_2026");
                        add("api_0120_2027");
                        add("api_0120_2028");
                        add("api_0120_2029");
                        add("api_0120_2030");
                        add("api_0120_2031");
                    }
                },
                false,
                R.string.noren_error_api
        ),
        /**
         * api_0000_9999 shows other_error and, like SECURITY and REQUEST_PARAM, does not request
         * logout.
         */
        SERVER(
                new HashSet<String>() {
                    {
                        add("api_0000_9999");
                    }
                },
                false,
                R.string.other_error
        );

        /**
         * バッドリクエストコード
         */
        @NonNull
        private Set<String> codeSet;

        /**
         * ログアウトエラー
         */
        private boolean isRequestLogout;

        /**
         * 表示メッセージId
         */
        @StringRes
        private final int messageId;

        /**
         * コンストラクタ
         *
         * @param codeSet
         * @param isRequestLogout
         * @param messageId
         */
        BadRequestType(
                @NonNull Set<String> codeSet,
                boolean isRequestLogout,
                @StringRes int messageId) {
            // The given set is kept as it is, so getCodeSet hands out this same HashSet instance
            // rather than a copy, and every caller sees one shared set per constant.
            this.codeSet = codeSet;
            this.isRequestLogout = isRequestLogout;
            this.messageId = messageId;
        }


        /**
         * バッドリクエストコードの取得
         *
         * @return コードセット
         */
        @Override
        public Set<String> getCodeSet() {
            return codeSet;
        }


        /**
         * 表示メッセージIdを取得
         *
         * @return メッセージ
         */
        @StringRes
        public int getMessageId() {
            return messageId;
        }

        /**
         * ログアウトエラーの判定
         *
         * @return ログアウトエラーの際はtrue
         */
        public boolean isRequestLogout() {
            return isRequestLogout;
        }
    }

}
