package jp.solveren.android.sdk.auth.profile;

import jp.solveren.android.sdk.signup.error.SignUpException;
import jp.solveren.android.sdk.internal.api.auth.signup.UserProfile;
import jp.solveren.android.sdk.internal.http.ApiRequestException;

/**
 * Solveren user API.
 */
public interface ProfileApi {

    /**
     * Registers profile data for a signed-up user identified by the given session value; failures
     * surface as SignUpException subclasses.
     */
    ProfileResult registerProfile(UserProfile profile, String userSession) throws SignUpException,
                                                                                  ApiRequestException;
}
