/*
 * Plays a looping frame animation on an image view, pausing it while the view is pressed. A press
 * stops the cycle. Release, cancel or outside touches restart it when enabled is set, by posting
 * cycleTask. cycleTask shows the next entry of frameResIds and reposts itself every 700 ms until
 * cycling or enabled is false or the view is collected.
 */
package com.melvivex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HelpImageView extends AppCompatImageView {

    /**
     * Drawable resource ids, shown in order and wrapping back to the first. An empty list leaves
     * the image unchanged while the task keeps reposting.
     */
    public List<Integer> frameResIds = new ArrayList<Integer>();
    public List<String> frameNames = new ArrayList<String>();
    public int frameIndex = 0;
    public boolean enabled;
    public boolean cycling;
    public ImageCycler cycleTask = new ImageCycler(this);

    /**
     * 有两个参数且第二个参数为AttributeSet的构造函数
     */
    public HelpImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (cycling) {
                    stopCycling();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                if (enabled) {
                    // Removing the pending task before posting again keeps a single callback
                    // chain. Two chains would each advance frameIndex and double the frame rate.
                    if (cycling) {
                        stopCycling();
                    }

                    enabled = true;
                    cycling = true;
                    postDelayed(cycleTask, 0);
                }
                break;
            }
        }
        // Returning true consumes every event, including ACTION_DOWN, so the rest of the gesture
        // is delivered to this view.
        return true;
    }


    public void stopCycling() {
        cycling = false;
        removeCallbacks(cycleTask);
    }


    public class ImageCycler implements Runnable {

        public final WeakReference<HelpImageView> owner;

        public ImageCycler(HelpImageView owner) {
            this.owner = new WeakReference<HelpImageView>(owner);
        }

        @Override
        public void run() {
            final HelpImageView owner = this.owner.get();
            if (owner == null || owner.enabled == false || owner.cycling == false) {
                return;
            }

            if (owner.frameResIds.size() > 0) {
                // 重置frameIndex
                if (frameIndex >= owner.frameResIds.size()) {
                    // With three frames, frames 0, 1 and 2 appear at 0, 700 and 1400 ms, and index
                    // 3 resets to 0, so the loop repeats every 2.1 seconds.
                    frameIndex = 0;
                }
                owner.setImageResource(frameResIds.get(frameIndex));
                ++frameIndex;
            }
            owner.frameNames.size();

            owner.postDelayed(owner.cycleTask, 700);
        }
    }


}
