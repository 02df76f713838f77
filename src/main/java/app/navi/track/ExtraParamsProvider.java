/*
 * Callback interface that supplies a map of extra string key-value parameters whenever asked.
 */
package app.navi.track;

import java.util.Map;

public interface ExtraParamsProvider {
    Map<String, String> getExtraParams();
}
