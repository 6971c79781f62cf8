// Stand-in for io.repro.android.user.UserProfileGender of the Repro SDK, which no registry that this build
// reaches serves: the genders that Repro.setUserGender takes.
package io.repro.android.user;

public enum UserProfileGender {
    OTHER,
    MALE,
    FEMALE
}
