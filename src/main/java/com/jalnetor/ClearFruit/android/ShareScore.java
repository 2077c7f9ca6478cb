package com.jalnetor.ClearFruit.android;

import android.content.Context;
import android.content.Intent;

import com.jalnetor.ShareScoreInterface;

/**
 * Sends the score text to Android's share sheet.
 */
public class ShareScore implements ShareScoreInterface {
    Context context;

    public ShareScore(Context context) {
        this.context = context;
    }

    @Override
    public void share(String score) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, score);
        // With a null title the system picks the chooser's heading, and the user then chooses
        // which app receives the text.
        Intent chooser = Intent.createChooser(send, null);
        // The context is not an activity, so the chooser needs a task of its own.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
