/*
 * Runs a TV sign-in screen with username and password fields and three buttons: show password,
 * save login and sign in. All of it works with D-pad keys as well as touch. On start it fills the
 * fields from AuthPrefs; when a saved login has a token, it checks the token in the background and
 * goes home if valid, otherwise clears the token data and returns focus to the form. Signing in
 * stores the returned token and flags, then either goes home or shows an overlay offering to save
 * the login. The shared flags checkingSession, editingMode, isTyping and keyboardVisible
 * coordinate the handlers, the soft keyboard and a vertical lift of the whole screen that keeps
 * the password field clear of the keyboard.
 */
package com.telranor.clearplayertv

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.telranor.clearplayertv.data.AuthPrefs
import com.telranor.clearplayertv.network.ApiClient
import com.telranor.clearplayertv.network.AuthApi
import com.telranor.clearplayertv.network.AuthRequest
import com.telranor.clearplayertv.network.TokenApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.max

class LoginActivity : BaseActivity() {

    /**
     * Set before every edit and cleared by typingUnlock 450 ms after the last one; while true,
     * applyStartFocus does nothing and a failed sign-in leaves focus where it is.
     */
    private var isTyping = false
    /**
     * True while a token check or sign-in request runs; the button dims to 0.65 and all three
     * buttons ignore clicks and Enter.
     */
    private var checkingSession = false
    private var passwordVisible = false
    private var saveEnabled = false
    /**
     * Only while true is the screen lifted for text entry; set when a field is clicked or the
     * username hands off to the password, cleared when focus moves on to a button.
     */
    private var editingMode = false
    /**
     * Taken from the IME insets; the global layout listener re-lifts only while both this and
     * editingMode are true.
     */
    private var keyboardVisible = false
    private var stableLiftApplied = false
    /**
     * Last translationY target requested; animateScreenShift skips a call that repeats it, so
     * repeated layout passes don't restart the animation.
     */
    private var lastAppliedShift = 0f
    /**
     * One shared instance so removeCallbacks can cancel a pending unlock before a new one is
     * posted.
     */
    private val typingUnlock = Runnable { isTyping = false }

    /**
     * The buttons are TextViews; without these flags the D-pad could not land on them and
     * requestFocus would fail.
     */
    private fun forceTvFocusable(v: View) {
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        v.isClickable = true
    }

    private fun attachFocusScale(v: View, hasFocus: Boolean) {
        // Fields grow by 1.5% and buttons by 3% over 120 ms; losing focus returns the view to
        // scale 1.
        val scale = if (v is EditText) 1.015f else 1.03f
        v.animate()
            .scaleX(if (hasFocus) scale else 1f)
            .scaleY(if (hasFocus) scale else 1f)
            .setDuration(120)
            .start()
    }

    /**
     * With clearPassword true (passed only for the three buttons), focus arriving on the view ends
     * editing, hides the keyboard and cancels any running root animation.
     */
    private fun attachFocusFx(v: View, clearPassword: Boolean) {
        v.setOnFocusChangeListener { _, hasFocus ->
            attachFocusScale(v, hasFocus)
            if (hasFocus && clearPassword) {
                isTyping = false
                editingMode = false
                hideTvKeyboard()
                lastAppliedShift = 0f
                v.rootView?.animate()?.cancel()
            }
        }
    }

    /**
     * Centre or Enter on a button clicks it through onLoginKey, except on sign-in while busy or
     * with an empty field.
     */
    private fun attachDpadClick(v: View) {
        v.setOnKeyListener { _, keyCode, event -> onLoginKey(this, v, keyCode, event) }
    }

