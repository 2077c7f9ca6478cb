package com.jalnetor.ClearFruit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

public class Level_difficult {
    public int number_fliers;
    public int speed;

    public Texture get_level_fruit(int levelnumber) {
        FileHandle[] fileArray = Gdx.files.internal("fruits").list();
        int number_fruits = fileArray.length;
        // Fruits repeat in a cycle (7 fruits, level 9 gives index 2). An empty fruits folder
        // makes this divide by zero.
        int fruitindex = levelnumber % number_fruits;
        // The caller owns the new Texture and must dispose it.
        return new Texture(Gdx.files.internal(fileArray[fruitindex].path()));
    }

    public int get_numberoffliers(int levelnumber) {
        // From level 13 on this is capped at 15.
        int number_fliers = levelnumber + 2;
        if (number_fliers > 15) {
            number_fliers = 15;
        }
        return number_fliers;
    }

    public int get_speed(int levelnumber) {
        // The speed equals the level, capped at 15.
        int speed = levelnumber;
        if (speed > 15) {
            speed = 15;
        }
        return speed;
    }

    /**
     * levelnumber is ignored, so this always returns 50.
     */
    public int get_percentage_goal(int levelnumber) {
        // for now goal is to get 50% of screen.
        return 50;
    }
}
