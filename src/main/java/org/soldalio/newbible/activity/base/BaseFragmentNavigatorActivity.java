/*
 * Manages a stack of screens in one container under a shared toolbar. onCreate inflates the
 * subclass's layout, finds the views, sets up the toolbar action, registers with EventBus and
 * opens the root screen. openFragment puts a screen on top and then hides the ones below it.
 * closeFragment and onBackPressed remove the top screen, and openRootFragment clears everything
 * first. Each screen gets this activity as its NavigationHandler and calls back through it to
 * change the toolbar layout, the progress view and Back handling.
 */
package org.soldalio.newbible.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity that shows its screens (fragments) one over the other in R.id.container under one
 * shared toolbar. Every screen, the root included, is a back-stack entry named by getTag; a newly
 * added screen hides the one below it, and Back pops the top one and shows the one below again.
 */
public abstract class BaseFragmentNavigatorActivity extends AppCompatActivity implements BaseFragment.NavigationHandler {

    /**
     * Shared by all screens; each new or uncovered screen sets it up through initToolbar and
     * updateToolbarState.
     */
    protected Toolbar mToolbar;
    protected Settings settings = Settings.getInstance();

    private View container;
    private View toolbarShadow;
    private View progressContainer;
    /**
     * Holds at most one listener; a screen sets it, and it is cleared whenever a new root screen
     * opens.
     */
    private BackPressedListener backPressedListener;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context applies Calligraphy's font handling to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Saved screens are never restored (MainActivity drops its saved state), so the default
     * screen is opened on every creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views must be found before initActions uses mToolbar and before
        // openDefaultFragment adds a screen to the container.
        setContentView(getContentViewId());
        mapViews();
        initActions();
        // Registered before the first screen opens and unregistered in onDestroy; subclasses'
        // @Subscribe methods receive events through this registration.
        EventBus.getDefault().register(this);
        openDefaultFragment();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract int getContentViewId();

    protected abstract Class<? extends BaseFragment> getBaseFragmentClass();

    protected void mapViews() {
        mToolbar = findViewById(R.id.toolbar);
        container = findViewById(R.id.container);
        toolbarShadow = findViewById(R.id.toolbarShadow);
        progressContainer = findViewById(R.id.progressContainer);
    }

    /**
     * The toolbar's navigation button goes back.
     */
    protected void initActions() {
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    protected void openDefaultFragment() {
        openRootFragment(getBaseFragmentClass(), null);
    }

    @Override
    public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args) {
        doOpenFragment(fragmentClass, addToBackStack, args);
    }

