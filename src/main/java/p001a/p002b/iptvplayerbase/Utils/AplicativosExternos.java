/*
 * Checks whether external player apps are installed, opens a stream in one of them through an
 * intent, and, when the app is missing, offers to download its APK with DownloadManager and hand
 * it to the system installer. The install paths first check write-storage permission and otherwise
 * request it, either through Dexter (permissionDownload) or through ActivityCompat with
 * CODE_REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION. Each download deletes the old file, enqueues the
 * request and registers a one-shot receiver for ACTION_DOWNLOAD_COMPLETE. That receiver matches
 * its own id, dismisses the progress dialog and launches the installer only if the status is
 * successful. The VLC download also polls its progress on a background thread.
 */
package p001a.p002b.iptvplayerbase.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import br.com.fenvitia.jshtv.R;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import p001a.p002b.iptvplayerbase.Interfaces.IPlayerListener;
import p001a.p002b.iptvplayerbase.PlayerIptv;

public class AplicativosExternos {

    /**
     * Request code for the storage permission asked for in abrirFacilPlayer; the result reaches
     * the activity's onRequestPermissionsResult under this value.
     */
    public static final int CODE_REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = 836;
    /**
     * The %s is filled with one ABI name from VLC_AVAIABLE_ABIS; for example, "arm64-v8a" gives
     * ".../vlc-arm64-v8a.apk".
     */
    private static final String VLC_URL = "https://apps.example/apk/vlc-%s.apk";
    private static final String FACIL_URL = "https://apps.example/launcher/app.apk";
    private static final String MX_URL = "https://media.example/store/MxPlayer.apk";
    private static final String facilPackage = "com.faciliptv.app";
    private static final String vlcPackage = "org.videolan.vlc";
    private static final String mxPlayerFreePackage = "com.mxtech.videoplayer.ad";
    private static final String mxPlayerProPackage = "com.mxtech.videoplayer.pro";
    /**
     * ABIs that have a downloadable build. The order here does not matter, because
     * baixarEInstalarVLC walks Build.SUPPORTED_ABIS in device order and only asks this list for
     * membership.
     */
    private static final ArrayList <String> VLC_AVAIABLE_ABIS = new ArrayList <String>(){{
        add("armeabi-v7a");
        add("x86");
        add("x86_64");
        add("arm64-v8a");
    }};

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the catch is the
     * "not installed" answer; flags 0 request no extra package details.
     */
    private static boolean isPackageInstalled (String pkg, PackageManager pm) {
        try {
            pm.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True only when the query returns a row whose status is STATUS_SUCCESSFUL; a null cursor, an
     * empty cursor, or a failed or paused status all give false. The finally block closes the
     * cursor even on the early return.
     */
    private static boolean downloadConcluido (DownloadManager dm, long id) {
        Cursor c = dm.query(new DownloadManager.Query().setFilterById(id));
        if (c == null)
            return false;
        try {
            return c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            c.close();
        }
    }

    public static boolean temVlcInstalado (Activity activity) {
        PackageManager pm = activity.getPackageManager();
        return isPackageInstalled(vlcPackage, pm);
    }

    /**
     * Either the pro or the free variant counts as installed.
     */
    public static boolean temMxPlayerIntalado (Activity activity) {
        PackageManager pm = activity.getPackageManager();
        boolean proPackage = isPackageInstalled(mxPlayerProPackage, pm);
        boolean adPackage = isPackageInstalled(mxPlayerFreePackage, pm);
        return proPackage || adPackage;
    }

    /**
     * When the app is absent, the stream is not opened; instead a non-cancelable dialog offers
     * installation, and it is skipped while the activity is finishing so it is never attached to a
     * dying window.
     */
    public static void abrirStreamNoVLC (final Activity activity, String streamName, String streamUrl) {
        if (!isPackageInstalled(vlcPackage, activity.getPackageManager())) {
            if (!activity.isFinishing())
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.vlc_player))
                        .setMessage(activity.getString(R.string.player_audio_video_not_installed_install_now))
                        .setPositiveButton(activity.getString(R.string.install), (dialog, which) -> {
                            // Permission is checked at click time, so a grant made after the
                            // dialog appeared goes straight to the download.
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                                baixarEInstalarVLC(activity);
                            } else {
                                permissionDownload(activity, vlcPackage);
                            }
                        }).setCancelable(false).show();
        } else {
            Uri playUri = Uri.parse(streamUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(vlcPackage);
            // The Normalize variant lowercases the URI scheme and the MIME type before they are
            // set.
            intent.setDataAndTypeAndNormalize(playUri, "video/*");
            intent.putExtra("title", streamName);
            // Request code 42 identifies this launch in the activity's onActivityResult.
            activity.startActivityForResult(intent, 42);
        }
    }

