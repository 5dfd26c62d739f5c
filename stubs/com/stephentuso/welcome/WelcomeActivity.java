// Stand-in for the welcome-android library, which no registry here serves: shows the pages of
// configuration() one after another. The last page's button gives RESULT_OK, back gives
// RESULT_CANCELED; both hand back the extra "welcome_screen_key".
package com.stephentuso.welcome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class WelcomeActivity extends Activity {

    private WelcomeConfiguration configuration;
    private int page;

    protected abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = configuration();
        showPage();
    }

    /**
     * Each page is rebuilt here as one plain column of views and moves on only through its button,
     * unlike the library, which pages through a ViewPager.
     */
    private void showPage() {
        WelcomePage current = configuration.pages.get(page);
        final boolean last = page == configuration.pages.size() - 1;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        int colorRes = current.backgroundColor != 0 ? current.backgroundColor : configuration.defaultBackgroundColor;
        if (colorRes != 0) {
            layout.setBackgroundColor(getResources().getColor(colorRes));
        }

        ImageView image = new ImageView(this);
        image.setImageResource(current.imageRes);
        layout.addView(image);
        layout.addView(text(current.title, 24));
        if (current.description != null) {
            layout.addView(text(current.description, 16));
        }

        Button next = new Button(this);
        next.setText(last ? "Done" : "Next");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (last) {
                    close(RESULT_OK);
                } else {
                    page++;
                    showPage();
                }
            }
        });
        layout.addView(next);
        setContentView(layout);
    }

    private TextView text(String text, int sizeSp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void onBackPressed() {
        close(RESULT_CANCELED);
    }

    private void close(int resultCode) {
        setResult(resultCode, new Intent().putExtra("welcome_screen_key", getClass().getName()));
        finish();
        overridePendingTransition(0, configuration.exitAnimation);
    }
}