    /**
     * Adds the screen over the current one. The toolbar is handed over before the screen is
     * attached; the screen below is hidden once the new one is shown.
     */
    @Override
    public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args, boolean fadeAnimation) {
        BaseFragment fragment;
        try {
            // newInstance needs a public no-argument constructor; a class without one is not
            // opened, and nothing is reported.
            fragment = fragmentClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            return;
        }
        fragment.setArguments(args);
        fragment.setNavigationHandler(this);
        // The toolbar is set up for the new screen before the transaction, so it shows that
        // screen's state while the fragment is still being attached.
        fragment.initToolbar(mToolbar);
        fragment.updateToolbarState();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fadeAnimation) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }
        // The class name is used as the tag, so two screens of the same class on the stack share
        // one tag and one entry name.
        String tag = getTag(fragment);
        fragmentTransaction.add(R.id.container, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss does not throw when called after the activity's state is saved;
        // the commit itself runs later.
        fragmentTransaction.commitAllowingStateLoss();
        // The commit is asynchronous, so the hide waits 100 ms for the new screen to be in the
        // container.
        hideLastFragment(100);
    }

    protected void doOpenFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args) {
        // openFragment without a fade and openRootFragment both go through doOpenFragment, so
        // overriding it changes how they open screens.
        openFragment(fragmentClass, addToBackStack, args, false);
    }

    /**
     * Empties the back stack and the container, puts the toolbar back to its defaults, then opens
     * the screen as the single back-stack entry.
     */
    @Override
    public void openRootFragment(Class<? extends BaseFragment> fragmentClass, Bundle args) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Screens added without a back-stack entry survive the pop, so every fragment still in the
        // container is removed explicitly.
        for (Fragment fragment : getContainerFragments()) {
            fragmentTransaction.remove(fragment);
        }
        // Committed now, so the container is empty before the new root is added.
        fragmentTransaction.commitNowAllowingStateLoss();

        backPressedListener = null;
        resetToolbar();
        // Always added to the back stack, so exactly one entry remains: the count onBackPressed
        // treats as the last screen.
        doOpenFragment(fragmentClass, true, args);
    }

    /**
     * Pops the top back-stack entry, the given screen's, then shows the screen below again and
     * gives it back the shared toolbar.
     */
    @Override
    public void closeFragment(BaseFragment fragment) {
        // Immediate, so getTopFragment below already sees the entry underneath.
        getSupportFragmentManager().popBackStackImmediate();
        // The closed screen may have hidden the toolbar or let the container sit under it; that is
        // undone before the screen below takes over.
        resetToolbar();

        BaseFragment topFragment = getTopFragment();
        if (topFragment == null) {
            return;
        }
        // Shown again because hideLastFragment hid it when the screen above was added.
        getSupportFragmentManager().beginTransaction().show(topFragment).commitAllowingStateLoss();
        topFragment.initToolbar(mToolbar);
        topFragment.updateToolbarState();
    }

    /**
     * A back-pressed listener may use up the press (e.g. to close an overlay). Otherwise the top
     * screen is closed, and the last one closes the activity.
     */
    @Override
    public void onBackPressed() {
        // When skipBackPressed returns true the listener has handled the press, and nothing else
        // happens.
        if (backPressedListener != null && backPressedListener.skipBackPressed()) {
            return;
        }

        BaseFragment topFragment = getTopFragment();
        // Example: the root plus one screen gives a count of 2, so Back closes the screen; the
        // next Back sees a count of 1 and finishes the activity rather than leaving an empty
        // container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1 && topFragment != null) {
            closeFragment(topFragment);
        } else {
            finish();
        }
    }

    /**
     * Screens are added, not replaced, so after the delay every screen in the container but the
     * top one is hidden.
     */
    protected void hideLastFragment(int delayMs) {
        // new Handler() uses the looper of the thread that calls this method.
        new Handler().postDelayed(() -> {
            List<Fragment> fragments = getContainerFragments();
            // With fewer than two screens there is nothing to hide, and a destroyed activity must
            // not commit transactions.
            if (fragments.size() < 2 || isDestroyed()) {
                return;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The last fragment in the list is treated as the top screen and stays visible; with
            // three screens, indexes 0 and 1 are hidden.
            for (Fragment fragment : fragments.subList(0, fragments.size() - 1)) {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }, delayMs);
    }

    /**
     * Names both the screen's transaction tag and its back-stack entry.
     */
    protected String getTag(BaseFragment fragment) {
        return fragment.getClass().getName();
    }

    private List<Fragment> getContainerFragments() {
        List<Fragment> result = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only fragments in R.id.container count; null entries and fragments in other views
            // are skipped.
            if (fragment != null && fragment.getId() == R.id.container) {
                result.add(fragment);
            }
        }
        return result;
    }

    /**
     * The screen of the last back-stack entry, or null with an empty back stack.
     */
    private BaseFragment getTopFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        // The entry's name equals the screen's tag, because openFragment uses the same string for
        // both.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(count - 1).getName());
        // A missing fragment, or one that is not a BaseFragment, also gives null, as with an empty
        // stack.
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * Undoes what a screen may have changed on the shared toolbar: shown, with its shadow, and
     * the container below it.
     */
    private void resetToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        toolbarShadow.setVisibility(View.VISIBLE);
        setToolbarMode(ToolbarMode.OVER);
    }

    @Override
    public void setToolbarMode(ToolbarMode toolbarMode) {
        // Requires the container's parent to be a RelativeLayout, otherwise the cast fails.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        if (toolbarMode == ToolbarMode.OVER) {
            // OVER puts the container below the toolbar; any other mode removes that rule, so the
            // container starts at the top and the toolbar lies over it.
            params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        } else {
            params.removeRule(RelativeLayout.BELOW);
        }
        // Setting the params again applies the changed rule on the next layout pass.
        container.setLayoutParams(params);
    }

    @Override
    public void setBackPressedListener(BackPressedListener backPressedListener) {
        // Replaces any earlier listener; passing null removes it.
        this.backPressedListener = backPressedListener;
    }

    @Override
    public void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * No drawer here; the drawer activity overrides this.
     */
    @Override
    public void closeNavigationDrawer() {
    }

    @Override
    public void lockDrawer(boolean lock) {
    }

    @Override
    public void bindCustomToolbar(Toolbar toolbar) {
        // Gives a screen's own toolbar the same back arrow and Back behaviour as the shared one.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void hideKeyboard() {
        ScreenUtil.hideKeyboard(this);
    }
}
