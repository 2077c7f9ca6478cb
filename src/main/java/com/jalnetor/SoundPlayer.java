/*
 * Sound controls: five playback triggers, one stop-everything call and one resource release.
 */
package com.jalnetor;

public interface SoundPlayer {
    public void play_fly();
    public void play_applause();
    public void play_gameover();
    public void play_intro();
    public void play_phase();
    public void allstop();
    public void dispose();
}
