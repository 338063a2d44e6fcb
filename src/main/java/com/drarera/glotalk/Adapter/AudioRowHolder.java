/*
 * Inflates one audio-list row and keeps references to its four views, so both list adapters can
 * fill a row without searching for its views again on each bind; showPlaying switches the
 * control's label between Play and Stop.
 */
package com.drarera.glotalk.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drarera.glotalk.R;

/**
 * A row of an audio list: a name, an email, a text and a play control.
 */
class AudioRowHolder extends RecyclerView.ViewHolder {
    final TextView name, email, text;
    final Button play;

    AudioRowHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row view to itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_audio, parent, false));
        name = itemView.findViewById(R.id.rowName);
        email = itemView.findViewById(R.id.rowEmail);
        text = itemView.findViewById(R.id.rowText);
        play = itemView.findViewById(R.id.rowPlay);
    }

    void showPlaying(boolean playing) {
        play.setText(playing ? "Stop" : "Play");
    }
}
