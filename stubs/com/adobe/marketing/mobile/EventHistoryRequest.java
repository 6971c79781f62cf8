// Stand-in for the Adobe Experience Platform Mobile SDK v5 (com.adobe.marketing.mobile), which no registry here
// serves (the v4 library com.adobe.mobile is served and used as it is): NOT the real SDK. A request to the event history;
// the app's code only passes lists of them along.
package com.adobe.marketing.mobile;

public final class EventHistoryRequest {
}
