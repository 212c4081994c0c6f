/*
 * Checks on a background thread whether the signed-in user may start a live program and reports
 * back to a LiveCreateListener through a Handler. doInBackground passes the stored TaskRunner to
 * execute. execute asks the program API for the broadcast status and branches on it: when creation
 * is allowed it loads the user's communities, when another program is on air it may take that
 * program over, and other statuses become error codes. Every post is skipped while no listener is
 * set. A run that completes without retrying ends with one final post carrying the error code or
 * null.
 */
package jp.solveren.android.sdk.ui.livecreate;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.account.PremiumType;
import jp.solveren.android.sdk.community.ApiResponse;
import jp.solveren.android.sdk.community.create.CommunityCreator;
import jp.solveren.android.sdk.community.create.CommunityDetailsImpl;
import jp.solveren.android.sdk.api.error.oauth.OauthInvalidTokenException;
import jp.solveren.android.sdk.api.model.CreateStatus;
import jp.solveren.android.sdk.api.model.ProgramApi;
import jp.solveren.android.sdk.api.model.ProgramApiClient;
import jp.solveren.android.sdk.api.model.ProgramDetail;
import jp.solveren.android.sdk.api.model.ProgramProvider;
import jp.solveren.android.sdk.api.model.ProviderType;
import jp.solveren.android.sdk.api.model.RequestEndpoint;
import jp.solveren.android.sdk.community2.CommunityProvider;
import jp.solveren.android.sdk.community2.CommunityProviderImpl;
import jp.solveren.android.sdk.internal.api.program.list.BroadcastingProgramIdFetcher;
import jp.solveren.android.sdk.internal.api.program.list.BroadcastingProgramIdRepository;
import jp.solveren.android.sdk.api.error2.ApiEnvironment;
import jp.solveren.android.sdk.api.error2.ApiError;
import jp.solveren.android.sdk.api.error2.ApiHttpClient;
import jp.solveren.android.sdk.domain.task.Task;
import jp.solveren.android.sdk.domain.task.TaskRunner;
import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.publish.NicoNico2;

public class CreateStatusLoadTask extends AsyncTask implements Task {
    private static final String TAG = CreateStatusLoadTask.class.getSimpleName();
    private final ApiEnvironment session;
    private final Handler handler;
    private final Context context;
    /**
     * Package-private so the posted runnables can reach it. It is read on the background thread at
     * each post.
     */
    LiveCreateListener listener;

    public interface LiveCreateListener {
        void onCommunitiesLoaded(List<RequestEndpoint> requestEndpoints);

        void onProgramCreated(ProgramDetail program);

        void onCreateStarted();

        void onError(ApiError.ErrorCode e);
    }

    /**
     * The runner that doInBackground hands to execute, and that is used again to rerun the task
     * after an invalid-token failure.
     */
    private final TaskRunner request;

