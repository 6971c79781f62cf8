/*
 * Holds the list of error entries an API reports, each with a code and a message.
 */
package jp.co.solnevan.rikunabinext.data.entity.api;

import java.util.List;

public class ErrorInfo {
    /**
     * エラー情報
     */
    public List<Data> error;

    public static class Data {
        public String errorCode;
        public String errorMessage;
    }
}
