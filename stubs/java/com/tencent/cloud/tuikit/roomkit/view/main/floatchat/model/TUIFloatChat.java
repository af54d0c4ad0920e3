// Stand-in for the conference room kit's float chat message (TUIFloatChat): one message of the
// floating chat.
package com.tencent.cloud.tuikit.roomkit.view.main.floatchat.model;

public class TUIFloatChat {
}
