package com.project.jjan.lottocreate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.project.jjan.lottocreate.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import lottoapi.LottoApiServer;

/**
 * Base of the app's tests: the stubs/ lotto API server on 127.0.0.1 (started once per JVM unless
 * lotto.api.url already names one), and the main looper driven the way the device would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final int[] NUMBER_IDS = {R.id.tvWinNo1, R.id.tvWinNo2, R.id.tvWinNo3,
            R.id.tvWinNo4, R.id.tvWinNo5, R.id.tvWinNo6};

    @Before
    public void startLottoApi() throws Exception {
        String url = System.getProperty("lotto.api.url");
        if (url == null || url.isEmpty()) {
            int port = LottoApiServer.start(0, Path.of("stubs/lotto-api/draws.csv")).getAddress().getPort();
            System.setProperty("lotto.api.url", "http://127.0.0.1:" + port + "/api_lotto/");
        }
    }

    /** Runs the main looper until the condition holds: worker threads post their results to it. */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on, for animations. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a tab, and waits until the progress bar of that page is gone when it has one. */
    protected static View selectTab(MainActivity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(position).select();
        idle();
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed()).findFirst().get().getView();
        View progressBar = page.findViewById(R.id.progressBar);
        if (progressBar != null) idleUntil(() -> progressBar.getVisibility() != View.VISIBLE);
        return page;
    }
}
