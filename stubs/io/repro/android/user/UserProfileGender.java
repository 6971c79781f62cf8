// Stand-in for the Repro SDK's user gender (io.repro.android.user.UserProfileGender), which no registry here
// serves: NOT the real SDK. The genders that Repro.setUserGender takes.
package io.repro.android.user;

public enum UserProfileGender {
    OTHER,
    MALE,
    FEMALE
}
