/*
 * Base class for a token kept both in memory and in a preference store chosen by getStorageType.
 * The constructor loads the HAS_TOKEN flag and the token through the subclass hooks. save and
 * clear write to storage first and then update the cached copy, while hasToken and get answer from
 * the cache alone.
 */
package jp.solveren.android.sdk.domain.session;

import android.content.Context;

import jp.solveren.android.sdk.api.model2.ValueStore;
import jp.solveren.android.sdk.domain.preference.PreferenceStore;
import jp.solveren.android.sdk.domain.preference.PreferenceStore.Editor;
import jp.solveren.android.sdk.domain.preference.PreferenceStore.PreferenceKey;

public abstract class PersistentTokenStore<T> implements ValueStore<T> {

    private final Context context;
    private boolean hasToken = false;
    private T token = null;

    public PersistentTokenStore(Context context) {
        this.context = context;
        // getStorageType and readToken run during super construction, before subclass fields are
        // assigned, so overrides must depend only on their arguments and constants.
        final PreferenceStore store = new PreferenceStore(context, getStorageType());
        hasToken = store.getBoolean("HAS_TOKEN", false);
        // readToken runs even when HAS_TOKEN is false, so get can return an object before any
        // save; only clear sets the cache to null.
        token = readToken(store);
    }

    protected abstract T readToken(final PreferenceStore store);

    @Override
    public final void save(final T token) {
        final Editor editor = new PreferenceStore(context, getStorageType()).edit();
        editor.putBoolean("HAS_TOKEN", true);
        writeToken(editor, token);
        editor.commit();
        hasToken = true;
        this.token = token;
    }

    protected abstract void writeToken(final Editor editor, final T token);

    @Override
    public final boolean hasToken() {
        return hasToken;
    }

    @Override
    public final T get() {
        return token;
    }

    @Override
    public void clear() {
        final Editor editor = new PreferenceStore(context, getStorageType()).edit();
        // Only the flag is reset; the token keys stay in storage and are read back by the next
        // constructor.
        editor.putBoolean("HAS_TOKEN", false);
        editor.commit();
        hasToken = false;
        token = null;
    }

    protected abstract PreferenceKey getStorageType();

}
