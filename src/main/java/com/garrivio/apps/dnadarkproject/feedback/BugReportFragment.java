/*
 * Collects a bug report from three text fields and hands it to an email app. Each field's
 * TextWatcher copies its text into a matching String field on every change. The ROM and
 * description watchers also set romFilled and bugDescFilled and call updateSubmitButton, so submit
 * is enabled only while both fields are non-empty; the app name is optional. Pressing submit runs
 * sendBugReport, which builds a plain-text email from those strings and AppUtils values, shows an
 * app chooser and closes the host activity. If no app can take the intent, it shows a toast
 * instead.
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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garrivio.apps.dnadarkproject.R;
import com.garrivio.apps.dnadarkproject.utils.AppUtils;

public class BugReportFragment extends Fragment {

    EditText romNameEdit;
    EditText appNameEdit;
    EditText bugDescEdit;

    Button submitButton;

    String romName;
    /**
     * Stays "None submitted" only while the app name field is untouched. Once the user types in
     * it, the value tracks the field exactly, so clearing the field leaves an empty string in the
     * report.
     */
    String appName = "None submitted";
    String bugDescription;

    /**
     * Both flags start false and are recomputed from the full field text on each change.
     */
    Boolean romFilled = false;
    Boolean bugDescFilled = false;

    /**
     * Enables submit only when both required fields hold at least one character; whitespace
     * counts, so a single space is enough.
     */
    private void updateSubmitButton() {
        if (romFilled && bugDescFilled) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * The body is built line by line. For example, ROM "X" with the app field untouched gives
     * "Android ROM: X", then the dashed separator, then "App: None submitted" and the description.
     */
    private void sendBugReport() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, AppUtils.supportEmails);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_title_bug_report));
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                "Theme Version: " + AppUtils.appVersion +
                "\n" +
                "Android ROM: " + romName +
                "\n" +
                "Android Version: " + AppUtils.osVersion +
                "\n" +
                "\n- - - - - - - - - - - - - - - - - - - - - - - - - - - - - -\n" +
                "\n" +
                "App: " + appName +
                "\n" +
                "Description of Bug(s): " + bugDescription);

        // finish is reached only if startActivity did not throw, so a missing email app leaves the
        // form open with its text.
        try {
                getContext().startActivity(Intent.createChooser(emailIntent, getContext().getResources().getString(R.string.email_intent_header)));
                getActivity().finish();
        } catch (ActivityNotFoundException ex) {
            AppUtils.showToast(getActivity(), "Error retrieving email clients, please make sure one is installed", Toast.LENGTH_LONG);
        }
    }

    // Builds the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_email_bug_report, container, false);

        LinearLayout bugLayout = (LinearLayout) rootView.findViewById(R.id.bug_report_layout);
        bugLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
        bugLayout.animate();

        romNameEdit = (EditText) rootView.findViewById(R.id.br_edit_rom_name);
        romNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range, so the flag reflects the
                // field's current content.
                romName = romNameEdit.getText().toString();
                if (!romName.equals("")) {
                    romFilled = true;
                } else {
                    romFilled = false;
                }
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        appNameEdit = (EditText) rootView.findViewById(R.id.br_edit_app_name);
        appNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Does not call updateSubmitButton, because the app name never affects whether
                // submit is allowed.
                appName = appNameEdit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bugDescEdit = (EditText) rootView.findViewById(R.id.br_edit_bug_desc);
        bugDescEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bugDescription = bugDescEdit.getText().toString();
                bugDescFilled = !bugDescription.equals("");
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // updateSubmitButton dereferences submitButton, so it must be assigned before any text
        // change reaches a watcher.
        submitButton = (Button) rootView.findViewById(R.id.br_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBugReport();
            }
        });

        return rootView;
    }
}
