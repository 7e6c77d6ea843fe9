// Stand-in for com.dcastalia.localappupdate.DownloadApk of the "local app update" library (not
// served here): downloads an APK from a URL into the app's files (files/apk/update.apk), showing
// the progress, then hands it to the package installer with an install intent through the app's
// FileProvider (authority packageName + ".fileProvider").
package com.dcastalia.localappupdate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads on a background thread into a ".part" file beside files/apk/update.apk and renames it
 * into place only when the whole body arrived with a 2xx status. Progress is posted to the UI
 * thread only when the whole percent changes. The dialog is then closed and either a toast shows
 * the error or the install intent is started.
 */
public class DownloadApk {
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Activity activity;

    public DownloadApk(Activity activity) {
        this.activity = activity;
    }

    public void startDownloadingApk(final String url) {
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("Baixando atualização…");
        progress.setCancelable(false);
        progress.setMax(100);
        progress.show();

        final File file = new File(new File(activity.getFilesDir(), "apk"), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOException failure = null;
                try {
                    download(url, file, progress);
                } catch (IOException e) {
                    failure = e;
                }
                final IOException error = failure;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            progress.dismiss();
                        }
                        if (error != null) {
                            Toast.makeText(activity, "Falha no download: " + error.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            install(file);
                        }
                    }
                });
            }
        }, "DownloadApk").start();
    }

    private void download(String url, File file, final ProgressDialog progress) throws IOException {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File partial = new File(dir, file.getName() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code);
            }
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress.setProgress(percent);
                            }
                        });
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        if (file.exists() && !file.delete() || !partial.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
            intent.setDataAndType(uri, APK_MIME);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before N the installer reads the file itself, so it must be reachable by others.
            file.getParentFile().setExecutable(true, false);
            file.setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(file), APK_MIME);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Instalador não encontrado", Toast.LENGTH_LONG).show();
        }
    }
}
