package jp.solveren.android.sdk.bindings.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J22: the fixer walks the SDK's R entries and stops at the first declared entry that the game's
 * resources lack, naming it (here before any static final field would have to be set).
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceFixerTest {

    /** J22: the fixer names the first entry the game's resources lack. */
    @Test
    public void stopsAtTheFirstEntryWithoutAResourceAndNamesIt() throws Exception {
        // A plain activity, whose resources lack at least one entry the SDK's R declares.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceFixerException e = assertThrows(ResourceFixerException.class,
                () -> ResourceFixer.fixResourceIds(game));
        Matcher entry = Pattern.compile("resource R\\.(\\w+)\\.(\\w+) is declared but corresponding "
                + "resource has not been found\\.").matcher(e.getMessage());
        assertTrue(e.getMessage(), entry.matches());
        // getField throws if the named entry is not declared in the SDK's R, so a wrong name in
        // the message fails here.
        Class.forName("jp.solveren.android.sdk.R$" + entry.group(1)).getField(entry.group(2));
        // getIdentifier returns 0 when no resource matches, proving the named entry really is
        // missing.
        assertEquals(0, game.getResources().getIdentifier(entry.group(2), entry.group(1), game.getPackageName()));
    }
}
