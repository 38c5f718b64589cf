/*
 * Receives the outcome of a deferred deep-link request: URL, status, error, body and headers.
 */
package measurement;

import java.util.Map;

public interface NetworkCallback {
    void onDeferredDeepLinkResponse(String url, int status, Throwable error, byte[] response, Map responseHeaders);
}
