/*
 * Hosts the four-tab main screen, the side navigation drawer and the lottery-ticket QR scan flow.
 * onCreate sets up ads, the drawer, and then tabs and a ViewPager that are kept in sync with each
 * other in both directions. A scan started by runScannerActivity through the ZXing
 * IntentIntegrator returns to onActivityResult. There the scanned text is split by regular
 * expressions into a four-digit round number and rows of six two-digit numbers, which are passed
 * to QRCodeResultActivity. runSampleQRCodeResultActivity sends a fixed sample through the same
 * parsing path.
 */
package com.project.jjan.lottocreate.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.project.jjan.lottocreate.R;
import com.project.jjan.lottocreate.adapter.LottoPageAdapter;
import com.project.jjan.lottocreate.data.LottoRowData;
import com.project.jjan.lottocreate.fragment.MyLottoFragment;
import com.project.jjan.lottocreate.util.FunctionUtil;
import com.project.jjan.lottocreate.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private Context mContext = this;
    private DrawerLayout drawer;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private LottoPageAdapter mLottoPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /**
         * 광고 사용 여부 및 초기화
         * */
        if(!PreferenceUtil.isAdRemove(mContext))
            initAdmob();
        else
            hideAdmob();

        initNavigationDrawer();
        initView();
        initListener();
        setViewValue();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a scanner result that finished with RESULT_OK is handled; cancelled scans and other
        // request codes are ignored.
        if(requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {

            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            String qrCodeResult = result.getContents();

            int lottoNo = getQRCodeResultLottoNo(qrCodeResult);
            ArrayList<LottoRowData> lottoRowDatas = getQRCodeResultLottoRow(qrCodeResult);

            // A missing round (-1), a parse failure (null) or no matched rows all count as a
            // non-lottery code and show a toast instead of opening the result screen.
            if(lottoNo <= 0 || lottoRowDatas == null || lottoRowDatas.size() == 0)
                FunctionUtil.showToast(mContext, "로또의 QR Code를 인식해주세요.");
            else
                runQRCodeResultActivity(qrCodeResult, lottoNo, lottoRowDatas);
        }
    }

    /**
     * AdMob : 광고 관련 초기화
     * */
    private void initAdmob() {
        MobileAds.initialize(mContext, initializationStatus -> {
        });

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * AdMob : 광고 제거 버전을 구매했을 때 무료 배너가 보이는 것을 방지
     * */
    private void hideAdmob() {
        AdView adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
    }

    /**
     * 좌측 사이드 네비게이션 초기화
     * */
    private void initNavigationDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Ties the toolbar's hamburger icon to the drawer; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.open, R.string.closed);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
    }

    private void initListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());

                // Position 3 is the fourth tab ("나의 로또"). Selecting it asks the adapter's item at
                // that position to reload its list, and the cast relies on that item being a
                // MyLottoFragment.
                if(tab.getPosition() == 3) {
                    MyLottoFragment tabMyLotto = (MyLottoFragment) mLottoPageAdapter.getItem(3);
                    tabMyLotto.loadMyLottoList();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        });
        // Swiping pages updates the selected tab, and selecting a tab moves the pager, so the two
        // stay in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    private void setViewValue() {
        /**
         * Tab, ViewPager 초기화
         * */
        String[] tabTitle = {"추천 번호", "원터치 생성", "당첨 결과",
                "나의 로또"};
        // The number of titles becomes the tab count that is passed to the adapter, so the tabs
        // and pages match one to one.
        for (String title : tabTitle)
            mTabLayout.addTab(mTabLayout.newTab().setText(title));

        // With this behavior, only the visible fragment is moved to the resumed state; the other
        // pages stay started.
        mLottoPageAdapter = new LottoPageAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mTabLayout.getTabCount());
        mViewPager.setAdapter(mLottoPageAdapter);
    }

    /**
     * Collects every non-overlapping match in order of appearance. No match gives an empty list;
     * any exception, such as a null input string, gives null.
     */
    private List<String> getPatternStringGroup(String str, String strPattern) {
        try {
            List<String> result = new ArrayList<>();
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(str);

            while(m.find())
                result.add(m.group());
            return result;
        } catch(Exception e) {
            return null;
        }
    }

    private int getQRCodeResultLottoNo(String qrCodeResult) {
        // Matches "v=" followed by four digits, for example "v=0887".
        String strPattern = "v=\\d{4}";
        List<String> resultNo = getPatternStringGroup(qrCodeResult, strPattern);
        if(resultNo == null)
            return -1;

        try {
            // Drops the "v=" prefix, so "v=0887" becomes 887. An empty match list throws here and
            // is turned into -1.
            return Integer.valueOf(resultNo.get(0).substring(2));
        } catch (Exception e) {
            return -1;
        }
    }

    private ArrayList<LottoRowData> getQRCodeResultLottoRow(String qrCodeResult) {
        // One row is a letter followed by twelve digits. In "...m121622263645m10..." the matches
        // are "m121622263645" and so on; digits after the last full row are ignored.
        String strPattern = "[a-z]{1}[0-9]{12}";
        List<String> resultRow = getPatternStringGroup(qrCodeResult, strPattern);
        if(resultRow == null)
            return null;

        try {
            ArrayList<LottoRowData> lottoRows = new ArrayList<>();
            for (int i = 0; i < resultRow.size(); i++) {
                String target = resultRow.get(i);
                // Only a leading "m" marks a row as not automatic; any other letter sets isAuto to
                // true.
                boolean isAuto = !target.substring(0, 1).equals("m");

                // Cuts the twelve digits into six two-digit numbers: "m031617293140" gives 03, 16,
                // 17, 29, 31, 40. Every row starts with the same fixed result text.
                lottoRows.add(new LottoRowData(
                        isAuto,
                        target.substring(1, 3),
                        target.substring(3, 5),
                        target.substring(5, 7),
                        target.substring(7, 9),
                        target.substring(9, 11),
                        target.substring(11, 13),
                        "낙첨"
                ));
            }
            return lottoRows;
        } catch (Exception e) {
            return null;
        }
    }

    private void runQRCodeResultActivity(String qrCodeResult,
                                         int lottoNo, ArrayList<LottoRowData> lottoRowDatas) {
        Intent intent = new Intent(mContext, QRCodeResultActivity.class);
        // QRCodeResultActivity reads the full scanned text, the round number and the parsed rows
        // under these extra keys.
        intent.putExtra("url", qrCodeResult);
        intent.putExtra("lottoNo", lottoNo);
        intent.putParcelableArrayListExtra("lottoRowDatas", lottoRowDatas);
        startActivity(intent);
    }

    public void runScannerActivity() {
        // Uses ScannerActivity as the capture screen; the result comes back to onActivityResult
        // with IntentIntegrator.REQUEST_CODE.
        IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
        integrator.setCaptureActivity(ScannerActivity.class);
        integrator.initiateScan();
    }

    /**
     * 광고 제거 결제 액티비티 시작
     * */
    private void runPayActivity() {
        Intent intent = new Intent(mContext, PayActivity.class);
        startActivity(intent);
    }

    private void runWebBrowser() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/collection/cluster?clp=igNBChkKEzU0ODcwMzU3NTkzMTYxNDY0MDIQCBgDEiIKHGNvbS5wcm9qZWN0LmpqYW4ubG90dG9jcmVhdGUQARgDGAE%3D:S:ANO1ljKQO-Y&gsr=CkSKA0EKGQoTNTQ4NzAzNTc1OTMxNjE0NjQwMhAIGAMSIgocY29tLnByb2plY3Quamphbi5sb3R0b2NyZWF0ZRABGAMYAQ%3D%3D:S:ANO1ljI_kVg"));
        startActivity(intent);
    }

    private void runEtcActivity() {
        Intent intent = new Intent(mContext, EtcActivity.class);
        startActivity(intent);
    }

    public void runSampleQRCodeResultActivity() {
        String sampleUrl = "http://m.dhlottery.co.kr/?v=0887m031617293140m121622263645m081113192541m103438404243m1617193235421147032125";

        // Skips the first 26 characters (scheme, host, slash and "?"), so parsing starts at "v=".
        // The full sample is still passed as the url extra.
        String qrCodeResult = sampleUrl.substring(26);
        int lottoNo = getQRCodeResultLottoNo(qrCodeResult);
        ArrayList<LottoRowData> lottoRowList = getQRCodeResultLottoRow(qrCodeResult);

        runQRCodeResultActivity(sampleUrl, lottoNo, lottoRowList);
    }

    public void onClick(View view) {
        int id = view.getId();
    }

    /**
     * 사이드 네비게이션 메뉴 선택 이벤트 리스너
     * */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.nav_ad_remove)
            runPayActivity();
        else if(item.getItemId() == R.id.nav_other_app)
            runWebBrowser();
        else if(item.getItemId() == R.id.nav_etc_announce)
            runEtcActivity();

        drawer.closeDrawer(GravityCompat.START);
        // Returning false leaves the tapped item unhighlighted in the navigation view; the drawer
        // is closed for every item.
        return false;
    }
}
