/*
 * Runs the real start path once and prints what it shows. It launches, prints any dialog's message
 * and presses OK, then prints either that the app closed or every tab's rows as their visible
 * texts, and finally draws the main screen to an image. Native graphics and a fixed 360x640 dp
 * xhdpi screen give the drawing real pixels and a set size.
 */
package biz.talriro.ischiautilissima;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import biz.talriro.ischiautilissima.activities.LoadingActivity;
import biz.talriro.ischiautilissima.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command runs this (the normal test run leaves it out): the app from its
 * launcher against the content server of stubs/, printing what the screens show and saving a
 * screenshot of the main screen to target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        LoadingActivity loading = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog means the load warned or failed; pressing its neutral OK lets LoadingActivity
        // go on or finish.
        if (dialog != null) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getMessage());
            System.out.println("OK pressed");
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // peek leaves the intent in place, so follow below can still take it.
        if (shadowOf(loading).peekNextStartedActivity() == null) {
            System.out.println("The app closed: " + loading.isFinishing());
            return;
        }
        MainActivity main = follow(loading, MainActivity.class);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("== Tab " + tabs.getTabAt(i).getText());
            View page = tab(main, i);
            if (page instanceof ListView) {
                ListView list = (ListView) page;
                for (int row = 0; row < list.getAdapter().getCount(); row++) {
                    // Each row is built fresh from the adapter, since the ListView holds only the
                    // rows that fit on screen.
                    System.out.println("  " + texts(list.getAdapter().getView(row, null, list)));
                }
            } else {
                System.out.println("  " + texts(page));
            }
        }
        // Back to the first tab, then about 2 s (40 rounds of 50 ms) for images and layout to
        // settle before drawing.
        tab(main, 0);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    /**
     * Collects the texts of visible, non-empty TextViews depth-first as [text] pieces; a hidden
     * group is skipped with all its children.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return view.getVisibility() == View.VISIBLE && text.length() > 0 ? "[" + text + "] " : "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
