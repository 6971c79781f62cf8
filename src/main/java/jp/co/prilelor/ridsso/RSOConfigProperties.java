package jp.co.prilelor.ridsso;

import android.net.Uri;

/**
 * RSOライブラリプロパティ クラス
 * RSOConfigでディフォルトとなる値
 */
public class RSOConfigProperties {

    /**
     * HTTP接続設定 RSOServer(Front)用
     */
    public static final Uri frontUri =
            Uri.parse("https://dev003-front.apf.example");
    /**
     * HTTP接続設定 APIGate用
     */
    public static final Uri apiGateUri = Uri.parse("https://dev003-api-gate.apf.example");
    /**
     * ポイント連携システム向けエンドポイント
     */
    public static final Uri pointUri = Uri.parse("https://point.example");
}
