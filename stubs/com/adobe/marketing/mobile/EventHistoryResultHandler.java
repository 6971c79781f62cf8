// Stand-in for the Adobe Experience Platform Mobile SDK v5 (com.adobe.marketing.mobile), which no registry here
// serves (the v4 library com.adobe.mobile is served and used as it is): NOT the real SDK. Receives the result of an event
// history operation, under the member name the app's code implements (a).
package com.adobe.marketing.mobile;

public interface EventHistoryResultHandler<T> {
    void a(T result);
}
