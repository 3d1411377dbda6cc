/*
 * Builds the three pages once, reusing any that the fragment manager restored under the tags "0",
 * "1" and "2", then wires the three tab views to onClick. Every tab click goes through showPage,
 * which adds any missing pages in one transaction, shows the chosen page, hides the rest and marks
 * only its tab as selected. Page index i ties mFragments[i], mTabs[i] and the tag
 * String.valueOf(i) together, so both arrays must stay in the same order.
 */
package com.alnonix.xyewu.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alnonix.xyewu.Fragment.DateFragment;
import com.alnonix.xyewu.Fragment.SettingFragment;
import com.alnonix.xyewu.Fragment.ToolFragment;
import com.alnonix.xyewu.R;

/**
 * The launcher: the schedule, tools and settings pages under a bar of three tabs.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private Fragment[] mFragments;
    private View[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFragments = new Fragment[]{new DateFragment(this), new ToolFragment(this), new SettingFragment(this)};
        for (int i = 0; i < mFragments.length; i++) {
            // After a restore the system has re-created the pages; those are used, not a second set.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                mFragments[i] = restored;
            }
        }
        mTabs = new View[]{findViewById(R.id.id_tab_date), findViewById(R.id.id_tab_tool), findViewById(R.id.id_tab_setting)};
        for (View tab : mTabs) {
            tab.setOnClickListener(this);
        }
        showPage(0);
    }

    /**
     * Shows one page and hides the others; each page is added the first time.
     */
    private void showPage(int page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (!mFragments[i].isAdded()) {
                // The tag is the page index, which is the same string onCreate looks up after a
                // restore; changing one without the other would add duplicate pages.
                transaction.add(R.id.id_content, mFragments[i], String.valueOf(i));
            }
            if (i == page) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            mTabs[i].setSelected(i == page);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three tabs fall through and change nothing.
        switch (v.getId()) {
            case R.id.id_tab_date:
                showPage(0);
                break;
            case R.id.id_tab_tool:
                showPage(1);
                break;
            case R.id.id_tab_setting:
                showPage(2);
                break;
        }
    }
}
