/*
 * Declares the profile registration contract: one call that submits a user profile for a session
 * string and returns a result or raises a signup or request failure.
 */
package jp.solveren.android.sdk.auth.profile;

import jp.solveren.android.sdk.signup.error.SignUpException;
import jp.solveren.android.sdk.api.account.signup.profile.UserProfile;
import jp.solveren.android.sdk.api.error2.ApiRequestException;

/**
 * Solveren user API.
 */
public interface ProfileApi {

    ProfileResult registerProfile(UserProfile profile, String userSession) throws SignUpException,
                                                                                  ApiRequestException;
}
