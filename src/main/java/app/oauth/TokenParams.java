/*
 * Contract for token request parameters: build the form map, and validate it, signalling bad
 * values by throwing.
 */
package app.oauth;

import java.util.HashMap;

public interface TokenParams {
    HashMap getParams();

    void validateParams();
}
