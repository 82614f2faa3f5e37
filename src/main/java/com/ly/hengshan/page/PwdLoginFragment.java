/*
 * Shows account and password fields for password login and lets the eye icon switch the password
 * between masked and plain text. The host reads the trimmed values through the two getters, which
 * work only after onCreateView has bound the fields.
 */
package com.ly.hengshan.page;

import android.os.Bundle;
import android.text.InputType;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ly.hengshan.R;

public class PwdLoginFragment extends Fragment {
    private EditText mEditTextAccount;
    private EditText mEditTextPwd;
    /**
     * 0 while the password is masked, 1 while it is shown; each tap flips it.
     */
    private int mState = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pwd_login, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mEditTextAccount = (EditText) view.findViewById(R.id.account);
        mEditTextPwd = (EditText) view.findViewById(R.id.password);
        final ImageView showPwd = (ImageView) view.findViewById(R.id.show_pwd);
        showPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == 0) {
                    mState = 1;
                    showPwd.setImageResource(R.drawable.show_pwd);
                    // The visible-password variation shows the characters, and the icon switches
                    // to its open state.
                    mEditTextPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mState = 0;
                    showPwd.setImageResource(R.drawable.close_show_pwd);
                    mEditTextPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // typed text.
                mEditTextPwd.setSelection(mEditTextPwd.length());
            }
        });
    }

    public String getAccount() {
        // Leading and trailing spaces are dropped, so "  abc " comes back as "abc".
        return mEditTextAccount.getText().toString().trim();
    }

    public String getPwd() {
        return mEditTextPwd.getText().toString().trim();
    }

}
