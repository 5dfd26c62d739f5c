/*
 * Shows a one-field feedback form that slides in from the left and turns its text into a
 * plain-text support email. Each edit in the input refreshes concernText and hasConcern, and
 * updateSubmitButton then enables the submit button only while the text is non-empty. Clicking
 * submit calls sendEmail, which opens an email chooser for the send intent and finishes the host
 * activity. If no app can take the intent, it shows a snackbar instead.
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

public class OtherConcernFragment extends Fragment {

    String concernText;
    /**
     * Starts false and changes only in the text listener, so it always reflects the most recent
     * edit.
     */
    Boolean hasConcern = false;

    EditText concernInput;

    Button submitButton;

    // -- -- -- -- --
    // Submit Button Functions
    // -- -- -- -- --

    private void updateSubmitButton() {

        // Called only from the text listener, so until the first edit the button keeps whatever
        // enabled state the layout gives it.
        if (hasConcern) {
            submitButton.setEnabled(true);
        } else submitButton.setEnabled(false);
    }

    // -- -- -- -- --
    // Email Function
    // -- -- -- -- --

    private void sendEmail() {

        // Init Intent

        Intent i = new Intent(Intent.ACTION_SEND);
        // Intent.setType on the next line clears this data, so the chooser matches apps by the
        // text/plain type alone.
        i.setData(Uri.parse("mailto:"));
        i.setType("text/plain");
        // supportEmails is passed as the recipient list expected by EXTRA_EMAIL.
        i.putExtra(Intent.EXTRA_EMAIL, AppUtils.supportEmails);
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_title_other));
        // concernText holds the whole input as of the last text change; for example, typing Crash
        // gives the body "Issue/Concern: Crash".
        i.putExtra(Intent.EXTRA_TEXT,
                   "Issue/Concern: " + concernText);

        try {

            // Wrapping the intent in a chooser makes the system list the matching apps each time
            // instead of going straight to a default one.
            getContext().startActivity(Intent.createChooser(i, getContext().getResources().getString(R.string.email_intent_header)));
            // Finishing the host activity closes the feedback screen once the chooser has been
            // launched.
            getActivity().finish();
        } catch (ActivityNotFoundException ex) {

            // Reached when no activity can handle the chooser; the activity stays open, so the
            // typed text is still there.
            AppUtils.showSnackbar(getActivity(),
                    "Error retrieving email clients, please make sure one is installed",
                    1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init Layout

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_email_other_concern, container, false);

        // Animate Layout

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.other_concern_layout);
        // The platform slide_in_left animation is attached to the form container so the form
        // slides in when it is first drawn.
        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left);
        layout.setAnimation(animation);
        layout.animate();

        // -- -- -- -- --
        // Concern Input
        // -- -- -- -- --

        // Init Text Field

        concernInput = (EditText) rootView.findViewById(R.id.oc_edit_concern);

        // On Text Changed Listener

        concernInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Reads the EditText itself rather than s, then recomputes the flag; for example,
            // deleting the last character gives "", so hasConcern becomes false and the button is
            // disabled.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Get String

                concernText = concernInput.getText().toString();

                // Set Boolean

                hasConcern = !concernText.equals("");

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

        submitButton = (Button) rootView.findViewById(R.id.oc_submit);

        // sendEmail reads concernText, so the email body matches the text as of the last change.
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
