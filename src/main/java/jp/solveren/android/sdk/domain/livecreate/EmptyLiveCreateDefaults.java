/*
 * Default program settings that are all empty: a blank title and description, and a new mutable
 * empty tag list on each call, so changes made by one caller never reach another.
 */
package jp.solveren.android.sdk.domain.livecreate;

import java.util.ArrayList;
import java.util.List;

final class EmptyLiveCreateDefaults implements LiveCreateDefaults {

    final LiveCreateRepository repository;

    EmptyLiveCreateDefaults(final LiveCreateRepository repository) {
        this.repository = repository;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final String getDescription() {
        return "";
    }

    @Override
    public final List<String> getTags() {
        return new ArrayList<String>();
    }
}