    public CreateStatusLoadTask(Context context, ApiEnvironment session, Handler handler, TaskRunner request) {
        this.context = context;
        this.session = session;
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void execute(TaskRunner request, Object... param) {
        // Stays null on success. A failing branch or a caught API error sets it, and it is
        // reported once at the end.
        ApiError.ErrorCode error = null;
        try {
            ApiHttpClient client = new ApiHttpClient();
            ProgramApi programDetailApi = new ProgramApiClient(client, session);
            CommunityProvider communityProvider = new CommunityProviderImpl(client, session);
            BroadcastingProgramIdRepository broadcastingProgramApi = new BroadcastingProgramIdFetcher(client, session);
            // One status request decides the branch. If an API error is thrown here, the switch is
            // skipped and the catch blocks below handle it.
            CreateStatus createStatus = programDetailApi.getBroadcastStatus();
            switch (createStatus) {
                case CREATE_ENABLE:
                    // onCreateStarted is posted before the communities are fetched, so it goes out
                    // even if that fetch then throws.
                    if (listener != null) {
                        handler.post(new CompleteNotifyRunnable(this));
                    }
                    List<RequestEndpoint> communities = communityProvider.fetchCommunities();
                    // A user without any community gets one created automatically
                    if (communities.isEmpty()) {
                        // The user id fills both string templates, which gives the new community a
                        // name and description tied to this user.
                        String userId = session.getReceiverConfig().getUserInfo().getId();

                        String name = context.getString(R.string.niconico_sdk_prefix_livecreateview_auto_create_community_name, userId);
                        String description = context.getString(R.string.niconico_sdk_prefix_livecreateview_auto_create_community_description, userId);
                        ApiHttpClient communityCreateClient = new ApiHttpClient();
                        CommunityCreator communityCreator = new CommunityCreator(communityCreateClient, session);
                        // The creation result is wrapped as a RequestEndpoint and appended, so the
                        // list posted below is no longer empty.
                        ApiResponse apiResponse = communityCreator.fetchCommunity(new CommunityDetailsImpl(name, description, new ArrayList<>()));
                        communities.add(new ProgramProvider(apiResponse.getErrorCode(), apiResponse.getErrorMessage(), apiResponse.getErrorDetail()));
                    }
                    if (listener != null) {
                        // The posted list is either the fetched one or the one holding the created
                        // entry. The final result post still follows after the switch.
                        handler.post(new ListUpdateRunnable(this, communities));
                    }
                    break;
                case CREATE_DISABLE_OVERLAP_ANOTHER_PROGRAM:
                    if (listener != null) {
                        // Posted before the ongoing program is looked up, so it goes out even when
                        // that lookup throws.
                        handler.post(new EmptySelectionRunnable(this));
                    }
                    // A program is already on air; it is only taken over when this client started it
                    ProgramDetail program = programDetailApi.getProgram(broadcastingProgramApi.fetchBroadcastingProgramIds(ProviderType.COMMUNITY).get(0).getProgramId());
                    // A null title on the singleton counts as a mismatch. Only an exact match
                    // posts the program; otherwise LIVE_CLIENT_ID_MISMATCH_ERROR is reported at
                    // the end.
                    if (NicoNico2.getInstance().getTitle() != null && NicoNico2.getInstance().getTitle().equals(program.getClientId())) {
                        if (listener != null) {
                            handler.post(new ChannelUpdateRunnable(this, program));
                        }
                    } else {
                        error = ApiError.ErrorCode.LIVE_CLIENT_ID_MISMATCH_ERROR;
                    }
                    break;
                case CREATE_DISABLE_STANDARD_USER_LIMITATION:
                    // The server reports a standard-user limit, so the code checks the local
                    // account. If it says PREMIUM, the result is LIVE_USERINFO_NOT_REFLECTED; any
                    // other premium type gives LIVE_STANDARD_USER_LIMIT.
                    if (session.getReceiverConfig().getUserInfo().getPremiumType() == PremiumType.PREMIUM) {
                        error = ApiError.ErrorCode.LIVE_USERINFO_NOT_REFLECTED;
                    } else {
                        error = ApiError.ErrorCode.LIVE_STANDARD_USER_LIMIT;
                    }
                    break;
                case CREATE_DISABLE_PENALIZED_USER:
                    error = ApiError.ErrorCode.LIVE_HAS_PENALTY;
                    break;
                // Any other CreateStatus value reports UNKNOWN.
                default:
                    error = ApiError.ErrorCode.UNKNOWN;
            }
        } catch (OauthInvalidTokenException e) {
            Logger.e(TAG, e.getMessage(), e);
            try {
                // After logging, the task is handed back to the runner for another attempt.
                request.execute(this);
                // The retried run has posted its own results.
                return;
            } catch (ApiError retryError) {
                Logger.e(TAG, retryError.getMessage(), retryError);
                // If the retry call itself throws an ApiError, the code of the original token
                // failure is reported, not the retry's.
                error = e.getErrorCode();
            }
        } catch (ApiError e) {
            // Any other API error, whether from the status call or a later request, ends the run
            // with its own code.
            Logger.e(TAG, e.getMessage(), e);
            error = e.getErrorCode();
        }
        // The result is posted at the end, null when there was no error.
        final ApiError.ErrorCode reportError = error;
        // Posted on every path that reaches here, success included, so the listener gets one
        // closing callback with the code or null.
        if (listener != null) {
            handler.post(new ItemUpdateRunnable(this, reportError));
        }
    }

    /**
     * Should be set before the task runs. Each post reads the field at that moment, so a listener
     * set midway only receives later posts.
     */
    public final void setListener(LiveCreateListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs the shared execute with the stored runner on AsyncTask's worker thread. The params
        // are ignored and the result is always null.
        execute(request);
        return null;
    }

}
