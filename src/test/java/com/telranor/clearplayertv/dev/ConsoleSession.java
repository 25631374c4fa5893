/*
 * Runs the app under Robolectric as an interactive session driven from standard input. run starts
 * StubServer and SplashActivity, then loops: it reads a command, sends keys or text to the window
 * on top, lets time pass and prints a text dump of that window. The window on top is the latest
 * showing dialog, or else the top activity. stack holds one controller per live activity; pass
 * repeatedly calls follow, which builds controllers for started intents and removes finished
 * activities, handing each one's result to the activity below. key and print share touchMode, so
 * once a key has been sent, each printed window is also taken out of touch mode.
 */
package com.telranor.clearplayertv.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;
import com.telranor.clearplayertv.R;
import com.telranor.clearplayertv.SplashActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServer;

/**
 * Not a test (its name keeps it out of Surefire): the session AppConsole runs. It starts the
 * stand-in server and the launcher activity, follows the app from activity to activity, and reads
 * commands on standard input, printing the screen after each:
 *   key NAME [COUNT]   a remote key (DPAD_UP, DPAD_CENTER, BACK, MENU, 0-9, PROG_RED, ...)
 *   text STRING        types into the focused field
 *   wait MS            lets time pass (main looper and background work)
 *   screen             prints the screen again
 *   shot FILE.png      a picture of the screen
 *   quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsoleSession {
    /**
     * Activity controllers, oldest first, with the shown activity last; top, text, print and shot
     * all read the last entry, and it throws on an empty stack, so the loops check isEmpty before
     * using it.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** As on a TV: the display starts in touch mode and the first key leaves it for good. */
    private boolean touchMode = true;

    @Test
    public void run() throws Exception {
        StubServer.start();
        // The device's clock shows the real time (Robolectric's own starts in 1970).
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // setup() runs create, start, postCreate, resume and visible, so the splash activity is
        // fully on screen as the first stack entry.
        stack.add(Robolectric.buildActivity(SplashActivity.class).setup());
        pass(1000);
        // The device plays the intro to its end; here it ends once the app has started.
        VideoView intro = top().findViewById(R.id.splashVideo);
        // The listener is read through the VideoView shadow and called with null as the finished
        // player; this is skipped when the layout has no such view or nothing listens.
        if (intro != null && shadowOf(intro).getOnCompletionListener() != null) {
            shadowOf(intro).getOnCompletionListener().onCompletion(null);
        }
        // More time after the completion call, so that any activity it starts is built by follow
        // before the first screen prints.
        pass(1500);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // The session ends on end of input, on quit, or once follow has emptied the stack because
        // the app finished its last activity.
        while ((line = in.readLine()) != null && !stack.isEmpty()) {
            // The limit of 2 splits only at the first run of whitespace, so "text hello world"
            // keeps "hello world" as one argument; a blank line yields a single empty command,
            // handled like screen.
            String[] cmd = line.trim().split("\\s+", 2);
            String arg = cmd.length > 1 ? cmd[1] : "";
            switch (cmd[0]) {
                case "quit": return;
                case "key": key(arg); break;
                case "text": text(arg); break;
                // A missing or non-numeric argument makes parseLong throw; the exception ends run
                // as a failed test, whose trace AppConsole prints.
                case "wait": pass(Long.parseLong(arg.trim())); break;
                case "shot": shot(arg.trim()); break;
                case "screen": case "": break;
                default: System.out.println("unknown command: " + line);
            }
            // Every command, known or not, is followed by 300 ms so the work it posted can settle
            // before the screen prints.
            pass(300);
            print();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void key(String arg) throws InterruptedException {
        String[] a = arg.trim().split("\\s+");
        // Only a single digit gets the bare prefix ("5" becomes KEYCODE_5); other names are
        // upper-cased, so "dpad_up 3" sends KEYCODE_DPAD_UP three times, and an unknown name
        // yields KEYCODE_UNKNOWN, which is still dispatched.
        int code = KeyEvent.keyCodeFromString(a[0].matches("\\d") ? "KEYCODE_" + a[0] : "KEYCODE_" + a[0].toUpperCase());
        int count = a.length > 1 ? Integer.parseInt(a[1]) : 1;
        // Each press looks up the target window again, because the previous press may have opened
        // or closed a dialog or finished the activity; the stack check stops the presses once the
        // app has closed.
        for (int i = 0; i < count && !stack.isEmpty(); i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            boolean onDialog = d != null && d.isShowing();
            android.view.Window w = onDialog ? d.getWindow() : top().getWindow();
            // The first key leaves touch mode, and a navigation key that gave a view focus is
            // spent on that, as the device's view root does.
            boolean first = touchMode;
            // Cleared before the check below, so only the session's very first press can be spent
            // on focusing.
            touchMode = false;
            // leaveTouchMode comes first in the condition, so it runs on every press and also
            // takes later windows out of touch mode. Example: if the first command is "key
            // DPAD_DOWN" and the window is still in touch mode, the call returns true and the
            // press only focuses a view. A first BACK or MENU is dispatched normally.
            if (leaveTouchMode(w) && first && navigation(code)) {
                pass(100);
                continue;
            }
            // The down and up events go to the same target; only the result of the down event
            // decides whether focus is moved below.
            boolean handled = onDialog ? d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))
                : top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            if (onDialog) d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            else top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            // What the device's view root does with an arrow key that no view took: move focus.
            int dir = direction(code);
            // Focus is read after the up event, in the window that got the key; when the key was
            // handled, any focus change is left to the app.
            View f = w.getDecorView().findFocus();
            if (!handled && dir != 0 && f != null) {
                View next = f.focusSearch(dir);
                if (next != null) next.requestFocus(dir);
            }
            pass(100);
        }
    }

    /** Takes the window out of touch mode, as the device's view root does on a key. */
    private static boolean leaveTouchMode(android.view.Window w) {
        // getViewRootImpl is null until the decor view is attached to a window; in that case, or
        // outside touch mode, nothing changes and false is returned.
        Object root = w.getDecorView().getViewRootImpl();
        if (root == null || !w.getDecorView().isInTouchMode()) return false;
        try {
            // ensureTouchMode is not public, so it is found and called by reflection; its boolean
            // result is what key reads as the press having been spent.
            java.lang.reflect.Method m = root.getClass().getDeclaredMethod("ensureTouchMode", boolean.class);
            m.setAccessible(true);
            return (Boolean) m.invoke(root, false);
        } catch (ReflectiveOperationException e) {
            // A framework without the method fails the session instead of going on with the window
            // in touch mode.
            throw new IllegalStateException(e);
        }
    }

    private static boolean navigation(int code) {
        return direction(code) != 0 || code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER;
    }

    /**
     * None of the View.FOCUS_ constants is 0, so 0 marks a key that is not an arrow; navigation
     * and key both rely on that.
     */
    private static int direction(int code) {
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            default: return 0;
        }
    }

    /**
     * Appends to the focused field, so two text commands join their strings; the spaces inside one
     * argument survive because run split the line only once.
     */
    private void text(String s) {
        Dialog d = ShadowDialog.getLatestDialog();
        View f = (d != null && d.isShowing() ? d.getWindow() : top().getWindow()).getDecorView().findFocus();
        if (f instanceof EditText) {
            ((EditText) f).append(s);
        } else {
            System.out.println("no text field has focus");
        }
    }

    /** Lets time pass, then follows the activities the app started and finished. */
    private void pass(long ms) throws InterruptedException {
        // The do-while runs at least one round even for 0 ms. Each round moves the looper clock 50
        // ms but sleeps only 20 ms of real time for background threads, so delayed messages can
        // come due sooner than on a device. The loop stops early once the stack is empty.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private void follow() {
        Intent next;
        // getNextStartedActivity removes each intent it returns, so every start is handled once,
        // in the order the app made them.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                // A system screen (settings, the package installer): the user closes it at once.
                System.out.println("[the app opened the system's " + next.getAction() + " " + next.getData() + "; closed]");
                // The cancelled result goes to the activity that started the system screen, which
                // is still on top here.
                if (!stack.isEmpty()) shadowOf(top()).receiveResult(next, Activity.RESULT_CANCELED, null);
                continue;
            }
            try {
                // The activity class is loaded by name; a name with no class on the test classpath
                // is reported and skipped.
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // The finished activities stay in the stack until the sweep below removes them,
                // after the new activity has been pushed above them.
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> c : stack) c.get().finish();
                }
                // The old top is paused before the new activity is set up, so it is not resumed
                // alongside the new one.
                if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
                stack.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("[no activity " + next.getComponent() + "]");
            }
        }
        // Walking from the top down keeps the indices that are still to be visited valid after
        // remove(i).
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            // Read before removal: only a finished top activity passes its result down and
            // restarts the activity below it; a finished lower one is just destroyed.
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            // Read from the shadow before destroy; they hold whatever the activity last passed to
            // setResult.
            int resultCode = shadowOf(c.get()).getResultCode();
            Intent data = shadowOf(c.get()).getResultIntent();
            c.pause().stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                // Example: with the stack [Home, Player], Player finishes with a result; it is
                // removed and destroyed, then Home receives the result for Player's starting
                // intent and goes through restart and resume.
                shadowOf(back.get()).receiveResult(c.getIntent(), resultCode, data);
                back.restart().resume();
            }
        }
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            System.out.flush();
            return;
        }
        Activity a = top();
        Dialog d = ShadowDialog.getLatestDialog();
        boolean dialog = d != null && d.isShowing();
        // A window created since the last key, such as a new activity or dialog, starts in touch
        // mode, so it is left again here; before any key, touchMode is still true and nothing
        // changes.
        if (!touchMode) leaveTouchMode(dialog ? d.getWindow() : a.getWindow());
        System.out.println("== " + a.getClass().getSimpleName() + (dialog ? " + dialog" : ""));
        if (dialog) dump(d.getWindow().getDecorView(), "  ");
        else dump(a.getWindow().getDecorView(), "  ");
        View f = (dialog ? d.getWindow() : a.getWindow()).getDecorView().findFocus();
        System.out.println("focus: " + describe(f));
        // This is the latest toast shown in the session, so the same toast line keeps printing
        // until a newer toast appears.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("toast: " + toast);
        System.out.println("==");
        System.out.flush();
    }

    private void dump(View v, String indent) {
        // A view that is not VISIBLE prunes its whole subtree, so the children of GONE or
        // INVISIBLE groups never print; the indent stays the same at every depth.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty field prints its hint in brackets instead; line breaks in the text are
            // flattened so each view takes one line.
            if (t.length() == 0 && v instanceof EditText) t = "[" + ((EditText) v).getHint() + "]";
            if (t != null && t.length() > 0) System.out.println(indent + describe(v) + ": " + t.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
        }
    }

    private String describe(View v) {
        if (v == null) return "none";
        // Example: a focused search field prints as EditText#livetv_searchInput; a view without an
        // id prints its class name only.
        String id = v.getId() == View.NO_ID ? "" : "#" + safeName(v);
        return v.getClass().getSimpleName() + id;
    }

    private String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            // An id with no resource entry makes the lookup throw, so the id is printed in hex
            // instead.
            return Integer.toHexString(v.getId());
        }
    }

    private void shot(String file) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        // A view that has not been laid out has 0 width or height, which createBitmap rejects, so
        // each side is at least 1; the class's NATIVE graphics mode makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(file);
        // A bare file name has no parent and is written to the working directory; missing parent
        // directories are created.
        if (png.getParentFile() != null) png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + png.getAbsolutePath());
    }
}
