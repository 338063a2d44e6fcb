/*
 * Binds recordings to AudioRowHolder rows. Each row hides the email line and takes its text from
 * the first saved record whose path matches the recording's path. Play state is kept in each
 * Recording's playing flag, not in the adapter. Pressing a playing row stops the shared
 * AudioPlayer. Pressing any other row marks that recording as playing and starts its file. The
 * player's onStop callback clears the flag and redraws all rows, so starting a new file also puts
 * the previous row back to Play.
 */
package com.drarera.glotalk.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.drarera.glotalk.Model.DataSavingModel;
import com.drarera.glotalk.Model.Recording;

import java.util.ArrayList;

/**
 * Lists the recordings. A row shows the recording's name and the text saved with the record of the
 * same path, and plays or stops the audio file at that path.
 */
public class RecordingAdapter extends RecyclerView.Adapter<AudioRowHolder> {
    Context context;
    ArrayList<Recording> recordings;
    ArrayList<DataSavingModel> dataSavingModels;
    boolean option;
    private final AudioPlayer player = new AudioPlayer();

    public RecordingAdapter(Context context, ArrayList<Recording> recordings, ArrayList<DataSavingModel> dataSavingModels, boolean option) {
        this.context = context;
        this.recordings = recordings;
        this.dataSavingModels = dataSavingModels;
        this.option = option;
    }

    @NonNull
    @Override
    public AudioRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioRowHolder holder, int position) {
        final Recording recording = recordings.get(position);
        holder.name.setText(recording.getName());
        holder.email.setVisibility(View.GONE);
        // Cleared first so that a recycled row does not keep the previous recording's text when no
        // record matches.
        holder.text.setText(null);
        for (DataSavingModel model : dataSavingModels) {
            // TextUtils.equals also counts two null paths as equal. The loop stops at the first
            // match, so a later record with the same path is never shown.
            if (TextUtils.equals(model.getPathOfRecording(), recording.getPath())) {
                holder.text.setText(model.getTextSaved());
                break;
            }
        }
        holder.showPlaying(recording.isPlaying());
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording.isPlaying()) {
                    player.stop();
                    return;
                }
                // Set before play so that the redraw below shows Stop. If prepare fails, the
                // callback inside play clears the flag again straight away.
                recording.setPlaying(true);
                player.play(recording.getPath(), new Runnable() {
                    @Override
                    public void run() {
                        // This also runs for the previous recording when another row's press stops
                        // it, which turns that row back to Play.
                        recording.setPlaying(false);
                        notifyDataSetChanged();
                    }
                });
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }
}
