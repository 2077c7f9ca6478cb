/*
 * Loads two looping music tracks and four sound effects from internal assets at construction and
 * plays them on request through the SoundPlayer methods. A libGDX Timer task replays the fly
 * effect periodically. allstop and dispose cancel that task before touching the sounds, and
 * dispose releases every loaded asset.
 */
package com.jalnetor.ClearFruit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;
import com.jalnetor.SoundPlayer;

public class GameSoundPlayer implements SoundPlayer {


    Music phase;
    Music intro;
    Sound fly;
    Sound applause;
    Sound gameover;
    Sound extralife;
    Timer.Task flyTask;

    public GameSoundPlayer() {
        phase = Gdx.audio.newMusic(Gdx.files.internal("sounds/phase.mp3"));
        intro = Gdx.audio.newMusic(Gdx.files.internal("sounds/intro.mp3"));
        fly = Gdx.audio.newSound(Gdx.files.internal("sounds/fly.wav"));
        applause = Gdx.audio.newSound(Gdx.files.internal("sounds/applause.mp3"));
        gameover = Gdx.audio.newSound(Gdx.files.internal("sounds/gameover.mp3"));
        extralife = Gdx.audio.newSound(Gdx.files.internal("sounds/extralife.wav"));
    }

    public void play_phase() {
        phase.play();
        phase.setLooping(true);
    }

    public void play_intro() {
        intro.play();
        intro.setLooping(true);
    }

    public void play_fly() {
        // Each call replaces the task, which first fires after 20 s and then repeats every 20 s
        // until allstop or dispose cancels it.
        if (flyTask != null) flyTask.cancel();
        flyTask = Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                // Stopping every running instance first keeps replays from overlapping; the id of
                // the new instance is then used to set its volume to 0.6.
                fly.stop();
                long id = fly.play();
                fly.setVolume(id,.6f);
            }
        }, 20.0f, 20.0f);
    }

    public void play_applause() {
        applause.play();
    }
    public void play_gameover() {gameover.play();}

    public void allstop() {
        if (flyTask != null) flyTask.cancel();
        phase.stop();
        intro.stop();
        fly.stop();
        gameover.stop();
        applause.stop();
    }

    /**
     * Silences the other effects but not the music, and leaves flyTask running, so the fly effect
     * resumes at its next scheduled tick.
     */
    public void play_extralife() {
        fly.stop();
        applause.stop();
        gameover.stop();
        extralife.play();
    }



    /**
     * Cancelling the task first keeps it from playing the fly sound after that sound has been
     * disposed.
     */
    public void dispose() {
        if (flyTask != null) flyTask.cancel();
        phase.dispose();
        intro.dispose();
        fly.dispose();
        applause.dispose();
        gameover.dispose();
        extralife.dispose();
    }
}