    private fun goHome() {
        // NEW_TASK with CLEAR_TASK empties the task before HomeActivity starts, so BACK from home
        // cannot return here.
        startActivity(Intent(this, HomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
        finish()
    }

    /**
     * Input made only of spaces trims to "" and counts as empty.
     */
    private fun fieldsFilled(etUsername: EditText, etPassword: EditText): Boolean {
        val u = etUsername.text?.toString()?.trim().orEmpty()
        val p = etPassword.text?.toString()?.trim().orEmpty()
        return u.isNotEmpty() && p.isNotEmpty()
    }

    private fun refreshSignInState(btnSignIn: TextView, etUsername: EditText, etPassword: EditText) {
        val ready = fieldsFilled(etUsername, etPassword)
        // The button stays enabled so it can keep D-pad focus; readiness shows only through alpha
        // (0.65 busy, 1 ready, 0.45 otherwise), and the click and key handlers enforce it.
        btnSignIn.isEnabled = true
        btnSignIn.alpha = if (checkingSession) 0.65f else if (ready) 1f else 0.45f
    }

    private fun updateSaveLoginUi(btnSaveLogin: TextView) {
        btnSaveLogin.text = if (saveEnabled) "Save login ✓" else "Save login"
    }

    /**
     * Changing inputType can reset the typeface and cursor, so both are saved first; selectionEnd
     * may be -1, which max turns into 0, and it is clamped to the new text length.
     */
    private fun togglePasswordKeepFocus(etPassword: EditText) {
        val tf = etPassword.typeface
        val selEnd = max(0, etPassword.selectionEnd)
        passwordVisible = !passwordVisible
        etPassword.inputType = if (passwordVisible) {
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        etPassword.typeface = tf
        val newLen = etPassword.text?.length ?: 0
        etPassword.setSelection(if (selEnd > newLen) newLen else selEnd)
    }

    private fun dpToPx(dp: Int): Int {
        val d = resources.displayMetrics.density
        return (dp * d).toInt()
    }

    /**
     * When isFireTv() is true the screen is never moved.
     */
    private fun animateScreenShift(root: View, targetTy: Float) {
        if (isFireTv()) return

        // Insets and layout listeners call this repeatedly with the same target; the equality
        // check keeps the 180 ms animation from restarting each time.
        if (lastAppliedShift == targetTy) return
        lastAppliedShift = targetTy

        root.animate()
            .translationY(targetTy)
            .setDuration(180)
            .start()
    }

    private fun restoreRestingPosition(root: View) {
        stableLiftApplied = false
        animateScreenShift(root, 0f)
    }

    // Lifts the screen so the password field's bottom edge sits no lower than 58% of the root height.
    private fun applyStableTextEntryLift(root: View, etPassword: EditText) {
        if (isFireTv()) return
        // Posted so heights and screen positions are measured after layout; editingMode is checked
        // again because editing may have ended before the post runs.
        root.post {
            if (!editingMode) return@post

            val rootH = root.height
            if (rootH <= 0) return@post

            val passLoc = IntArray(2)
            etPassword.getLocationOnScreen(passLoc)

            val rootLoc = IntArray(2)
            root.getLocationOnScreen(rootLoc)

            // For example, root 1080 px tall at screen y 0 and a password field 80 px tall at y
            // 700: the bottom is 780, 58% of 1080 is 626.4, so the root moves up 153.6 px; a field
            // already above that line gives a shift clamped to 0.
            val passBottomInRoot = etPassword.height + passLoc[1] - rootLoc[1]

            var shift = passBottomInRoot - rootH * 0.58f
            if (shift < 0f) shift = 0f

            val targetTy = -shift
            stableLiftApplied = true
            animateScreenShift(root, targetTy)
        }
    }

    /**
     * The lift is scheduled first; the focus request is posted so requestFieldFocus runs after the
     * current event, putting the cursor at the end and showing the keyboard.
     */
    private fun enterEditingMode(root: View, etPassword: EditText, target: EditText) {
        editingMode = true
        isTyping = false
        applyStableTextEntryLift(root, etPassword)

        target.post { requestFieldFocus(this, target) }
    }

    /**
     * keepEditing true is the username-to-password hand-off, where keyboard and lift stay and the
     * next field enters editing mode once it has focus. False ends editing, hides the keyboard,
     * returns the screen to rest and only moves focus.
     */
    private fun exitTypingTo(root: View, etPassword: EditText, nextFocus: View, keepEditing: Boolean = false) {
        isTyping = false

        if (!keepEditing) {
            editingMode = false
            hideTvKeyboard()
            restoreRestingPosition(root)
        }

        // Posted so focus moves after the current key or editor event finishes, and not at all
        // once the activity is finishing.
        nextFocus.post {
            if (!isFinishing && !isDestroyed) {
                nextFocus.requestFocus()
                if (keepEditing && nextFocus is EditText) {
                    enterEditingMode(root, etPassword, nextFocus)
                }
            }
        }
    }

    /**
     * Uses the window token of the focused view, or the decor view if none; any exception is
     * swallowed.
     */
    private fun hideTvKeyboard() {
        try {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            val focused = currentFocus ?: window.decorView
            imm.hideSoftInputFromWindow(focused.windowToken, 0)
        } catch (e: Throwable) {}
    }

    private fun showTvKeyboard(edit: EditText) {
        try {
            edit.requestFocus()
            edit.post {
                try {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    // Fire TV gets SHOW_FORCED, other devices SHOW_IMPLICIT; the request is posted
                    // so the field already holds focus when it is made.
                    val mode = if (isFireTv())
                        InputMethodManager.SHOW_FORCED
                    else
                        InputMethodManager.SHOW_IMPLICIT

                    imm.showSoftInput(edit, mode)
                } catch (e: Throwable) {}
            }
        } catch (e: Throwable) {}
    }

    /**
     * Posted to run after layout; does nothing if the user is already typing. Filled fields, such
     * as a restored saved login, send focus to sign-in, otherwise to the username.
     */
    private fun applyStartFocus(etUsername: EditText, btnSignIn: TextView, etPassword: EditText) {
        etUsername.post {
            if (isTyping) return@post

            if (fieldsFilled(etUsername, etPassword)) {
                btnSignIn.requestFocus()
                return@post
            }

            etUsername.requestFocus()
        }
    }

    /**
     * Reached after a successful sign-in with save-login off and never-ask unset; without the
     * overlay in the layout it goes straight home.
     */
    private fun showSaveCredsDialog(prefs: AuthPrefs, userInput: String, passInput: String) {
        val dialog = findViewById<FrameLayout?>(R.id.loginSaveCredsDialogRoot)
        if (dialog == null) { goHome(); return }

        dialog.visibility = View.VISIBLE

        val btnYes = dialog.findViewById<TextView>(R.id.loginCredsYes)
        val btnNo = dialog.findViewById<TextView>(R.id.loginCredsNo)
        val btnNever = dialog.findViewById<TextView>(R.id.loginCredsNever)

        listOf(btnYes, btnNo, btnNever).forEach { b ->
            b.isFocusable = true
            b.isFocusableInTouchMode = true
            b.isClickable = true
        }

        // Explicit focus links make the three buttons a ring: right or down goes Yes, No, Never,
        // Yes; left or up goes the reverse.
        btnYes.nextFocusRightId = R.id.loginCredsNo
        btnYes.nextFocusDownId = R.id.loginCredsNo
        btnYes.nextFocusLeftId = R.id.loginCredsNever
        btnYes.nextFocusUpId = R.id.loginCredsNever

        btnNo.nextFocusLeftId = R.id.loginCredsYes
        btnNo.nextFocusUpId = R.id.loginCredsYes
        btnNo.nextFocusRightId = R.id.loginCredsNever
        btnNo.nextFocusDownId = R.id.loginCredsNever

        btnNever.nextFocusLeftId = R.id.loginCredsNo
        btnNever.nextFocusUpId = R.id.loginCredsNo
        btnNever.nextFocusRightId = R.id.loginCredsYes
        btnNever.nextFocusDownId = R.id.loginCredsYes

        // The buttons hold focus, so BACK reaches their listener, not the overlay root's.
        val backGoesHome = View.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                goHome()
                return@OnKeyListener true
            }
            false
        }
        // The overlay root gets the listener too, for when it holds focus itself.
        listOf(dialog, btnYes, btnNo, btnNever).forEach { it.setOnKeyListener(backGoesHome) }

        dialog.isFocusable = true
        // FOCUS_AFTER_DESCENDANTS lets the buttons take focus ahead of the focusable overlay.
        dialog.descendantFocusability = android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS

        btnYes.requestFocus()

        btnYes.setOnClickListener {
            // Overwrites the empty password the sign-in stored, since save-login was off at that
            // point.
            prefs.saveLogin = true
            prefs.savedUser = userInput
            prefs.savedPass = passInput
            goHome()
        }

        btnNo.setOnClickListener { onLoginClick(this, it) }

        btnNever.setOnClickListener { onSavedAuthClick(prefs, this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.drawable.bg_telranor_screen)
        setContentView(R.layout.activity_login)

        val etUsername = findViewById<EditText>(R.id.etUsername)
        val etPassword = findViewById<EditText>(R.id.etPassword)

        val btnShow = findViewById<TextView>(R.id.btnShow)
        val btnSaveLogin = findViewById<TextView>(R.id.btnSaveLogin)
        val btnSignIn = findViewById<TextView>(R.id.btnSignIn)

        val prefs = AuthPrefs(this)
        val authApi = ApiClient.retrofit.create(AuthApi::class.java)
        val tokenApi = ApiClient.retrofit.create(TokenApi::class.java)

        // The view that gets translated is the first child of the content frame, or the content
        // view itself when it is not a ViewGroup or has no child.
        val root = findViewById<View>(android.R.id.content).let { content ->
            (content as? android.view.ViewGroup)?.getChildAt(0) ?: content
        }

        forceTvFocusable(btnShow); forceTvFocusable(btnSaveLogin); forceTvFocusable(btnSignIn)

        attachFocusFx(etUsername, clearPassword = false)
        attachFocusFx(etPassword, clearPassword = false)
        attachFocusFx(btnShow, clearPassword = true)
        attachFocusFx(btnSaveLogin, clearPassword = true)
        attachFocusFx(btnSignIn, clearPassword = true)

        attachDpadClick(btnShow)
        attachDpadClick(btnSaveLogin)
        attachDpadClick(btnSignIn)

        // Fields are pre-filled only when saveLogin is stored true.
        saveEnabled = prefs.saveLogin
        if (saveEnabled) {
            etUsername.setText(prefs.savedUser)
            etPassword.setText(prefs.savedPass)
        }

        updateSaveLoginUi(btnSaveLogin)
        refreshSignInState(btnSignIn, etUsername, etPassword)

        // The keyboard appearing while editing lifts the screen; the keyboard gone outside editing
        // returns it to rest. The keyboard gone while still editing leaves the screen where it is.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            keyboardVisible = imeVisible

            if (editingMode && imeVisible) {
                applyStableTextEntryLift(root, etPassword)
            } else if (!imeVisible && !editingMode) {
                restoreRestingPosition(root)
            }

            insets
        }

        // Recomputes the lift after layout changes while the keyboard is up; equal targets are
        // skipped downstream.
        root.viewTreeObserver.addOnGlobalLayoutListener {
            if (editingMode && keyboardVisible) {
                applyStableTextEntryLift(root, etPassword)
            }
        }

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                // Each edit marks typing and cancels any pending unlock on either field.
                isTyping = true
                etUsername.removeCallbacks(typingUnlock)
                etPassword.removeCallbacks(typingUnlock)
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                refreshSignInState(btnSignIn, etUsername, etPassword)

                // After each edit the button alpha is refreshed and a single unlock is posted, so
                // isTyping clears only after 450 ms with no edits.
                etUsername.removeCallbacks(typingUnlock)
                etPassword.removeCallbacks(typingUnlock)
                etUsername.postDelayed(typingUnlock, 450)
            }
        }
        etUsername.addTextChangedListener(watcher)
        etPassword.addTextChangedListener(watcher)

