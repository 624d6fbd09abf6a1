/*
 * Puts two record fragments in a ViewPager under a sliding tab strip. Both are created once in
 * initAdapters. The pager and tab views come from the binding class, and the back button reaches
 * onClick through it.
 */
package com.solreto.recorderpen.recordPen.newUI.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.recorderpen.R;
import com.solreto.recorderpen.core.BaseActivity;
import com.solreto.recorderpen.core.adapter.FragmentAdapter;
import com.solreto.recorderpen.recordPen.fragment.ConsumeRecordFragment;
import com.solreto.recorderpen.recordPen.fragment.VIPRecordFragment;
import com.solreto.recorderpen.weight.recyclerTabLayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * Recharge history in two tabs: the recharge records (ConsumeRecordFragment) and the member
 * recharges (VIPRecordFragment).
 */
public class ConsumeRecordActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.slidingTab)
    public SlidingTabLayout slidingTab;
    /**
     * Tab pages in display order. The fragments are added only in initAdapters, so a second call
     * would add them twice.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_consume_record;
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        // The id check is needed because the one handler is bound by id and only the back button
        // is wired to it.
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void initAdapters() {
        // titles[i] labels fragments[i].
        String[] titles = {getString(R.string.recharge_record), getString(R.string.vip_record)};
        // The order must match titles: index 0 is the recharge list and index 1 is the member
        // list.
        fragments.add(ConsumeRecordFragment.newInstance());
        fragments.add(VIPRecordFragment.newInstance());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        slidingTab.setViewPager(viewPager, titles);
    }
}
