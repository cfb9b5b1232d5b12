/*
 * Checks the app's entry menu under Robolectric. launch() starts whatever activity the package's
 * launcher intent names, and click() presses a button and returns the intent the activity then
 * started. The tests expect the menu to show six labelled buttons, to start Play with a chapter
 * number and a play-all flag, and to send Exit to the home screen. PlayTest reuses both helpers so
 * that it opens the player with the menu's own intents.
 */
package com.belnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The play-all button, the four chapter buttons and Exit, in that order.
     */
    private static final int[] BUTTONS = {R.id.ButtonMenuItem_0, R.id.ButtonMenuItem_1,
            R.id.ButtonMenuItem_2, R.id.ButtonMenuItem_3, R.id.ButtonMenuItem_4, R.id.ButtonMenuItem_Exit};

    /** Starts the app as a launcher does: the package's launch intent, then its activity. */
    static Activity launch() throws Exception {
        // The launch intent is read from the package rather than naming MenuActivity, so the first
        // test also checks which activity the manifest gives the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belnorel");
        Class<? extends Activity> start =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(start, launch).setup().get();
    }

    static Intent click(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // The shadow records started intents instead of running them; this returns the next
        // recorded one not yet taken.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensTheMenuWithSixLabelledButtons() throws Exception {
        Activity menu = launch();
        assertTrue(menu instanceof MenuActivity);
        for (int id : BUTTONS) {
            Button button = menu.findViewById(id);
            assertTrue(button.isShown());
            // trim() makes a label of only spaces count as empty.
            assertFalse(button.getText().toString().trim().isEmpty());
        }
    }

    @Test
    public void playAllStartsChapterOneInPlaylistMode() throws Exception {
        Intent play = click(launch(), R.id.ButtonMenuItem_0);
        assertEquals(Play.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("chapterid", 0));
        assertEquals("Yes", play.getStringExtra("PlayAll"));
    }

    @Test
    public void chapterButtonStartsThatChapterAlone() throws Exception {
        Intent play = click(launch(), R.id.ButtonMenuItem_3);
        assertEquals(Play.class.getName(), play.getComponent().getClassName());
        assertEquals(3, play.getIntExtra("chapterid", 0));
        assertEquals("No", play.getStringExtra("PlayAll"));
    }

    @Test
    public void exitStartsTheHomeScreen() throws Exception {
        Intent home = click(launch(), R.id.ButtonMenuItem_Exit);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
