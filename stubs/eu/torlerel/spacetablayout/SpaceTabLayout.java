// Stand-in for the SpaceTabLayout library: a plain horizontal row of tab buttons over a ViewPager.
package eu.torlerel.spacetablayout;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SpaceTabLayout extends LinearLayout {

    private static final String KEY_POSITION = "SpaceTabLayout.position";
    private static final int COLOR_SELECTED = Color.WHITE;
    private static final int COLOR_NORMAL = Color.LTGRAY;

    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<Button> tabs = new ArrayList<Button>();

    public SpaceTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SpaceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initialize(ViewPager viewPager, FragmentManager fm, List<Fragment> fragments,
                           Bundle savedInstanceState) {
        this.viewPager = viewPager;
        this.fragmentManager = fm;
        this.fragments = fragments;
        final List<Fragment> pages = fragments;
        viewPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });

        // Every tab stays built, so the app can refresh any tab's lists at any time.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < fragments.size(); i++) {
            final int position = i;
            Button tab = new Button(getContext());
            tab.setText(tabTitle(fragments.get(i), i));
            tab.setAllCaps(false);
            tab.setBackgroundColor(Color.TRANSPARENT);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpaceTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(tab);
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });

        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_POSITION)) {
            int saved = savedInstanceState.getInt(KEY_POSITION);
            if (saved >= 0 && saved < fragments.size()) {
                viewPager.setCurrentItem(saved, false);
            }
        }
        showSelected(viewPager.getCurrentItem());
    }

    public Fragment getFragment(int position) {
        Fragment f = fragmentManager.findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":" + position);
        return f != null ? f : fragments.get(position);
    }

    public void saveState(Bundle outState) {
        if (viewPager != null) {
            outState.putInt(KEY_POSITION, viewPager.getCurrentItem());
        }
    }

    private void showSelected(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            Button tab = tabs.get(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private static String tabTitle(Fragment fragment, int index) {
        String name = fragment.getClass().getSimpleName();
        if (name.endsWith("Fragment")) {
            name = name.substring(0, name.length() - "Fragment".length());
        } else if (name.endsWith("Tab")) {
            name = name.substring(0, name.length() - "Tab".length());
        }
        return name.isEmpty() ? "Tab " + (index + 1) : name;
    }
}
