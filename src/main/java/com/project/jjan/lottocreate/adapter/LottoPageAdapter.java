/*
 * Supplies the pages of a view pager, with positions 0 to 3 mapped to the recommend, create,
 * recent and my-lotto fragments in that order. Each fragment is created the first time its
 * position is requested and is then kept in a field. Later requests for the same position return
 * that same instance. The page count is whatever the constructor received.
 */
package com.project.jjan.lottocreate.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.project.jjan.lottocreate.fragment.CreateFragment;
import com.project.jjan.lottocreate.fragment.MyLottoFragment;
import com.project.jjan.lottocreate.fragment.RecentFragment;
import com.project.jjan.lottocreate.fragment.RecommendFragment;

public class LottoPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Set once in the constructor and returned unchanged by getCount.
     */
    int count;
    RecommendFragment recommendFragment;
    RecentFragment recentFragment;
    CreateFragment createFragment;
    MyLottoFragment myLottoFragment;

    /**
     * behavior is passed straight through to FragmentStatePagerAdapter.
     */
    public LottoPageAdapter(@NonNull FragmentManager fm, int behavior, int count) {
        super(fm, behavior);
        this.count = count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Creates each page lazily, once: the first request for position 1 builds a
        // CreateFragment, and every later request returns that same object.
        switch (position) {
            case 0:
                if (recommendFragment == null) {
                    recommendFragment = new RecommendFragment();
                }
                return recommendFragment;
            case 1:
                if (createFragment == null) {
                    createFragment = new CreateFragment();
                }
                return createFragment;
            case 2:
                if (recentFragment == null) {
                    recentFragment = new RecentFragment();
                }
                return recentFragment;
            case 3:
                if (myLottoFragment == null) {
                    myLottoFragment = new MyLottoFragment();
                }
                return myLottoFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }

    // Fragments are cached in fields, so they are kept rather than destroyed
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
