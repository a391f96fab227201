/*
 * Robolectric tests of the home screen's share button: with external storage mounted it writes a
 * non-empty JPEG of the step area and starts a chooser wrapping a send intent for that file;
 * unmounted, no file is written and nothing is started.
 */
package com.tc186.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tc168.R;
import com.tc186.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareSavesTheStepAreaAndOffersIt() throws Exception {
        // Set before the click, since the share handler is expected to check this state when it
        // runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = Home.launch();
        home.findViewById(R.id.sharing).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "image106/sharing.jpg");
        assertTrue(saved.length() > 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send intent carries a file URI for the saved image, not a content URI.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void nothingIsSharedWithoutStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity home = Home.launch();
        home.findViewById(R.id.sharing).performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "image106/sharing.jpg").exists());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
