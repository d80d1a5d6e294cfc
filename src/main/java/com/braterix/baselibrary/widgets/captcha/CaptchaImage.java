/*
 * Runs a slide-to-fit puzzle check: a background image, a movable chunk image, a loading spinner,
 * a seekbar and a refresh button come from an inflated layout. Seekbar progress from 0 to 100
 * moves the chunk's left margin across the background, and on release the progress is turned into
 * an x offset in bitmap pixels and passed to the listener's onFinish. The chunk is sized and both
 * images shown only once both bitmaps are set and the background view has been laid out; until
 * then the spinner keeps running. Refresh spins its button, resets the controls, then calls
 * onRefresh.
 */
package com.braterix.baselibrary.widgets.captcha;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braterix.baselibrary.R;

public class CaptchaImage extends LinearLayout {

    /**
     * Resource ids read from the layout attributes, used whenever the seekbar returns to its idle
     * look; a drag switches to the fixed highlight drawables instead.
     */
    private int progressDrawableId;
    private int thumbDrawableId;

    private ImageView bgView;
    private ImageView chunkView;
    private ImageView loadView;
    private TextSeekbar seekbar;
    private ImageView refreshView;
    private View accessSuccess;
    private View accessFailed;
    private TextView accessText;
    private TextView accessFailedText;
    private CaptchaListener mListener;
    private Bitmap mBgBitmap;
    private Bitmap mChunkBitmap;
    /**
     * isDown is true from touch start until the next progress change; isResponse decides whether
     * that drag may move the chunk.
     */
    private boolean isDown;
    private boolean isResponse;
    private Animation animation;

    public interface CaptchaListener {
        void onFinish(int x);
        void onRefresh();
    }

    public CaptchaImage(Context context) {
        this(context, null);
    }

