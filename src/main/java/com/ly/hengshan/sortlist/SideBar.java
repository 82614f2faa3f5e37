/*
 * Vertical A–Z index strip. onDraw spaces the LETTERS evenly down the view's height and highlights
 * selectedIndex. dispatchTouchEvent maps the touch y to a letter index, reports each change to the
 * listener and shows the letter in the optional dialog TextView. On release it resets the
 * background, the selection and the dialog.
 */
package com.ly.hengshan.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ly.hengshan.R;

public class SideBar extends View {
	
	private OnTouchingLetterChangedListener listener;
	public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	
	private TextView dialogView;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = selectedIndex;
		final OnTouchingLetterChangedListener listener = SideBar.this.listener;
		// Example: with a height of 540 and y of 100, the result is 100/540*27 = 5.0, index 5,
		// "F". A y at or beyond the height gives 27 or more, which the range check below skips.
		final int c = (int) (y / getHeight() * LETTERS.length);

		switch (action) {
		case MotionEvent.ACTION_MOVE:
		// ACTION_DOWN, ACTION_CANCEL and every other non-UP action share this branch, so the first
		// touch already selects a letter.
		default:
			setBackgroundResource(R.drawable.sidebar_background);
			// The listener fires only when the index changes, so moving within one letter's band
			// does not repeat the callback.
			if (oldChoose != c) {
				if (c >= 0 && c < LETTERS.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(LETTERS[c]);
					}
					if(dialogView != null){
						dialogView.setText(LETTERS[c]);
						dialogView.setVisibility(View.VISIBLE);
						
					}
					selectedIndex = c;
					invalidate();
				}
			}
			
			break;
		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			selectedIndex = -1;
			invalidate();
			if(dialogView != null){
				dialogView.setVisibility(View.INVISIBLE);
			}
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division. For example, a height of 550 gives bands of 20 px, and the leftover 10
		// px stays empty at the bottom.
		int singleHeight = height / LETTERS.length;

		for (int i = 0; i < LETTERS.length; i++) {

			paint.setColor(Color.rgb(33, 65, 98));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(20);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			// The text baseline sits at the bottom edge of each band.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			// The reset drops the highlight colour and fake bold, so the next letter starts from
			// defaults before its settings are reapplied.
			paint.reset();
		}

	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}
	
	public void setTextView(TextView dialogView){
		this.dialogView = dialogView;
	}

}
