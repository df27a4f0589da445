/*
 * Wraps screen queries and soft-keyboard calls. A lazily created singleton reads pixel sizes and
 * the screen width from the application context. The keyboard helpers are static and take the view
 * or activity whose window they act on. The Activity overload picks a view and hands it to the
 * View overload.
 */
package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DimenRes;

import org.soldalio.newbible.BaseApplication;

/**
 * Screen sizes and the soft keyboard.
 */
public class ScreenUtil {

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHelper {
        private static final ScreenUtil INSTANCE = new ScreenUtil();
    }

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * getDimensionPixelSize converts the dimension for the current density and rounds it to whole
     * pixels.
     */
    public int getPixelSize(@DimenRes int dimenRes) {
        return BaseApplication.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public int getScreenWidth() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Does nothing for a null activity, e.g. getActivity() of a detached fragment.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view still carries the window token, so the hide
        // request reaches the right window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the view (an EditText) and opens the keyboard for it.
     */
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
