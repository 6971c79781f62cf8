// Stand-in for the Adobe Experience Platform Mobile SDK v5 (com.adobe.marketing.mobile), which no registry here
// serves (the v4 library com.adobe.mobile is served and used as it is): NOT the real SDK. The extension API that rules are
// built against; the app's code only passes it along.
package com.adobe.marketing.mobile;

public abstract class ExtensionApi {
}
