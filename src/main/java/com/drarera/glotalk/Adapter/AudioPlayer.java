package com.drarera.glotalk.Adapter;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio file at a time for the rows of an audio list.
 */
class AudioPlayer {
    private MediaPlayer player;
    private Runnable onStop;

    /**
     * Stops what plays now, then plays the file at path. onStop runs once this file is stopped,
     * ends, or cannot be played.
     */
    void play(String path, Runnable onStop) {
        stop();
        this.onStop = onStop;
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException e) {
            stop();
        }
    }

    void stop() {
        if (player != null) {
            player.release();
            player = null;
            onStop.run();
        }
    }
}
