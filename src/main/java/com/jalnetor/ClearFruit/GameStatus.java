/*
 * Integer codes naming game states: DEAD is -1, and the others count up from 0.
 */
package com.jalnetor.ClearFruit;

public class GameStatus {
public static int DEAD = -1;
public static int PLAYING = 0;
public static int VICTORY = 1;
public static int SPLASH = 2;
public static int SHARINGSCORE = 3;
}
