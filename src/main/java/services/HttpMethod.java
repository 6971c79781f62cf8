package services;

/** The request methods the network service sends. */
public enum HttpMethod {
    GET,
    POST
}
