/*
 * Fits an image into the stored screen size while keeping its aspect ratio.
 */
package com.jalnetor.ClearFruit;

public class ImageSize {

    public float screenWidth;
    public float screenHeight;
    public float width;
    public float height;

    public ImageSize(float sw, float sh) {
        screenWidth = sw;
        screenHeight = sh;
    }


    /**
     * Width first fills the screen; if the height then overflows, height is capped instead.
     * Example: screen 800x480, image 400x300 gives 800x600, which becomes 640x480.
     */
    public void scaleAspectRatioToFullScreen(float w, float h) {
        width = w;
        height = h;
        float AR = width / height;
        float newwidth = screenWidth;
        float newheight = newwidth / AR;
        if (newheight > screenHeight) {
            newheight = screenHeight;
            newwidth = newheight * AR;
        }
        width = newwidth;
        height = newheight;
    }
}
