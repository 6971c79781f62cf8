package app.http;

/**
 * The outcome of an HTTP request: an HttpSuccessResponse, an HttpErrorResponse (status 400 or above) or an
 * HttpExceptionResponse (the request failed).
 */
public interface HttpResponse {
}
