/*
 * Wires MainActivity's views for ButterKnife: three views are looked up by id into the activity's
 * fields, and the menu and add views each get a MenuClickListener. The two clickable views are
 * kept so unbind can detach their listeners. unbind nulls everything it set; calling it again
 * throws IllegalStateException, because boundActivity is already null.
 */
package com.fennobex.counter.thedaybefore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.day.befor.before.MenuClickListener;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity boundActivity;
    public View menuView;
    public View addView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity mainActivity) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(mainActivity, mainActivity.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.boundActivity = mainActivity;
        // The "required" lookups fail with the given field label when a view is absent or of the
        // wrong type.
        mainActivity.mainCountdown = Utils.findRequiredViewAsType(view, R.id.main_countdown, "field 'mainCountdown'", TextView.class);
        mainActivity.mainAimYMD = Utils.findRequiredViewAsType(view, R.id.main_aim_y_m_d, "field 'mainAimYMD'", TextView.class);
        mainActivity.mainTillRv = Utils.findRequiredViewAsType(view, R.id.main_till_rv, "field 'mainTillRv'", RecyclerView.class);
        View menu = Utils.findRequiredView(view, R.id.mian_calendar_menu, "method 'onViewClicked'");
        this.menuView = menu;
        // Each clickable view gets its own listener holding both this binding and the activity.
        menu.setOnClickListener(new MenuClickListener(this, mainActivity));

        View view2 = Utils.findRequiredView(view, R.id.main_calendar_add, "method 'onViewClicked'");
        this.addView = view2;
        view2.setOnClickListener(new MenuClickListener(this, mainActivity));

    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity mainActivity = this.boundActivity;
        // A null boundActivity marks the bindings as already cleared.
        if (mainActivity != null) {
            this.boundActivity = null;
            mainActivity.mainCountdown = null;
            mainActivity.mainAimYMD = null;
            mainActivity.mainTillRv = null;
            this.menuView.setOnClickListener(null);
            this.menuView = null;
            this.addView.setOnClickListener(null);
            this.addView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
