// Stand-in for the host app's user gender.
package com.yymobile.core.user;

public enum Gender {
    Male,
    Female,
    Unknown;

    /** The gender itself, Unknown when unset. */
    public static Gender of(Gender gender) {
        return gender == null ? Unknown : gender;
    }
}
