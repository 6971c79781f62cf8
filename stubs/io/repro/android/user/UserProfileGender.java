// Stand-in for the Repro SDK's user gender (io.repro.android.user.UserProfileGender), which no registry here
// serves: NOT the real SDK. Holds the values the app passes to Repro.setUserGender.
package io.repro.android.user;

public enum UserProfileGender {
    MALE,
    FEMALE
}
