/*
 * Small working replacement of ConvenientBanner's Holder, written for this project from its
 * callers; it is not the ConvenientBanner library. Makes one page's view and fills it with that
 * page's data.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
