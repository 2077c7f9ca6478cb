/*
 * Robolectric tests that launch the Android activity and drive the game by hand. launch builds the
 * activity and hands libGDX a GL20 that draws nothing, and play does what the GL thread would,
 * create, resize to 800 x 480 and one frame, then touches the splash. The tests then place flies,
 * send touches through the game's InputProcessor and call render directly, so flies only move when
 * a test renders. Banner visibility is read after the main looper has run its pending tasks.
 */
package com.jalnetor.ClearFruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.jalnetor.ClearFruit.android.AndroidLauncher;
import com.jalnetor.stubs.StandInGpu;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ClearFruitTest {
    AndroidLauncher activity;
    game_main game;
    InputProcessor input;

    @Before
    public void launch() throws Exception {
        // Gives every media source a 1000 ms duration and no preparation delay, so the game's
        // sounds can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        game = (game_main) activity.getApplicationListener();
        // The GL thread's part: the GL, and the extensions that it would read when its surface is created.
        Gdx.gl = Gdx.gl20 = StandInGpu.gl20();
        Field extensions = AndroidGraphics.class.getDeclaredField("extensions");
        extensions.setAccessible(true);
        extensions.set(activity.getGraphics(), "");
    }

    /** What the GL thread does: create, resize to 800 x 480 and a frame; then a touch on the splash. */
    void play() {
        game.create();
        game.resize(800, 480);
        game.render();
        // The processor is read only after create, which is where the game installs it.
        input = Gdx.input.getInputProcessor();
        input.touchDown(400, 240, 0, 0);
        // Lifting with no line drawn clears nothing, since the flies reach every free cell, so the
        // status stays PLAYING.
        input.touchUp(400, 240, 0, 0);
    }

    View banner() {
        // Runs the main looper's pending tasks before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The banner is the second child of the layout under the content view; the first is the
        // game's view, as the launcher test checks.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void launcherShowsTheGameWithTheBannerHiddenOverItsBottom() {
        // Checks that the manifest makes AndroidLauncher the launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.getPackageName());
        assertEquals(AndroidLauncher.class.getName(), activity.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        ViewGroup layout = (ViewGroup) banner().getParent();
        assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(View.INVISIBLE, banner().getVisibility());
        activity.showBannerAd();
        assertEquals(View.VISIBLE, banner().getVisibility());
        activity.hideBannerAd();
        assertEquals(View.INVISIBLE, banner().getVisibility());
    }

    @Test
    public void touchOnSplashStartsLevelOne() {
        game.create();
        assertTrue(game.sounds.intro.isPlaying());
        assertEquals(View.VISIBLE, banner().getVisibility());
        play();
        assertEquals(GameStatus.PLAYING, game.status);
        assertEquals(1, game.level);
        // Level 1 has three flies.
        assertEquals(3, game.flies.size());
        assertEquals(View.INVISIBLE, banner().getVisibility());
        assertTrue(game.sounds.phase.isPlaying());
        assertFalse(game.sounds.intro.isPlaying());
        assertTrue(game.sounds.flyTask.isScheduled());
        game.dispose();
        // dispose unschedules the repeating fly sound.
        assertFalse(game.sounds.flyTask.isScheduled());
    }

    @Test
    public void flyAtTheFieldsEdgeTurnsBack() {
        play();
        // Keeps one fly, so no other fly can collide with it during the frame.
        game.flies.subList(1, 3).clear();
        Flyposition fly = game.flies.get(0);
        fly.x = game.field.x + 0.5f;
        fly.y = 240;
        fly.inc_x = -1;
        // The step to field.x - 0.5 lands in column -1, which is OUTSIDE, so inc_x turns to 1 and
        // the fly moves on to field.x + 1.5.
        game.render();
        assertEquals(1, fly.inc_x, 0);
        assertEquals(game.field.x + 1.5f, fly.x, 0.001f);
    }

    @Test
    public void lineFromEdgeToEdgeClearsTheSideWithoutFliesAndWinsTheLevel() {
        play();
        // Level 1's fruit fills 800 x 400 from y = 40: the line runs down column 13 of 20, the flies are in column 18.
        for (int i = 0; i < game.flies.size(); i++) {
            game.flies.get(i).x = 720;
            game.flies.get(i).y = 120 + 80 * i;
        }
        // Screen y 41 and 439 flip to game y 439 and 41, rows 14 and 0, and x 528 is column 13.
        // Columns 14 to 19 stay reachable, 90 cells, so 210 of 300 are cleared: 70 percent.
        input.touchDown(528, 41, 0, 0);
        // No frame is rendered here, so the flies do not move while the line is drawn.
        input.touchDragged(528, 439, 0);
        input.touchUp(528, 439, 0, 0);
        assertEquals(game_main.CLEARED, game.cells[0][7]);
        assertEquals(game_main.FREE, game.cells[14][7]);
        assertEquals(70, game.percentage);
        assertEquals(GameStatus.VICTORY, game.status);
        assertEquals(70, game.score);
        // Lives stay at 3, so 70 is below one and a half times level 1's goal.
        assertEquals(3, game.lives);
        assertEquals(View.VISIBLE, banner().getVisibility());
        int firstFruit = game.fruit.getWidth();
        input.touchDown(400, 240, 0, 0);
        assertEquals(2, game.level);
        assertEquals(4, game.flies.size());
        // Level 2 loads a fruit of a different width.
        assertNotEquals(firstFruit, game.fruit.getWidth());
        assertEquals(GameStatus.PLAYING, game.status);
    }

    @Test
    public void flyInAnOpenLineCostsALifeAndTheLastLifeEndsTheGame() {
        play();
        Flyposition fly = game.flies.get(0);
        // Each round puts the fly back at the centre, draws a one-cell line under it with a touch
        // and renders, so checkLine frees the line and takes a life. Game y 240 is row floor(200 *
        // 15 / 400) = 7, and x 400 is column 10.
        for (int lives = 2; lives >= 0; lives--) {
            fly.x = 400;
            fly.y = 240;
            input.touchDown(400, 240, 0, 0);
            game.render();
            assertEquals(lives, game.lives);
            assertEquals(game_main.FREE, game.cells[10][7]);
        }
        assertEquals(GameStatus.DEAD, game.status);
        // Game over stops all sounds, the fly sound included.
        assertFalse(game.sounds.flyTask.isScheduled());
        assertEquals(View.VISIBLE, banner().getVisibility());
        // Screen y 330 flips to 150, inside the share button's y 120 to 180 and x 300 to 500.
        input.touchDown(400, 330, 0, 0);
        assertEquals(GameStatus.SHARINGSCORE, game.status);
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("I scored 0 points and reached level 1!", send.getStringExtra(Intent.EXTRA_TEXT));
        // A touch while sharing falls through to the splash branch, which restarts the intro and
        // fly sounds.
        input.touchDown(400, 240, 0, 0);
        assertEquals(GameStatus.SPLASH, game.status);
        assertTrue(game.sounds.flyTask.isScheduled());
    }

    @Test
    public void levelsImageFittingAndFlyAngles() {
        Level_difficult difficult = new Level_difficult();
        assertEquals(14, difficult.get_numberoffliers(12));
        assertEquals(15, difficult.get_numberoffliers(13));
        assertEquals(15, difficult.get_speed(15));
        assertEquals(15, difficult.get_speed(16));
        assertEquals(difficult.get_level_fruit(1).getWidth(), difficult.get_level_fruit(4).getWidth());
        assertNotEquals(difficult.get_level_fruit(1).getWidth(), difficult.get_level_fruit(2).getWidth());

        // 200 x 100 into 800 x 600 is limited by width, scale 4 against 6, giving 800 x 400; 100 x
        // 200 is limited by height, 3 against 8, giving 300 x 600.
        ImageSize wide = new ImageSize(800, 600);
        wide.scaleAspectRatioToFullScreen(200, 100);
        assertEquals(800, wide.width, 0.001f);
        assertEquals(400, wide.height, 0.001f);
        ImageSize tall = new ImageSize(800, 600);
        tall.scaleAspectRatioToFullScreen(100, 200);
        assertEquals(300, tall.width, 0.001f);
        assertEquals(600, tall.height, 0.001f);

        // getAng gives 270 for a move up and to the right and 90 for one down and to the left.
        Flyposition fly = new Flyposition();
        fly.inc_x = 1;
        fly.inc_y = 1;
        assertEquals(270, fly.getAng(), 0.01f);
        fly.inc_x = -1;
        fly.inc_y = -1;
        assertEquals(90, fly.getAng(), 0.01f);
    }
}
