/*
 * Tests the feedback forms end to end. Each form keeps its submit button off until its required
 * fields hold text. On submit, the activity starts a chooser around a plain-text send intent to
 * AppUtils.supportEmails, with a "DNA Dark: ..." subject and a body built from the typed fields,
 * and then finishes. The expected bodies are put together from the version line, the OS line and a
 * separator. The header and wallpaper submissions go through an instructions dialog that needs a
 * creator's name before anything is sent.
 */
package com.garrivio.apps.dnadarkproject;

import static com.garrivio.apps.dnadarkproject.DashboardTest.*;
import static com.garrivio.apps.dnadarkproject.DrawerTest.chooseForm;
import static org.junit.Assert.*;

import android.content.*;
import android.support.v7.app.AlertDialog;
import android.widget.*;
import com.garrivio.apps.dnadarkproject.utils.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EmailFormsTest {
    static final String HEAD = "Theme Version: 1.0\n";
    static final String OS = "Android Version: " + AppUtils.osVersion + "\n";
    /**
     * A newline, 29 "- " pairs, a final "-", then a blank line: the separator between the device
     * details and the form's own content.
     */
    static final String LINE = "\n" + "- ".repeat(29) + "-\n\n";

    /**
     * Opens a form from the drawer, types "t1", "t2", ... into the fields in order: submit is on
     * only while the first `required` ones hold text. Then submits.
     */
    static void send(int form, int submitId, String subject, String body, int required, int... fields) {
        MainActivity a = main();
        chooseForm(a, form);
        if (form == 3) { // the bug report's warning: Continue
            ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
            idle(0);
        }
        Button submit = (Button) a.findViewById(submitId);
        for (int i = 0; i < fields.length; i++) {
            // Example with required = 2: submit is off before fields 0 and 1 are filled and on
            // before field 2, which is optional.
            assertEquals(i >= required, submit.isEnabled());
            ((EditText) a.findViewById(fields[i])).setText("t" + (i + 1));
        }
        assertTrue(submit.isEnabled());
        EditText first = (EditText) a.findViewById(fields[0]);
        // Clearing a required field turns submit off again, so the check reruns on every text
        // change.
        first.setText("");
        assertFalse(submit.isEnabled());
        first.setText("t1");
        submit.performClick();
        sent(a, subject, body);
    }

    static void sent(MainActivity a, String subject, String body) {
        Intent chooser = started(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("text/plain", email.getType());
        assertArrayEquals(AppUtils.supportEmails, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(subject, email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(body, email.getStringExtra(Intent.EXTRA_TEXT));
        // The form's activity finishes once the chooser has started.
        assertTrue(a.isFinishing());
    }

    @Test
    public void featureRequestNeedsTheRequest() {
        // The app field is never typed here, so the body reads "None submitted".
        send(0, R.id.fr_submit, "DNA Dark: App/Feature Request",
                HEAD + OS + LINE + "App: None submitted\nRequest: t1",
                1, R.id.fr_edit_request);
    }

    @Test
    public void bugReportNeedsRomAndDescription() {
        // Fields are typed in the order ROM, description, app, so they hold t1, t2 and t3; the
        // body lists the app before the description.
        send(3, R.id.br_submit, "DNA Dark: Bug Report",
                HEAD + "Android ROM: t1\n" + OS + LINE + "App: t3\nDescription of Bug(s): t2",
                2, R.id.br_edit_rom_name, R.id.br_edit_bug_desc, R.id.br_edit_app_name);
    }

    @Test
    public void romSupportNeedsRomAndAspects() {
        send(2, R.id.rs_submit, "DNA Dark: ROM Support",
                HEAD + "Android ROM: t1\n" + OS + LINE + "Aspects to Add: t2",
                2, R.id.rs_edit_rom_name, R.id.rs_edit_aspects_name);
    }

    @Test
    public void otherConcernNeedsTheConcern() {
        // This form's body has no version, OS or separator lines.
        send(4, R.id.oc_submit, "DNA Dark: Issue/Concern", "Issue/Concern: t1", 1, R.id.oc_edit_concern);
    }

    @Test
    public void headerAndWallpaperSubmissionsNeedAName() {
        String[] kinds = {"Header", "Wallpaper"};
        for (int k = 0; k < 2; k++) {
            MainActivity a = main();
            chooseForm(a, 1);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Submission Instructions", title(d));
            // BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, so k = 0 picks the Header button
            // and k = 1 the Wallpaper button.
            Button b = d.getButton(DialogInterface.BUTTON_POSITIVE - k);
            assertEquals(kinds[k], text(b));
            b.performClick();
            // With no name typed, nothing is sent and a toast asks for a name.
            assertNull(started(a));
            assertEquals("Please enter a name and try again!", ShadowToast.getTextOfLatestToast());

            chooseForm(a, 1);
            d = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((FrameLayout) d.findViewById(R.id.custom)).getChildAt(0)).setText("Ann");
            d.getButton(DialogInterface.BUTTON_POSITIVE - k).performClick();
            sent(a, "DNA Dark: " + kinds[k] + " Submission",
                    "\n" + HEAD + "Creator's Name: Ann\n" + LINE + "Attach your images or links below this line.");
        }
    }
}
