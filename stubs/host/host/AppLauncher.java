/*
 * Plays the phone around the app with fewer rules than Android keeps: every started activity
 * becomes a new instance on one list that serves as the only back stack, and task affinities are
 * not modelled. Time on the main looper moves only when settle advances it. Requests that leave
 * the app go to one placeholder app, which answers only picture requests. Pushes reach the app's
 * messaging service directly.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host: what Android does when a user taps the app's icon, played by Robolectric. It starts
 * the API stand-in, launches the manifest's MAIN/LAUNCHER activity and follows every screen the
 * app starts for a few seconds, printing each one's activity, title and visible texts and writing
 * a picture of it under target/screens/. With -Dlauncher.console=true a person then uses the app
 * from the console: taps, typing, menus, tabs, drags and Back, one command a line (see the README).
 * It also plays what surrounds the app on a phone: other apps (which print what they were asked;
 * the picture pickers answer with a picture), the permission dialog (the person allows), a browser
 * for WebViews, the notification tray, Firebase's delivery of push messages and the shop's staff.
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
        org.junit.runner.Result result = org.junit.runner.JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack, with the activity that started it for a result, if one did. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent request;

        Screen(ActivityController<? extends Activity> controller, Activity caller, Intent request) {
            this.controller = controller;
            this.caller = caller;
            this.request = request;
        }
    }

    /** The activities on the back stack, the top one last. */
    private final List<Screen> stack = new ArrayList<>();
    /** The address each WebView was last given, once the launcher's browser has loaded it. */
    private final Map<WebView, String> pages = new WeakHashMap<>();
    private apistub.ApiServer server;
    /** The picture the system's picker answers with: the one the person named, else a placeholder. */
    private File picture;
    private int shown;
    private int enquiriesSeen;
    private Toast toast;

    @Test
    public void start() throws Exception {
        int port = URI.create(System.getProperty("vcr.api.url", "http://localhost:8089")).getPort();
        server = apistub.ApiServer.start(port);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // As on a device, the public folders lie in external storage, where the FileProvider looks.
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
            startProviders(app);
            installOtherApps(app);
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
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
        System.out.println("Commands: tap TEXT [#N] | type FIELD = TEXT (FIELD: hint or id) | menu TITLE | tab TEXT"
                + " | drag VIEW FROM TO | pick PATH | up | back | scroll | wait SECONDS | show"
                + " | reply [ENQUIRY_ID] TEXT | deliver ORDER_NO | push TYPE [for_type=N item=ID title=TEXT image=FILE]"
                + " | open notification | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String command = line.trim();
            String argument = command.contains(" ") ? command.substring(command.indexOf(' ') + 1).trim() : "";
            Activity top = top();
            try {
                if (command.startsWith("tap ")) {
                    Matcher nth = Pattern.compile("(.+?)\\s+#(\\d+)").matcher(argument);
                    String wanted = nth.matches() ? nth.group(1) : argument;
                    View view = find(wanted, false, nth.matches() ? Integer.parseInt(nth.group(2)) : 1);
                    report(view == null ? "nothing shows " + argument : null);
                    ClickableSpan link = link(view, wanted);
                    if (link != null) {
                        link.onClick(view);
                    } else if (view != null) {
                        tap(view);
                    }
                } else if (command.startsWith("type ") && argument.contains("=")) {
                    String field = argument.substring(0, argument.indexOf('=')).trim();
                    View view = find(field, true, 1);
                    report(view instanceof EditText ? null : "no field " + field);
                    if (view instanceof EditText) {
                        ((EditText) view).setText(argument.substring(argument.indexOf('=') + 1).trim());
                    }
                } else if (command.startsWith("menu ")) {
                    menu(argument);
                } else if (command.startsWith("tab ")) {
                    tab(argument);
                } else if (command.startsWith("drag ")) {
                    drag(argument);
                } else if (command.startsWith("pick ")) {
                    picture = new File(argument);
                    report(picture.isFile() ? null : "no file " + argument);
                    continue;
                } else if (command.equals("up")) {
                    shadowOf(top).clickMenuItem(android.R.id.home);
                } else if (command.equals("back")) {
                    PopupWindow popup = popup();
                    Dialog dialog = dialog();
                    if (popup != null) {
                        popup.dismiss();
                    } else if (dialog != null) {
                        dialog.onBackPressed();
                    } else {
                        // The Back key, as the phone delivers it: an open search field closes first.
                        View decor = top.getWindow().getDecorView();
                        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                } else if (command.equals("scroll")) {
                    scroll(screenRoot());
                } else if (command.startsWith("wait ")) {
                    settle((long) (Double.parseDouble(argument) * 1000));
                    continue;
                } else if (command.startsWith("reply ")) {
                    reply(argument);
                } else if (command.startsWith("deliver ")) {
                    deliver(argument);
                    continue;
                } else if (command.startsWith("push ")) {
                    push(argument);
                } else if (command.equals("open notification")) {
                    openNotification();
                } else if (!command.equals("show")) {
                    report("unknown command: " + command);
                    continue;
                }
            } catch (Exception e) {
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

    /** A finger on the view: a clickable view takes the tap, else the row of the list it is in. */
    private static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** The link (a ClickableSpan, URLSpan among them) of the view's text that holds these words, if one does. */
    private static ClickableSpan link(View view, String words) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Spanned)) {
            return null;
        }
        Spanned text = (Spanned) ((TextView) view).getText();
        int start = text.toString().toLowerCase().indexOf(words.toLowerCase());
        for (ClickableSpan link : start < 0 ? new ClickableSpan[0] : text.getSpans(start, start, ClickableSpan.class)) {
            if (text.getSpanStart(link) <= start && text.getSpanEnd(link) >= start + words.length()) {
                return link;
            }
        }
        return null;
    }

    /** Picks the item of the shown action bar's menu (or a toolbar's) that has this title. */
    private void menu(String title) {
        for (Map.Entry<MenuItem, Menu> item : menuItems(top().getWindow().getDecorView()).entrySet()) {
            if (title.equalsIgnoreCase(String.valueOf(item.getKey().getTitle()))) {
                item.getValue().performIdentifierAction(item.getKey().getItemId(), 0);
                return;
            }
        }
        report("no menu item " + title);
    }

    /** The items of the shown toolbars' menus (the action bar's among them), each with its menu. */
    private static Map<MenuItem, Menu> menuItems(View root) {
        Map<MenuItem, Menu> items = new LinkedHashMap<>();
        for (View toolbar : views(root, Toolbar.class)) {
            Menu menu = ((Toolbar) toolbar).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                items.put(menu.getItem(i), menu);
            }
        }
        return items;
    }

    /** Switches the shown TabHost to the tab whose label is this text. */
    private void tab(String label) {
        for (View view : views(screenRoot(), TabHost.class)) {
            List<String> labels = tabLabels((TabHost) view);
            for (int i = 0; i < labels.size(); i++) {
                if (label.equalsIgnoreCase(labels.get(i))) {
                    ((TabHost) view).setCurrentTab(i);
                    return;
                }
            }
        }
        report("no tab " + label);
    }

    /** The tabs' labels: Robolectric's TabHost keeps the tabs but draws no tab buttons. */
    private static List<String> tabLabels(TabHost host) {
        List<String> labels = new ArrayList<>();
        List<TabHost.TabSpec> specs = ReflectionHelpers.getField(Shadow.extract(host), "tabSpecs");
        for (TabHost.TabSpec spec : specs) {
            labels.add(((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorLabel());
        }
        return labels;
    }

    /** A finger moved across a view, FROM and TO as fractions of its width, at half its height. */
    private void drag(String argument) {
        String[] words = argument.split("\\s+");
        View view = words.length < 3 ? null
                : find(String.join(" ", Arrays.copyOf(words, words.length - 2)), false, 1);
        report(view == null ? "usage: drag VIEW FROM TO, with a view that shows" : null);
        if (view == null) {
            return;
        }
        float from = Float.parseFloat(words[words.length - 2]) * view.getWidth();
        float to = Float.parseFloat(words[words.length - 1]) * view.getWidth();
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    from + (to - from) * step / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** Lets the app run: server answers and timers arrive, started activities open, finished ones close. */
    private void settle(long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int before = shown;
        for (long waited = 0; waited < millis && !stack.isEmpty(); waited += 100) {
            // Android's main looper runs on the real clock. Here, posted and delayed messages fall
            // due only as this advances the main looper by 100 ms a step, so a delay of 3 s in the
            // app needs about 30 steps of settle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            browse(top().getWindow().getDecorView());
            for (ShadowActivity.IntentForResult next; (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                shadowOf(app).getNextStartedActivity();
                start(next.intent, next.requestCode);
            }
            closeFinished();
        }
        if (stack.isEmpty()) {
            System.out.println("== The app has closed.");
        } else if (shown == before) {
            show();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** An activity the app started: its own, or another app's. */
    private void start(Intent intent, int requestCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        Activity caller = requestCode >= 0 ? top() : null;
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            open(intent, caller);
        } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && caller != null) {
            allow(intent, caller);
        } else {
            otherApp(intent, caller);
        }
    }

    /**
     * Android honours the manifest's launch modes (singleTop, singleTask, singleInstance) and
     * flags such as NEW_TASK or SINGLE_TOP. This always builds a new instance on the one stack,
     * and of the intent's flags it reads only CLEAR_TOP and CLEAR_TASK.
     */
    private void open(Intent intent, Activity caller) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        boolean cleared = false;
        for (Screen screen : stack) {
            cleared |= (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && screen.controller.get().getClass() == type;
            if (cleared || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                screen.controller.get().finish();
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        stack.add(new Screen(Robolectric.buildActivity(type, intent).setup(), caller, intent));
        show();
    }

    /**
     * Finished activities leave the stack; one that was started for a result hands it to its
     * caller, and the activity that comes on top again resumes.
     */
    private void closeFinished() throws Exception {
        boolean topClosed = false;
        List<Screen> results = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (!screen.controller.get().isFinishing()) {
                continue;
            }
            if (i == stack.size() - 1) {
                screen.controller.pause().stop();
                topClosed = true;
            }
            stack.remove(i);
            screen.controller.destroy();
            if (screen.caller != null && !screen.caller.isFinishing()) {
                results.add(screen);
            }
        }
        if (topClosed && !stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.restart();
        }
        for (Screen screen : results) {
            ShadowActivity closed = shadowOf(screen.controller.get());
            shadowOf(screen.caller).receiveResult(screen.request, closed.getResultCode(), closed.getResultIntent());
        }
        if (topClosed && !stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.resume();
            show();
        }
    }

    /**
     * This Android has an app for every intent the app sends out: the package manager finds one,
     * so the app's own checks pass.
     */
    private static void installOtherApps(Application app) {
        // On a phone an intent resolves only to apps that are installed, and queryIntentActivities
        // or resolveActivity can come back empty. Here one placeholder activity claims these nine
        // actions with no data, with the listed schemes, with any MIME type, or with both. Such
        // checks therefore find a match for these actions, though other actions or schemes still
        // find none.
        ComponentName other = new ComponentName("host.otherapp", "host.otherapp.AnyActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_SEND, Intent.ACTION_SENDTO, Intent.ACTION_DIAL,
                Intent.ACTION_CALL, Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE,
                Intent.ACTION_CHOOSER};
        for (int kind = 0; kind < 4; kind++) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_OPENABLE);
            if ((kind & 1) != 0) {
                for (String scheme : new String[]{"http", "https", "mailto", "tel", "file", "content", "smsto"}) {
                    filter.addDataScheme(scheme);
                }
            }
            if ((kind & 2) != 0) {
                try {
                    filter.addDataType("*/*");
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    throw new IllegalStateException(e);
                }
            }
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, filter);
        }
    }

    /**
     * Another app's part: it shows what it was asked. The system's picture pickers (gallery and
     * camera) answer with a picture; any other request for a result comes back canceled.
     */
    private void otherApp(Intent intent, Activity caller) throws Exception {
        Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.hasExtra(Intent.EXTRA_INTENT)
                ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        StringBuilder text = new StringBuilder("   -> another app is asked: " + asked.getAction());
        if (asked.getData() != null) {
            text.append(" ").append(asked.getData());
        }
        if (asked.getType() != null) {
            text.append(" type ").append(asked.getType());
        }
        Bundle extras = asked.getExtras();
        for (String key : extras == null ? new ArrayList<String>() : extras.keySet()) {
            Object value = extras.get(key);
            text.append("\n      ").append(key).append(" = ")
                    .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
        }
        System.out.println(text);
        if (caller == null) {
            return;
        }
        // A real app picks its own answer. Here the only answers are these: a camera capture that
        // names EXTRA_OUTPUT, and GET_CONTENT or PICK, always answer RESULT_OK with the same
        // picture. Everything else comes back RESULT_CANCELED with no data. That includes a
        // capture without EXTRA_OUTPUT, for which a real camera app returns a small bitmap in the
        // "data" extra.
        int result = Activity.RESULT_CANCELED;
        Intent data = null;
        Application app = RuntimeEnvironment.getApplication();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction()) && asked.hasExtra(MediaStore.EXTRA_OUTPUT)) {
            try (OutputStream out = app.getContentResolver().openOutputStream(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                Files.copy(picture().toPath(), out);
            }
            result = Activity.RESULT_OK;
        } else if (Intent.ACTION_GET_CONTENT.equals(asked.getAction()) || Intent.ACTION_PICK.equals(asked.getAction())) {
            data = new Intent().setData(Uri.fromFile(picture()));
            result = Activity.RESULT_OK;
        }
        System.out.println(result == Activity.RESULT_OK ? "      answered with the picture " + picture() : "      canceled");
        shadowOf(caller).receiveResult(intent, result, data);
    }

    /** The named picture, else a plain placeholder picture: one solid colour. */
    private File picture() throws Exception {
        if (picture == null) {
            picture = new File("target/picture.png").getAbsoluteFile();
            picture.getParentFile().mkdirs();
            Bitmap plain = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            plain.eraseColor(Color.rgb(0, 121, 107));
            try (FileOutputStream out = new FileOutputStream(picture)) {
                plain.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return picture;
    }

    /** The permission dialog: the person taps Allow, and the system hands the grants back. */
    private static void allow(Intent request, Activity caller) {
        // Android shows a dialog in which the user may deny any of the permissions. Here every
        // named permission is granted, and the results array is all zeros, which is
        // PackageManager.PERMISSION_GRANTED for each one.
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println("   -- permission asked and allowed: " + String.join(", ", names));
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }

    /** The browser behind each shown WebView: loads the address it was given. */
    private void browse(View view) throws Exception {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(pages.get(web))) {
                pages.put(web, url);
                load(web, url);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                browse(group.getChildAt(i));
            }
        }
    }

    /**
     * Loads the page and follows its redirects (HTTP and meta refresh) as a browser does, handing
     * each address to the WebView's client, which may take it over.
     */
    private void load(WebView web, String url) throws Exception {
        // A WebView renders the page and runs its scripts. This only fetches the HTML over
        // HttpURLConnection, so a JavaScript redirect leads nowhere. Only an HTTP Location header
        // or a meta refresh tag leads on, for at most 10 hops. Of the client's callbacks, only
        // shouldOverrideUrlLoading, onPageStarted and onPageFinished are ever called, so
        // onReceivedError and onReceivedHttpError never arrive, even for a 4xx or 5xx status.
        WebViewClient client = shadowOf(web).getWebViewClient();
        Activity activity = top();
        for (int hop = 0; url != null && hop < 10 && !activity.isFinishing(); hop++) {
            if (hop > 0 && client != null && client.shouldOverrideUrlLoading(web, request(url))) {
                return;
            }
            if (client != null) {
                client.onPageStarted(web, url, null);
            }
            if (activity.isFinishing()) {
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            int status = connection.getResponseCode();
            String next = connection.getHeaderField("Location");
            String page = "";
            try (InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                page = body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
            System.out.println("   -- web page " + url + " (" + status + "): "
                    + page.replaceAll("(?s)<head>.*</head>|<[^>]+>", " ").replaceAll("\\s+", " ").trim());
            Matcher refresh = Pattern.compile("http-equiv=\"refresh\" content=\"\\d+;\\s*url=([^\"]+)\"").matcher(page);
            if (next == null && refresh.find()) {
                next = refresh.group(1).replace("&amp;", "&").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">");
            }
            if (client != null) {
                client.onPageFinished(web, url);
            }
            url = next == null ? null : new URL(new URL(url), next).toString();
        }
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return true;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new LinkedHashMap<>();
            }
        };
    }

    // ---- Firebase and the shop's staff ----

    /** The customer the app is signed in as, as the shop's server knows them by their key. */
    private apistub.Store.Customer customer() {
        apistub.Store.Customer customer = server.store.customerByKey(
                com.ixsavik.vcr.util.UserPreferenceData.getInstance().get_Header());
        report(customer == null ? "nobody is signed in" : null);
        return customer;
    }

    /** The shop answers in the customer's Messages, or in one of their enquiries' chats, and pushes it. */
    private void reply(String argument) throws Exception {
        apistub.Store.Customer customer = customer();
        if (customer == null) {
            return;
        }
        String[] words = argument.split("\\s+", 2);
        apistub.Store.Enquiry enquiry = null;
        for (apistub.Store.Enquiry e : server.store.enquiries) {
            if (words.length == 2 && words[0].equals(String.valueOf(e.id)) && e.customer == customer.id) {
                enquiry = e;
            }
        }
        String text = enquiry == null ? argument : words[1];
        apistub.Store.Message message = server.store.adminMessage(customer.id, enquiry == null ? 0 : enquiry.id, text);
        deliverPush(enquiry == null ? "message" : "messageEnquiry", message.id,
                enquiry == null ? "New message from the shop" : "New message about your enquiry", text, "", 0,
                enquiry == null ? "" : String.valueOf(enquiry.id));
    }

    /** The shop marks an order delivered. */
    private void deliver(String orderNo) {
        for (apistub.Store.Order order : server.store.orders) {
            if (order.uniqId.equalsIgnoreCase(orderNo) || String.valueOf(order.id).equals(orderNo)) {
                order.status = "Delivered";
                order.updated = apistub.Store.now();
                System.out.println("   -- the shop delivered order " + order.uniqId);
                return;
            }
        }
        report("no order " + orderNo);
    }

    /**
     * A data message of the shop's form: push TYPE [for_type=N item=ID title=TEXT image=FILE].
     * A Notification is also stored among the customer's notifications, as the shop's server does.
     */
    private void push(String argument) throws Exception {
        String type = argument.split("\\s+")[0];
        Map<String, String> options = new LinkedHashMap<>();
        Matcher option = Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)").matcher(argument.substring(type.length()).trim());
        while (option.find()) {
            options.put(option.group(1), option.group(2).trim());
        }
        String title = options.getOrDefault("title", "News from the shop");
        String image = options.getOrDefault("image", "");
        int forType = Integer.parseInt(options.getOrDefault("for_type", "0"));
        String item = options.getOrDefault("item", "");
        apistub.Store.Customer customer = type.equals("Notification") ? customer() : null;
        int id = customer != null ? server.store.notify(customer.id, title, title, image, forType, item).notificationId
                : server.store.id();
        deliverPush(type, id, title, title, image, forType, item);
    }

    /** Firebase hands the data message to the app's messaging service, the one its manifest names. */
    private void deliverPush(String type, int id, String title, String text, String image, int forType, String item)
            throws Exception {
        String now = apistub.Store.now();
        JSONObject object = new JSONObject().put("SI_notifications_id", id).put("SI_notifications_title", title)
                .put("SI_notifications_image", image).put("SI_notifications_message", text)
                .put("SI_notifications_type", 1).put("SI_notifications_for_type", forType)
                .put("SI_notifications_for_type_item", item).put("SI_notifications_admin_id", 1)
                .put("SI_notifications_update", now).put("SI_notifications_datetime", now);
        RemoteMessage message = new RemoteMessage.Builder("shop@fcm.googleapis.com")
                .addData("type", type).addData("notification_type", "1").addData("notification_id", String.valueOf(id))
                .addData("image", image).addData("object", object.toString()).build();
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        // A new instance of the service is created for each push and is never destroyed. It is
        // handed the message directly, with no check of the sender or the token, and no
        // notification block is set, so only the data payload reaches the app.
        Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
        System.out.println("   -- push delivered: " + message.getData());
        ((com.google.firebase.messaging.FirebaseMessagingService) service).onMessageReceived(message);
    }

    private static NotificationManager tray() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A tap on the newest notification in the tray: its PendingIntent starts. */
    private void openNotification() throws Exception {
        StatusBarNotification newest = null;
        for (; enquiriesSeen < server.store.enquiries.size(); enquiriesSeen++) {
            apistub.Store.Enquiry enquiry = server.store.enquiries.get(enquiriesSeen);
            System.out.println("   -- the shop received enquiry " + enquiry.id + " about "
                    + server.store.products.get(enquiry.product).name + " (reply " + enquiry.id + " TEXT answers it)");
        }
        for (StatusBarNotification posted : tray().getActiveNotifications()) {
            if (newest == null || posted.getPostTime() >= newest.getPostTime()) {
                newest = posted;
            }
        }
        report(newest == null ? "no notification" : null);
        if (newest != null) {
            newest.getNotification().contentIntent.send();
            if ((newest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                tray().cancel(newest.getTag(), newest.getId());
            }
        }
    }

    // ---- what shows ----

    /** The activity that a context belongs to. */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The top activity's showing dialog, if one shows. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && activityOf(dialog.getContext()) == top() ? dialog : null;
    }

    /** The top activity's showing popup window (a drop-down list, say), if one shows. */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView() != null
                && activityOf(popup.getContentView().getContext()) == top() ? popup : null;
    }

    /** The showing dialog's window, else the top activity's. */
    private View screenRoot() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /**
     * The n-th shown view whose text, hint or id name is the given one (or holds it), a control
     * before a label; a showing popup first.
     */
    private View find(String wanted, boolean field, int n) {
        List<View> roots = new ArrayList<>();
        if (popup() != null) {
            roots.add(popup().getContentView().getRootView());
        }
        roots.add(screenRoot());
        for (View root : roots) {
            for (int pass = 0; pass < 4; pass++) {
                List<View> found = new ArrayList<>();
                find(root, wanted, field, pass < 2, pass % 2 == 0, found);
                if (found.size() >= n) {
                    return found.get(n - 1);
                }
            }
        }
        return null;
    }

    private static void find(View view, String wanted, boolean field, boolean exact, boolean control, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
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
                found.add(view);
                break;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), wanted, field, exact, control, found);
            }
        }
    }

    /** The shown views of a type under root. */
    private static List<View> views(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Scrolls every shown list one screen further, as a finger would. */
    private static void scroll(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(Math.max(view.getHeight(), 1));
        } else if (view instanceof RecyclerView || view instanceof ScrollView) {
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
        if (stack.isEmpty()) {
            return;
        }
        Activity activity = top();
        shown++;
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + shown + ": " + activity.getClass().getName()
                + "  title: " + activity.getTitle());
        printTexts(root, "   ");
        List<String> items = new ArrayList<>();
        for (MenuItem item : menuItems(root).keySet()) {
            if (item.isVisible() && item.getTitle() != null) {
                items.add(item.getTitle().toString());
            }
        }
        if (!items.isEmpty()) {
            System.out.println("   -- menu: " + String.join(" | ", items));
        }
        for (View host : views(root, TabHost.class)) {
            System.out.println("   -- tabs: " + String.join(" | ", tabLabels((TabHost) host)));
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("   -- dialog:");
            printTexts(dialog.getWindow().getDecorView(), "      ");
        }
        PopupWindow popup = popup();
        if (popup != null) {
            System.out.println("   -- popup:");
            printTexts(popup.getContentView().getRootView(), "      ");
        }
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("   -- toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (; enquiriesSeen < server.store.enquiries.size(); enquiriesSeen++) {
            apistub.Store.Enquiry enquiry = server.store.enquiries.get(enquiriesSeen);
            System.out.println("   -- the shop received enquiry " + enquiry.id + " about "
                    + server.store.products.get(enquiry.product).name + " (reply " + enquiry.id + " TEXT answers it)");
        }
        for (StatusBarNotification posted : tray().getActiveNotifications()) {
            Bundle extras = posted.getNotification().extras;
            System.out.println("   -- notification: " + extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + extras.getCharSequence(Notification.EXTRA_TEXT));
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
        } else if (view instanceof RatingBar) {
            System.out.println(indent + "RatingBar: (" + view.getResources().getResourceEntryName(view.getId()) + ") "
                    + ((RatingBar) view).getRating() + " of " + ((RatingBar) view).getNumStars() + " stars");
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
