/*
 * Plain holder for a status code, raw body bytes and multi-valued headers.
 */
package app.navi.view;

import java.util.List;
import java.util.Map;

public final class HttpResponse {

    public int statusCode;
    public byte[] body;
    public Map<String, List<String>> headers;
}
