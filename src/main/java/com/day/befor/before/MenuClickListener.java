/*
 * Connects a ButterKnife-bound view to MainActivity.onViewClicked.
 */
package com.day.befor.before;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.fennobex.counter.thedaybefore.MainActivity;
import com.fennobex.counter.thedaybefore.MainActivity_ViewBinding;

/** A bound button's click, handed to MainActivity.onViewClicked. */
public class MenuClickListener extends DebouncingOnClickListener {
    private final MainActivity target;

    public MenuClickListener(MainActivity_ViewBinding binding, MainActivity target) {
        this.target = target;
    }

    /**
     * DebouncingOnClickListener passes only the first of rapid repeated clicks on to doClick.
     */
    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
