/*
 * Builds the TV settings screen, where a sidebar of three folders switches between panels for
 * hiding adult channels, choosing the home theme and choosing the weather city. onCreate binds the
 * views, reads saved values from AdultPrefs and AuthPrefs into the widgets and then wires click
 * and D-pad listeners, so loadState and setupListeners must run only after bindViews. Every
 * confirm key press is routed through performClick, so remote and touch input share one click
 * handler per control. The PIN dialogs chain through a shared callback-based input dialog, each
 * step opening the next only after the previous one is dismissed. The city dialog runs a debounced
 * geocoding search in a coroutine scope tied to the dialog's lifetime and saves a city only when a
 * result row is clicked.
 */
package com.telranor.clearplayertv

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.telranor.clearplayertv.data.AdultPrefs
import com.telranor.clearplayertv.data.AuthPrefs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Settings screen with three folders: Adult Control, Theme, Weather City.
 */
class SettingsActivity : BaseActivity() {

    /**
     * Source of the adult-hidden flag and the PIN; the toggle and all three PIN dialogs read and
     * write through it.
     */
    private lateinit var adultPrefs: AdultPrefs
    /**
     * Holds the home theme, the weather city and the user token that onResume checks.
     */
    private lateinit var authPrefs: AuthPrefs

    // Folder icons
    private lateinit var folderAdult: LinearLayout
    private lateinit var folderTheme: LinearLayout
    private lateinit var folderWeather: LinearLayout

    // Content panels
    private lateinit var panelAdult: LinearLayout
    private lateinit var panelTheme: LinearLayout
    private lateinit var panelWeather: LinearLayout

    // Adult controls
    private lateinit var switchHide: TextView       // custom OFF/ON TextView
    /**
     * Starts the three-step change-PIN flow: current PIN, then new PIN, then confirmation.
     */
    private lateinit var btnChangePin: TextView

    // Theme buttons
    private lateinit var btnThemeNova: TextView
    private lateinit var btnThemeClassic: TextView

    // Weather controls
    private lateinit var btnSetCity: TextView

    // Clock
    private lateinit var txtClock: TextView

    // Weather city display
    private lateinit var txtCurrentCity: TextView

    // State
    private var hideChecked = false

    // ═════════════════════════════════════════════════════════════════
    //  Lifecycle
    // ═════════════════════════════════════════════════════════════════

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindViews must run after setContentView and before any method that reads the lateinit
        // views; reading one earlier throws UninitializedPropertyAccessException.
        setContentView(R.layout.activity_settings)
        // show actual versionName
        val vName = packageManager.getPackageInfo(packageName, 0).versionName
        // If versionName is null, the string template renders the label as "vnull".
        findViewById<TextView>(R.id.tvAppVersion).text = "v$vName"

        // Both prefs objects must exist before loadState reads them and before onResume checks the
        // token.
        adultPrefs = AdultPrefs(this)
        authPrefs = AuthPrefs(this)

        bindViews()
        // The clock is set only here, so it shows the time the screen was opened and is not
        // refreshed later.
        updateClock()
        loadState()
        setupListeners()

