/*
 * Gives every screen a shared lifecycle: a themed inflate of its layout, ButterKnife binding, a
 * background from the day/night settings and registration on the default EventBus, all undone in
 * onDestroy. The activity supplies the shared Toolbar and a NavigationHandler, and subclasses
 * reach the activity only through that handler. RxJava subscriptions go into one
 * CompositeDisposable through addDisposable and are ended on destroy. A SettingsChangeEvent
 * repaints the background and reruns updateSettingsColor, so subclasses put all settings-dependent
 * colouring there.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import good.news.bible.offline.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Base of every screen. Screens are added on top of each other in the activity's container and
 * share the activity's toolbar, which the activity hands over through initToolbar before the
 * screen is attached. The screen's view is bound with ButterKnife, gets its background, then
 * the onCreateView(Bundle) hook, initActions and updateSettingsColor run in that order.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Read once, when the fragment object is made.
     */
    protected Settings settings = Settings.getInstance();
    protected Toolbar mToolbar;
    /**
     * Set by the activity through setNavigationHandler. DailyReadingFragment uses it from
     * initActions, so it has to be set before the view is created.
     */
    protected NavigationHandler mNavigationHandler;

    /**
     * Created with the fragment, because initToolbar can add to it before the fragment is
     * attached. It is cleared, not disposed, so it keeps accepting new subscriptions.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Non-null only between onCreateView and onDestroy.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater copy wraps the activity in that style, so only this screen's views see it.
        if (getFragmentTheme() != 0) {
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getFragmentTheme()));
        }
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        // Binding comes before the hooks so that onCreateView(Bundle), initActions and
        // updateSettingsColor can use the @BindView fields.
        unbinder = ButterKnife.bind(this, view);
        view.setBackgroundColor(getBackgroundColor());
        onCreateView(savedInstanceState);
        initActions();
        updateSettingsColor();
        // Registration comes last, so events posted while the hooks run are not delivered here.
        // The check keeps a second onCreateView from registering again, which EventBus would
        // refuse with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Runs once the views are bound, before initActions.
     */
    public void onCreateView(Bundle savedInstanceState) {
    }

    protected abstract int getLayoutResourceId();

    protected abstract void initActions();

    /**
     * A style applied to this screen's views; 0 keeps the activity theme.
     */
    protected int getFragmentTheme() {
        return 0;
    }

    /**
     * Called by the activity before the fragment is attached, so only the toolbar and the
     * singletons may be used here. The shared toolbar is shown with no menu and no title, and the
     * reader's book title is hidden; subclasses then add their own.
     */
    public void initToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        toolbar.setVisibility(View.VISIBLE);
        // The toolbar is shared, so the items left by the screen below must go before this screen
        // adds its own.
        toolbar.getMenu().clear();
        toolbar.setTitle("");
        // findViewById returns null when this toolbar has no contentView, and nothing is hidden
        // then.
        View contentView = toolbar.findViewById(R.id.contentView);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Screens that never got the shared toolbar, like the drawer menu, have nothing to restyle.
     */
    public void updateToolbarState() {
        if (mToolbar != null) {
            updateToolbarState(mToolbar);
        }
    }

    /**
     * Day/night styling of a toolbar: background, title, navigation, overflow and menu icons.
     */
    public void updateToolbarState(Toolbar toolbar) {
        // One colour resource goes to the title and to every icon, so all toolbar parts switch
        // together between day and night.
        int iconColor = settings.isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        toolbar.setBackgroundResource(getToolBarBackgroundResource());
        toolbar.setTitleTextColor(ColorUtil.getInstance().getColorByRes(iconColor));
        ColorUtil.getInstance().setColorState(toolbar.getNavigationIcon(), iconColor);
        ColorUtil.getInstance().setColorState(toolbar.getOverflowIcon(), iconColor);
        // Covers only the items present at call time, so it has to run again after a subclass
        // inflates its menu.
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            ColorUtil.getInstance().setColorState(toolbar.getMenu().getItem(i).getIcon(), iconColor);
        }
    }

    /**
     * A drawable resource by day, a colour resource by night.
     */
    protected int getToolBarBackgroundResource() {
        return ColorUtil.getToolBarBackgroundResource();
    }

    public void setNavigationHandler(NavigationHandler navigationHandler) {
        mNavigationHandler = navigationHandler;
    }

    /**
     * The page background of the current day/night mode.
     */
    protected int getBackgroundColor() {
        return ColorUtil.getBackgroundColor();
    }

    protected void updateBackgroundColor() {
        // getView is null before onCreateView and after the view is destroyed. A
        // SettingsChangeEvent can still arrive then, because unregistering waits for onDestroy.
        if (getView() != null) {
            getView().setBackgroundColor(getBackgroundColor());
        }
    }

    /**
     * Recolours the screen's texts and icons from the settings; nothing by default.
     */
    protected void updateSettingsColor() {
    }

    /**
     * Delivered on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        updateBackgroundColor();
        updateSettingsColor();
    }

    /**
     * Subscriptions added here end in onDestroy, not when the view is destroyed.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Shows or hides the shadow under the activity's toolbar.
     */
    protected void setToolbarShadowVisibility(boolean visible) {
        // getActivity is null while the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        // The shadow belongs to the activity's layout, so it is looked up there and not in this
        // screen's view.
        View shadow = getActivity().findViewById(R.id.toolbarShadow);
        if (shadow != null) {
            shadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected int getDimenPixelSize(@DimenRes int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    protected void hideKeyBoard() {
        ScreenUtil.hideKeyboard(getActivity());
    }

    /**
     * Safe to call more than once: FolderFragment calls it itself before the screen is removed.
     */
    @Override
    public void onDestroy() {
        // Unregistering comes first, so no event reaches the screen after its views are unbound.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the binder makes a second onDestroy skip unbind.
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * What a screen may ask of its activity.
     */
    public interface NavigationHandler {

        void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args);

        void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args, boolean fadeAnimation);

        /**
         * Closes every open screen and opens this one as the only one.
         */
        void openRootFragment(Class<? extends BaseFragment> fragmentClass, Bundle args);

        void closeFragment(BaseFragment fragment);

        void closeNavigationDrawer();

        void lockDrawer(boolean lock);

        /**
         * Gives a screen's own toolbar the activity's navigation (back arrow or drawer toggle).
         */
        void bindCustomToolbar(Toolbar toolbar);

        /**
         * Selects one of the ToolbarMode layouts below.
         */
        void setToolbarMode(ToolbarMode toolbarMode);

        /**
         * The listener sees Back first; null removes it.
         */
        void setBackPressedListener(BackPressedListener backPressedListener);

        void showProgress();

        void hideProgress();

        /**
         * OVER: the screen sits below the toolbar. OVERLAP: the screen fills the window, under the
         * toolbar.
         */
        enum ToolbarMode {
            OVER,
            OVERLAP
        }

        interface BackPressedListener {
            /**
             * True when the back press was used up and the activity must do nothing more.
             */
            boolean skipBackPressed();
        }
    }
}
