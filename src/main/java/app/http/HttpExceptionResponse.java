/*
 * Wraps the exception that ended a request, so it travels as an ordinary response.
 */
package app.http;

public final
class HttpExceptionResponse
        implements
        HttpResponse {

    public final
    Throwable exception;

    public HttpExceptionResponse(Exception throwable) {
        this.exception = throwable;
    }

}
