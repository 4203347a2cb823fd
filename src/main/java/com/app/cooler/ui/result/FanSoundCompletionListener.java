/*
 * Stops and releases the fan sound player once playback completes. A null player passed in is
 * ignored.
 */
package com.app.cooler.ui.result;

import android.media.MediaPlayer;

class FanSoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final FanSoundLoader loader;

    FanSoundCompletionListener(FanSoundLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            mp.stop();
            mp.release();
        }
    }
}