        etUsername.imeOptions = EditorInfo.IME_ACTION_NEXT
        // Next, Done or a hardware Enter press moves to the password field with keyboard and lift
        // kept.
        etUsername.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                exitTypingTo(root, etPassword, etPassword, keepEditing = true)
                true
            } else false
        }

        etPassword.imeOptions = EditorInfo.IME_ACTION_DONE
        // The password field's action moves focus to sign-in and ends editing; it does not sign
        // in.
        etPassword.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                exitTypingTo(root, etPassword, btnSignIn, keepEditing = false)
                true
            } else false
        }

        // Clicking a field starts editing, which lifts the screen and shows the keyboard.
        etUsername.setOnClickListener { enterEditingMode(root, etPassword, etUsername) }
        etPassword.setOnClickListener { enterEditingMode(root, etPassword, etPassword) }

        etUsername.setOnFocusChangeListener { v, hasFocus -> attachFocusScale(v, hasFocus) }
        etPassword.setOnFocusChangeListener { v, hasFocus -> attachFocusScale(v, hasFocus) }

        // Down or Enter hands off to the password field in editing mode; all other keys, typing
        // included, pass through.
        etUsername.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER -> { exitTypingTo(root, etPassword, etPassword, keepEditing = true); true }
                else -> false
            }
        }

        etPassword.setOnKeyListener { v, keyCode, event ->
            handleLoginFieldKey(etPassword, btnSignIn, btnShow, btnSaveLogin, this, root, etUsername, v, keyCode, event)
        }

        // The session check runs only with save-login on and a non-blank user, password and token.
        if (prefs.saveLogin &&
            !prefs.savedUser.isNullOrBlank() &&
            !prefs.savedPass.isNullOrBlank() &&
            !prefs.userToken.isNullOrBlank()
        ) {
            checkingSession = true
            btnSignIn.text = "Checking session..."
            refreshSignInState(btnSignIn, etUsername, etPassword)

            lifecycleScope.launch {
                var validOk = false
                try {
                    // The check runs on the IO dispatcher; the token counts as valid only for a
                    // 2xx response whose body is empty or whitespace.
                    val resp = withContext(Dispatchers.IO) { tokenApi.check(prefs.userToken) }
                    val body = resp.body()?.trim() ?: ""
                    validOk = resp.isSuccessful && body.isBlank()

                    if (validOk) {
                        goHome()
                    } else {
                        // An invalid token clears token, agent id and prime flag but keeps the
                        // saved user and password, so the form stays filled.
                        prefs.userToken = ""
                        prefs.cusAgentId = 0
                        prefs.isPrime = false
                    }
                } catch (e: Exception) {
                    // A failed check falls back to the manual sign-in below.
                } finally {
                    // Covers both an invalid token and an exception; after goHome validOk is true,
                    // so the screen is not touched.
                    if (!validOk && !isFinishing && !isDestroyed) {
                        checkingSession = false
                        btnSignIn.text = "Sign in"
                        refreshSignInState(btnSignIn, etUsername, etPassword)
                        applyStartFocus(etUsername, btnSignIn, etPassword)
                    }
                }
            }
        } else {
            applyStartFocus(etUsername, btnSignIn, etPassword)
        }

        btnShow.setOnClickListener {
            if (checkingSession) return@setOnClickListener
            // Editing ends first so the lift and keyboard are gone, then focus is kept on the
            // button after the toggle.
            editingMode = false
            hideTvKeyboard()
            restoreRestingPosition(root)
            togglePasswordKeepFocus(etPassword)
            btnShow.requestFocus()
        }

        btnSaveLogin.setOnClickListener {
            if (checkingSession) return@setOnClickListener
            editingMode = false
            hideTvKeyboard()
            restoreRestingPosition(root)
            saveEnabled = !saveEnabled
            prefs.saveLogin = saveEnabled

            // Turning off clears only the stored password; turning on stores the current field
            // text untrimmed.
            if (!saveEnabled) {
                prefs.savedPass = ""
            } else {
                prefs.savedUser = etUsername.text?.toString() ?: ""
                prefs.savedPass = etPassword.text?.toString() ?: ""
            }

            updateSaveLoginUi(btnSaveLogin)
            refreshSignInState(btnSignIn, etUsername, etPassword)
            btnSaveLogin.requestFocus()
        }

        btnSignIn.setOnClickListener {
            if (checkingSession) return@setOnClickListener
            // Same guards as onLoginKey applies to the Enter key.
            if (!fieldsFilled(etUsername, etPassword)) return@setOnClickListener

            isTyping = false
            editingMode = false
            hideTvKeyboard()
            restoreRestingPosition(root)

            // Trimmed values are sent and later stored.
            val userInput = etUsername.text?.toString()?.trim().orEmpty()
            val passInput = etPassword.text?.toString()?.trim().orEmpty()

            lifecycleScope.launch {
                var signedIn = false
                try {
                    // From here until finally clears it, clicks and Enter on all three buttons are
                    // ignored.
                    checkingSession = true
                    btnSignIn.text = "Signing in..."
                    refreshSignInState(btnSignIn, etUsername, etPassword)

                    val resp = withContext(Dispatchers.IO) {
                        authApi.login(AuthRequest(userInput, passInput))
                    }

                    val token = resp.user_token
                    // Fails when ok is false or null or the token is blank; known reasons map to
                    // messages, and any other or null reason shows "Login failed".
                    if (resp.ok != true || token.isNullOrBlank()) {
                        val msg = when (resp.reason) {
                            "not_found" -> "Account not found"
                            "disabled" -> "Account disabled"
                            "bad_password" -> "Incorrect password"
                            "missing_fields" -> "Enter username + password"
                            else -> "Login failed"
                        }
                        Toast.makeText(this@LoginActivity, msg, Toast.LENGTH_LONG).show()

                        btnSignIn.post { btnSignIn.requestFocus() }
                        return@launch
                    }

                    // With signedIn set, finally leaves the busy state in place, so while the save
                    // overlay shows the form buttons stay inert.
                    signedIn = true
                    prefs.userToken = token
                    prefs.cusAgentId = resp.cus_agent_id ?: 0
                    prefs.isPrime = (resp.is_prime ?: false)

                    // The username is always stored; the password only with save-login on.
                    prefs.savedUser = userInput
                    prefs.saveLogin = saveEnabled
                    prefs.savedPass = if (saveEnabled) passInput else ""

                    // The offer appears only when save-login is off and the user has not chosen
                    // Never.
                    if (!saveEnabled && !prefs.neverAskSaveCredentials) {
                        showSaveCredsDialog(prefs, userInput, passInput)
                        return@launch
                    }

                    goHome()
                } catch (e: Exception) {
                    // The exception message is appended to the toast text.
                    Toast.makeText(
                        this@LoginActivity,
                        "Network error. Please try again: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                    btnSignIn.post { btnSignIn.requestFocus() }
                } finally {
                    // After a failure the label and alpha are restored; unless the user is typing,
                    // focus goes to sign-in when both fields are filled, else to the username.
                    if (!signedIn && !isFinishing && !isDestroyed) {
                        checkingSession = false
                        btnSignIn.text = "Sign in"
                        refreshSignInState(btnSignIn, etUsername, etPassword)

                        if (!isTyping) {
                            val ready = fieldsFilled(etUsername, etPassword)
                            val target = if (ready) btnSignIn else etUsername
                            target.requestFocus()
                        }
                    }
                }
            }
        }

        // D-pad map: username down to password; password right to show and down to save-login;
        // show left to password and down to sign-in; save-login up to password and right to
        // sign-in; sign-in up to show and left to save-login.
        etUsername.nextFocusDownId = R.id.etPassword
        etPassword.nextFocusUpId = R.id.etUsername
        etPassword.nextFocusRightId = R.id.btnShow
        etPassword.nextFocusDownId = R.id.btnSaveLogin
        btnShow.nextFocusLeftId = R.id.etPassword
        btnShow.nextFocusDownId = R.id.btnSignIn
        btnSaveLogin.nextFocusUpId = R.id.etPassword
        btnSaveLogin.nextFocusRightId = R.id.btnSignIn
        btnSignIn.nextFocusUpId = R.id.btnShow
        btnSignIn.nextFocusLeftId = R.id.btnSaveLogin
    }

    companion object {
        // The statics the top-level helpers (SettingsKeyListener, LoginActionRunnable,
        // DialogClickListener, AdapterClickListener, TextViewRunnable) call; the screen's own
        // listeners run the same code.
        @JvmStatic
        fun onLoginKey(a: LoginActivity, v: View, keyCode: Int, event: KeyEvent): Boolean = with(a) {
            // Only a key-down of centre or Enter is handled; returning true consumes it. On
            // sign-in while busy or with a field empty the key is consumed without a click, so
            // focus stays on the dimmed button.
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {

                    if (v.id == R.id.btnSignIn) {
                        if (checkingSession) return@with true
                        // Looked up by id because the static helper has no access to onCreate's
                        // locals.
                        val etUsername = findViewById<EditText>(R.id.etUsername)
                        val etPassword = findViewById<EditText>(R.id.etPassword)
                        if (!fieldsFilled(etUsername, etPassword)) return@with true
                    }

                    v.performClick()
                    true
                } else false
            } else false
        }

        @JvmStatic
        fun requestFieldFocus(a: LoginActivity, target: EditText) = with(a) {
            // Focuses the field, puts the cursor after the last character and shows the keyboard,
            // unless the activity is finishing.
            if (isFinishing || isDestroyed) return@with
            target.requestFocus()
            target.setSelection(target.text?.length ?: 0)
            showTvKeyboard(target)
        }

        @JvmStatic
        fun restoreFieldFocus(a: LoginActivity, target: EditText) {
            // Only moves focus; neither keyboard nor editing mode change.
            if (!a.isFinishing && !a.isDestroyed) target.requestFocus()
        }

        /** No on the save-login offer. */
        @JvmStatic
        fun onLoginClick(a: LoginActivity, v: View) = a.goHome()

        /** Never ask on the save-login offer. */
        @JvmStatic
        fun onSavedAuthClick(prefs: AuthPrefs, a: LoginActivity, v: View) {
            // Stored before leaving so the offer is not shown after later sign-ins.
            prefs.neverAskSaveCredentials = true
            a.goHome()
        }

        /** The sign-in button's label while a sign-in runs, and after. */
        @JvmStatic
        fun updateLabel(tv: TextView) {
            tv.text = "Signing in..."
        }

        @JvmStatic
        fun resetLabel(tv: TextView) {
            tv.text = "Sign in"
        }

        /** Keys of the password field (MultiScreenKeyListener's mode 0 and the field's own listener). */
        @JvmStatic
        fun handleLoginFieldKey(
            etPassword: EditText, btnSignIn: TextView, btnShow: TextView, btnSaveLogin: TextView, a: LoginActivity,
            root: View, etUsername: EditText, v: View, keyCode: Int, event: KeyEvent
        ): Boolean = with(a) {
            // Up moves focus to the username without changing editingMode. Down, Right and Enter
            // leave to save-login, show and sign-in, each ending editing. Other keys, including
            // Left and typing, fall through to the field.
            if (event.action != KeyEvent.ACTION_DOWN) return@with false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> { etUsername.requestFocus(); true }
                KeyEvent.KEYCODE_DPAD_DOWN -> { exitTypingTo(root, etPassword, btnSaveLogin, keepEditing = false); true }
                KeyEvent.KEYCODE_DPAD_RIGHT -> { exitTypingTo(root, etPassword, btnShow, keepEditing = false); true }
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER -> { exitTypingTo(root, etPassword, btnSignIn, keepEditing = false); true }
                else -> false
            }
        }
    }
}
