/*
 * Shows one seller's products under a header that holds the seller's details. The SellerInfoBean
 * arrives as a parcelable argument, and its id is used in every product request (page size 8,
 * value "202"). The header is built in doAfterSuperInitView and added to the list's inner
 * ListView, which moves product rows down by two positions in onItemClick. Header controls finish
 * the activity, share through a cached image file, open the comment page, or ask before opening
 * the dialer.
 */
package com.ly.hengshan.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.ly.hengshan.R;
import com.ly.hengshan.activity.CommentActivity;
import com.ly.hengshan.activity.GotoParkMapActivity;
import com.ly.hengshan.activity.NewSpecialtyInfoActivity;
import com.ly.hengshan.activity.base.BaseListFragment;
import com.ly.hengshan.adapter.NewProductListAdapter;
import com.ly.hengshan.adapter.base.BaseListViewAdapter;
import com.ly.hengshan.bean.SellerInfoBean;
import com.ly.hengshan.bean.SellerProductBean;
import com.ly.hengshan.utils.AppApi;
import com.ly.hengshan.utils.ShareUtil;
import com.ly.hengshan.utils.StaticCode;
import com.ly.hengshan.view.RatingBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NewProductListFragment extends BaseListFragment implements View.OnClickListener{

    /**
     * Seller read from the arguments in onCreate; the header, the share text and the item intents
     * all read from it.
     */
    private SellerInfoBean mSellerInfoBean;
    private RatingBar star;
    private TextView comment_num;
    private TextView date_time;
    private TextView title;
    private TextView address;
    private ImageView left,right,image;
    private LinearLayout more_liner;
    private BitmapUtils bitmapUtils;
    /**
     * Filled with "title" and "content" in initHeaderView; share() adds "filePath" once a cached
     * image file exists.
     */
    private Map<String ,Object> shareMap = new HashMap<>();
    /**
     * Cached image file used for sharing; it stays null until the image is in the disk cache.
     */
    private File imageFile;
    /**
     * Seller picture URL, kept so share() can look up the disk cache again.
     */
    private String imageUrl;
    private String mSellerId;

    public static NewProductListFragment newInstance(SellerInfoBean sellerInfoBean) {
        Bundle args = new Bundle();
        args.putParcelable("SellerInfoBean", sellerInfoBean);
        NewProductListFragment fragment = new NewProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSellerInfoBean = (SellerInfoBean) bundle.getParcelable("SellerInfoBean");
            // The seller id is kept on its own because both lazyLoad and sendRequestData pass it
            // to searchProductList.
            mSellerId = mSellerInfoBean.getId();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        lazyLoad();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // The first page is requested when the view is created, with tag 3; later pages go through
        // sendRequestData with tag 0.
        AppApi.searchProductList(mPage, 8, "202", null, mSellerId, getResponseHandler(), 3);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    @Override
    protected void doAfterSuperInitView() {
        super.doAfterSuperInitView();
        // initHeaderView adds its view to mListView, so it runs here, after the base class has set
        // up its views.
        initHeaderView(mSellerInfoBean);
    }

    private void initHeaderView(final SellerInfoBean sellerInfoBean) {
        bitmapUtils = new BitmapUtils(getActivity());
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.new_seller_detail, null);
        date_time = (TextView) view.findViewById(R.id.date_time);
        comment_num = (TextView) view.findViewById(R.id.comment_num);
        more_liner = (LinearLayout) view.findViewById(R.id.more_liner);
        title = (TextView) view.findViewById(R.id.title);
        left = (ImageView) view.findViewById(R.id.iv_back);
        right = (ImageView) view.findViewById(R.id.iv_share);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        more_liner.setOnClickListener(this);
        image =(ImageView)view.findViewById(R.id.image);
        // Prefixing "" turns a null picture value into the text "null" rather than passing null
        // on.
        imageUrl = ""+sellerInfoBean.getPic_album();
        bitmapUtils.display(image,""+sellerInfoBean.getPic_album());
        address = (TextView) view.findViewById(R.id.address);
        address.setText(sellerInfoBean.getAddress());
        title.setText(sellerInfoBean.getTitle());
        date_time.setText(sellerInfoBean.getBusiness_time());
        comment_num.setText(sellerInfoBean.getTotal_comment_sum()+"评论");
        String productScoreStr = sellerInfoBean.getStar();
        star = (RatingBar) view.findViewById(R.id.evaluation_star);
        // The star text must parse as a float; for example, "4.5" gives a rating of 4.5.
        star.setStar(Float.parseFloat(productScoreStr));
        ImageView sellerPhone = (ImageView) view.findViewById(R.id.phone);
        // Confirms before dialing. ACTION_DIAL only opens the dialer with the "tel:" number filled
        // in; it does not place the call.
        sellerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("是否拨打该号码:" + sellerInfoBean.getPhone());
                builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + sellerInfoBean.getPhone()));
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // This header sits at position 1 of the list, so the first product is at position 2.
        mListView.getRefreshableView().addHeaderView(view);
        //从磁盘缓存获取分享用的图片文件
        imageFile = bitmapUtils.getBitmapFileFromDiskCache(""+sellerInfoBean.getPic_album_thumb());
        shareMap.put("title",sellerInfoBean.getTitle());
        // The content reads the address back from the TextView that was filled a few lines above.
        shareMap.put("content","地址:"+address.getText()+"  "+"号码:"+sellerInfoBean.getPhone());

    }

    @Override
    protected BaseListViewAdapter getListAdapter() {
        return new NewProductListAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {
        AppApi.searchProductList(mPage, 8, "202", null, mSellerId, getResponseHandler(), 0);
    }

    @Override
    protected Class<?> getParseJsonBeanClass() {
        return SellerProductBean.class;
    }

    /**
     * Opens the map only when both parsed coordinates are non-zero; a 0 in either one shows a
     * toast instead.
     */
    private void gotoActivity(SellerInfoBean sellerInfoBean) {
        double longitude = Double.parseDouble(sellerInfoBean.getLongitude());
        double latitude = Double.parseDouble(sellerInfoBean.getLatitude());
        if (longitude != 0 && latitude != 0) {
            GotoParkMapActivity.actionStart(getActivity(), latitude, longitude,null);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.title_bar_administration), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Position 1 is the seller header, so it is skipped; position 2 maps to adapter index 0.
        if (position != 1) {
            SellerProductBean sellerProductBean = (SellerProductBean) mAdapter.getDate(position - 2);
            Intent intent = new Intent();
            intent.putExtra("id", sellerProductBean.getId());
            intent.putExtra("type", mSellerInfoBean.getType());
            intent.putExtra("proTag", 2);
            intent.putExtra("sellerProductBean",sellerProductBean);
            intent.putExtra("SellerInfoBean",mSellerInfoBean);
            intent.putExtra("address",address.getText());
            intent.setClass(getActivity(), NewSpecialtyInfoActivity.class);
            // The product detail activity is started for a result under
            // StaticCode.CREATE_ORDER_CODE.
            startActivityForResult(intent, StaticCode.CREATE_ORDER_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.more_liner:
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("comment_url", mSellerInfoBean.getComment_url());
                startActivity(intent);
                break;
        }

    }

    private void share() {
        // Sharing needs a cached file with a non-empty path. Otherwise the user is told to wait
        // and the cache is checked again, so a later tap can share.
        if (imageFile!=null&&!imageFile.getPath().equals("")){
            shareMap.put("filePath",imageFile.getPath());
            ShareUtil.share(getActivity(), shareMap);
        }else{
            Toast.makeText(getActivity(), "请稍后操作", Toast.LENGTH_SHORT).show();
            imageFile = bitmapUtils.getBitmapFileFromDiskCache(""+imageUrl);
        }


    }

}
