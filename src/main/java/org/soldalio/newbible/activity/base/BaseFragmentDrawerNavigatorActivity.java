/*
 * Adds a navigation drawer to fragment navigation. The toolbar shows the drawer toggle on the root
 * screen and a back arrow on pushed screens. mDrawerEnabled records which of the two is active.
 * setDrawerEnabled does nothing when the state is unchanged, and enabling rebuilds the toggle
 * through initDrawer. Opening a fragment prepares the toolbar, switches to the back arrow and adds
 * the fragment after 250 ms. Closing back to the root restores the drawer.
 */
package org.soldalio.newbible.activity.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import good.news.bible.offline.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.LeftMenuFragment;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.util.Settings;

/**
 * The {@code BaseFragmentDrawerNavigatorActivity} is {@code ActionBar} based activity that
 * contains navigation drawer for switching between fragments.
 */
public abstract class BaseFragmentDrawerNavigatorActivity extends BaseFragmentNavigatorActivity {
    protected DrawerLayout mDrawerLayout;
    protected ActionBarDrawerToggle mDrawerToggle;
    /**
     * Starts false, so the first setDrawerEnabled(true) always builds the toggle.
     */
    protected boolean mDrawerEnabled;

    @Override
    protected void mapViews() {
        super.mapViews();
        mDrawerLayout = findViewById(R.id.drawerLayout);
    }

    @Override
    protected void initActions() {
        // With more than one back stack entry the base class actions are used; otherwise the
        // toolbar gets the drawer toggle.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.initActions();
        } else {
            initDrawer(mToolbar);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_drawer;
    }

    protected void setDrawerEnabled(boolean enabled) {
        setDrawerEnabled(mToolbar, enabled);
    }

    protected void setDrawerEnabled(Toolbar toolbar, boolean enabled) {
        // Returns early when the state is unchanged, which is why bindCustomToolbar flips the flag
        // before calling.
        if (mDrawerEnabled == enabled) {
            return;
        }

        if (enabled) {
            // initDrawer always creates a toggle, so the null check below only matters if that
            // fails.
            initDrawer(toolbar);
            if (mDrawerToggle != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                mDrawerToggle.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                mDrawerToggle.syncState();
            }
        } else {
            if (mDrawerToggle != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mDrawerToggle.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
                mDrawerToggle.setDrawerIndicatorEnabled(false);
                mDrawerToggle.syncState();
            }

            // Replaces the toggle's click listener, so the navigation button now acts as back.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        mDrawerEnabled = enabled;
        setDrawerColor();
    }

    protected void initDrawer(Toolbar toolbar) {
        // The old toggle is detached first, so only one toggle receives drawer callbacks.
        if (mDrawerToggle != null) {
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
        }
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // 400 ms after the drawer opens, the keyboard is hidden and
                // DrawerOpenedEvent(true) is posted.
                drawerView.postDelayed(() -> {
                    hideKeyboard();
                    EventBus.getDefault().post(new DrawerOpenedEvent(true));
                }, 400);
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        setDrawerColor();

        // The left menu fragment gets this activity as its navigation handler, if it is present.
        LeftMenuFragment leftMenuFragment = (LeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        if (leftMenuFragment != null) {
            leftMenuFragment.setNavigationHandler(this);
        }
    }

    private void setDrawerColor() {
        if (mDrawerToggle == null) {
            return;
        }

        // Picks the day or night toolbar icon color from the current settings.
        @ColorRes int color = Settings.getInstance().isDayMode()
                ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;

        mDrawerToggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args) {
        // The drawer is enabled first, but doOpenFragment goes through the four-argument
        // openFragment, which disables it again. The net result is the back arrow.
        setDrawerEnabled(mToolbar, true);
        doOpenFragment(fragmentClass, addToBackStack, args);

        if (mDrawerLayout.isDrawerOpen(Gravity.START) && mDrawerLayout.isShown()) {
            closeNavigationDrawer();
        }
    }

    @Override
    public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args, boolean fadeAnimation) {
        if (mDrawerLayout.isDrawerOpen(Gravity.START) && mDrawerLayout.isShown()) {
            closeNavigationDrawer();
        }

        try {
            // fragmentClass needs a public no-argument constructor. Any exception is swallowed and
            // nothing opens, yet OnOpenFragmentEvent is still posted below.
            BaseFragment fragment = fragmentClass.newInstance();
            fragment.setHasOptionsMenu(true);
            fragment.setArguments(args);
            fragment.setNavigationHandler(this);
            fragment.initToolbar(mToolbar);
            fragment.updateToolbarState();
            setDrawerEnabled(mToolbar, false);

            // The transaction runs 250 ms later and uses commitAllowingStateLoss, so it does not
            // throw if state has already been saved. The fragment's tag doubles as its back stack
            // name.
            new Handler().postDelayed(() -> {
                try {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    if (fadeAnimation) {
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    }

                    String tag = getTag(fragment);
                    fragmentTransaction.add(R.id.container,
                            fragment,
                            tag);
                    if (addToBackStack) {
                        fragmentTransaction.addToBackStack(tag);
                    }

                    fragmentTransaction.commitAllowingStateLoss();
                    postOpen();
                } catch (Exception ignored) {
                }
            }, 250);
        } catch (Exception ignored) {
        }

        new Handler().postDelayed(() -> EventBus.getDefault().post(new OnOpenFragmentEvent()), 1500);
    }

    private void postOpen() {
        hideLastFragment(100);
        SoundHelper.getInstance().pause();
        // Keeps the back arrow while any back stack entry exists, then recolors the toggle arrow.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            setDrawerEnabled(mToolbar, false);
        }
        setDrawerColor();
    }

    @Override
    protected void doOpenFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args) {
        openFragment(fragmentClass, addToBackStack, args, false);
    }

    @Override
    public void openRootFragment(Class<? extends BaseFragment> fragmentClass, Bundle args) {
        super.openRootFragment(fragmentClass, args);
        // The root screen always gets the drawer toggle back.
        setDrawerEnabled(mToolbar, true);
    }

    @Override
    public void closeNavigationDrawer() {
        if (mDrawerLayout == null) {
            return;
        }

        mDrawerLayout.closeDrawer(findViewById(R.id.left_drawer), true);
    }

    @Override
    public void closeFragment(BaseFragment fragment) {
        // Two entries means this close returns to the single root entry. Example: root plus one
        // pushed screen gives 2, so the drawer is re-enabled first.
        if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
            setDrawerEnabled(mToolbar, true);
        }
        super.closeFragment(fragment);
    }

    @Override
    public void bindCustomToolbar(Toolbar toolbar) {
        // Flip the flag so the current drawer state is re-applied to the new toolbar
        boolean enabled = mDrawerEnabled;
        mDrawerEnabled = !enabled;
        setDrawerEnabled(toolbar, enabled);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle icon with the drawer state restored by the framework.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void lockDrawer(boolean lock) {
        // Changes only the lock mode; the toggle and mDrawerEnabled stay as they are.
        if (lock) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }
}
