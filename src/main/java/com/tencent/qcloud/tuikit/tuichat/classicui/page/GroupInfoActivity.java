/*
 * Hosts a GroupInfoFragment in the group_manager_base container and hands it the launching
 * intent's extras as arguments. When the activity is recreated and that container already holds
 * the fragment, the existing instance is kept instead of adding another.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.tuichat.R;

public class GroupInfoActivity extends BaseLightActivity {
    private GroupInfoFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_info_activity);
        // The fragment manager restores fragments on recreation, so adding a new one here would
        // stack two.
        if (getSupportFragmentManager().findFragmentById(R.id.group_manager_base) instanceof GroupInfoFragment) {
            fragment = (GroupInfoFragment) getSupportFragmentManager().findFragmentById(R.id.group_manager_base);
            return;
        }
        fragment = new GroupInfoFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.group_manager_base, fragment, null);
        // Commits even after state has been saved, so the add may be lost rather than throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
