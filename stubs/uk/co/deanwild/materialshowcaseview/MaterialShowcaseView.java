/*
 * Small working replacement of MaterialShowcaseView, written for this project from its callers; it
 * is not the MaterialShowcaseView library. show() lays a mask of the given colour over the whole
 * window with a hole (a circle, or a rectangle) around the target view and the hint image beside
 * it (below the target when the target is in the upper half, else above), fading in. A tap
 * dismisses it when setDismissOnTouch(true); with setTargetTouchable(true) a tap on the target
 * goes through to the target (and dismisses it too when setDismissOnTouch(true)). With singleUse(id) it shows only once per id (remembered in
 * SharedPreferences "material_showcaseview_prefs").
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "material_showcaseview_prefs";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Rect targetRect = new Rect();
    private final ImageView hint;
    private View target;
    private boolean rectangle;
    private boolean dismissOnTouch;
    private boolean targetTouchable;
    private long fadeDuration = 300;
    private int maskColour = 0xDD335075;
    private String singleUseId;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        hint = new ImageView(context);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Whether the showcase with this id has been shown before. */
    public static boolean hasFired(Context context, String id) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("fired_" + id, false);
    }

    /** False when singleUse's id was shown before, so nothing is shown. */
    public boolean show(Activity activity) {
        if (singleUseId != null) {
            if (hasFired(activity, singleUseId)) {
                return false;
            }
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit().putBoolean("fired_" + singleUseId, true).apply();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setAlpha(0f);
        animate().alpha(1f).setDuration(fadeDuration).start();
        return true;
    }

    public void hide() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private boolean updateTargetRect() {
        if (target == null || target.getWidth() == 0) {
            targetRect.setEmpty();
            return false;
        }
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(at);
        targetRect.set(at[0] - own[0], at[1] - own[1], at[0] - own[0] + target.getWidth(),
                at[1] - own[1] + target.getHeight());
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!updateTargetRect()) {
            return;
        }
        int w = hint.getMeasuredWidth();
        int h = hint.getMeasuredHeight();
        int x = Math.max(0, Math.min(getWidth() - w, targetRect.centerX() - w / 2));
        int y = targetRect.centerY() < getHeight() / 2 ? targetRect.bottom + holeMargin()
                : targetRect.top - holeMargin() - h;
        hint.layout(x, y, x + w, y + h);
    }

    private int holeMargin() {
        return (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        if (updateTargetRect()) {
            int m = holeMargin();
            if (rectangle) {
                path.addRect(targetRect.left - m, targetRect.top - m, targetRect.right + m,
                        targetRect.bottom + m, Path.Direction.CW);
            } else {
                path.addCircle(targetRect.exactCenterX(), targetRect.exactCenterY(),
                        Math.max(targetRect.width(), targetRect.height()) / 2f + m, Path.Direction.CW);
            }
        }
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        paint.setColor(maskColour);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (targetTouchable && updateTargetRect() && targetRect.contains((int) event.getX(), (int) event.getY())) {
            if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                    }
                });
            }
            return false;
        }
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setTargetTouchable(boolean targetTouchable) {
            view.targetTouchable = targetTouchable;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setFadeDuration(int millis) {
            view.fadeDuration = millis;
            return this;
        }

        public Builder setHintImageView(int resId) {
            view.hint.setImageResource(resId);
            return this;
        }

        /**
         * Here the boolean chooses between a rectangle and the default circle, while in the
         * MaterialShowcaseView library calling withRectangleShape already selects a rectangle and
         * its boolean asks for that rectangle to span the full width.
         */
        public Builder withRectangleShape(boolean rectangle) {
            view.rectangle = rectangle;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            view.maskColour = maskColour;
            return this;
        }

        public Builder singleUse(String id) {
            view.singleUseId = id;
            return this;
        }

        public MaterialShowcaseView show() {
            view.show(activity);
            return view;
        }

        public void dissmiss() {
            view.hide();
        }
    }
}
