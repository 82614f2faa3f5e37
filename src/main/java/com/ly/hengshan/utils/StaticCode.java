package com.ly.hengshan.utils;

import android.util.SparseArray;

/**
 * Shared constants. ERROR_CODE: the text shown for an answer's code (LoaderApp.toastError).
 */
public class StaticCode {
    public static final SparseArray<String> ERROR_CODE = new SparseArray<String>();

    static {
        ERROR_CODE.put(-1, "操作失败");
        ERROR_CODE.put(-12, "未登录");
        ERROR_CODE.put(PostUtils.CODE_SERVER_ERROR, "服务器返回错误");
        ERROR_CODE.put(PostUtils.CODE_NETWORK_ERROR, "网络异常");
    }
}
