// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.classicui.widget.profile.GroupInfoLayout;

/** Shows the group named by the "group_id" argument. */
public class GroupInfoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GroupInfoLayout layout = new GroupInfoLayout(inflater.getContext());
        Bundle args = getArguments();
        layout.setGroupId(args == null ? null : args.getString("group_id"));
        return layout;
    }
}
