package app.order;

import androidx.viewpager2.widget.ViewPager2;
import kotlin.jvm.functions.Function0;

/**
 * A root view of the order page (serial 128) that wires its own back button and role pager, which
 * OrderPageBinder.bindPage hands the back action and the pager's adapter. The page's current root,
 * AccountPageView, is bound by view ids instead; nothing implements this yet.
 */
public interface ImageSourceHolder {
    void setOnBack(Function0 onBack);

    ViewPager2 getPager();
}
