/*
 * Shows a fullscreen intro video while it fetches a version description over the network, and
 * moves on only once both have finished, then opens LoginActivity or switches to an update panel.
 * The video callbacks set introDone and the fetch coroutine sets updateChecked; proceedIfReady
 * acts only when both are true, so either may finish first. On the update path it asks for install
 * permission if needed, downloads the package with DownloadManager, polls progress every half
 * second, writes a marker file in filesDir and opens the system installer. The marker makes the
 * next onCreate skip the video and version check and go straight to login.
 */
package com.telranor.clearplayertv

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * SplashActivity
 * ──────────────
 * Sequence:
 *   1. Play fullscreen intro video for its full duration
 *   2. Simultaneously check for app updates in the background
 *   3a. If no update → navigate to LoginActivity
 *   3b. If update available → swap video view out for an update panel,
 *       download the APK with DownloadManager and install it
 *
 * ── Setup ────────────────────────────────────────────────────────
 *  version.json at the server must contain:
 *       { "version_code": 3, "version_name": "1.1.0", "apk_url": "https://..." }
 *  and may contain "force_update" (defaults to true).
 */
class SplashActivity : AppCompatActivity() {

    private lateinit var progressBar:          ProgressBar
    private lateinit var tvProgress:           TextView
    private lateinit var tvProgressPercent:    TextView
    private lateinit var tvUpdateSubtitle:     TextView
    private lateinit var tvUpdateTitle:        TextView
    private lateinit var updateContainer:      View
    private lateinit var videoView:            VideoView

    /**
     * Set only when checkVersion accepts a newer https package; the later apkUrl!! reads rely on
     * the update path starting only through proceedIfReady, which checks it is non-null.
     */
    private var apkUrl: String? = null
    /**
     * The next three flags are written by the video callbacks and the version coroutine and read
     * by proceedIfReady.
     */
    private var introDone     = false
    private var updateChecked = false
    private var updateRequired = false
    /**
     * True while the unknown-sources settings screen is open; onResume and onActivityResult clear
     * it before starting the download.
     */
    private var waitingForInstallPermission = false
    /**
     * Stays -1 until the first enqueue; each call to startDownload replaces it with the id that
     * the polling loop filters on.
     */
    private var downloadId: Long = -1L

    companion object {
        private const val TAG = "SplashActivity"
        private const val VERSION_URL = "https://updates.example/update/version.json"
        private const val APK_FILENAME = "clearplayer_update.apk"
        /**
         * The two request codes let onActivityResult tell the installer's return apart from the
         * permission screen's return.
         */
        private const val REQUEST_INSTALL = 1001
        private const val REQUEST_INSTALL_PERMISSION = 1002
    }

    // ─────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_splash)


        videoView        = findViewById(R.id.splashVideo)
        updateContainer  = findViewById(R.id.updateContainer)
        tvUpdateTitle    = findViewById(R.id.tvUpdateTitle)
        tvUpdateSubtitle = findViewById(R.id.tvUpdateSubtitle)
        progressBar      = findViewById(R.id.updateProgressBar)
        tvProgress       = findViewById(R.id.tvProgress)
        tvProgressPercent = findViewById(R.id.tvProgressPercent)

        // The update panel stays hidden until showUpdateScreen swaps it in for the video.
        updateContainer.visibility = View.GONE

        // ─────────────────────────────────────────────
        //  SKIP STARTUP ACTIONS IF APP WAS JUST UPDATED
        // ─────────────────────────────────────────────
        val justInstallFlag = File(filesDir, "just_installed.flag")

        // The marker is written by onDownloadComplete just before the installer opens. It is
        // deleted first so only one launch skips ahead, and the REQUEST_INSTALL result deletes it
        // when the installer returns without replacing the app.
        if (justInstallFlag.exists()) {
            Log.d(TAG, "just_installed flag FILE found — skipping straight to login")

            justInstallFlag.delete()
            goToLogin()
            return
        }

