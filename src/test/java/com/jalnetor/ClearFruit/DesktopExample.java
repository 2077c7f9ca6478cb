package com.jalnetor.ClearFruit;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jalnetor.AdsController;

/** Opens the game in a desktop window; run it from src/main/assets. Ads and sharing are only printed. */
public class DesktopExample {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(800, 480);
        // This AdsController and the share lambda only print, so the game runs on desktop without
        // Android's ad view or share sheet.
        new Lwjgl3Application(new game_main(new AdsController() {
            public void showBannerAd() {
                System.out.println("show banner ad");
            }

            public void hideBannerAd() {
                System.out.println("hide banner ad");
            }
        }, score -> System.out.println("share: " + score)), config);
    }
}
