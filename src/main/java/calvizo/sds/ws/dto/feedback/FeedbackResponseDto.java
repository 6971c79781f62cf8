package calvizo.sds.ws.dto.feedback;

/**
 * フィードバック送信のレスポンス. The server's answer carries nothing the app reads:
 * FeedbackSendingTask decides from its error code alone.
 */
public class FeedbackResponseDto {
}
