/*
 * Robolectric tests of CheckUpdateApp as started from the plan screen's update button. Each test
 * starts a local HTTP server on the port of the client domain the class reports, answering with
 * either a newer or the same version. The button then opens a confirm dialog whose confirm
 * downloads the package and starts an install view, or shows an up-to-date toast, or, with no
 * network, reports that at once. The server is stopped after each test.
 */
package com.tc186.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tc168.R;
import com.tc186.Home;
import com.tc186.activity.SetPlanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import updateserver.UpdateServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateAppTest {
    /**
     * The bytes served as the package, compared with the downloaded file to prove it arrived
     * whole.
     */
    private final byte[] apk = "new version".getBytes();
    private HttpServer server;
    private Activity plan;

    /** Starts the update server stand-in where the manifest's CLIENT_DOMAIN points, and the settings screen. */
    private void start(String latestVersion) throws Exception {
        plan = Robolectric.buildActivity(SetPlanActivity.class).setup().get();
        File file = File.createTempFile("pedometer", ".apk");
        Files.write(file.toPath(), apk);
        // Only the port of the reported domain is used, so the domain's host must reach this
        // machine for requests to land on this server.
        int port = URI.create(new CheckUpdateApp(plan, true).getClientDomain()).getPort();
        server = UpdateServer.start(port, latestVersion, file);
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private Dialog awaitDialog() throws Exception {
        plan.findViewById(R.id.updateapp).performClick();
        // The answer arrives asynchronously and is posted back to the main thread, so the test
        // waits until a dialog is showing instead of asserting right after the click.
        Home.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsDownloadedAndInstalledOnConfirm() throws Exception {
        start("2.10.52");
        Dialog dialog = awaitDialog();
        assertEquals("您有新版本需要更新，是否更新？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        File downloaded = new File(plan.getExternalFilesDir(null), "update.apk");
        // Cancel must not start a download.
        assertFalse(downloaded.exists());

        awaitDialog().findViewById(R.id.confirm).performClick();
        Home.await(() -> shadowOf(plan).peekNextStartedActivity() != null);
        Intent install = shadowOf(plan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(downloaded.getPath(), install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void upToDateSaysSo() throws Exception {
        start("2.10.51");
        plan.findViewById(R.id.updateapp).performClick();
        Home.await(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineSaysSo() throws Exception {
        start("2.10.52");
        ConnectivityManager manager = (ConnectivityManager) plan.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        plan.findViewById(R.id.updateapp).performClick();
        // No await here: the toast is expected right after the click, before any request could
        // answer.
        assertEquals("当前没有网络！", ShadowToast.getTextOfLatestToast());
    }
}
