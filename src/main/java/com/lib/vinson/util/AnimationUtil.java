/*
 * Builds frame-by-frame loading animations from fixed sets of drawable resources. An index picks
 * the set, and every frame is held for the same time. The single static method is the whole flow:
 * it creates the drawable, marks it looping, adds the frames for the chosen set and returns it
 * unstarted.
 */
package com.lib.vinson.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.lib.vinson.R;

/**
 * Holds only a stateless static factory with nothing cached, so every call loads its frames from
 * resources again.
 */
public class AnimationUtil {

    /**
     * Returns a new AnimationDrawable whose frames come from the set picked by num, each shown for
     * duration milliseconds. Sets 0 to 5 have 12, 9, 8, 8, 8 and 13 frames, so one cycle lasts
     * frames times duration. For example, num 1 with duration 100 gives 9 frames and a 900 ms
     * cycle. Nothing here starts the animation; the caller must attach it and call start().
     */
    public static AnimationDrawable anim(Context context, int num, int duration) {
        AnimationDrawable ad = new AnimationDrawable();
        // Looping rather than one-shot, so after the last frame the animation wraps to the first
        // and repeats until stopped.
        ad.setOneShot(false);
        switch (num) {
            // Set 0 is the only set whose frame resources are numbered from 0, giving 12 frames (0
            // through 11).
            case 0:
                // Frames play in the order they are added, so the order of these calls is the
                // display order.
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_0), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_1), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_2), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_3), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_4), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_5), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_6), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_7), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_8), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_9), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_10), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.load_s00_11), duration);
                break;
            case 1:
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s01_1), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s01_2), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s01_3), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s01_4), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s01_5), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s01_6), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s01_7), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s01_8), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s01_9), duration);

                break;
            // Sets 2, 3 and 4 each have 8 frames numbered 1 through 8, so at the same duration
            // they share one cycle length.
            case 2:
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s02_1), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s02_2), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s02_3), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s02_4), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s02_5), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s02_6), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s02_7), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s02_8), duration);
                break;
            case 3:
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s03_1), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s03_2), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s03_3), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s03_4), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s03_5), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s03_6), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s03_7), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s03_8), duration);
                break;
            case 4:
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s04_1), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s04_2), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s04_3), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s04_4), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s04_5), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s04_6), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s04_7), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s04_8), duration);
                break;
            // Set 5 is the longest at 13 frames, so at a given duration its cycle is 13/8 the
            // length of sets 2 to 4.
            case 5:
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_1), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_2), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_3), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_4), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_5), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_6), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_7), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_8), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_9), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_10), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_11), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_12), duration);
                ad.addFrame(context.getResources().getDrawable(R.drawable.loading_s05_13), duration);
                break;
            // An unknown num leaves the drawable with no frames rather than failing; it is still
            // returned, but it shows nothing when started.
            default:
                break;
        }
        // A fresh instance is built on each call, so two callers never share one animation's
        // playback state.
        return ad;
    }
}
