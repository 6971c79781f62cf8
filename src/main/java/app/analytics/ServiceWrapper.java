/*
 * Holds a request service behind its interface type and exposes the UTF-8 charset name, computed
 * once at class load, as CHARSET.
 */
package app.analytics;

import java.nio.charset.StandardCharsets;

import core.RequestService;
import core.RequestServiceImpl;

public final class ServiceWrapper {
    public static final String CHARSET;
    public final RequestService service;

    static {
        String name = StandardCharsets.UTF_8.name();
        CHARSET = name;
    }

    public ServiceWrapper(RequestServiceImpl requestService) {
        this.service = requestService;
    }
}
