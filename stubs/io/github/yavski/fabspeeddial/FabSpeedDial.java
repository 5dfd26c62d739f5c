// Stand-in for the fab-speed-dial library, which no registry here serves: a floating button
// that opens the items of its menu resource (app:fabMenu) and hands a tapped item to the
// listener set with setMenuListener.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

public class FabSpeedDial extends FrameLayout {

    private final int menuRes;
    private SimpleMenuListenerAdapter menuListener;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        a.recycle();

        final Button button = new Button(context);
        button.setText("+");
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(getContext(), button);
                popup.inflate(menuRes);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return menuListener != null && menuListener.onMenuItemSelected(item);
                    }
                });
                popup.show();
            }
        });
        addView(button);
    }

    public void setMenuListener(SimpleMenuListenerAdapter menuListener) {
        this.menuListener = menuListener;
    }
}
