/*
 * Hosts a ticket list fragment under a title bar that shows a back arrow and a search box. Each
 * usable keyword typed into the box is passed to the fragment's search. onTextChanged calls the
 * fragment field directly, so typing reaches the list only after initView has created the
 * fragment.
 */
package com.ly.hengshan.business;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ly.hengshan.R;
import com.ly.hengshan.activity.base.BaseAppCompatActivity;
import com.ly.hengshan.page.basic.TicketListFragment;
import com.ly.hengshan.utils.TxtTool;

public class TicketActivity extends BaseAppCompatActivity implements View.OnClickListener,TextWatcher{

    /**
     * Created in initView and kept so that keyword changes can call its search method.
     */
    private TicketListFragment mTicketListFragment;

    @Override
    protected int bindLayoutId() {
        return R.layout.layout_ticket;
    }

    @Override
    protected void initTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.back_arrow);
        EditText editTextSearch = (EditText) findViewById(R.id.search_view);
        back.setVisibility(View.VISIBLE);
        editTextSearch.setVisibility(View.VISIBLE);

        editTextSearch.setHint("搜索景点关键词");
        editTextSearch.setOnClickListener(this);
        editTextSearch.addTextChangedListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void initView(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mTicketListFragment = TicketListFragment.newInstance();
        // replace rather than add, so the frame_content container ends up holding only this list
        // fragment.
        transaction.replace(R.id.frame_content,mTicketListFragment);
        transaction.commit();
    }

    @Override
    protected void initData(){

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here; a click on the search box matches no case and does
        // nothing.
        switch (v.getId()){
            case R.id.back_arrow:
                finish();
                break;
        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed so that a box holding only spaces counts as empty. An empty keyword, or one that
        // TxtTool.checkSpecialChar flags, never reaches the fragment, so the fragment keeps
        // whatever it last showed.
        String keyWord = s.toString().trim();
        if (!TextUtils.isEmpty(keyWord) && !TxtTool.checkSpecialChar(keyWord)) {
            mTicketListFragment.search(keyWord);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void executeData() {
        super.executeData();
    }
}