    public CaptchaImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Captcha);
        // Missing attributes fall back to the library's default seekbar and thumb drawables.
        progressDrawableId = typedArray.getResourceId(R.styleable.Captcha_progressDrawable, R.drawable.po_seekbar);
        thumbDrawableId = typedArray.getResourceId(R.styleable.Captcha_thumbDrawable, R.drawable.thumb);
        typedArray.recycle();
        // init must run after the drawable ids are read, because it applies them through
        // setSeekBarStyle.
        init();
    }

    // Moves the chunk horizontally according to the seekbar progress (0-100)
    private void down(int mProgress) {
        if (bgView == null || chunkView == null || mBgBitmap == null || mChunkBitmap == null) {
            return;
        }
        float fraction = (float) mProgress / 100;
        // Travel range is background width minus chunk width, so progress 100 puts the chunk flush
        // right. Example: 300 px background, 60 px chunk, progress 50 gives a left margin of 0.5 *
        // 240 = 120.
        float left = bgView.getWidth() - chunkView.getWidth();
        int marginLeft = (int) (fraction * left);
        // The cast requires chunkView's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chunkView.getLayoutParams();
        params.leftMargin = marginLeft;
        chunkView.setLayoutParams(params);
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.container_image, this, true);
        bgView = (ImageView) view.findViewById(R.id.iv_bg_view);
        chunkView = (ImageView) view.findViewById(R.id.iv_chunk_view);
        loadView = (ImageView) view.findViewById(R.id.iv_load_img);
        seekbar = (TextSeekbar) view.findViewById(R.id.seekbar);
        accessSuccess = view.findViewById(R.id.accessRight);
        accessFailed = view.findViewById(R.id.accessFailed);
        accessText = (TextView) view.findViewById(R.id.accessText);
        accessFailedText = (TextView) view.findViewById(R.id.accessFailedText);
        refreshView = (ImageView) view.findViewById(R.id.refresh);
        setSeekBarStyle(progressDrawableId, thumbDrawableId);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // On the first change after a touch, a jump past 10 (such as tapping far along the
                // track) rejects the whole drag; a start near 0 accepts it, hides the failure view
                // and puts the chunk back at the start.
                if (isDown) {
                    isDown = false;
                    if (progress > 10) {
                        isResponse = false;
                    } else {
                        isResponse = true;
                        accessFailed.setVisibility(GONE);
                        down(0);
                    }
                }
                // An accepted drag moves the chunk with the thumb and skips the snap-back below.
                if (isResponse) {
                    down(progress);
                    return;
                }
                // A rejected drag snaps back to 0 and restores the hint and idle style; isResponse
                // stays false, so every further move in the same drag snaps back too.
                seekBar.setProgress(0);
                down(0);
                seekbar.setContent("向右滑动滑块填充拼图");
                setSeekBarStyle(progressDrawableId, thumbDrawableId);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The highlight style and cleared hint are applied once per touch cycle.
                if (!isDown) {
                    setSeekBarStyle(R.drawable.po_seekbar_h, R.drawable.thumb_h);
                    seekbar.setContent(null);
                }
                isDown = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only an accepted drag with both bitmaps present reports a result.
                if (isResponse && mListener != null && mBgBitmap != null && mChunkBitmap != null) {
                    int progress = seekBar.getProgress();
                    // The offset is in bitmap pixels, not view pixels. Example: 280 px background
                    // bitmap, 56 px chunk bitmap, progress 50 gives x = 224 * 0.5 = 112.
                    float imageWidth = mBgBitmap.getWidth() - mChunkBitmap.getWidth();
                    float fraction = (float) progress / 100;
                    int x = (int) (imageWidth * fraction);
                    mListener.onFinish(x);
                    seekbar.setDrag(true);
                }
            }
        });

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh(v);
            }
        });

        // The seekbar starts with setDrag(true); resetChunkLayoutParams and reset set it to false.
        seekbar.setDrag(true);

        // The spinner runs from creation until resetChunkLayoutParams clears it after the images
        // are placed.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
        loadView.setAnimation(animation);
        satrLoadAnimation();
    }

    private void satrLoadAnimation() {
        loadView.setVisibility(View.VISIBLE);
        loadView.startAnimation(animation);
    }

    private void clearLoadAnimation() {
        loadView.setVisibility(View.GONE);
        loadView.clearAnimation();
    }

    private void startRefresh(View view) {
        seekbar.setContent("向右滑动滑块填充拼图");
        setSeekBarStyle(progressDrawableId, thumbDrawableId);
        // reset and onRefresh wait for the 500 ms rotation to end, so the listener is called only
        // after the spin finishes.
        view.animate().rotationBy(360).setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                reset();
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.mListener = listener;
    }

    public void setSeekBarStyle(final int progressId, final int thumbId) {
        seekbar.setProgressDrawable(getResources().getDrawable(progressId));
        seekbar.setThumb(getResources().getDrawable(thumbId));
        // A zero thumb offset lets the thumb sit at the very ends of the track.
        seekbar.setThumbOffset(0);
    }

    /**
     * The two bitmap setters may be called in either order; layout happens on whichever call
     * completes the pair.
     */
    public void setChunkBitmap(Bitmap bitmap) {
        this.mChunkBitmap = bitmap;
        resetChunkLayoutParams();
    }

    private void resetChunkLayoutParams() {
        if (mBgBitmap == null || mChunkBitmap == null) {
            return;
        }
        // Before the first layout the width is 0, so the sizing is retried from a one-shot layout
        // listener.
        if (bgView.getWidth() == 0) {
            // Waits for the first layout so the view size is known.
            bgView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself so the retry runs once per deferral.
                    v.removeOnLayoutChangeListener(this);
                    resetChunkLayoutParams();
                }
            });
            return;
        }
        clearLoadAnimation();
        float maxWidth = bgView.getWidth();
        float maxHeight = bgView.getHeight();
        float imageWidth = Float.valueOf(mBgBitmap.getWidth());
        float imageHeight = Float.valueOf(mBgBitmap.getHeight());
        // The view-to-bitmap width ratio scales the chunk size and its top margin alike.
        float widthFraction = maxWidth / imageWidth;
        float heightFraction = maxHeight / imageHeight;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chunkView.getLayoutParams();
        // The chunk is drawn square at the scaled chunk bitmap width. Example: a 300 px view over
        // a 600 px bitmap gives 0.5, so a 100 px chunk bitmap becomes 50 by 50 with a top margin
        // of 25.
        int chunkWidth = (int) (mChunkBitmap.getWidth() * widthFraction);
        params.width = chunkWidth;
        params.height = chunkWidth;
        params.topMargin = (int)(50 * widthFraction);
        seekbar.setDrag(false);
        chunkView.setLayoutParams(params);
        chunkView.setImageBitmap(mChunkBitmap);
        bgView.setImageBitmap(mBgBitmap);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        this.mBgBitmap = bitmap;
        resetChunkLayoutParams();
    }

    /**
     * Returns the widget to its start state: result views hidden, chunk and thumb at 0, hint and
     * idle style restored.
     */
    public void reset() {
        hideText();
        down(0);
        seekbar.setContent("向右滑动滑块填充拼图");
        seekbar.setProgress(0);
        setSeekBarStyle(progressDrawableId, thumbDrawableId);
        seekbar.setDrag(false);
    }

    public void hideText() {
        accessFailed.setVisibility(GONE);
        accessSuccess.setVisibility(GONE);
    }
}
