/*
 * Shows a small guide dialog with a close icon and two buttons, each of which picks a different
 * park id. Picking one updates the shared static `SwitchAppTool.PARK_ID`, stores it in the
 * application data under "parkid", and then either starts a resource download or opens the guide
 * if `LoadUtil.isLoad` reports resources are already present. `onCreate` caches the application
 * object, `onCreateView` routes all three views to `onClick`, and `onResume` sizes the window.
 */
package com.ly.hengshan.page.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ly.hengshan.R;
import com.ly.hengshan.data.LoaderApp;
import com.ly.hengshan.utils.LoadUtil;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.utils.SwitchAppTool;
import com.ly.hengshan.utils.UIHelper;

public class DownLoadDialog extends DialogFragment implements View.OnClickListener {
    private LoaderApp mApp;

   @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The application object is cached here because `onClick` writes the chosen park id through
       // it; this needs the fragment to be attached so `getActivity` is non-null.
       mApp = (LoaderApp) getActivity().getApplication();
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content view is set, so it is
        // done here before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.download_guide_dialog, container, false);
        view.findViewById(R.id.dismiss_icon).setOnClickListener(this);
        view.findViewById(R.id.btn_zhc).setOnClickListener(this);
        view.findViewById(R.id.btn_en).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // Width is 60% of the screen, truncated, so a 1080 px wide display gives a 648 px dialog;
        // height follows the content.
        window.setLayout((int) (dm.widthPixels * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismiss_icon:
                dismiss();
                break;
            case R.id.btn_zhc:
                // The static id is set first so the stored "parkid" value and the id passed to the
                // download both use the same value.
                SwitchAppTool.PARK_ID="1585";
                mApp.setData("parkid",SwitchAppTool.PARK_ID);
                if(!LoadUtil.isLoad(getActivity())){
                    LoadUtil.showDownloadDialog(getActivity());
                    LoadUtil.downloadSrc(getActivity(),1, SwitchAppTool.PARK_ID, StaticCode.SIMPLE_ZIP);
                }else{
                    UIHelper.showGuide(getActivity());
                }
                // Either branch closes the dialog, whether a download started or the guide opened.
                dismiss();
                break;
            case R.id.btn_en:
                SwitchAppTool.PARK_ID="2986";
                mApp.setData("parkid",SwitchAppTool.PARK_ID);
                if(!LoadUtil.isLoad(getActivity())){
                    LoadUtil.showDownloadDialog(getActivity());
                    // Passes the same literal that was just assigned to `PARK_ID`.
                    LoadUtil.downloadSrc(getActivity(),1, "2986", StaticCode.SIMPLE_ZIP);
                }else{
                    UIHelper.showGuide(getActivity());
                }
                dismiss();
                break;
        }
    }
}
