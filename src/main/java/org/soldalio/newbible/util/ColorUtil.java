/*
 * Applies the app's colour scheme to views: ten marker colours, and day or night tints for icons,
 * text, dividers, toolbars, dialogs and buttons. The day/night choice and the user colours are
 * read from Settings at each call, so views take the current mode whenever they are prepared
 * again. Instance methods resolve colours through the context stored by init and need init to run
 * first. Static methods use the view's own context or the application context instead. The
 * position-based helpers map an index onto the ActionColor order.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import good.news.bible.offline.R;

import org.soldalio.newbible.BaseApplication;

public class ColorUtil {

    /**
     * Set only by init and used to resolve colour resources in the instance methods.
     */
    private Context context;

    private ColorUtil() {
    }

    public static ColorUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final ColorUtil INSTANCE = new ColorUtil();
    }

    /**
     * The order matters: the position helpers map positions 0 to 9 onto these constants by
     * ordinal.
     */
    public enum ActionColor {
        COLOR_1,
        COLOR_2,
        COLOR_3,
        COLOR_4,
        COLOR_5,
        COLOR_6,
        COLOR_7,
        COLOR_8,
        COLOR_9,
        COLOR_10
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Maps each marker colour to its colour resource id.
     */
    public int getColorResId(ActionColor color) {
        int colorRes = 0;

        switch (color) {
          case  COLOR_1: {
                colorRes = R.color.action_color_1;
                break;
            }
           case COLOR_2: {
                colorRes = R.color.action_color_2;
                break;
            }
          case  COLOR_3: {
                colorRes = R.color.action_color_3;
                break;
            }
           case COLOR_4: {
                colorRes = R.color.action_color_4;
                break;
            }
            case COLOR_5: {
                colorRes = R.color.action_color_5;
                break;
            }
          case  COLOR_6: {
                colorRes = R.color.action_color_6;
                break;
            }
            case COLOR_7: {
                colorRes = R.color.action_color_7;
                break;
            }
           case COLOR_8: {
                colorRes = R.color.action_color_8;
                break;
            }
          case  COLOR_9: {
                colorRes = R.color.action_color_9;
                break;
            }
            case COLOR_10: {
                colorRes = R.color.action_color_10;
                break;
            }
            default:
                colorRes = R.color.action_color_1;
        }
        return colorRes;
    }

    /**
     * Positions outside 0 to 9 paint the background transparent; for example, position 10 does,
     * while position 0 gives COLOR_1.
     */
    public static void prepareColorViewByPosition(View view,int position) {
        if(position >= ActionColor.values().length || position < 0){
            prepareColorView(view,android.R.color.transparent);
        }else {
            prepareColorView(view,ColorUtil.getInstance().getColorResId(ActionColor.values()[position]));
        }
    }

    /**
     * Returns null for positions outside the enum range, so callers must check the result.
     */
    public static ActionColor getColorByPosition(int position) {
        if(position >= ActionColor.values().length || position < 0){
            return null;
        }else {
            return ActionColor.values()[position];
        }
    }

    /**
     * The background drawable is recoloured in place. Only shape, gradient and plain colour
     * backgrounds are handled; any other background, and a null view, are left as they are.
     */
    public static void prepareColorView(View view,int colorResource) {
        if(view == null){
            return;
        }

        Drawable drawable = view.getBackground();
        if(drawable instanceof ShapeDrawable) {
            ShapeDrawable actionColorDrawable = (ShapeDrawable)view.getBackground();
            actionColorDrawable.getPaint().setColor(ContextCompat.getColor(view.getContext(),colorResource));
        }else if(drawable instanceof GradientDrawable) {
            GradientDrawable actionColorDrawable = (GradientDrawable)view.getBackground();
            actionColorDrawable.setColor(ContextCompat.getColor(view.getContext(),colorResource));
        } else if(drawable instanceof ColorDrawable) {
            ColorDrawable actionColorDrawable = (ColorDrawable)view.getBackground();
            actionColorDrawable.setColor(ContextCompat.getColor(view.getContext(),colorResource));
        }
    }

    /**
     * Tints the image's drawable itself, not the view's tint list, with the mode's toolbar icon
     * colour.
     */
    public void setIconColorState(ImageView imageView){
        if(imageView == null){
            return;
        }
        setColorState(imageView.getDrawable(),Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
    }

    /**
     * Sets a tint list on the view, so the tint also applies to whatever drawable the view shows
     * later.
     */
    public void setColorState(ImageView imageView,int color){
        if(imageView == null){
            return;
        }
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, color)));
    }

    public void setColorState(Drawable drawable,int color){
        if(drawable == null){
            return;
        }
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color));
    }

    public void prepareIconMode(View view){
        prepareIconMode(view,Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
    }


    /**
     * Walks the view tree depth-first and tints each ImageView leaf. A view that is not a
     * ViewGroup, including a lone ImageView, is left untouched.
     */
    public void prepareIconMode(View view, int color){
        if( view != null && view instanceof ViewGroup){
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
                if(((ViewGroup) view).getChildAt(i) instanceof ViewGroup){
                    prepareIconMode(((ViewGroup) view).getChildAt(i),color);
                }else if(((ViewGroup) view).getChildAt(i) instanceof ImageView){
                    setColorState((ImageView) ((ViewGroup) view).getChildAt(i),color);
                }
            }
        }

    }

    /**
     * This static variant tints with the text colour from Settings, which is already a colour
     * value rather than a resource id. The view must be an ImageView or a ViewGroup, since any
     * other view reaches the ViewGroup cast.
     */
    public static void prepareIconModeColor(View view){
        if(view == null){
            return;
        }else if (view instanceof ImageView){
            try{
                // Failures such as a null drawable are swallowed, so one icon cannot stop the
                // walk.
                DrawableCompat.setTint(((ImageView) view).getDrawable(),Settings.getInstance().getTextColor());
            }catch (Exception e){}
            return;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
            if(((ViewGroup) view).getChildAt(i) instanceof ViewGroup){
                prepareIconModeColor(((ViewGroup) view).getChildAt(i));
            }else if(((ViewGroup) view).getChildAt(i) instanceof ImageView){
                try{
                    DrawableCompat.setTint(((ImageView) ((ViewGroup) view).getChildAt(i)).getDrawable(),Settings.getInstance().getTextColor());
                }catch (Exception e){}
            }
        }
    }

    public void prepareTextMode(View view){
        prepareTextMode(view,Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
    }

    /**
     * Uses the same depth-first walk as prepareIconMode, colouring each TextView leaf.
     */
    public void prepareTextMode(View view, int color){
        if( view != null && view instanceof ViewGroup){
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
                if(((ViewGroup) view).getChildAt(i) instanceof ViewGroup){
                    prepareTextMode(((ViewGroup) view).getChildAt(i),color);
                }else if(((ViewGroup) view).getChildAt(i) instanceof TextView){
                    setTextColor((TextView) ((ViewGroup) view).getChildAt(i),color);
                }
            }
        }

    }

    public void setTextColor(TextView textView){
        setTextColor(textView,Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
    }

    /**
     * textView must be non-null, because unlike the icon helpers this method has no null check.
     */
    public void setTextColor(TextView textView,int color){
        textView.setTextColor(ContextCompat.getColor(context, color));
    }

    public static int getDialogThemeResId(){
        return Settings.getInstance().isDayMode() ? R.style.DialogTheme : R.style.DialogThemeNight;
    }

    public static int getDialogPageThemeResId(){
        return Settings.getInstance().isDayMode() ? R.style.DialogPageTheme : R.style.DialogPageThemeNight;
    }


    /**
     * Wraps the icon so that DrawableCompat tinting also works on older platforms, then puts the
     * wrapped drawable back on the button so the tint shows.
     */
    public void prepareFABTint(FloatingActionButton fab){
        if(fab == null){
            return;
        }
        int colorResource = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        Drawable wrapIcon = DrawableCompat.wrap(fab.getDrawable());
        // From here on the variable holds the resolved colour, not the resource id.
        colorResource = ContextCompat.getColor(context, colorResource);
        DrawableCompat.setTint(wrapIcon, colorResource);
        fab.setImageDrawable(wrapIcon);
    }

    public int getColorByRes(int res){
        return ContextCompat.getColor(context, res);
    }

    /**
     * Day mode returns a drawable and night mode a colour resource; both work with
     * setBackgroundResource.
     */
    public static int getToolBarBackgroundResource(){
        return Settings.getInstance().isDayMode() ? R.drawable.toolbar_background : R.color.toolbar_color_n;
    }

    public static int getBackgroundColor(){
        return Settings.getInstance().getPageBgColor();
    }


    /**
     * Null entries are skipped, but the array itself must be non-null.
     */
    public static void prepareDividers(View[] views){
        int color = Settings.getInstance().isDayMode() ? R.color.synchronization_divider : R.color.divider_n;
        for (int i = 0; i < views.length; i++){
            if(views[i] != null){
                views[i].setBackgroundResource(color);
            }
        }
    }

    public static void prepareDivider(View view){
        if(view == null){
            return;
        }
        int color = Settings.getInstance().isDayMode() ? R.color.synchronization_divider : R.color.divider_n;
        view.setBackgroundResource(color);
    }

    /**
     * These use the application context, so they work even before init has stored one.
     */
    public static int getDefaultColorSeekBarTextDay(){
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.text_color_default_day);
    }

    public static int getDefaultColorSeekBarTextNight(){
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.text_color_default_night);
    }

    public static int getDefaultColorSeekBarBgDay(){
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.bg_color_default_day);
    }

    public static int getDefaultColorSeekBarBgNight(){
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.bg_color_default_night);
    }

    /**
     * These return array resource ids, not colours; callers load the arrays themselves.
     */
    public static int getSettingsBgColorsDayRes(){
        return R.array.page_bg_colors_day;
    }
    public static int getSettingsBgColorsNightRes(){
        return R.array.page_bg_colors_night;
    }
    public static int getSettingsTextColorsDayRes(){
        return R.array.text_colors_day;
    }
    public static int getSettingsTextColorsNightRes(){
        return R.array.text_colors_night;
    }

}
