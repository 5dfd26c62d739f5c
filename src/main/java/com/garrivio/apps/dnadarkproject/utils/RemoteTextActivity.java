/*
 * Downloads a page in the background and keeps only the text between an opening and a closing tag,
 * exchanging everything through static fields. Callers set url and tag, call startFetch, and read
 * result later. Nothing waits for the download, so result holds its previous value until
 * onPostExecute runs on the main thread.
 */
package com.garrivio.apps.dnadarkproject.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.commons.lang3.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class RemoteTextActivity extends Activity {

    /**
     * While url holds this sentinel, startFetch only logs and skips the download.
     */
    static public String url = "Not Set";
    static public String result;
    static public String tag;

    private static class TextDownloadTask extends AsyncTask<String, Void, Void> {

        /**
         * Lines are appended without their line breaks, so a tag split across lines still matches,
         * but words on neighbouring lines run together.
         */
        String content = "";

        protected Void doInBackground(String... urls) {
            HttpURLConnection urlc = null;
            try {
                URL url = new URL(urls[0]);
                urlc = (HttpURLConnection) url.openConnection();
                InputStream in = urlc.getInputStream();

                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                String line;

                while ((line = r.readLine()) != null) {
                    content += line;
                }
            } catch (IOException e) {
                // After a read error, whatever content was gathered is still parsed in
                // onPostExecute.
                e.printStackTrace();
            } finally {
                if (urlc != null) {
                    urlc.disconnect();
                }
            }

            return null;
        }

        // Once the text is downloaded, keeps only the part between the tags
        @Override
        protected void onPostExecute(Void result) {
            // substringBetween returns the first enclosed run, or null if either tag is missing;
            // for example, tag notes applied to "<notes>hi</notes>" gives "hi".
            RemoteTextActivity.result = StringUtils.substringBetween(content, "<"+tag+">", "</"+tag+">");

            // A null result, an empty one or the literal text "null" is replaced by a fixed error
            // message.
            if(Objects.equals(RemoteTextActivity.result, null) || Objects.equals(RemoteTextActivity.result, "") || Objects.equals(RemoteTextActivity.result, "null")) {
                RemoteTextActivity.result = "Failed to download text. Please check your internet connection.";
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    static public void startFetch() {
        TextDownloadTask textDownloadTask = new RemoteTextActivity.TextDownloadTask();

        if (url.equals("Not Set")) {
            Log.d("ReadXML", "URL not set");
        } else {
            textDownloadTask.execute(url);
        }
    }
}
