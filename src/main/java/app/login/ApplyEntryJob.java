package app.login;

import android.view.View;

import java.util.List;

import app.room.ui.PageBinder;
import kotlin.jvm.internal.Ref.ObjectRef;
import ui.home.DesignPageFragment;

/**
 * A play tab of the guild room form (PageBinder, page 7): the click stores the tab's play key,
 * redraws the play tabs and then the category row, which depends on the play.
 */
public final class ApplyEntryJob implements View.OnClickListener {
    public final ObjectRef playRef;
    public final String playKey;
    public final ObjectRef categoryRef;
    public final DesignPageFragment fragment;
    public final View view;
    public final List playTabs;
    public final List categoryTabs;

    public ApplyEntryJob(ObjectRef playRef, String playKey, ObjectRef categoryRef, DesignPageFragment fragment, View view, List playTabs, List categoryTabs) {
        this.playRef = playRef;
        this.playKey = playKey;
        this.categoryRef = categoryRef;
        this.fragment = fragment;
        this.view = view;
        this.playTabs = playTabs;
        this.categoryTabs = categoryTabs;
    }

    @Override
    public void onClick(View v) {
        playRef.element = playKey;
        PageBinder.highlightTabs(fragment, view, playTabs, playKey);
        PageBinder.updateCategoryTab(playRef, view, fragment, categoryTabs, categoryRef);
    }
}
