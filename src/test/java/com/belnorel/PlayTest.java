/*
 * Drives the Play activity under Robolectric, opening it through the real menu's click so that its
 * intent extras match what the app sends. Before each test the four chapter paths are registered
 * with ShadowMediaPlayer, so the shadow player can play each as a 200-second track. The private
 * player and handler are read by reflection as mp and mHandler, and the fields CurrentChapter and
 * HowManyToPlay are read directly. The tests cover start-up, play and pause, seeking, swipes,
 * play-all, clean-up at the end, the chapter list round trip and the background lifecycle.
 */
package com.belnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * Length given to every registered chapter; the seek test's percentages are reckoned against
     * it.
     */
    private static final int CHAPTER_MS = 200_000;
    /**
     * Index 0 is unused, so a chapter number indexes its own path.
     */
    private static final int[] PATHS = {0, R.string.path_to_song1, R.string.path_to_song2,
            R.string.path_to_song3, R.string.path_to_song4};

    @Before
    public void registerChapters() {
        for (int chapter = 1; chapter <= 4; chapter++) {
            // The second argument is the preparation delay; zero lets each chapter prepare at
            // once.
            ShadowMediaPlayer.addMediaInfo(source(chapter), new ShadowMediaPlayer.MediaInfo(CHAPTER_MS, 0));
        }
    }

    private static DataSource source(int chapter) {
        // Made from the same string resource, parsed as a Uri, so assertPlaying can compare it
        // with the source the player was given.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(RuntimeEnvironment.getApplication().getString(PATHS[chapter])));
    }

    /** Opens the player as the menu's button starts it. */
    private static ActivityController<Play> playFromMenu(int buttonId) throws Exception {
        Intent intent = MenuActivityTest.click(MenuActivityTest.launch(), buttonId);
        // setup() takes the activity through create, start and resume, so the chapter is expected
        // to be playing as soon as this returns.
        return Robolectric.buildActivity(Play.class, intent).setup();
    }

    private static MediaPlayer player(Play play) {
        return ReflectionHelpers.getField(play, "mp");
    }

    private static void assertPlaying(Play play, int chapter) {
        assertEquals(chapter, play.CurrentChapter);
        assertEquals(source(chapter), shadowOf(player(play)).getDataSource());
        assertTrue(player(play).isPlaying());
        assertFalse(play.isFinishing());
    }

    private static int iconOf(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** Drags a finger across the middle of the chapter's background, between fractions of its width. */
    private static void swipe(Play play, float from, float to) {
        View area = play.findViewById(R.id.RelativeLayout01);
        float y = area.getHeight() / 2f;
        // Positions are fractions of the background's width, so a swipe covers the same share of
        // any screen.
        float fromX = from * area.getWidth();
        float toX = to * area.getWidth();
        long now = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void opensTheChapterItWasGiven() throws Exception {
        Play play = playFromMenu(R.id.ButtonMenuItem_2).get();
        assertPlaying(play, 2);
        String title = play.getString(R.string.main_menu_2);
        assertEquals(title, play.getTitle().toString());
        TextView scrolling = play.findViewById(R.id.NowPlaying2);
        assertEquals(title, scrolling.getText().toString());
        assertNotNull(scrolling.getAnimation());
        assertEquals(R.drawable.back02,
                shadowOf(play.findViewById(R.id.RelativeLayout01).getBackground()).getCreatedFromResId());
        assertTrue((play.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(R.drawable.button_grey_pause, iconOf(play.findViewById(R.id.ButtonPlay)));
    }

    @Test
    public void opensWithoutExtrasAndWithoutAPlayer() {
        // With no intent there are no chapter extras, so no player is made; pause() then runs
        // onPause without one, and the test passes only if neither step throws.
        Play play = Robolectric.buildActivity(Play.class).setup().pause().get();
        assertEquals(null, player(play));
    }

    @Test
    public void playButtonPausesAndResumes() throws Exception {
        Play play = playFromMenu(R.id.ButtonMenuItem_1).get();
        ImageButton button = play.findViewById(R.id.ButtonPlay);
        button.performClick();
        assertFalse(player(play).isPlaying());
        // Each click flips both the player and the icon: pausing shows the play icon, and resuming
        // shows pause again.
        assertEquals(R.drawable.button_grey_play, iconOf(button));
        button.performClick();
        assertTrue(player(play).isPlaying());
        assertEquals(R.drawable.button_grey_pause, iconOf(button));
    }

    @Test
    public void barShowsProgressAndSeeksWhereItIsLeft() throws Exception {
        Play play = playFromMenu(R.id.ButtonMenuItem_1).get();
        SeekBar bar = play.findViewById(R.id.SeekBar01);
        // Lets 40 seconds pass on the main looper, so the shadow player moves on and the bar's
        // update task gets to run.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        int playedSeconds = player(play).getCurrentPosition() / 1000;
        assertTrue(playedSeconds >= 40);
        // The bar holds a percentage: 40 seconds of 200 gives 20, with one step of slack for
        // rounding and timing.
        assertTrue(Math.abs(playedSeconds * 100 / 200 - bar.getProgress()) <= 1);

        play.onStartTrackingTouch(bar);
        bar.setProgress(75);
        // Releasing the bar at 75 seeks to 75 percent of 200,000 ms, which is 150,000.
        play.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        int position = player(play).getCurrentPosition();
        // The window above 150,000 allows for playing time after the seek.
        assertTrue(position >= 150_000 && position < 151_000);
    }

    @Test
    public void swipesMoveBetweenChaptersAndLeaveAtEitherEnd() throws Exception {
        Play play = playFromMenu(R.id.ButtonMenuItem_2).get();
        // A move of a hundredth of the width is expected to fall short of a swipe, so chapter 2
        // keeps playing.
        swipe(play, 0.5f, 0.51f);
        assertPlaying(play, 2);
        // Right to left goes to the next chapter, 2 to 3; the two left-to-right swipes after it go
        // back to 2 and then to 1.
        swipe(play, 0.8f, 0.2f);
        assertPlaying(play, 3);
        swipe(play, 0.2f, 0.8f);
        swipe(play, 0.2f, 0.8f);
        assertPlaying(play, 1);
        // Going back from chapter 1 has no earlier chapter, so the activity finishes, as going
        // forward from chapter 4 does below.
        swipe(play, 0.2f, 0.8f);
        assertTrue(play.isFinishing());

        Play last = playFromMenu(R.id.ButtonMenuItem_4).get();
        swipe(last, 0.8f, 0.2f);
        assertTrue(last.isFinishing());
    }

    @Test
    public void playAllGoesOnUntilTheLastChapterHasEnded() throws Exception {
        Play play = playFromMenu(R.id.ButtonMenuItem_0).get();
        for (int chapter = 2; chapter <= 4; chapter++) {
            // In play-all mode each faked end of a chapter starts the next one, from 1 through to
            // 4.
            shadowOf(player(play)).invokeCompletionListener();
            assertPlaying(play, chapter);
        }
        // The end of chapter 4 has nothing to follow, so the activity finishes.
        shadowOf(player(play)).invokeCompletionListener();
        assertTrue(play.isFinishing());
    }

    @Test
    public void oneChapterClosesWhenItEnds() throws Exception {
        ActivityController<Play> controller = playFromMenu(R.id.ButtonMenuItem_2);
        Play play = controller.get();
        MediaPlayer mp = player(play);
        shadowOf(mp).invokeCompletionListener();
        assertTrue(play.isFinishing());

        controller.pause().stop().destroy();
        // After destroy the player is expected to be released and the bar's update task to be off
        // the handler's queue.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        Handler handler = ReflectionHelpers.getField(play, "mHandler");
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(play, "mUpdateTimeTask")));
    }

    @Test
    public void chapterListHandsBackTheChapterToPlay() throws Exception {
        Play play = playFromMenu(R.id.ButtonMenuItem_1).get();
        play.findViewById(R.id.ButtonExit).performClick();
        // Exit opens the chapter list for a result rather than leaving the player.
        Intent request = shadowOf(play).getNextStartedActivityForResult().intent;
        assertEquals(ChapterListActivity.class.getName(), request.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(ChapterListActivity.class, request).setup().get();
        list.findViewById(R.id.ButtonMenuItem_3).performClick();
        assertTrue(list.isFinishing());
        // The list finishes itself after a pick; its result code and intent are handed back to
        // Play as the system would hand them.
        assertEquals(100, shadowOf(list).getResultCode());
        shadowOf(play).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertPlaying(play, 3);
        // A chapter picked from the list plays in single-chapter mode.
        assertEquals("No", play.HowManyToPlay);

        // Back opens the same list; cancelling it leaves chapter 3 playing.
        play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        request = shadowOf(play).getNextStartedActivityForResult().intent;
        assertEquals(ChapterListActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(play).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertPlaying(play, 3);
    }

    @Test
    public void chapterListExitStartsTheHomeScreen() {
        Activity list = Robolectric.buildActivity(ChapterListActivity.class).setup().get();
        Intent home = MenuActivityTest.click(list, R.id.ButtonMenuItem_Exit);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void pausesInTheBackgroundAndResumesOnReturn() throws Exception {
        ActivityController<Play> controller = playFromMenu(R.id.ButtonMenuItem_4);
        controller.pause();
        assertFalse(player(controller.get()).isPlaying());
        // Coming back through stop and restart is expected to resume playback.
        controller.stop().restart();
        assertTrue(player(controller.get()).isPlaying());
    }
}
