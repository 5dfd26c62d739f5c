/*
 * Builds single screens under Robolectric and checks their titles, texts and accent colours, then
 * checks which theme the two theme helpers in AppUtils pick. themeChosenFor wraps the application
 * in a ContextThemeWrapper whose setTheme stores its argument in the static chosen field, so the
 * helper's choice can be read back after it runs.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;

import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.garrivio.apps.dnadarkproject.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void rebuiltNoticeToastsAndFinishes() {
        OnRebuildActivity notice = Robolectric.buildActivity(OnRebuildActivity.class).setup().get();
        // The rebuilt notice shows its toast and finishes during setup alone, with no user action.
        assertEquals("DNA Dark has been rebuilt", ShadowToast.getTextOfLatestToast());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void changelogAndDnaBlackShowTheirText() {
        AppCompatActivity changelog = Robolectric.buildActivity(ChangelogActivity.class).setup().get();
        assertEquals("Changelog", changelog.getSupportActionBar().getTitle().toString());
        assertEquals(changelog.getString(R.string.changelog_text),
                ((TextView) changelog.findViewById(R.id.changelog_text)).getText().toString());
        // With no theme set beforehand, the accent read from the changelog screen is #ff00bcd4;
        // the infected case below gives #ffb80000.
        assertEquals("#ff00bcd4", AppUtils.getAccentColor(changelog));

        AppCompatActivity black = Robolectric.buildActivity(DNABlackActivity.class).setup().get();
        assertEquals("DNA Black", black.getTitle().toString());
        assertTrue(((TextView) black.findViewById(R.id.dna_black_text)).getText().toString().startsWith("DNA Black is"));
    }

    @Test
    public void infectedAccentGivesInfectedActionbarScreen() {
        // As if the system accent were infected red: the screen still gets its action bar.
        ActivityController<ChangelogActivity> controller = Robolectric.buildActivity(ChangelogActivity.class);
        // The theme is set on the activity before setup creates it, so its onCreate starts from
        // the infected theme.
        controller.get().setTheme(R.style.DNAInfectedTheme);
        ChangelogActivity changelog = controller.setup().get();
        assertEquals("Changelog", changelog.getSupportActionBar().getTitle().toString());
        assertEquals("#ffb80000", AppUtils.getAccentColor(changelog));
    }

    private static int chosen;

    private static int themeChosenFor(int currentTheme, boolean actionbar) {
        // chosen is cleared first, so a helper that never calls setTheme yields 0 and fails the
        // comparison.
        chosen = 0;
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), currentTheme) {
            @Override
            public void setTheme(int resid) {
                chosen = resid;
                super.setTheme(resid);
            }
        };
        if (actionbar) AppUtils.applyActionbarTheme(context); else AppUtils.applyTheme(context);
        return chosen;
    }

    @Test
    public void infectedThemeOnlyForInfectedAccent() {
        // In these three cases the infected theme comes back only when the starting theme was the
        // infected one; otherwise the plain helper gives DNATheme and the action-bar helper gives
        // DNAThemeActionbar.
        assertEquals(R.style.DNAInfectedTheme, themeChosenFor(R.style.DNAInfectedTheme, false));
        assertEquals(R.style.DNATheme, themeChosenFor(R.style.DNAThemeActionbar, false));
        assertEquals(R.style.DNAThemeActionbar, themeChosenFor(R.style.DialogStyle, true));
    }
}
