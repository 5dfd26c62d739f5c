/*
 * Collects a ROM name and a list of requested aspects in a two-field form that slides in from the
 * left, then sends them as a plain-text support email. Each field's text listener stores its
 * string and its non-empty flag, then calls updateSubmitButton, which enables submit only when
 * both flags are true. On click, sendEmail builds the body from the two stored strings plus the
 * app and OS versions held in AppUtils. It then opens an email chooser and finishes the host
 * activity, or shows a snackbar when no email app is found.
 */
package com.garrivio.apps.dnadarkproject.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garrivio.apps.dnadarkproject.R;
import com.garrivio.apps.dnadarkproject.utils.AppUtils;

public class RomSupportFragment extends Fragment {

    String romName;
    /**
     * Both flags start false and are set only by their own field's listener.
     */
    Boolean hasRomName = false;

    String aspects;
    Boolean hasAspects = false;

    EditText romNameInput;
    EditText aspectsInput;

    Button submitButton;

    // -- -- -- -- --
    // Submit Button Functions
    // -- -- -- -- --

    private void updateSubmitButton() {

        // Both fields must be non-empty; for example, filling in only the ROM name leaves the
        // button disabled, and clearing either field later disables it again.
        if (hasRomName &&
                hasAspects) {

            submitButton.setEnabled(true);
        } else submitButton.setEnabled(false);
    }

    // -- -- -- -- --
    // Email Function
    // -- -- -- -- --

    private void sendEmail() {

        // Init Intent

        Intent i = new Intent(Intent.ACTION_SEND);
        // Intent.setType on the next line clears this data, so apps are matched by the text/plain
        // type alone.
        i.setData(Uri.parse("mailto:"));
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, AppUtils.supportEmails);
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_title_rom_support));
        // The body has three header lines with the versions and the ROM name, a dashed separator
        // line, then the aspects text; for example, romName X and aspects dark mode produce
        // "Android ROM: X" and "Aspects to Add: dark mode".
        i.putExtra(Intent.EXTRA_TEXT,
                   "Theme Version: " + AppUtils.appVersion + "\n" +
                   "Android ROM: " + romName + "\n" +
                   "Android Version: " + AppUtils.osVersion + "\n" +
                   "\n- - - - - - - - - - - - - - - - - - - - - - - - - - - - - -\n" +
                   "\nAspects to Add: " + aspects);

        try {

            getContext().startActivity(Intent.createChooser(i, getContext().getResources().getString(R.string.email_intent_header)));
            // Closing the host activity after launching the chooser takes the user off the
            // feedback screen.
            getActivity().finish();
        } catch (ActivityNotFoundException ex) {

            // Only ActivityNotFoundException is caught here; the activity stays open and keeps
            // both entered fields.
            AppUtils.showSnackbar(getActivity(),
                           "Error retrieving email clients, please make sure one is installed",
                           1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init Layout

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_email_rom_support, container, false);

        // Animate Layout

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.rom_support_layout);
        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        layout.setAnimation(animation);
        layout.animate();

        // -- -- -- -- --
        // ROM Name Input
        // -- -- -- -- --

        // Init Text Field

        romNameInput = (EditText) rootView.findViewById(R.id.rs_edit_rom_name);

        // On Text Changed Listener

        romNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Reads the field's current text and recomputes hasRomName before re-evaluating the
            // button, so an edit that empties the field disables submit.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Get String

                romName = romNameInput.getText().toString();

                // Set Boolean

                hasRomName = !romName.equals("");

                // Update Submit Button

                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // -- -- -- -- --
        // Aspects Input
        // -- -- -- -- --

        // Init Text Field

        aspectsInput = (EditText) rootView.findViewById(R.id.rs_edit_aspects_name);

        // On Text Changed Listener

        aspectsInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Same pattern as the ROM name field, feeding hasAspects into the shared button check.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Get String

                aspects = aspectsInput.getText().toString();

                // Set Boolean

                hasAspects = !aspects.equals("");

                // Update Submit Button

                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // -- -- -- -- --
        // Submit Button
        // -- -- -- -- --

        // Init Button

        submitButton = (Button) rootView.findViewById(R.id.rs_submit);

        // sendEmail uses the strings stored by the last edit of each field.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Send Email

                sendEmail();
            }
        });

        // Return View

        return rootView;
    }
}
