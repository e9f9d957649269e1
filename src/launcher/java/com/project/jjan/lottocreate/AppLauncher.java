package com.project.jjan.lottocreate;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.project.jjan.lottocreate.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of the start command (tools/start.sh): Robolectric brings MainActivity up, the
 * first tab loads from the lotto API that lotto.api.url points at, and what the screen shows is
 * printed and drawn to a PNG, on a tall phone screen that holds all five cards. Not a test:
 * surefire runs it only when named (-Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1100dp")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppTest.startMain();
        RecyclerView cards = activity.findViewById(R.id.rvRecommendList);
        View progressBar = activity.findViewById(R.id.progressBar);
        long deadline = System.currentTimeMillis() + 20000;
        while (progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        StringBuilder screen = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) screen.append(" [").append(tabs.getTabAt(i).getText()).append(']');
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            screen.append("\ncard: ").append(AppTest.text(card, R.id.tvTitle)).append(" ->");
            for (int id : AppTest.NUMBER_IDS) screen.append(' ').append(AppTest.text(card, id));
        }
        System.out.println(screen);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
