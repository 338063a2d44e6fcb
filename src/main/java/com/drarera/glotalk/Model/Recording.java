package com.drarera.glotalk.Model;

/**
 * One audio file in the recording list: its path, its name, and whether it is playing now.
 */
public class Recording {
    String path, name;
    boolean playing;

    public Recording(String path, String name, boolean playing) {
        this.path = path;
        this.name = name;
        this.playing = playing;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