    /**
     * Asks for the storage permission through Dexter and, once it is granted, starts the download
     * that matches packageName. A denial, or any package other than facilPackage or vlcPackage,
     * leads to no action.
     */
    private static void permissionDownload (final Activity activity, final String packageName) {
        Dexter.withContext(activity)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onPermissionsChecked (MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if (packageName.equals(facilPackage)) {
                                baixarEInstalarFacil(activity);
                            } else if (packageName.equals(vlcPackage)) {
                                baixarEInstalarVLC(activity);
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown (List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token makes the system permission dialog appear without a
                        // custom rationale screen.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * The Ok button reruns abrirStreamNoVLC, which plays the stream if the app is now installed
     * and otherwise shows the install dialog again.
     */
    private static AlertDialog alertaContinuarInstalacao (final Activity activity, String title, String url) {
        return new AlertDialog.Builder(activity)
                .setTitle("Continuar")
                .setMessage("Para continuar a instalação, click em ok")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        abrirStreamNoVLC(activity, title, url);
                    }
                }).show();
    }

    /**
     * Passes null for channels and categories, so the full overload leaves out those extras.
     */
    public static void abrirFacilPlayer (Activity activity, String mediaType, int streamId, String url) {
        abrirFacilPlayer(activity, mediaType, streamId, url, null, null);
    }

    public static void abrirFacilPlayer (Activity activity, String mediaType, int streamId, String url, String channels) {
        abrirFacilPlayer(activity, mediaType, streamId, url, channels, null);
    }

    /**
     * Unlike abrirStreamNoVLC, this method requests the missing permission through ActivityCompat
     * and shows its own rationale dialog first when the system says a rationale is due. The
     * download itself starts only from the granted branch.
     */
    public static void abrirFacilPlayer (final Activity activity, String mediaType, int streamId, String url, String channels, String categories) {
        if (!isPackageInstalled(facilPackage, activity.getPackageManager())) {
            if (!activity.isFinishing())
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.facil_player))
                        .setMessage("O Fácil Player, nescessário para tocar os canais não está instalado. Por favor instale agora!")
                        .setPositiveButton(activity.getString(R.string.install), (dialog, which) -> {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                                baixarEInstalarFacil(activity);
                            } else {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    new AlertDialog.Builder(activity)
                                            .setTitle(activity.getString(R.string.permission_required))
                                            .setMessage("Precisamos de permissão para escrever o app em seu dispositivo antes de instalar")
                                            .setPositiveButton(activity.getResources().getString(R.string.ok), (dialog1, which1) -> {
                                                dialog1.dismiss();
                                                ActivityCompat.requestPermissions(activity,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        CODE_REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION);
                                            }).show();
                                } else {
                                    ActivityCompat.requestPermissions(activity,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            CODE_REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION);
                                }
                            }
                        }).setCancelable(false).show();
        } else {
            PackageManager manager = activity.getPackageManager();
            // getLaunchIntentForPackage returns null when the package has no launcher entry; in
            // that case nothing is started and no message is shown.
            Intent launchIntent = manager.getLaunchIntentForPackage(facilPackage);
            if (launchIntent != null) {
                // Credentials are read from PlayerIptv at launch time and travel as plain intent
                // extras.
                launchIntent.putExtra("username", PlayerIptv.getUsername(activity));
                launchIntent.putExtra("password", PlayerIptv.getPassword(activity));
                launchIntent.putExtra("streamType", mediaType);
                launchIntent.putExtra("streamId", streamId);
                launchIntent.putExtra("streamUrl", url);
                launchIntent.putExtra("onlyTv", true);
                if (channels != null)
                    launchIntent.putExtra("channels", channels);
                // The categories argument is sent under the key "epg", not "categories".
                if (categories != null)
                    launchIntent.putExtra("epg", categories);
                // Request code 256 identifies this launch in the activity's onActivityResult.
                activity.startActivityForResult(launchIntent, 256);
            }
        }
    }

    /**
     * Shows a toast and returns when neither variant is installed; otherwise it opens the stream
     * with the HLS playlist MIME type in one of them.
     */
    public static void abrirStreamNoMxPlayer (Activity activity, IPlayerListener listener, String streamUrl) {
        PackageManager pm = activity.getPackageManager();
        boolean proPackage = isPackageInstalled(mxPlayerProPackage, pm);
        boolean adPackage = isPackageInstalled(mxPlayerFreePackage, activity.getPackageManager());
        if (!proPackage && !adPackage) {
            Toast.makeText(activity, R.string.mx_player_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(streamUrl), "application/x-mpegURL");
        // The pro variant wins whenever it is present: both installed gives pro, only the free one
        // installed gives free.
        if (!proPackage)
            intent.setPackage(mxPlayerFreePackage);
        else
            intent.setPackage(mxPlayerProPackage);
        activity.startActivity(intent);
    }

    /**
     * The progress dialog is non-cancelable and stays up until the completion receiver dismisses
     * it.
     */
    public static void baixarEInstalarVLC (final Activity activity) {
        final AlertDialog progressDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.downloading))
                .setMessage(R.string.peparing_download)
                .setCancelable(false).show();
        // A fixed file name in the public Downloads folder; the receiver and the installer intent
        // both rely on this same path.
        String dest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + "vlc.apk";
        final Uri destinationUri = Uri.parse("file://" + dest);
        File file = new File(dest);
        // Removes any earlier copy so that the file at dest comes from this download.
        if (file.exists()) {
            file.delete();
        }
        final String url;
        final String[] abis = Build.SUPPORTED_ABIS;
        String baixarEInstalarVer = null;
        // Keeps the first device ABI, in preference order, that has a build. For example,
        // SUPPORTED_ABIS [arm64-v8a, armeabi-v7a, armeabi] selects arm64-v8a, and the null check
        // stops later matches from overwriting it.
        for (String a : abis) {
            if (baixarEInstalarVer == null && VLC_AVAIABLE_ABIS.contains(a)) {
                baixarEInstalarVer = String.format(VLC_URL, a);
            }
        }
        // No match, for example a device listing only "mips", shows the comma-joined ABI list in
        // an error dialog and enqueues nothing.
        if (baixarEInstalarVer == null) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.vlc_incompatible)
                    .setMessage(String.format(activity.getString(R.string.we_not_found_a_compatible_version), TextUtils.join(",", abis)))
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        } else
            url = baixarEInstalarVer;

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription(activity.getString(R.string.downloading_player));
        request.setTitle(activity.getString(R.string.vlc_player));
        request.setDestinationUri(destinationUri);
        final DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = downloadManager.enqueue(request);
        final Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file) : Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/vlc.apk");

        BroadcastReceiver onComplete = new BroadcastReceiver() {
            public void onReceive (Context ctx, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE is broadcast for every download on the device, so only
                // the id returned by enqueue is handled.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId)
                    return;
                // Unregistering first makes the receiver run only once and keeps it from staying
                // registered on the activity.
                activity.unregisterReceiver(this);
                if (!activity.isFinishing()) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
                // The completion broadcast does not by itself mean success, so the status is
                // checked before the installer opens.
                if (!downloadConcluido(downloadManager, downloadId))
                    return;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                    promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The MIME type comes from DownloadManager, and the read-grant flag lets the
                    // installer open the content URI.
                    promptInstall.setDataAndType(uri, downloadManager.getMimeTypeForDownloadedFile(downloadId));
                    promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(promptInstall);
                } else {
                    Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                    promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    promptInstall.setDataAndType(destinationUri, "application/vnd.android.package-archive");
                    activity.startActivity(promptInstall);
                }
            }
        };
        activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Polls the download every 500 ms until its status is successful or failed, the query
        // returns nothing, the row disappears or the thread is interrupted. Each percentage is
        // posted to the dialog through runOnUiThread, because dialogs may only be touched on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run () {
                boolean downloading = true;

                while (downloading) {

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);

                    Cursor cursor = downloadManager.query(q);
                    if (cursor == null)
                        break;
                    // An empty cursor means the download row no longer exists, for example because
                    // it was removed.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    int bytes_downloaded = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }

                    // bytes_total is not positive until the size is known, so 0 is shown until
                    // then. The 100L keeps the product in long: 30,000,000 × 100 exceeds the int
                    // range. For example, 3,000,000 of 12,000,000 bytes gives 25.
                    final int dl_progress = bytes_total > 0 ? (int) (bytes_downloaded * 100L / bytes_total) : 0;

                    cursor.close();

                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run () {
                            // The receiver may already have dismissed the dialog, so the message
                            // is updated only while it is still showing.
                            if (progressDialog.isShowing()) {
                                progressDialog.setMessage(String.format(activity.getString(R.string.downloading_in_progress), dl_progress));
                            }
                        }
                    });

                    // a short pause between polls: the progress message still updates twice a second
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Follows the same download-then-install flow as baixarEInstalarVLC with a single fixed URL,
     * no ABI choice and no progress polling; the dialog has only a title and, by AlertDialog's
     * default, can be cancelled.
     */
    public static void baixarEInstalarFacil (final Activity activity) {
        final AlertDialog progressDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.downloading)).show();
        final String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
        String fileName = "facil.apk";
        final Uri destinationUri = Uri.parse("file://" + destination + fileName);
        File file = new File(destination + fileName);
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(FACIL_URL));
        request.setDescription(activity.getString(R.string.downloading_player));
        request.setTitle(activity.getString(R.string.facil_player));
        request.setDestinationUri(destinationUri);
        // get download service and enqueue file
        final DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = manager.enqueue(request);
        final Uri uri = Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/facil.apk");

        //set BroadcastReceiver to install app when .apk is downloaded
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            public void onReceive (Context ctx, Intent intent) {
                // Only the completion broadcast for this enqueue id is handled; broadcasts for
                // other downloads are ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId)
                    return;
                activity.unregisterReceiver(this);
                if ((!activity.isFinishing())) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
                // A failed download still dismisses the dialog but does not open the installer.
                if (!downloadConcluido(manager, downloadId))
                    return;
                // prompt user to install the APK file
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                    promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    promptInstall.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file), manager.getMimeTypeForDownloadedFile(downloadId));
                    promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(promptInstall);
                } else {
                    Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                    promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    promptInstall.setDataAndType(uri, "application/vnd.android.package-archive");
                    activity.startActivity(promptInstall);
                }
            }
        };
        activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
