package jp.solveren.android.sdk.api.model.detail;

import java.util.List;

import jp.solveren.android.sdk.api.model.RequestEndpoint;

/**
 * Read-only item data: identity, name, tags, status, and the admin, owner and open flags.
 */
public interface ItemInfo {

    String getId();

    boolean isAdmin();

    boolean isOwner();

    String getName();

    boolean isOpen();

    RequestEndpoint getStatus();

    List<String> getTags();
}