        // Default: open Adult folder
        selectFolder("adult")
        // Focus first folder for TV/remote
        folderAdult.requestFocus()
    }

    // ═════════════════════════════════════════════════════════════════
    //  Bind views
    // ═════════════════════════════════════════════════════════════════

    private fun bindViews() {
        // Each lookup assigns a lateinit field; a missing id in the layout would surface later as
        // a null-type failure when the field is used.
        txtClock = findViewById(R.id.settings_txtClock)

        folderAdult = findViewById(R.id.settings_folderAdult)
        folderTheme = findViewById(R.id.settings_folderTheme)
        folderWeather = findViewById(R.id.settings_folderWeather)

        panelAdult = findViewById(R.id.settings_panelAdult)
        panelTheme = findViewById(R.id.settings_panelTheme)
        panelWeather = findViewById(R.id.settings_panelWeather)

        switchHide = findViewById(R.id.settings_switchHide)
        btnChangePin = findViewById(R.id.settings_btnChangePin)

        btnThemeNova = findViewById(R.id.settings_btnThemeNova)
        btnThemeClassic = findViewById(R.id.settings_btnThemeClassic)

        btnSetCity = findViewById(R.id.settings_btnSetCity)
        txtCurrentCity = findViewById(R.id.settings_txtCurrentCity)
    }

    // ═════════════════════════════════════════════════════════════════
    //  Load state from prefs
    // ═════════════════════════════════════════════════════════════════

    private fun loadState() {
        // Adult visibility state
        hideChecked = adultPrefs.adultHidden
        // hideChecked is copied from prefs so that the toggle's click handler can choose between
        // hiding and PIN-gated showing without reading prefs again.
        updateToggleUI(switchHide, hideChecked)

        // Theme state
        val theme = authPrefs.homeTheme
        updateThemeUI(theme)

        // Weather city
        val city = authPrefs.weatherCity
        // An empty saved city only changes the label; the stored value stays empty.
        txtCurrentCity.text = city.ifEmpty { "London (default)" }
    }

    // ═════════════════════════════════════════════════════════════════
    //  Folder selection
    // ═════════════════════════════════════════════════════════════════

    private fun selectFolder(folder: String) {
        // The selected folder is drawn at full alpha and the other two at half; for "theme",
        // folderTheme gets 1f while folderAdult and folderWeather get 0.5f. A name matching none
        // of the three dims all folders, hides all panels and moves no focus.
        folderAdult.alpha = if (folder == "adult") 1f else 0.5f
        folderTheme.alpha = if (folder == "theme") 1f else 0.5f
        folderWeather.alpha = if (folder == "weather") 1f else 0.5f

        // Exactly one panel is VISIBLE for a known folder name; GONE removes the others from
        // layout, so they neither take space nor receive D-pad focus.
        panelAdult.visibility = if (folder == "adult") View.VISIBLE else View.GONE
        panelTheme.visibility = if (folder == "theme") View.VISIBLE else View.GONE
        panelWeather.visibility = if (folder == "weather") View.VISIBLE else View.GONE

        // Move D-pad focus into the panel so user doesn't stay on the sidebar
        when (folder) {
            "adult"   -> switchHide.requestFocus()
            "theme"   -> btnThemeNova.requestFocus()
            "weather" -> btnSetCity.requestFocus()
        }
    }

    // ═════════════════════════════════════════════════════════════════
    //  Setup click + D-pad listeners
    // ═════════════════════════════════════════════════════════════════

    private fun setupListeners() {
        // D-pad center or Enter
        fun isConfirmKey(keyCode: Int) =
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER

        // ── Folder sidebar icons (OK/Enter selects the folder) ─────────────────
        folderAdult.setOnClickListener { selectFolder("adult") }
        // Click listeners cover touch, and the key listeners below cover D-pad center and Enter,
        // so both input paths call selectFolder with the same name.
        folderTheme.setOnClickListener { selectFolder("theme") }
        folderWeather.setOnClickListener { selectFolder("weather") }
        // Only ACTION_DOWN is acted on, so one press triggers once even though the UP event also
        // arrives; returning true consumes the key so it is not processed again as a click, and
        // returning false lets arrow keys keep moving focus.
        folderAdult.setOnKeyListener { _, keyCode, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN && isConfirmKey(keyCode)) {
                selectFolder("adult")
                true
            } else false
        }
        folderTheme.setOnKeyListener { _, keyCode, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN && isConfirmKey(keyCode)) {
                selectFolder("theme")
                true
            } else false
        }
        folderWeather.setOnKeyListener { _, keyCode, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN && isConfirmKey(keyCode)) {
                selectFolder("weather")
                true
            } else false
        }

        // ── Adult controls ─────────────────────────────────────────────────────
        switchHide.setOnClickListener {
            // Hiding needs no PIN, while showing again needs a correct PIN; hideChecked and
            // adultPrefs.adultHidden are always updated together so the screen state and the saved
            // state agree.
            if (hideChecked) {
                // Showing adult channels again requires the PIN
                showPinInputDialog(
                    title = "Enter PIN",
                    message = "Enter your 4-digit PIN to show Adult channels",
                    onConfirm = { input ->
                        if (adultPrefs.isPinCorrect(input)) {
                            // Nothing changes unless isPinCorrect accepts the input; a wrong PIN
                            // only shows a toast and leaves the channels hidden.
                            hideChecked = false
                            adultPrefs.adultHidden = false
                            updateToggleUI(switchHide, false)
                            Toast.makeText(this, "Adult channels visible", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this, "Incorrect PIN", Toast.LENGTH_SHORT).show()
                        }
                        switchHide.requestFocus()
                    }
                )
            } else {
                // Switching to hidden takes effect at once and is written straight to prefs.
                hideChecked = true
                adultPrefs.adultHidden = true
                updateToggleUI(switchHide, true)
                Toast.makeText(this, "Adult channels hidden", Toast.LENGTH_SHORT).show()
            }
        }
        switchHide.setOnKeyListener { _, keyCode, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN && isConfirmKey(keyCode)) {
                // performClick reuses the click listener, so the remote and touch follow the same
                // PIN-gated logic.
                switchHide.performClick()
                true
            } else false
        }
        // The PIN is changed only through the chain showChangePinDialog, then showNewPinDialog,
        // then showConfirmPinDialog; each step runs inside the previous dialog's onConfirm.
        btnChangePin.setOnClickListener { showChangePinDialog() }
        btnChangePin.setOnKeyListener { _, keyCode, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN && isConfirmKey(keyCode)) {
                btnChangePin.performClick()
                true
            } else false
        }

        // ── Theme buttons ──────────────────────────────────────────────────────
        btnThemeNova.setOnClickListener {
            // The choice is saved to prefs before the UI is updated; updateThemeUI recolours both
            // buttons, so only the chosen one shows the on background.
            authPrefs.homeTheme = "nova"
            updateThemeUI("nova")
            Toast.makeText(this, "Nova theme selected", Toast.LENGTH_SHORT).show()
        }
        btnThemeNova.setOnKeyListener { _, keyCode, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN && isConfirmKey(keyCode)) {
                btnThemeNova.performClick()
                true
            } else false
        }
        btnThemeClassic.setOnClickListener {
            authPrefs.homeTheme = "classic"
            updateThemeUI("classic")
            Toast.makeText(this, "Classic theme selected", Toast.LENGTH_SHORT).show()
        }
        btnThemeClassic.setOnKeyListener { _, keyCode, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN && isConfirmKey(keyCode)) {
                btnThemeClassic.performClick()
                true
            } else false
        }

        // ── Weather controls ───────────────────────────────────────────────────
        btnSetCity.setOnClickListener { showCityDialog() }
        btnSetCity.setOnKeyListener { _, keyCode, ev ->
            if (ev.action == KeyEvent.ACTION_DOWN && isConfirmKey(keyCode)) {
                btnSetCity.performClick()
                true
            } else false
        }
    }

    // ═════════════════════════════════════════════════════════════════
    //  Dialogs
    // ═════════════════════════════════════════════════════════════════

    /**
     * Asks for a new 4-digit PIN, then for its confirmation.
     */
    private fun showNewPinDialog() {
        // Opened only after the current PIN has been verified in showChangePinDialog.
        showPinInputDialog(
            title = "Enter New PIN",
            message = "Choose a new 4-digit PIN",
            onConfirm = { newPin ->
                if (newPin.length != 4 || !newPin.all { it.isDigit() }) {
                    Toast.makeText(this, "PIN must be exactly 4 digits", Toast.LENGTH_SHORT).show()
                } else {
                    // The candidate PIN is passed into the confirmation step as a parameter and is
                    // not stored until it matches.
                    showConfirmPinDialog(newPin)
                }
            }
        )
    }

    private fun showConfirmPinDialog(newPin: String) {
        showPinInputDialog(
            title = "Confirm New PIN",
            message = "Re-enter your new 4-digit PIN",
            onConfirm = { confirmPin ->
                if (confirmPin == newPin) {
                    // The new PIN is written only when both entries are equal; on a mismatch the
                    // flow ends and must be restarted from the current-PIN step.
                    adultPrefs.adultPin = newPin
                    Toast.makeText(this, "PIN changed successfully", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "PINs don't match — try again", Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    // ═════════════════════════════════════════════════════════════════
    //  PIN dialogs
    // ═════════════════════════════════════════════════════════════════

    /**
     * Change PIN: ask for current PIN first, then new PIN, then confirm.
     */
    private fun showChangePinDialog() {
        // Starting with the current PIN means the stored PIN can be replaced only by someone who
        // knows it.
        showPinInputDialog(
            title = "Enter Current PIN",
            message = "Enter your current 4-digit PIN",
            onConfirm = { current ->
                if (adultPrefs.isPinCorrect(current)) {
                    showNewPinDialog()
                } else {
                    Toast.makeText(this, "Incorrect PIN", Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    /**
     * Generic modal PIN input dialog.
     */
    private fun showPinInputDialog(title: String, message: String, onConfirm: (String) -> Unit) {
        // A fullscreen dialog with a transparent window background lets the dimmed activity show
        // behind the centred card; the root view adds a further translucent layer.
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.75f)
        }

        // Outer container
        val root = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(0x99000000.toInt())
        }

        // Card
        val card = LinearLayout(this).apply {
            // The card width is fixed at 420 dp, converted to pixels by dp(); at a density of 2.0
            // that is 840 px.
            val params = FrameLayout.LayoutParams(dp(420), LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = android.view.Gravity.CENTER
            }
            layoutParams = params
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.CENTER_HORIZONTAL
            setPadding(dp(36), dp(28), dp(36), dp(28))
            setBackgroundResource(R.drawable.livetv_bg_epg_row_glass)
            elevation = dp(8).toFloat()
        }

        // Title
        card.addView(TextView(this).apply {
            text = title
            textSize = 18f
            setTextColor(0xFFEAF0FF.toInt())
            typeface = Typeface.DEFAULT_BOLD
            gravity = android.view.Gravity.CENTER
        })

        // Subtitle
        card.addView(TextView(this).apply {
            text = message
            textSize = 12f
            setTextColor(0xFF7A9EC8.toInt())
            gravity = android.view.Gravity.CENTER
            setPadding(0, dp(6), 0, dp(18))
        })

        // PIN dots display
        val pinDisplay = TextView(this).apply {
            text = "_ _ _ _"
            textSize = 26f
            setTextColor(0xFF0A84FF.toInt())
            typeface = Typeface.DEFAULT_BOLD
            gravity = android.view.Gravity.CENTER
            setPadding(0, 0, 0, dp(20))
        }

        // Hidden 1px input field; the dots display mirrors how many digits it holds
        val editPin = EditText(this).apply {
            // The numeric password input type asks the keyboard for digits and masks input, while
            // the transparent colours and 1x1 size keep the real text off screen.
            inputType = InputType.TYPE_CLASS_NUMBER or
                    InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // LengthFilter caps the text at 4 characters, so after the Confirm check below,
            // onConfirm always receives exactly 4 characters.
            filters = arrayOf(InputFilter.LengthFilter(4))
            setTextColor(Color.TRANSPARENT)
            setHintTextColor(Color.TRANSPARENT)
            setBackground(ColorDrawable(Color.TRANSPARENT))
            layoutParams = LinearLayout.LayoutParams(1, 1)
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
        }

        // Watch for text changes to update dots display
        editPin.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Only the length is shown, never the digits; with 2 entered, the loop builds "●
                // ●  _  _", using two spaces between slots and none after the fourth.
                val len = s?.length ?: 0
                val dots = buildString {
                    for (i in 0 until 4) {
                        append(if (i < len) "●" else "_")
                        if (i < 3) append("  ")
                    }
                }
                pinDisplay.text = dots
            }
        })

        // Error display
        val errorText = TextView(this).apply {
            // Starts empty and is filled only when Confirm is pressed with fewer than 4 digits; it
            // is not cleared as more digits are typed.
            text = ""
            textSize = 12f
            setTextColor(0xFFFF453A.toInt())
            gravity = android.view.Gravity.CENTER
            setPadding(0, dp(4), 0, 0)
        }

        // Buttons row
        val btnRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER
            setPadding(0, dp(20), 0, 0)
        }

        val btnCancel = styledBtn("Cancel").apply {
            // Cancel closes the dialog without calling onConfirm, so the chained PIN flow simply
            // stops.
            setOnClickListener { dismissDialog(dialog, it) }
        }
        val btnConfirm = styledBtn("Confirm").apply {
            setOnClickListener {
                val pin = editPin.text.toString()
                // With 0 to 3 characters entered, the dialog stays open with an error message;
                // LengthFilter makes any longer input impossible.
                if (pin.length < 4) {
                    errorText.text = "Please enter all 4 digits"
                    return@setOnClickListener
                }
                // The dialog is dismissed before onConfirm runs, so a follow-up dialog opened by
                // the callback is not stacked on top of this one.
                dialog.dismiss()
                onConfirm(pin)
            }
        }
        // Any editor action confirms
        editPin.setOnEditorActionListener { _, _, _ ->
            btnConfirm.performClick()
            // Any IME action, such as Done, goes through btnConfirm's click handler, so it gets
            // the same length check.
            true
        }

        btnRow.addView(btnCancel)
        btnRow.addView(btnConfirm)

        // The 1px editPin is added first but takes almost no space, so the visible order is dots,
        // error text and then buttons.
        card.addView(editPin)
        card.addView(pinDisplay)
        card.addView(errorText)
        card.addView(btnRow)

        root.addView(card)
        dialog.setContentView(root)
        dialog.show()
        // The hidden field takes focus so typed digits reach it; the keyboard request is delayed
        // by 150 ms so it runs after dialog.show() has put the window up.
        editPin.requestFocus()
        editPin.postDelayed({
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editPin, InputMethodManager.SHOW_FORCED)
        }, 150)
    }

    // ═════════════════════════════════════════════════════════════════
    //  City / Weather search dialog
    // ═════════════════════════════════════════════════════════════════

    private fun showCityDialog() {
        // Uses the same dimmed fullscreen window setup as the PIN dialog, with results on the left
        // and the search card on the right.
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.75f)
        }

        // ── Root overlay ──────────────────────────────────────────────────────
        val root = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(0xCC000000.toInt())
        }

        // ── Horizontal content area ──────────────────────────────────────────
        // Left: RESULTS panel  |  Right: SET CITY card
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.TOP   // right card aligns to top
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setPadding(dp(40), dp(40), dp(40), dp(40))
        }

        // ── LEFT: RESULTS panel — grows to fill remaining width ───────────────
        val leftPanel = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.TOP
            // A width of 0 with weight 1 makes the results panel take all the width the fixed 360
            // dp card leaves free.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f).apply {
                marginEnd = dp(24)
            }
        }

        // "RESULTS" header
        val resultsHeader = TextView(this).apply {
            text = "RESULTS"
            textSize = 11f
            setTextColor(0xFF7EB8FF.toInt())
            typeface = Typeface.DEFAULT_BOLD
            letterSpacing = 0.12f
            setPadding(0, 0, 0, dp(12))
        }

        // Suggestions list
        val llSuggestions = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // Status text ( 'Start typing...' / 'Searching...' / etc.)
        val txtStatus = TextView(this).apply {
            text = "Start typing to search..."
            textSize = 13f
            setTextColor(0xFF4A6A8A.toInt())   // faded blue-grey
            setPadding(dp(4), dp(8), 0, 0)
        }

        leftPanel.addView(resultsHeader)
        leftPanel.addView(llSuggestions)
        leftPanel.addView(txtStatus)

        // ── RIGHT: SET CITY card ──────────────────────────────────────────────
        // Fixed width, top-aligned — styled like the PIN dialog (glass card)
        val rightPanel = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.TOP
            layoutParams = LinearLayout.LayoutParams(
                dp(360),
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The card starts 80 dp down; showSuggestions changes this margin to 8 dp when
                // results arrive and back to 80 dp when none are found.
                topMargin = dp(80)   // pushes card down from top — sets initial drop position
            }
            setBackgroundResource(R.drawable.livetv_bg_epg_row_glass)
            setPadding(dp(28), dp(24), dp(28), dp(24))
            elevation = dp(4).toFloat()
        }

        // Title
        val dialogTitle = TextView(this).apply {
            text = "Set Weather City"
            textSize = 18f
            setTextColor(0xFFEAF0FF.toInt())
            typeface = Typeface.DEFAULT_BOLD
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dp(4) }
        }

        // Subtitle
        val dialogSubtitle = TextView(this).apply {
            text = "Type to search for your city"
            textSize = 12f
            setTextColor(0xFF7A9EC8.toInt())
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dp(14) }
        }

        // Input field
        val etCity = EditText(this).apply {
            hint = "e.g. Glasgow, Edinburgh..."
            setText("")
            textSize = 15f
            setTextColor(0xFFEAF0FF.toInt())
            setHintTextColor(0xFF3A5070.toInt())
            setBackgroundResource(R.drawable.livetv_bg_epg_row_glass)
            setPadding(dp(16), dp(12), dp(16), dp(12))
            isFocusable = true
            isFocusableInTouchMode = true
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = dp(12) }
        }

        // Hint at bottom of card
        val dialogHint = TextView(this).apply {
            text = "Confirm key saves city  |  Back closes without saving"
            textSize = 11f
            setTextColor(0xFF3A5A7A.toInt())
            gravity = android.view.Gravity.CENTER
        }

        rightPanel.addView(dialogTitle)
        rightPanel.addView(dialogSubtitle)
        rightPanel.addView(etCity)
        rightPanel.addView(dialogHint)

        // ── Assemble ──────────────────────────────────────────────────────────
        content.addView(leftPanel)
        content.addView(rightPanel)
        root.addView(content)
        dialog.setContentView(root)
        // Closing the dialog by any route fires the dismiss listener set below, which cancels the
        // search scope.
        dialog.setCancelable(true)
        // Back / previous key closes only the dialog
        dialog.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS)
            ) {
                // The key is consumed so Back closes only the dialog and does not reach the
                // activity's onKeyDown, which would finish the whole screen.
                dialog.dismiss()
                true   // consumed
            } else false
        }
        dialog.show()

        // ── State ─────────────────────────────────────────────────────────────
        var selectedCity = authPrefs.weatherCity
        var searchJob: Job? = null
        // MainScope runs on the main thread, so the coroutine can update views directly;
        // cancelling it on dismiss stops any pending or running search after the dialog is gone.
        val dialogScope = MainScope()
        dialog.setOnDismissListener { dialogScope.cancel() }

        // Field values come from optString with "" as the default, so a missing field becomes an
        // empty string, not an error.
        data class CityResult(val name: String, val admin: String, val country: String)

        fun showSuggestions(results: List<CityResult>) {
            /**
             * Old rows are always cleared first, so each search shows only its own results.
             */
            llSuggestions.removeAllViews()
            if (results.isEmpty()) {
                txtStatus.text = "No places found"
                // shift card down a bit when no results
                (rightPanel.layoutParams as LinearLayout.LayoutParams).topMargin = dp(80)
                rightPanel.requestLayout()
                return
            }
            // Move card up a bit now that results exist
            (rightPanel.layoutParams as LinearLayout.LayoutParams).topMargin = dp(8)
            rightPanel.requestLayout()
            txtStatus.text = ""
            /**
             * At most 6 rows are shown, matching the count=6 request. The subtitle uses the region
             * when it is present and otherwise the country; for example, name "Paris" with an
             * empty admin1 and country "France" gives "Paris, France".
             */
            results.take(6).forEach { result ->
                val subtitle = buildString {
                    append(result.name)
                    append(", ")
                    append(if (result.admin.isNotEmpty()) result.admin else result.country)
                }
                llSuggestions.addView(TextView(this).apply {
                    text = "📍 $subtitle"
                    textSize = 13f
                    setTextColor(0xFFEAF0FF.toInt())
                    setBackgroundResource(R.drawable.livetv_bg_epg_row_glass)
                    foreground = androidx.core.content.ContextCompat.getDrawable(
                        this@SettingsActivity, R.drawable.livetv_bg_epg_row_selector
                    )
                    setPadding(dp(14), dp(12), dp(14), dp(12))
                    isFocusable = true
                    isFocusableInTouchMode = true
                    isClickable = true
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { bottomMargin = dp(6) }
                    setOnClickListener {
                        // Clicking a row is the only path that writes the city to prefs and
                        // updates the label on the settings screen.
                        selectedCity = result.name
                        authPrefs.weatherCity = result.name
                        txtCurrentCity.text = result.name
                        Toast.makeText(this@SettingsActivity, "City set to ${result.name}", Toast.LENGTH_SHORT).show()
                        // Cancelling first stops any search still running before the dialog
                        // closes; the dismiss listener then cancels the same scope again.
                        dialogScope.cancel()
                        dialog.dismiss()
                    }
                })
            }
        }

        fun focusFirstResult() {
            // getChildAt returns null when there are no rows, and the safe call then does nothing.
            llSuggestions.getChildAt(0)?.requestFocus()
        }

        // The IME action key does not save; it only moves focus down to the results so the user
        // can pick one with the remote.
        etCity.setOnEditorActionListener { _, _, _ ->
            focusFirstResult()
            true
        }
        // The city field delegates to the static onCityResultsKey, which moves focus to the first
        // result on OK, Enter or Back.
        etCity.setOnKeyListener { v, keyCode, event -> onCityResultsKey(llSuggestions, v, keyCode, event) }

        etCity.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Trimming means "  a " counts as one character, which is under the two-character
                // minimum.
                val query = s?.toString()?.trim().orEmpty()
                // Every edit cancels the previous search and clears the rows before deciding
                // whether to start a new one, so results from an older query never appear for a
                // newer one.
                searchJob?.cancel()
                llSuggestions.removeAllViews()
                // Queries shorter than 2 characters start no request and reset the status prompt.
                if (query.length < 2) {
                    txtStatus.text = "Start typing to search..."
                    return
                }
                txtStatus.text = "Searching..."
                // Debounce example: typing "Gl" starts a job that waits 400 ms; typing "a" within
                // that window cancels it and starts a new job for "Gla", so only the query typed
                // last before a 400 ms pause reaches the network.
                searchJob = dialogScope.launch {
                    // Debounce typing
                    delay(400)
                    try {
                        // The query is URL-encoded as UTF-8 so spaces and non-ASCII names form a
                        // valid request parameter.
                        val encoded = java.net.URLEncoder.encode(query, "UTF-8")
                        val url = "https://geocoding-api.open-meteo.com/v1/search" +
                            "?name=$encoded&count=6&language=en&format=json"
                        // The blocking network read and JSON parse run on the IO dispatcher; the
                        // code after it resumes on the main thread and can touch views.
                        val json = withContext(Dispatchers.IO) {
                            JSONObject(java.net.URL(url).readText(Charsets.UTF_8))
                        }
                        val arr = json.optJSONArray("results")
                        // A missing or empty "results" array, such as for a query with no matches,
                        // is reported as no places found without touching the card position.
                        if (arr == null || arr.length() == 0) {
                            txtStatus.text = "No places found"
                            return@launch
                        }
                        txtStatus.text = ""
                        val results = (0 until arr.length()).map { i ->
                            val obj = arr.getJSONObject(i)
                            CityResult(
                                name = obj.optString("name", ""),
                                admin = obj.optString("admin1", ""),
                                country = obj.optString("country", "")
                            )
                        }
                        // Auto-select top result silently
                        selectedCity = results.firstOrNull()?.name ?: query
                        showSuggestions(results)
                    } catch (e: kotlinx.coroutines.CancellationException) {
                        // Cancellation is rethrown so a job cancelled by a newer keystroke or by
                        // dismissal ends quietly instead of being caught below and shown as a
                        // failure.
                        throw e
                    } catch (e: Exception) {
                        // Network, parsing and other errors all collapse into one status message;
                        // the previous rows were already cleared when the text changed.
                        txtStatus.text = "Search failed"
                    }
                }
            }
        })

        etCity.requestFocus()
        // Same delayed keyboard request as in the PIN dialog, made after the field has focus.
        etCity.postDelayed({
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etCity, InputMethodManager.SHOW_FORCED)
        }, 150)

        // On focus loss with the keyboard showing: hide it and move focus to the first result
        etCity.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // From API level R, keyboard visibility is read from the window insets; on older
                // releases isAcceptingText is used in its place.
                val kbVisible = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    etCity.rootWindowInsets?.isVisible(WindowInsets.Type.ime()) ?: false
                } else {
                    @Suppress("DEPRECATION")
                    imm.isAcceptingText
                }
                // The keyboard is hidden only when it was showing. The focus change is posted so
                // it runs after the current focus change has finished, and it falls back to the
                // field itself when there are no results.
                if (kbVisible) {
                    imm.hideSoftInputFromWindow(etCity.windowToken, 0)
                    etCity.post {
                        val first = llSuggestions.getChildAt(0)
                        if (first != null) first.requestFocus()
                        else etCity.requestFocus()
                    }
                }
            }
        }
    }

    // ═════════════════════════════════════════════════════════════════
    //  UI helpers
    // ═════════════════════════════════════════════════════════════════

    private fun styledBtn(label: String): TextView {
        // Shared by the PIN dialog's Cancel and Confirm buttons; the selector foreground marks
        // D-pad focus, and marginEnd spaces the buttons in the row.
        return TextView(this).apply {
            text = label
            textSize = 13f
            setTextColor(0xFFEAF0FF.toInt())
            typeface = Typeface.DEFAULT_BOLD
            setBackgroundResource(R.drawable.livetv_bg_epg_row_glass)
            foreground = androidx.core.content.ContextCompat.getDrawable(
                this@SettingsActivity, R.drawable.livetv_bg_epg_row_selector
            )
            setPadding(dp(28), dp(12), dp(28), dp(12))
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
            elevation = dp(2).toFloat()
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dp(16) }
        }
    }

    private fun updateToggleUI(tv: TextView, isOn: Boolean) {
        // The text and background always change together, so the toggle's label and colour never
        // disagree.
        tv.text = if (isOn) "ON" else "OFF"
        tv.setBackgroundResource(
            if (isOn) R.drawable.settings_toggle_on else R.drawable.settings_toggle_off
        )
    }

    private fun updateThemeUI(theme: String) {
        // Any theme value other than "nova" or "classic", including an empty one, leaves both
        // buttons in the off style.
        btnThemeNova.setBackgroundResource(
            if (theme == "nova") R.drawable.settings_toggle_on else R.drawable.settings_toggle_off
        )
        btnThemeClassic.setBackgroundResource(
            if (theme == "classic") R.drawable.settings_toggle_on else R.drawable.settings_toggle_off
        )
    }

    private fun updateClock() {
        // The pattern follows the device locale for day and month names.
        val sdf = SimpleDateFormat("EEE, dd MMM • HH:mm", Locale.getDefault())
        txtClock.text = sdf.format(Date())
    }

    /**
     * Converts dp to pixels with the screen density and truncates; at a density of 1.5, dp(36) is
     * 54.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    // ═════════════════════════════════════════════════════════════════
    //  Key event handling
    // ═════════════════════════════════════════════════════════════════

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // At activity level, Back and the media-previous key both close the whole settings screen;
        // dialogs consume these keys first while they are open.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The token is checked each time the screen returns to the foreground, and a blank token
        // is handed to SessionGuard.handleKicked.
        if (authPrefs.userToken.isBlank()) {
            SessionGuard.handleKicked(this)
        }
    }

    /**
     * Both helpers are static and receive the dialog and views they act on as parameters instead
     * of reading activity fields.
     */
    companion object {
        // The statics DialogClickListener and SettingsKeyListener call; the dialogs' own listeners
        // run the same code.
        @JvmStatic
        fun dismissDialog(dialog: Dialog, v: View) = dialog.dismiss()

        /** Keys of the city field: OK, Enter and Back move to the first result. */
        @JvmStatic
        fun onCityResultsKey(results: LinearLayout, v: View, keyCode: Int, event: KeyEvent): Boolean =
            if (event.action == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER ||
                    keyCode == KeyEvent.KEYCODE_BACK)
            ) {
                // The key is consumed even when there are no result rows; in that case focus
                // simply does not move.
                results.getChildAt(0)?.requestFocus()
                true
            } else false
    }
}
