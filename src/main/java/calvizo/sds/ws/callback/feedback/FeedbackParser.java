package calvizo.sds.ws.callback.feedback;

/**
 * フィードバックのレスポンス解析クラス
 */
public class FeedbackParser {
}
