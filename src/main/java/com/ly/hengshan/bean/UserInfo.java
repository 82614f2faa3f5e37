package com.ly.hengshan.bean;

/**
 * The account a third-party sign-in would create (OnLoginListener.onRegister). The callers only
 * pass it on; sign-in itself answers through OnLoginListener.onLogin.
 */
public class UserInfo {
}
