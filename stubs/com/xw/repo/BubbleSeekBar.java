/*
 * Stand-in for the BubbleSeekBar widget, which no registry here serves: a plain SeekBar from 0 to
 * 200 that draws no bubble and no section labels, and hands its progress to the listener.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    private static final int SECTION_COUNT = 4;
    private SparseArray<String> sectionTexts = new SparseArray<>();

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(200);
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        // The customized texts are stored here but never drawn in this stub, whereas the
        // BubbleSeekBar library uses this call to set the labels it can show for the bar's
        // sections.
        sectionTexts = customSectionTextArray.onCustomize(SECTION_COUNT, new SparseArray<String>());
    }

    /** Nothing to correct: no bubble is drawn above the bar. */
    public void correctOffsetWhenContainerOnScrolling() {
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                if (!fromUser) {
                    listener.getProgressOnFinally(BubbleSeekBar.this, progress, progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), getProgress());
                listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), getProgress(), true);
            }
        });
    }

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
