// Stand-in for the Adobe Experience Platform Mobile SDK v5 (com.adobe.marketing.mobile), which no registry here
// serves (the v4 library com.adobe.mobile is served and used as it is): NOT the real SDK. The extension API that rules are
// built against; the app's code passes it along, and calls g once the configuration is applied to let events flow
// (the stand-in queues none, so there is nothing to start).
package com.adobe.marketing.mobile;

public abstract class ExtensionApi {
    public void g() {
    }
}
