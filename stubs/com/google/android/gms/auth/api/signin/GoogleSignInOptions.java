// Stand-in for Play services sign-in, a sign-in service that is not rebuilt here.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

/** The stand-in signs in without scopes, so the options hold nothing. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
