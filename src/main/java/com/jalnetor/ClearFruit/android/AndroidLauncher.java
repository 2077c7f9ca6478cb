package com.jalnetor.ClearFruit.android;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalnetor.AdsController;
import com.jalnetor.ClearFruit.game_main;

/**
 * Android entry point. It shows the game view with a banner ad over its bottom edge and lets the
 * core game show or hide that banner.
 */
public class AndroidLauncher extends AndroidApplication implements AdsController {
    AdView bannerAd;

    private static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

    @Override
    public void showBannerAd() { //method using the interface "AdsController"
        // The game calls this from its own thread, but views may only be changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.setVisibility(View.VISIBLE);
                // Every show sends a fresh ad request.
                bannerAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    @Override
    public void hideBannerAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.setVisibility(View.INVISIBLE);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ShareScore shareScore = new ShareScore(getBaseContext());

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        View gameView = initializeForView(new game_main(this, shareScore), config);

        // bannerAd must exist before it is added to the layout below.
        setupAds();

        //relative layout holding the game view and the banner ad
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(gameView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


        // messing with layout to accommodate for banner ads.
        // specifies relative layout -with the first two params: width then height. so it takes the full width and wraps its height

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // for banner ads to be placed at the bottom
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The banner is added after the game view, so it draws on top of the game instead of
        // shrinking it.
        layout.addView(bannerAd, params);

        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        bannerAd.destroy();
        super.onDestroy();
    }


    public void setupAds() {
        bannerAd = new AdView(this);
        // The banner starts hidden until the game calls showBannerAd.
        bannerAd.setVisibility(View.INVISIBLE);
        bannerAd.setBackgroundColor(Color.BLACK);
        bannerAd.setAdUnitId(BANNER_AD_UNIT_ID);
        bannerAd.setAdSize(AdSize.SMART_BANNER);
    }

}
