// Stand-in for Play services sign-in, a sign-in service that is not rebuilt here.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Keeps the signed-in account's name in the SharedPreferences file "gms_sign_in". The sign-in
 * screen is the host's; its result carries the extra "account" (the account name) when someone
 * signed in, else the extra "status" (a CommonStatusCodes code, CANCELED when it has none).
 */
public final class GoogleSignIn {
    private static Context context;

    static SharedPreferences accounts(Context caller) {
        context = caller.getApplicationContext();
        return context.getSharedPreferences("gms_sign_in", Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = accounts(context).getString("account", null);
        return name == null ? null : new GoogleSignInAccount(name);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra("account");
        if (name == null) {
            int status = data == null ? CommonStatusCodes.CANCELED
                    : data.getIntExtra("status", CommonStatusCodes.CANCELED);
            return Tasks.forException(new ApiException(new Status(status)));
        }
        accounts(context).edit().putString("account", name).apply();
        return Tasks.forResult(new GoogleSignInAccount(name));
    }
}
