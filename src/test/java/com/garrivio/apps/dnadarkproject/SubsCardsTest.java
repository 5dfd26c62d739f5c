/*
 * Checks the four cards in the dialog that the theme entry activity shows on start. Before each
 * test the activity is built from a THEME intent, and its latest dialog is laid out so that the
 * RecyclerView makes a view for every card. card clicks a card by its child index and idles the
 * main looper. The tests then read the intent the activity started, the next dialog or the latest
 * toast.
 */
package com.garrivio.apps.dnadarkproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubsCardsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SubstratumLauncher launcher;
    private RecyclerView cards;

    @Before
    public void openCardsDialog() {
        Intent intent = new Intent("projekt.substratum.THEME").setComponent(new ComponentName(app, SubstratumLauncher.class));
        launcher = Robolectric.buildActivity(SubstratumLauncher.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        layOut(dialog);
        cards = (RecyclerView) dialog.findViewById(R.id.recycler_view);
    }

    private static void layOut(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        // A 4000-pixel height lets the RecyclerView bind every row, which card depends on because
        // it indexes child views, not adapter positions.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    private void card(int position) {
        cards.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardsShowInOrderAndWhatsNewOpensChangelog() {
        // All four cards must exist as children, and child 0's title marks it as the What's New
        // card, which starts ChangelogActivity.
        assertEquals(4, cards.getChildCount());
        assertEquals("Check Out What's New!", ((TextView) cards.getChildAt(0).findViewById(R.id.item_title_subs)).getText());
        card(0);
        assertEquals(ChangelogActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensStoreElseWebPage() {
        card(1);
        Intent market = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.garrivio.apps.dnadarkproject"), market.getData());
        // The store intent carries FLAG_ACTIVITY_NO_HISTORY, while the web fallback below must be
        // sent with no flags at all.
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);

        // No store app: only a browser answers.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.garrivio.apps.dnadarkproject"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // checkActivities(true) makes a start fail when no activity resolves its intent, so the
        // store intent now fails and the card falls back to the web URL, which is the only one
        // given a resolver.
        shadowOf(app).checkActivities(true);
        card(1);
        Intent sent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(web.getData(), sent.getData());
        assertEquals(0, sent.getFlags());
    }

    @Test
    public void socialCardOffersLinksAndOpensChosenOne() {
        card(2);
        // The social card opens a chooser with three links; it is laid out so its rows exist, then
        // the third row is selected and the positive button opens that link.
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose A Link", chooser.getTitleView().getText().toString());
        assertEquals(3, chooser.getItems().size());
        layOut(chooser);
        chooser.getRecyclerView().getChildAt(2).performClick();
        chooser.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en"),
                shadowOf(launcher).getNextStartedActivity().getData());
    }

    @Test
    public void bugsCardOnlyHints() {
        card(3);
        assertEquals("Use the 'Email' function in the DNA Dark Project app navigation drawer!", ShadowToast.getTextOfLatestToast());
        // Null here means the card started no activity and only showed its toast.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
