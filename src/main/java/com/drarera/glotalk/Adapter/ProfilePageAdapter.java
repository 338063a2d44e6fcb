/*
 * Binds a list of audio shares to AudioRowHolder rows and drives one shared AudioPlayer from their
 * play controls. The field playing holds the share that is playing now. Each bind compares the
 * row's share to it by reference, so only that row reads Stop. Pressing that row stops the player,
 * and the player's onStop callback clears playing and redraws every row. Pressing another row
 * first makes that share current, then starts its audio URL.
 */
package com.drarera.glotalk.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drarera.glotalk.Model.SharedAudio;

import java.util.ArrayList;

/**
 * Lists audio shares. A row shows the share's user name, email and text, and plays or stops its
 * audio.
 */
public class ProfilePageAdapter extends RecyclerView.Adapter<AudioRowHolder> {
    Context context;
    ArrayList<SharedAudio> data;
    String option;
    private final AudioPlayer player = new AudioPlayer();
    /**
     * Null when nothing plays.
     */
    private SharedAudio playing;

    public ProfilePageAdapter(Context context, ArrayList<SharedAudio> data, String option) {
        this.context = context;
        this.data = data;
        this.option = option;
    }

    @NonNull
    @Override
    public AudioRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioRowHolder holder, int position) {
        final SharedAudio audio = data.get(position);
        holder.name.setText(audio.getUsername());
        holder.email.setText(audio.getEmail());
        holder.text.setText(audio.getTextwithaudio());
        holder.showPlaying(audio == playing);
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audio == playing) {
                    player.stop();
                    return;
                }
                // Set before play, because play first stops the previous share and that stop runs
                // the previous callback at once.
                playing = audio;
                player.play(audio.getAudioUrl(), new Runnable() {
                    @Override
                    public void run() {
                        // The previous share's callback runs inside play's opening stop, after
                        // playing has already moved to the new share. This check keeps that
                        // callback from clearing the new share. If the new share's own prepare
                        // fails, playing is still equal to that share, so it is cleared.
                        if (playing == audio) {
                            playing = null;
                        }
                        notifyDataSetChanged();
                    }
                });
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