        // Both start together; their order does not matter because proceedIfReady waits for both
        // flags.
        playIntro()
        checkVersion()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Permission flow only happens when updateRequired = true
        if (waitingForInstallPermission) {
            window.decorView.requestFocus()
            // Checks the permission three times, 300 ms apart. The first success clears the flag,
            // so this loop starts at most one download. If none succeeds, the flag stays set and
            // the next resume checks again.
            lifecycleScope.launch {
                repeat(3) {
                    delay(300)
                    if (canInstallPackages() && waitingForInstallPermission) {
                        waitingForInstallPermission = false
                        // lifecycleScope already runs on the main dispatcher, so this block keeps
                        // the view updates and the enqueue on the main thread.
                        withContext(Dispatchers.Main) {
                            tvProgress.text       = "Starting download…"
                            tvUpdateSubtitle.text = "Downloading the latest version of Clear Player…"
                            startDownload(apkUrl!!)
                        }
                        return@launch
                    }
                }
            }
        }
    }

    /**
     * Before API 26 there is no per-app install permission to check, so installs count as allowed.
     */
    private fun canInstallPackages(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) packageManager.canRequestPackageInstalls()
        else true

    // ─────────────────────────────────────────────────────────────────
    //  INTRO VIDEO  — plays for full duration
    // ─────────────────────────────────────────────────────────────────

    private fun playIntro() {
        // Builds an android.resource URI from the raw resource id so VideoView can play the
        // packaged clip.
        val uri = Uri.parse("android.resource://$packageName/${R.raw.splash_intro}")
        videoView.setVideoURI(uri)
        videoView.setOnCompletionListener {
            introDone = true
            proceedIfReady()
        }
        // A playback error counts as a finished intro so the splash cannot stall; returning true
        // marks the error handled, so VideoView shows no error dialog of its own.
        videoView.setOnErrorListener { _, _, _ ->
            introDone = true
            proceedIfReady()
            true
        }
        videoView.start()
    }

    private fun proceedIfReady() {
        // Example: the video ends first, so introDone is true and updateChecked is false and this
        // returns; when the fetch later finishes it calls again and navigation happens then.
        if (!introDone || !updateChecked) return
        if (updateRequired && apkUrl != null) {
            showUpdateScreen()
        } else {
            goToLogin()
        }
    }

    // ─────────────────────────────────────────────────────────────────
    //  VERSION CHECK
    // ─────────────────────────────────────────────────────────────────

    private fun checkVersion() {
        lifecycleScope.launch {
            try {
                val json = withContext(Dispatchers.IO) {
                    // The blocking read runs on the IO dispatcher; any network or parse exception
                    // lands in the catch below.
                    URL(VERSION_URL).readText()
                }

                val obj              = JSONObject(json)
                // getInt and getString throw when a key is missing, which the catch treats as no
                // update; only force_update is optional and defaults to true.
                val latestVersionCode = obj.getInt("version_code")
                val latestVersionName = obj.getString("version_name")
                val url              = obj.getString("apk_url")
                val forceUpdate      = obj.optBoolean("force_update", true)

                val currentVersionCode = packageManager
                    .getPackageInfo(packageName, 0)
                    .let {
                        // From API 28 the long version code is read and cut to Int; older releases
                        // only have the int field.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            it.longVersionCode.toInt()
                        } else {
                            it.versionCode
                        }
                    }

                Log.d(TAG, "Current: $currentVersionCode  Latest: $latestVersionCode")

                // Example: installed code 2, served code 3 and no force_update key means an update
                // is required if apk_url is https. With force_update false, or an http URL,
                // updateRequired stays false and the app goes to login.
                if (latestVersionCode > currentVersionCode && forceUpdate) {
                    if (Uri.parse(url).scheme.equals("https", ignoreCase = true)) {
                        updateRequired = true
                        apkUrl         = url
                    } else {
                        Log.e(TAG, "Ignoring update: apk_url must use https")
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "Version check failed: ${e.message}")
                // A failed check never blocks startup; it falls through to login.
                updateRequired = false
            }
            // Set after success and failure alike, so the splash can always advance once the video
            // is done.
            updateChecked = true
            proceedIfReady()
        }
    }

    // ─────────────────────────────────────────────────────────────────
    //  UPDATE SCREEN
    // ─────────────────────────────────────────────────────────────────

    private fun showUpdateScreen() {
        videoView.visibility  = View.GONE
        updateContainer.visibility = View.VISIBLE

        tvUpdateTitle.text     = "Update Available"
        tvUpdateSubtitle.text  = "Downloading the latest version of Clear Player…"
        tvProgress.text        = "Starting download…"
        progressBar.progress   = 0
        tvProgressPercent.text = "0%"

        // Without install permission, the settings screen for this package is opened, and the
        // download waits for onResume or onActivityResult.
        if (!canInstallPackages()) {
            tvProgress.text = "Please enable 'Install unknown apps' then press Back…"
            tvUpdateSubtitle.text = "Permission required to install update"
            waitingForInstallPermission = true

            try {
                val intent = Intent(
                    android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
                ).apply {
                    data = android.net.Uri.parse("package:$packageName")
                    addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                }
                startActivityForResult(intent, REQUEST_INSTALL_PERMISSION)
            } catch (e: Exception) {
                try {
                    startActivityForResult(
                        Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS),
                        REQUEST_INSTALL_PERMISSION
                    )
                } catch (_: Exception) {
                    waitingForInstallPermission = false
                    startDownload(apkUrl!!)
                }
            }
        } else {
            startDownload(apkUrl!!)
        }
    }

    // ─────────────────────────────────────────────────────────────────
    //  DOWNLOAD
    // ─────────────────────────────────────────────────────────────────

    private fun startDownload(url: String) {
        val destFile = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_FILENAME)
        // Removes any leftover from an earlier attempt; onDownloadComplete looks for the file at
        // this same path.
        if (destFile.exists()) destFile.delete()

        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle("Clear Player Update")
            setDescription("Downloading update…")
            setDestinationInExternalFilesDir(this@SplashActivity, Environment.DIRECTORY_DOWNLOADS, APK_FILENAME)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            // The download may use metered networks but not roaming.
            setAllowedOverMetered(true)
            setAllowedOverRoaming(false)
        }

        val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns the id that pollDownloadProgress queries; the system keeps downloading
        // apart from this activity.
        downloadId = dm.enqueue(request)
        pollDownloadProgress(dm)
    }

    private fun pollDownloadProgress(dm: DownloadManager) {
        lifecycleScope.launch {
            while (true) {
                // A fresh query each pass reads the current state of the download with the stored
                // id.
                val query  = DownloadManager.Query().setFilterById(downloadId)
                val cursor = dm.query(query)

                if (cursor != null && cursor.moveToFirst()) {
                    val downloaded = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val total      = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    val status     = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    cursor.close()

                    // The total size is -1 until the server reports it, so progress is shown only
                    // after that. Example: 15 MiB of 30 MiB gives 1572864000 / 31457280 = 50,
                    // shown as 50% and "15MB / 30MB"; multiplying as Long first keeps the
                    // percentage from rounding to 0.
                    if (total > 0) {
                        val percent = ((downloaded * 100) / total).toInt()
                        withContext(Dispatchers.Main) {
                            progressBar.progress    = percent
                            tvProgressPercent.text  = "$percent%"
                            tvProgress.text         = "Downloading… ${downloaded / (1024 * 1024)}MB / ${total / (1024 * 1024)}MB"
                        }
                    }

                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        Log.d(TAG, "Download STATUS_SUCCESSFUL — calling onDownloadComplete")

                        withContext(Dispatchers.Main) { onDownloadComplete() }
                        return@launch
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        Log.e(TAG, "Download STATUS_FAILED")

                        withContext(Dispatchers.Main) {
                            tvProgress.text = "Download failed — retrying…"
                        }
                        delay(5000)
                        startDownload(apkUrl!!)
                        return@launch
                    } else {
                        Log.d(TAG, "Download status=$status downloaded=$downloaded total=$total")
                    }
                } else {
                    // The download entry is gone: start it again, as after a failure
                    cursor?.close()
                    delay(5000)
                    startDownload(apkUrl!!)
                    return@launch
                }
                // Pending, running and paused states fall through to here and are checked again
                // after 500 ms.
                delay(500)
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────
    //  INSTALL
    // ─────────────────────────────────────────────────────────────────

    internal fun onDownloadComplete() {
        Log.d(TAG, "onDownloadComplete() called")

        // Same path as the download destination; if the file is missing, the app continues to
        // login instead of installing.
        val destFile = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_FILENAME)
        if (!destFile.exists()) {
            Log.e(TAG, "APK file not found after download")
            goToLogin()
            return
        }
        
        tvProgress.text        = "Download complete. Installing…"
        tvProgressPercent.text = "100%"
        progressBar.progress   = 100
        
        try {
            // The marker is written before the installer opens. If writing fails, the error is
            // logged and the install still goes ahead, and the next launch runs the normal video
            // and version check.
            val flagFile = File(filesDir, "just_installed.flag")
            flagFile.outputStream().use {
                it.write("1".toByteArray())
            }

            Log.d(TAG, "just_installed flag FILE written: ${flagFile.absolutePath}")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to write flag file: ${e.message}")
        }

        installApk(destFile)
    }

    private fun installApk(file: File) {
        // From API 24 the file is shared through a FileProvider content URI with the
        // "$packageName.fileprovider" authority, and the read grant lets the installer open it;
        // older releases take a file URI.
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        startActivityForResult(intent, REQUEST_INSTALL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_INSTALL -> {
                // Installer has closed and this process survived, so the update was not installed:
                // the relaunch checks the version again. Relaunch the app properly.
                File(filesDir, "just_installed.flag").delete()
                val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                if (launchIntent != null) {
                    // NEW_TASK with CLEAR_TASK starts a fresh task for the relaunch, and with the
                    // marker removed it goes through the full version check.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(launchIntent)
                }
                finish() // Close the old SplashActivity
            }
            REQUEST_INSTALL_PERMISSION -> {
                // Permission settings screen closed; start the download either way.
                waitingForInstallPermission = false
                // Both branches start the download; only the status text differs.
                if (canInstallPackages()) {
                    tvProgress.text       = "Starting download…"
                    tvUpdateSubtitle.text = "Downloading the latest version of Clear Player…"
                    startDownload(apkUrl!!)
                } else {
                    tvProgress.text = "Attempting download…"
                    startDownload(apkUrl!!)
                }
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────
    //  NAVIGATE
    // ─────────────────────────────────────────────────────────────────

    private fun goToLogin() {
        // finish removes the splash from the back stack, so Back from login does not return here.
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}
