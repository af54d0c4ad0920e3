// Stand-in for the conference room kit's base dialog (BaseDialogFragment): the confirm listener its
// dialogs call back.
package com.tencent.cloud.tuikit.roomkit.view.basic;

public class BaseDialogFragment {
    public interface ClickListener {
        void onClick();
    }
}
