/*
 * Collects a feature request and sends it through an email app chooser. Watchers copy the app name
 * and the request text into fields as they change. Only the request is required, so only its
 * watcher sets requestFilled and calls updateSubmitButton. Submit runs sendFeatureRequest, which
 * builds a plain-text body from the two strings and AppUtils version values, opens a chooser and
 * finishes the host activity. If no app can handle the intent, it shows a toast instead.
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

public class FeatureRequestFragment extends Fragment {

    EditText appNameEdit;
    EditText requestEdit;

    Button submitButton;

    /**
     * Keeps "None submitted" until the app name field first changes; after that it mirrors the
     * field, including an empty string.
     */
    String appName = "None submitted";
    String requestText;
    Boolean requestFilled = false;

    /**
     * Enabled whenever the request field holds any character, whitespace included.
     */
    private void updateSubmitButton() {
        if (requestFilled) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * The body has no ROM line: the version lines, the dashed separator, then "App: ..." and
     * "Request: ...".
     */
    private void sendFeatureRequest() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, AppUtils.supportEmails);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_title_feature_request));
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                "Theme Version: " + AppUtils.appVersion +
                        "\n" +
                        "Android Version: " + AppUtils.osVersion +
                        "\n" +
                        "\n- - - - - - - - - - - - - - - - - - - - - - - - - - - - - -\n" +
                        "\n" +
                        "App: " + appName +
                        "\n" +
                        "Request: " + requestText);
        try {
            getContext().startActivity(Intent.createChooser(emailIntent, getContext().getResources().getString(R.string.email_intent_header)));
            // Reached only when the chooser started; on ActivityNotFoundException the form stays
            // open with its text.
            getActivity().finish();
        } catch (ActivityNotFoundException ex) {
            AppUtils.showToast(getActivity(), "Error retrieving email clients, please make sure one is installed", Toast.LENGTH_LONG);
        }
    }

    // Builds the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_email_feature_request, container, false);

        LinearLayout featureLayout = (LinearLayout) rootView.findViewById(R.id.feature_request_layout);
        featureLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
        featureLayout.animate();

        appNameEdit = (EditText) rootView.findViewById(R.id.fr_edit_app_name);
        appNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                appName = appNameEdit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        requestEdit = (EditText) rootView.findViewById(R.id.fr_edit_request);
        requestEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                requestText = requestEdit.getText().toString();
                // Recomputed from the whole field each time, so deleting the last character
                // disables submit again.
                requestFilled = !requestText.equals("");
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // updateSubmitButton uses this button, so it must be assigned before any text change
        // reaches a watcher.
        submitButton = (Button) rootView.findViewById(R.id.fr_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeatureRequest();
            }
        });

        return rootView;
    }
}
