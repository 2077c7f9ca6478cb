package com.jalnetor.ClearFruit;

public class Flyposition {
    public float x, y;
    public float inc_x, inc_y;
    boolean deep_collision_wall = false;
    boolean deep_collision_fly = false;

    /**
     * sprite rotation is from 0 to 360 degrees, the movement with sin/cos angle is different.
     */
    public float getAng() {
        // atan alone gives only -90..90 degrees, so the sign of inc_x picks the half. E.g.
        // inc_x=1, inc_y=1 gives 45+180+45 = 270.
        float sprang = (float) ((Math.atan(inc_y/inc_x)*(180/3.1415926)));
        if(inc_x>0){sprang = sprang + 180;}
        sprang = sprang + 45;
        return sprang;
    }
}
