package com.example.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The host's part of the app's start, not part of the app: under Robolectric it launches the
 * manifest's launcher activity with the app's Application, lets the app's own timers run and
 * follows each screen the app opens, then prints the activity in front with its visible texts and
 * saves a PNG of its screen to target/start/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend: a local server answering each path with the sample data in stubs/backend
        // (a file a path, e.g. stubs/backend/user/v1/detail.json), else an empty success.
        TestServer backend = new TestServer();
        Path samples = Paths.get("stubs/backend");
        if (Files.isDirectory(samples)) {
            try (Stream<Path> files = Files.walk(samples)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String path = "/" + samples.relativize(file).toString().replace('\\', '/').replaceAll("\\.json$", "");
                    backend.answer(path, TestServer.ok(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
                }
            }
        }
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity front = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        for (int step = 0; step < 20; step++) {
            // A phone keeps drawing the screen while its clock runs: both let animations end.
            for (int i = 0; i < 50; i++) {
                draw(front);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Intent next = shadowOf((Application) app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            front = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        System.out.println("Activity in front: " + front.getClass().getName());
        List<String> texts = new ArrayList<String>();
        collectTexts(front.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        Bitmap bitmap = draw(front);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen saved to " + out.getAbsolutePath());
        backend.close();
    }

    private static Class<? extends Activity> classOf(Intent intent) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info = pm.getActivityInfo(intent.getComponent(), 0);
        return Class.forName(info.name).asSubclass(Activity.class);
    }

    private static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(hint) " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
