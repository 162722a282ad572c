/*
 * Hosts the five tab fragments that activity_main declares and switches between them by showing
 * one and hiding the rest. Radio buttons and containers are paired by index in BUTTONS and TABS,
 * so the two arrays must keep the same order and length.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zd.www.edu_app.R;

/**
 * The main screen after login: the tabs HomeFragment, SchoolFragment (the menu), DailyFragment
 * (the daily entries, term tasks and desk links), MessageFragment and MineFragment, which
 * activity_main declares; the bottom bar shows one and hides the rest.
 */
public class MainActivity extends BaseActivity {
    private static final int[] TABS = {R.id.fl_home, R.id.fl_school, R.id.fl_daily, R.id.fl_message, R.id.fl_mine};
    private static final int[] BUTTONS = {R.id.rb_home, R.id.rb_school, R.id.rb_daily, R.id.rb_message, R.id.rb_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup rgTab = findViewById(R.id.rg_tab);
        // The first tab is shown at start without touching visibility hints, because no tab switch
        // has happened yet.
        showTab(0, false);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            // A checked id that matches no entry in BUTTONS changes nothing.
            for (int i = 0; i < BUTTONS.length; i++) {
                if (BUTTONS[i] == checkedId) {
                    showTab(i, true);
                }
            }
        });
    }

    private void showTab(int index, boolean started) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(TABS[i]);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            // HomeFragment reloads its first page when it is shown again, as in a pager.
            if (started) {
                fragment.setUserVisibleHint(i == index);
            }
        }
        // commitNow applies the show and hide at once, before the listener returns, rather than
        // queueing them.
        transaction.commitNow();
    }
}
