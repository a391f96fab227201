/*
 * Downloads a package file from the URL given to setUrl and hands it to the system installer.
 * update writes the download to update.apk in the app's external files directory on a new thread.
 * It then posts the outcome to the main looper, where it either starts the installer intent or
 * shows a failure toast. setUrl must be called before update, because download builds its request
 * from url.
 */
package com.tc186.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's package and opens the package installer on it.
 */
public class UpdateManager {
    private final Context context;
    private String url;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void update() {
        // The file name is always the same, so each download overwrites the previous file.
        final File file = new File(context.getExternalFilesDir(null), "update.apk");
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = download(file);
                // The toast and startActivity are posted to the main thread through the handler
                // rather than run on the download thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            install(file);
                        } else {
                            Toast.makeText(context, "下载失败！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean download(File file) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response, and with it the body, on every path, including
        // the early false return.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, and only the n bytes actually read are
                // written, since the last chunk is usually shorter than the 8192-byte buffer.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is required when the context is not an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
