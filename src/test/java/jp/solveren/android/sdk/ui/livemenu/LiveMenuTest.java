package jp.solveren.android.sdk.ui.livemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.solveren.android.sdk.R;
import jp.solveren.android.sdk.api.model.ProgramCounts;
import jp.solveren.android.sdk.backend.core.state.UiState;
import jp.solveren.android.sdk.domain.DomainProvider;
import jp.solveren.android.sdk.domain.comment.Comment;
import jp.solveren.android.sdk.domain.comment.CommentItem;
import jp.solveren.android.sdk.domain.session.BroadcastOptions;
import jp.solveren.android.sdk.domain.session.ContentType;
import jp.solveren.android.sdk.domain.session.TokenCredentials;
import jp.solveren.android.sdk.publish.NicoNico2;

/**
 * J13: the live menu as the engine builds it (controller, popup, portrait menu), with a listener
 * that records what reaches the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMenuTest {
    private Activity activity;
    private final List<Comment> comments = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private LiveMenuPopup popup;
    private View menu;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as NicoNicoImpl builds it: camera and comments allowed, no Twitter sharing
        DomainProvider env = new DomainProvider(activity, new BroadcastOptions(new TokenCredentials("client", "secret"),
                null, 50, false, true, false, true, EnumSet.of(ContentType.LIVE), "native", "default", false));
        // the live-create flow that comes before the menu leaves this state
        env.getReceiverConfig().setUiState(UiState.FLOW_SHOWN);
        LiveMenuDialogController controller = new LiveMenuDialogController(activity, env,
                new Handler(Looper.getMainLooper()), comments);
        controller.setListener((LiveMenu.LiveMenuViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LiveMenu.LiveMenuViewListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    if (args != null && args[0] instanceof LiveMenu.ActionListener) {
                        ((LiveMenu.ActionListener) args[0]).onDismiss();
                    }
                    return null;
                }));
        popup = (LiveMenuPopup) controller.get();
        popup.show();
        idle();
        popup.setPublishParams(counts(12, 3), 65000, false, true, true, false, 0.5f, NicoNico2.PublishQuality.MEDIUM);
        menu = popup.createContentView();
        events.clear();
    }

    private static ProgramCounts counts(final int watch, final int comment) {
        return new ProgramCounts() {
            public int getWatchCount() { return watch; }
            public int getCommentCount() { return comment; }
            public int getTimeshiftReservationCount() { return 0; }
        };
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String text(int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        menu.findViewById(id).performClick();
        idle();
    }

    @Test
    public void menuShowsStateAndCommentsAndRelaysPlayPauseStop() {
        assertTrue(popup.isShowing());
        assertEquals("1:05", text(R.id.niconico_sdk_prefix_livemenuview_elapsed_time));
        assertEquals("12", text(R.id.niconico_sdk_prefix_livemenuview_watch_count));
        assertEquals("3", text(R.id.niconico_sdk_prefix_livemenuview_comment_count));
        assertTrue(((ToggleButton) menu.findViewById(R.id.niconico_sdk_prefix_livemenuview_mic_toggle)).isChecked());
        assertTrue(((ToggleButton) menu.findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_toggle)).isChecked());
        assertFalse(((ToggleButton) menu.findViewById(R.id.niconico_sdk_prefix_livemenuview_camera_toggle)).isChecked());

        // as the comment parser builds it: thread, text, no, vpos, ...
        comments.add(new CommentItem(1, "hello", 7, 6500, "", "user", 0, 0, false, null));
        popup.showContent();
        ListView list = (ListView) menu.findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("hello", ((TextView) row.findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_list_comment)).getText().toString());
        assertEquals("1:05", ((TextView) row.findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_list_vpos)).getText().toString());
        assertEquals("7", ((TextView) row.findViewById(R.id.niconico_sdk_prefix_livemenuview_comment_list_comment_number)).getText().toString());

        click(R.id.niconico_sdk_prefix_livemenuview_play_and_pause_toggle);
        assertEquals("OFF AIR", text(R.id.niconico_sdk_prefix_livemenuview_connect_state));
        click(R.id.niconico_sdk_prefix_livemenuview_play_and_pause_toggle);
        assertEquals("ON AIR", text(R.id.niconico_sdk_prefix_livemenuview_connect_state));
        click(R.id.niconico_sdk_prefix_livemenuview_close_button);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("onStopPublish", "onStartPublish", "onStopConfirmed"), events);
    }

    @Test
    public void togglesNeedPermissionsAndRelayTheirState() {
        click(R.id.niconico_sdk_prefix_livemenuview_camera_toggle);
        click(R.id.niconico_sdk_prefix_livemenuview_mic_toggle);
        click(R.id.niconico_sdk_prefix_livemenuview_mic_toggle);
        assertFalse(((ToggleButton) menu.findViewById(R.id.niconico_sdk_prefix_livemenuview_camera_toggle)).isChecked());
        assertFalse(((ToggleButton) menu.findViewById(R.id.niconico_sdk_prefix_livemenuview_mic_toggle)).isChecked());
        assertEquals(List.of("onCommentPosted", "onCommentListOpen", "onCommentChanged"), events);

        events.clear();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(R.id.niconico_sdk_prefix_livemenuview_camera_toggle);
        click(R.id.niconico_sdk_prefix_livemenuview_mic_toggle);
        click(R.id.niconico_sdk_prefix_livemenuview_comment_toggle);
        click(R.id.niconico_sdk_prefix_livemenuview_comment_toggle);
        assertTrue(menu.findViewById(R.id.niconico_sdk_prefix_livemenuview_camera_toggle).isEnabled());
        assertEquals(List.of("onCameraSwitch", "onCommentToggle", "onCameraPreviewOpen", "onCommentListClose"), events);
    }

    @Test
    public void cameraPreviewIsPlacedOnlyOverTheGamesSurface() {
        popup.resetState();
        assertFalse(events.contains("onPreviewPositionChanged"));
        activity.setContentView(new SurfaceView(activity));
        idle();
        popup.resetState();
        assertEquals(List.of("onPreviewPositionChanged"), events);
    }

    @Test
    public void backKeyClosesTheMenu() throws Exception {
        ViewAnimator animator = (ViewAnimator) popup.getContentView();
        animator.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(events.contains("onNoticeShown"));
        // Robolectric runs view animations without the end callback a drawn frame gives
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(animator.getCurrentView());
        idle();
        assertFalse(popup.isShowing());
        assertEquals(0, animator.getChildCount());
    }
}
