/*
 * Shows three record lists as ViewPager tabs under a SlidingTabLayout, one TransferRecordFragment
 * per tab, with a back button that finishes the activity.
 */
package com.solreto.recorderpen.recordPen;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.adapter.FragmentAdapter;
import com.solreto.recorderpen.core.model.BaseModel;
import com.solreto.recorderpen.recordPen.fragment.TransferRecordFragment;
import com.solreto.recorderpen.weight.recyclerTabLayout.SlidingTabLayout;

import java.util.ArrayList;

public class TransferRecordActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.slidingTab)
    public SlidingTabLayout slidingTab;
    public TransferRecordFragment firstFragment;
    public TransferRecordFragment secondFragment;
    public TransferRecordFragment thirdFragment;
    public FragmentAdapter pagerAdapter;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_transfer_record;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess(BaseModel baseModel, int requestCode) {
        super.onSuccess(baseModel, requestCode);
    }

    @OnClick({ R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initAdapters() {
        // The three titles are listed in the same order as the fragments added below: offline
        // transfer, online transfer, package order.
        String[] titles = {getString(R.string.offline_transfer_record), getString(R.string.online_transfer_record), getString(R.string.package_order_record)};
        // Each fragment is created with its own code, 111, 222 or 333, in the same position as its
        // title.
        firstFragment = TransferRecordFragment.newInstance(111);
        secondFragment = TransferRecordFragment.newInstance(222);
        thirdFragment = TransferRecordFragment.newInstance(333);
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        // The fragment list is complete before the adapter is built, and the tab layout is
        // attached only after the pager has its adapter.
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        slidingTab.setViewPager(viewPager, titles);
    }
}
