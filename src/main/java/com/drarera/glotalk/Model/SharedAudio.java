package com.drarera.glotalk.Model;

/**
 * One audio share as stored under the "Shares" node. A snapshot fills the fields by name, so they
 * keep the names of the stored keys. reported is the string "false" or "true".
 */
public class SharedAudio {
    String uid, username, email, textwithaudio, reported, audioUrl;

    public SharedAudio() {
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getTextwithaudio() {
        return textwithaudio;
    }

    public String getReported() {
        return reported;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
