/*
 * Supplies a per-install session id for anonymous tracking. The id is created on the first request
 * when none is stored, then kept in the NICO_SID preference store for reuse.
 */
package jp.solveren.android.sdk.core.api.tracking;

import android.content.Context;

import java.util.Random;

import jp.solveren.android.sdk.api.util.Strings;
import jp.solveren.android.sdk.domain.preference.PreferenceStore;

public final class NicoSidProvider implements SessionIdSource {

    private final PreferenceStore sessionStorage;

    public NicoSidProvider(Context context) {
        sessionStorage = new PreferenceStore(context, PreferenceStore.PreferenceKey.NICO_SID);
    }

    @Override
    public final String getSessionId() {
        String nicoSid = sessionStorage.getString("NICOSID", null);
        if (nicoSid == null) {
            // "<epoch seconds>.<non-negative random int>", created once and then stored
            nicoSid = Strings.format("%d.%d", System.currentTimeMillis() / 1000, new Random().nextInt() & 0x7fffffff);

            // The id is written back under the key read above, so later calls find it and return
            // the same id. The mask clears the sign bit, for example -5 becomes 2147483643.
            sessionStorage.edit().putString("NICOSID", nicoSid).commit();
        }

        return nicoSid;
    }
}
