package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host: what Android does when a user taps the app's icon, played by Robolectric. It starts
 * the API stand-in, launches the manifest's MAIN/LAUNCHER activity and follows every screen the
 * app starts for a few seconds, printing each one's activity, title and visible texts and writing
 * a picture of it under target/screens/. With -Dlauncher.console=true a person then uses the app
 * from the console: taps, typing, menus and Back, one command a line (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /** Runs the launcher in this JVM, so that it can read the person's commands from the console. */
    public static void main(String[] args) {
        if (System.getProperty("launcher.console") == null) {
            System.setProperty("launcher.console", "true");
        }
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        System.exit(org.junit.runner.JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    /** The activities on the back stack, the top one last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shown;

    @Test
    public void start() throws Exception {
        int port = URI.create(System.getProperty("vcr.api.url", "http://localhost:8089")).getPort();
        apistub.ApiServer server = apistub.ApiServer.start(port);
        try {
            Application app = RuntimeEnvironment.getApplication();
            startProviders(app);
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            settle(Long.getLong("launcher.seconds", 6) * 1000);
            if (Boolean.getBoolean("launcher.console")) {
                console();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * The person's part: one command a line, each followed by a few seconds of the app running
     * and the screen it then shows.
     */
    private void console() throws Exception {
        System.out.println("Commands: tap TEXT | type FIELD = TEXT (FIELD: hint or id) | menu TITLE | up | back"
                + " | scroll | wait SECONDS | show | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String command = line.trim();
            String argument = command.contains(" ") ? command.substring(command.indexOf(' ') + 1).trim() : "";
            Activity top = top();
            try {
                if (command.startsWith("tap ")) {
                    View view = find(screenRoot(), argument, false);
                    while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    report(view == null ? "nothing shows " + argument : null);
                    if (view != null) {
                        view.performClick();
                    }
                } else if (command.startsWith("type ") && argument.contains("=")) {
                    String field = argument.substring(0, argument.indexOf('=')).trim();
                    View view = find(screenRoot(), field, true);
                    report(view instanceof EditText ? null : "no field " + field);
                    if (view instanceof EditText) {
                        ((EditText) view).setText(argument.substring(argument.indexOf('=') + 1).trim());
                    }
                } else if (command.startsWith("menu ")) {
                    Menu menu = shadowOf(top).getOptionsMenu();
                    MenuItem chosen = null;
                    for (int i = 0; menu != null && i < menu.size(); i++) {
                        if (argument.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) {
                            chosen = menu.getItem(i);
                        }
                    }
                    report(chosen == null ? "no menu item " + argument : null);
                    if (chosen != null) {
                        top.onOptionsItemSelected(chosen);
                    }
                } else if (command.equals("up")) {
                    shadowOf(top).clickMenuItem(android.R.id.home);
                } else if (command.equals("back")) {
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.onBackPressed();
                    } else {
                        top.onBackPressed();
                    }
                } else if (command.equals("scroll")) {
                    scroll(screenRoot());
                } else if (command.startsWith("wait ")) {
                    settle((long) (Double.parseDouble(argument) * 1000));
                    continue;
                } else if (!command.equals("show")) {
                    report("unknown command: " + command);
                    continue;
                }
            } catch (RuntimeException e) {
                report("the app threw " + e);
            }
            settle(1500);
        }
    }

    private static void report(String problem) {
        if (problem != null) {
            System.out.println("!! " + problem);
        }
    }

    /** Lets the app run: server answers and timers arrive, started activities open, finished ones close. */
    private void settle(long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int before = shown;
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
            }
            while (stack.size() > 1 && top().isFinishing()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                stack.get(stack.size() - 1).restart().resume();
                show();
            }
        }
        if (shown == before) {
            show();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        show();
    }

    /** The showing dialog's window, else the top activity's. */
    private View screenRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /**
     * The first shown view whose text, hint or id name is the given one (or holds it), a control
     * before a label.
     */
    private static View find(View root, String wanted, boolean field) {
        for (int pass = 0; pass < 4; pass++) {
            View found = find(root, wanted, field, pass < 2, pass % 2 == 0);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String wanted, boolean field, boolean exact, boolean control) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        List<String> names = new ArrayList<>();
        if (view instanceof TextView && !field) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof EditText || !field) {
            if (view instanceof TextView && ((TextView) view).getHint() != null) {
                names.add(((TextView) view).getHint().toString());
            }
            if (view.getParent() != null && view.getParent().getParent() instanceof TextInputLayout) {
                names.add(String.valueOf(((TextInputLayout) view.getParent().getParent()).getHint()));
            }
            if (view.getContentDescription() != null) {
                names.add(view.getContentDescription().toString());
            }
            if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
                names.add(view.getResources().getResourceEntryName(view.getId()));
            }
        }
        for (String name : names) {
            String shown = name.trim();
            if ((exact ? shown.equalsIgnoreCase(wanted) : shown.toLowerCase().contains(wanted.toLowerCase()))
                    && (!control || view.isClickable() || view instanceof EditText)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), wanted, field, exact, control);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls every shown list one screen further, as a finger would. */
    private static void scroll(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView) {
            view.scrollBy(0, Math.max(view.getHeight(), 1));
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).scrollBy(0, 1);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scroll(group.getChildAt(i));
            }
        }
    }

    /**
     * Android creates the content providers the manifest declares when the process starts
     * (Picasso's, Firebase's, the FileProvider); Robolectric leaves that to the host.
     * Fresco's native library (libimagepipeline.so), which Android loads from the APK, has no
     * JVM build, so Fresco is set up again on its Java-only parts: heap buffers, Java codecs.
     */
    public static void startProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
        ImagePipelineConfig.Builder fresco = ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        fresco.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(app, fresco.build());
    }

    private void show() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = top();
        shown++;
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + shown + ": " + activity.getClass().getName()
                + "  title: " + activity.getTitle());
        printTexts(root, "   ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   -- dialog:");
            printTexts(dialog.getWindow().getDecorView(), "      ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("   -- last toast: " + toast);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target/screens/" + shown + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file.getAbsolutePath());
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.trim().isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown.trim());
            }
        } else if (view.isClickable() && view.getContentDescription() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + ": (" + view.getContentDescription() + ")");
        } else if (view.isClickable() && view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
            System.out.println(indent + view.getClass().getSimpleName() + ": (" + view.getResources().getResourceEntryName(view.getId()) + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
