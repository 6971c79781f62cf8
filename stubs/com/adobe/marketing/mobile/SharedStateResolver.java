// Stand-in for the Adobe Experience Platform Mobile SDK v5 (com.adobe.marketing.mobile), which no registry here
// serves (the v4 library com.adobe.mobile is served and used as it is): NOT the real SDK. Resolves a pending shared state
// with its data, under the member name the app's code implements and calls (a).
package com.adobe.marketing.mobile;

import java.util.Map;

public interface SharedStateResolver {
    void a(Map<String, Object> state);
}
