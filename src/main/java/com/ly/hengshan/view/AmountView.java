/*
 * Implements a quantity stepper: a layout with minus and plus images around an editable number
 * field. Button clicks move mAmount within 1..mMaxNumber and write it into the field. Every text
 * change, typed or set by code, runs afterTextChanged, which clamps the value, swaps enabled and
 * disabled icons, and reports the difference from the last reported count to an optional listener.
 */
package com.ly.hengshan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ly.hengshan.R;

public class AmountView extends LinearLayout implements View.OnClickListener,
        TextWatcher {
    private ImageView mReduce;
    private ImageView mAdd;
    private EditText etAmount;
    private int mAmount = 1;
    private static final int MIN_AMOUNT = 1;
    /**
     * Last value reported to the listener; the next change is measured against it.
     */
    private int mLastNumber = MIN_AMOUNT;
    /**
     * Upper bound from attribute index 0; it defaults to 1, so without the attribute the plus
     * button never raises the count.
     */
    private int mMaxNumber;
    private OnAmountChangeListener mListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = (EditText) findViewById(R.id.etAmount);
        mReduce = (ImageView) findViewById(R.id.btnDecrease);
        mAdd = (ImageView) findViewById(R.id.btnIncrease);

        mReduce.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        // The view listens to its own field, so the setText calls in onClick feed back through
        // afterTextChanged, which does the icon and listener work.
        etAmount.addTextChangedListener(this);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.AmountView);
        mMaxNumber = typedArray.getInt(0, MIN_AMOUNT);
        typedArray.recycle();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.btnDecrease:
            if (mAmount > MIN_AMOUNT) {
                mAmount--;
                etAmount.setText(String.valueOf(mAmount));
            }
            break;
        case R.id.btnIncrease:
            if (mAmount < mMaxNumber) {
                mAmount++;
                etAmount.setText(String.valueOf(mAmount));
            }
            break;

        default:
            break;
        }
        // Focus is dropped after each button press so the field is no longer being edited.
        etAmount.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int amount;
        String content = s.toString().trim();
        if (TextUtils.isEmpty(content)) {
            // An empty field only sets mAmount to 0, with no icon change or callback; a plus press
            // then writes 1, while minus does nothing.
            mAmount = 0;
        } else {
            amount = Integer.parseInt(content);

            if (amount == 0) {
                amount = MIN_AMOUNT;
                // setText re-enters afterTextChanged with "1", which updates icons and reports;
                // when the outer call continues with 1, mLastNumber already equals 1, so nothing
                // is reported twice.
                etAmount.setText(String.valueOf(amount));
            }
            if (amount > mMaxNumber) {
                // A value above the limit, e.g. 9 with max 5, is rewritten to 5; the nested call
                // reports that change, and the outer call then finds mLastNumber already 5.
                amount = mMaxNumber;
                etAmount.setText(String.valueOf(amount));
                mAdd.setImageResource(R.drawable.add_disable_icon);
            } else if (amount == mMaxNumber) {
                mAdd.setImageResource(R.drawable.add_disable_icon);
            } else {
                mAdd.setImageResource(R.drawable.add_icon);
            }
            if (amount <= MIN_AMOUNT) {
                mReduce.setImageResource(R.drawable.reduce_disable_icon);
            } else {
                mReduce.setImageResource(R.drawable.reduce_icon);
            }
            mAmount = amount;
            if (mListener != null) {
                // Example: last 2, new 5 gives add(3, 5); last 5, new 1 gives reduce(4, 1).
                if (mLastNumber < amount) {
                    int i = amount - mLastNumber;
                    mListener.add(i, amount);
                }
                if (mLastNumber > amount) {
                    int i = mLastNumber - amount;
                    mListener.reduce(i, amount);
                }
                // This is updated only while a listener is set, so a listener attached later is
                // measured from the value last stored, starting at 1.
                mLastNumber = amount;
            }
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener l) {
        this.mListener = l;
    }

    /**
     * Each callback gets the size of the step and the new total.
     */
    public interface OnAmountChangeListener {
        void reduce(int reduceNumber, int totalNumber);

        void add(int addNumber, int totalNumber);

    }

}
