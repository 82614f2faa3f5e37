/*
 * Registration and password-reset tests that run each screen with the code the server prints in
 * its log. askCode presses the code button and waits until the button is disabled. waitFinished
 * waits until the screen closes. login posts a password login through AppApi and returns the
 * answer's code, where 0 is what a successful login is expected to give. Each test uses its own
 * mobile number, so accounts and codes from one test do not affect another.
 */
package com.ly.hengshan.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.RegisterActivity;
import com.ly.hengshan.activity.ResetPasswordActivity;
import com.ly.hengshan.utils.AppApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Register, reset password, both with the code the server prints. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The button turns disabled once a code is sent, and then the screen shows the
     * verification_code_send toast.
     */
    private static void askCode(final Activity a, final String mobile) throws Exception {
        a.findViewById(R.id.get_verification_code).performClick();
        waitFor("code sent", new Callable<Boolean>() {
            public Boolean call() {
                return !a.findViewById(R.id.get_verification_code).isEnabled();
            }
        });
        assertEquals(a.getString(R.string.verification_code_send), ShadowToast.getTextOfLatestToast());
    }

    private static void waitFinished(final Activity a) throws Exception {
        waitFor("screen closed", new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /**
     * The new password is checked through the API, without the login screen, by reading the int
     * "code" from the answer.
     */
    private static int login(final String mobile, final String pwd) throws Exception {
        Bundle answer = answer(new Request() {
            public void send(Handler h) {
                AppApi.pwdLogin(mobile, pwd, h, 0);
            }
        });
        return answer.getInt("code");
    }

    @Test
    public void registerNeedsPhoneAndTheTermsThenTheNewAccountLogsIn() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // With no phone number entered, the screen refuses locally using the phone_number_null
        // text.
        activity.findViewById(R.id.register).performClick();
        assertEquals(activity.getString(R.string.phone_number_null), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.register_phone_number, "13600000003");
        askCode(activity, "13600000003");
        type(activity, R.id.register_password, "abc123");
        type(activity, R.id.verification_code, codeFor("13600000003"));
        activity.findViewById(R.id.register).performClick();
        // With every field filled but the terms unchecked, the screen still refuses and stays
        // open.
        assertEquals(activity.getString(R.string.not_read_protocol), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Ticking the terms is the last condition needed; the register press after it goes to the
        // server.
        activity.findViewById(R.id.read_terms_service).performClick();
        activity.findViewById(R.id.register).performClick();
        waitFinished(activity);
        assertEquals(activity.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        // The new account logs in with the password it registered with.
        assertEquals(0, login("13600000003", "abc123"));
    }

    @Test
    public void resetRefusesAWrongCodeThenSetsTheNewPassword() throws Exception {
        // Registers the account first, so that the reset has an existing number to work on.
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.register_phone_number, "13600000004");
        askCode(register, "13600000004");
        type(register, R.id.register_password, "first1");
        type(register, R.id.verification_code, codeFor("13600000004"));
        register.findViewById(R.id.read_terms_service).performClick();
        register.findViewById(R.id.register).performClick();
        waitFinished(register);

        final ResetPasswordActivity activity = Robolectric.setupActivity(ResetPasswordActivity.class);
        type(activity, R.id.phone_number, "13600000004");
        askCode(activity, "13600000004");
        type(activity, R.id.new_pwd, "second2");
        activity.findViewById(R.id.submit).performClick();
        // Submitting without a code is refused locally before any request.
        assertEquals(activity.getString(R.string.verification_code_null), ShadowToast.getTextOfLatestToast());
        String code = codeFor("13600000004");
        // Picks a code that cannot be the real one: for a printed code of, say, 482913, it types
        // "000000", and if the real code is "000000" it types "111111".
        type(activity, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.submit).performClick();
        waitFor("wrong code refused", new Callable<Boolean>() {
            public Boolean call() {
                return "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // The real code is still accepted after the wrong attempt.
        type(activity, R.id.verification_code, code);
        activity.findViewById(R.id.submit).performClick();
        waitFinished(activity);
        assertEquals(activity.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());
        // The old password "first1" is replaced; the new one must now log in with code 0.
        assertEquals(0, login("13600000004", "second2"));
    }
}
