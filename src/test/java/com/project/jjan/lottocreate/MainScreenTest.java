/*
 * Drives MainActivity's tabs, ad views and side drawer through their views under Robolectric. Tab
 * and pager selection are checked in both directions, and a stored ad-removal flag must hide both
 * ad views at start-up. Each drawer item is judged by the Intent it starts, read with
 * getNextStartedActivity. The notice screen is then built from its Intent and closed through its
 * Up item.
 */
package com.project.jjan.lottocreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.project.jjan.lottocreate.activity.EtcActivity;
import com.project.jjan.lottocreate.activity.MainActivity;
import com.project.jjan.lottocreate.activity.PayActivity;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class MainScreenTest extends AppTest {

    @Test
    public void tabsMoveThePagerAndBack() {
        MainActivity activity = startMain();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Expected tab titles in order; the tab count and each text must match.
        String[] titles = {"추천 번호", "원터치 생성", "당첨 결과", "나의 로또"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        selectTab(activity, 2);
        assertEquals(2, pager.getCurrentItem());
        // Moving the pager directly must move the selected tab as well once the looper runs.
        pager.setCurrentItem(1);
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());

        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void storedAdRemovalHidesTheAds() {
        // Set before startMain so the activity finds the flag while it is being created.
        PreferenceUtil.setAdRemove(RuntimeEnvironment.getApplication(), true);
        MainActivity activity = startMain();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.flNativeAdview).getVisibility());
    }

    private static Intent chooseDrawerItem(MainActivity activity, int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu's handler for the item as if it were tapped,
        // without opening the drawer.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        // Each call takes the next started Intent, so the three drawer choices are read in the
        // order they were made.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerOpensPayOtherAppsAndNotice() {
        MainActivity activity = startMain();
        assertEquals(PayActivity.class.getName(),
                chooseDrawerItem(activity, R.id.nav_ad_remove).getComponent().getClassName());

        Intent store = chooseDrawerItem(activity, R.id.nav_other_app);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is checked by its prefix only.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/"));

        Intent notice = chooseDrawerItem(activity, R.id.nav_etc_announce);
        assertEquals(EtcActivity.class.getName(), notice.getComponent().getClassName());
        EtcActivity etc = Robolectric.buildActivity(EtcActivity.class, notice).setup().get();
        ShadowActivity shadowEtc = shadowOf(etc);
        // Clicking android.R.id.home reaches EtcActivity.onOptionsItemSelected, which must finish
        // the activity.
        shadowEtc.clickMenuItem(android.R.id.home);
        assertTrue(etc.isFinishing());
    }
}
