package com.calmetro.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calmetro.hadith.R;

/**
 * Sends a hadith out of the app: shared as plain text, or reported in an e-mail draft.
 */
public class Basic {

    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks every time instead of using a default app.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static void reportHadith(Context context, String hadith) {
        // A bare mailto: URI limits handlers to mail apps and leaves the recipient for the user.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.report_subject));
        intent.putExtra(Intent.EXTRA_TEXT, hadith);
        context.startActivity(intent);
    }
}
