// Stand-in for the Adobe Experience Platform Mobile SDK v5 (com.adobe.marketing.mobile), which no registry here
// serves (the v4 library com.adobe.mobile is served and used as it is): NOT the real SDK. The base of an extension, with the
// members the app's code calls: f when the extension is unregistered (nothing to do here) and g to ask
// whether it is ready for an event (always).
package com.adobe.marketing.mobile;

public abstract class Extension {
    public void f() {
    }

    public boolean g(Event event) {
        return true;
    }
}
