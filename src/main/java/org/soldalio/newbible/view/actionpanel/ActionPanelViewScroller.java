/*
 * A panel that floats over a text item and lets the user color, bookmark, underline, or annotate
 * it, or remove one span from it. Its action mode is MINI, FULL, REMOVE or HIDE. In MINI and HIDE
 * only the action button shows, and tapping it switches to FULL. REMOVE shows a single remove
 * button. The item (textModel), the selected range (startPosition/endPosition), the last color and
 * the chosen action type are shared state, and every add, clear or remove request goes to the
 * ActionPanelListener with that range. setActionPanelListener must be called with a non-null
 * listener before any show or click path, because it builds the folder holder and the color
 * buttons those paths use.
 */
package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import good.news.bible.offline.R;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.dialog.TextSelectableDialog;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.actionpanel.holder.PanelActionFolderHolder;

public class ActionPanelViewScroller extends PanelViewScroller {
    private Settings settings = Settings.getInstance();
    /**
     * Color last tapped or set through updateSelectColor. It decides which color selector is
     * highlighted, and a COLOR folder save sends nothing while it is null.
     */
    private ColorUtil.ActionColor lastColor;
    /**
     * Item the panel is acting on. Its isNote/isBookmark/isUnderline flags drive the icon tints
     * and the toggle in onSelectMode.
     */
    private Text textModel;
    /**
     * Created only in setActionPanelListener and null until then, so methods that call it need a
     * listener set first.
     */
    private PanelActionFolderHolder panelActionFolderHolder;
    /**
     * Action picked during the current showing. show resets it to null, and showColorPanelView
     * sets it to COLOR.
     */
    private ActionType selectActionType;
    private ActionPanelListener panelListener;

    @BindView(R.id.noteImageView)
    ImageView noteImageView;
    @BindView(R.id.bookmarkImageView)
    ImageView bookmarkImageView;

    @BindView(R.id.underlineImageView)
    ImageView underlineImageView;

    @BindView(R.id.selectableView)
    View selectableView;

    @BindView(R.id.noteView)
    View noteView;

    /**
     * Holds the color buttons from enum index 5 onward. updateColorSelectors maps them back with
     * index + 5.
     */
    @BindView(R.id.colorPanel2View)
    LinearLayout colorPanel2View;

    @BindView(R.id.offView)
    View offView;

    @BindView(R.id.bookmarkView)
    View bookmarkView;

    @BindView(R.id.underlineView)
    View underlineView;

    @BindView(R.id.selectableViewContainer)
    View selectableViewContainer;

    @BindView(R.id.folderPanel)
    View folderPanel;

    @BindView(R.id.panelBodyView)
    CardView panelBodyView;

    /**
     * Holds the first five color buttons, in ActionColor enum order.
     */
    @BindView(R.id.colorPanelView)
    LinearLayout colorPanelView;

    @BindView(R.id.editPanelView)
    View editPanelView;

    @BindView(R.id.removeSpanViewPanel)
    View removeSpanViewPanel;

    @BindView(R.id.removeSpanView)
    View removeSpanView;

    @BindView(R.id.removeSpanTextView)
    TextView removeSpanTextView;

    /**
     * Folder drop-down overlay. A backdrop tap in FULL mode closes it first, before any cancel is
     * sent.
     */
    @BindView(R.id.foldersSelectPanelContainer)
    RelativeLayout foldersSelectPanelContainer;

    @BindView(R.id.foldersSelectPanelScrollView)
    ScrollView foldersSelectPanelScrollView;

    /**
     * Folder rows are reused and grow on demand; rows beyond the current list stay GONE.
     */
    @BindView(R.id.foldersSelectPanel)
    LinearLayout foldersSelectPanel;

    /**
     * Visible only in MINI and HIDE modes; tapping it expands the panel to FULL.
     */
    @BindView(R.id.actionButton)
    View actionButton;

    @BindView(R.id.actionPanelContainer)
    View actionPanelContainer;

    @BindView(R.id.actionContainer)
    View actionContainer;

    /**
     * Full-area backdrop, shown only while the panel is visible in FULL or REMOVE mode.
     */
    @BindView(R.id.clickableBgContainer)
    View clickableBgContainer;

    @Override
    public void setViewsToUse(int layoutId) {
        // The superclass call presumably binds the view fields, so they are only touched after it;
        // all action areas start hidden.
        super.setViewsToUse(layoutId);
        actionButton.setVisibility(GONE);
        actionPanelContainer.setVisibility(GONE);
        actionContainer.setVisibility(GONE);
        actionButton.setOnClickListener(v -> {
            // The mode is set before prepareShowModeView so the switch takes the FULL branch and
            // the backdrop is enabled.
            setActionMode(ActionMode.FULL);
            prepareShowModeView();
            panelListener.onHideCursors();
        });
    }

    /**
     * Only stores the color; the selectors are not redrawn until updateColorSelectors runs.
     */
    public void updateSelectColor(ColorUtil.ActionColor color) {
        this.lastColor = color;
    }

    /**
     * Text handed to TextSelectableDialog for range picking; it is set separately from textModel.
     */
    private Text selectTextModel;

    public void setSelectTextModel(Text selectTextModel) {
        this.selectTextModel = selectTextModel;
    }

    /**
     * Selected range inside the item, passed to every listener call. A range of (0, 0) means no
     * sub-selection.
     */
    private int startPosition;
    private int endPosition;

    public void updateSelectionPositions(int startPosition, int endPosition) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // Makes sure show always receives a model, even when called before any item was shown.
        if (this.textModel == null) {
            this.textModel = new Text();
        }
        // Passes false so show does not reset the range to (0, 0) again, which would recurse and
        // discard the new range.
        show(currentPosition, textModel, false);
    }

    public ActionPanelViewScroller(Context context) {
        super(context);
    }

    public ActionPanelViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionPanelViewScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * MINI mode shows only the action button until the user taps it.
     */
    public void showAdd(int position, Text textModel) {
        setActionMode(ActionMode.MINI);
        show(position, textModel);
    }

    /**
     * The two-argument form always clears the selected range.
     */
    public void show(int position, Text textModel) {
        show(position, textModel, true);
    }

    private void prepareShowModeView() {
        // MINI and HIDE share a branch: only the button shows and the listener is told full mode
        // is off.
        switch (actionMode) {
            case FULL:
                prepareFullShowModeView();
                break;
            case MINI:
            case HIDE:
                actionButton.setVisibility(VISIBLE);
                actionPanelContainer.setVisibility(GONE);
                actionContainer.setVisibility(GONE);
                panelListener.onHideFullMode();
                break;
            case REMOVE:
                prepareRemoveShowModeView();
                break;
        }
    }

    /**
     * Reveals the action containers, fills them, then tells the listener and redraws the color
     * highlights.
     */
    private void prepareFullShowModeView() {
        actionButton.setVisibility(GONE);
        actionPanelContainer.setVisibility(VISIBLE);
        actionContainer.setVisibility(VISIBLE);
        showFullActionMode();
        panelListener.onShowFullMode();
        updateColorSelectors();
    }

    /**
     * Among the action areas only the remove panel stays visible; edit, color and selectable areas
     * are hidden.
     */
    private void prepareRemoveShowModeView() {
        actionButton.setVisibility(GONE);
        actionContainer.setVisibility(VISIBLE);
        actionPanelContainer.setVisibility(VISIBLE);
        removeSpanViewPanel.setVisibility(VISIBLE);
        editPanelView.setVisibility(GONE);
        colorPanelView.setVisibility(GONE);
        colorPanel2View.setVisibility(GONE);
        selectableViewContainer.setVisibility(GONE);
        panelListener.onHideFullMode();
    }

    public void show(int position, Text textModel, boolean updateSelection) {
        // Order matters. The folder drop-down is closed and the panel made visible, then modes are
        // applied once against the previous model. The new model is set, the chosen action cleared
        // and the range optionally reset, and prepareShowModeView runs again so the views match
        // the new item. With updateSelection true, the nested show(currentPosition, textModel,
        // false) repeats this whole sequence once.
        foldersSelectPanelContainer.setVisibility(GONE);
        setVisibility(View.VISIBLE);
        prepareShowModeView();
        this.textModel = textModel;
        selectActionType = null;
        onUpdateItemPosition(position);
        if (updateSelection)
            updateSelectionPositions(0, 0);
        prepareShowModeView();
        updateAndHandlePosition();
    }

    private void showFullActionMode() {
        try {
            // Day mode picks the light background resource and night mode the _n variant; the card
            // and both color rows use the same one.
            int id = settings.isDayMode() ? R.color.page_action_panel_background : R.color.page_action_panel_background_n;
            panelBodyView.setCardBackgroundColor(ContextCompat.getColor(getContext(), id));
            colorPanelView.setBackgroundResource(id);
            colorPanel2View.setBackgroundResource(id);
            updateAndHandlePosition();
            updateIconsState();
            panelActionFolderHolder.show(null);
            removeSpanViewPanel.setVisibility(GONE);
            editPanelView.setVisibility(VISIBLE);
            colorPanelView.setVisibility(VISIBLE);
            colorPanel2View.setVisibility(VISIBLE);
            selectableViewContainer.setVisibility(VISIBLE);
            // The clear button gets the same default tint as the unselected icons.
            ColorUtil.getInstance().prepareIconMode(offView, getIconStateColor());
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes icons and color highlights for a changed model without changing mode or
     * visibility.
     */
    public void updateModel(Text textModel) {
        this.textModel = textModel;
        updateIconsState();
        updateColorSelectors();
    }

    private int getIconStateColor() {
        return settings.isDayMode() ? R.color.page_action_panel_button : R.color.page_action_panel_button_n;
    }

    /**
     * Each icon starts with the default tint. It switches to the 'select' tint when the item
     * already has that type, and to the 'active' tint when that type was just picked, which
     * overrides 'select'. For example, a bookmarked item with selectActionType BOOKMARK gets
     * page_action_panel_active on the bookmark icon. COLOR tints no icon.
     */
    private void updateIconsState() {
        int defaultColorState = getIconStateColor();
        int noteColorState = defaultColorState;
        int bookmarkColorState = defaultColorState;
        int underlineColorState = defaultColorState;
        int activeColorState = R.color.page_action_panel_active;
        int selectedColorState = R.color.page_action_panel_select;
        if (textModel != null) {
            if (textModel.isNote())
                noteColorState = selectedColorState;
            if (textModel.isBookmark())
                bookmarkColorState = selectedColorState;
            if (textModel.isUnderline())
                underlineColorState = selectedColorState;
        }
        if (selectActionType != null) {
            if (selectActionType == ActionType.NOTE)
                noteColorState = activeColorState;
            if (selectActionType == ActionType.BOOKMARK)
                bookmarkColorState = activeColorState;
            if (selectActionType == ActionType.UNDERLINE)
                underlineColorState = activeColorState;
        }
        ColorUtil.getInstance().setColorState(noteImageView, noteColorState);
        ColorUtil.getInstance().setColorState(bookmarkImageView, bookmarkColorState);
        ColorUtil.getInstance().setColorState(underlineImageView, underlineColorState);
    }

    public void setActionPanelListener(ActionPanelListener panelListener) {
        this.panelListener = panelListener;
        // A null listener drops the holder, so later calls that use the holder will fail until a
        // listener is set again.
        if (panelListener == null)
            panelActionFolderHolder = null;
        else {
            panelActionFolderHolder = new PanelActionFolderHolder(folderPanel, new PanelActionFolderHolder.PanelActionFolderListener() {
                @Override
                public void onSaveSelect(ActionType actionType, long folderId) {
                    onSaveSelectFolder(actionType, folderId);
                }

                @Override
                public void onCancelFolderPanel() {
                    // Cancelling the folder panel becomes a general cancel on the listener.
                    panelListener.onActionCancel();
                }

                @Override
                public void onNewFolderClick() {
                    // Starting a new folder closes the drop-down list.
                    foldersSelectPanelContainer.setVisibility(GONE);
                }

                @Override
                public void onPanelSpinnerClick(List<Folder> items) {
                    onPanelSpinnerClickEvent(items);
                }

            });
            // The color buttons and the action button listeners are built here, once a listener
            // exists to receive their events.
            prepareColorPanel();
        }
    }

    /**
     * Fills the drop-down with one visible row per folder. prepareFoldersViews first guarantees
     * enough rows and hides them all, then rows 0 to size-1 are shown and bound. With 5 rows and 3
     * folders, rows 0 to 2 show and rows 3 and 4 stay hidden.
     */
    private void onPanelSpinnerClickEvent(List<Folder> items) {
        prepareFoldersViews(items);
        for (int index = 0; index < items.size(); index++) {
            View folderView = foldersSelectPanel.getChildAt(index);
            folderView.setVisibility(View.VISIBLE);
            TextView titleTextView = folderView.findViewById(R.id.titleTextView);
            titleTextView.setText(items.get(index).getTitle());
            folderView.setClickable(true);
            // Captured in a local so each row's click keeps its own folder server id.
            long selectId = items.get(index).getServer_id();
            folderView.setOnClickListener(v -> {
                onSelectFolder(selectId);
            });
        }
    }

    /**
     * Only adds rows, never removes them. The text color is chosen when a row is inflated, so a
     * row keeps the day or night color it was created with.
     */
    private void prepareFoldersViews(List<Folder> items) {
        foldersSelectPanelScrollView.setBackgroundResource(R.color.page_action_panel_folders_background);
        foldersSelectPanelContainer.setVisibility(VISIBLE);
        if (foldersSelectPanel.getChildCount() < items.size()) {
            for (int index = foldersSelectPanel.getChildCount(); index < items.size(); index++) {
                // Inflated against this view for layout params but not attached; addView attaches
                // it to the list.
                View folderView = LayoutInflater.from(getContext()).inflate(R.layout.item_folder_action_panel_view, this, false);
                int textColorId = Settings.getInstance().isDayMode() ? R.color.page_action_panel_spinner : R.color.page_action_panel_spinner_n;
                ColorUtil.getInstance().prepareTextMode(folderView, textColorId);
                foldersSelectPanel.addView(folderView);
            }
        }
        for (int index = 0; index < foldersSelectPanel.getChildCount(); index++) {
            foldersSelectPanel.getChildAt(index).setVisibility(GONE);
        }
    }

    /**
     * Runs from setActionMode and reads this view's visibility at that moment. Outside FULL or
     * REMOVE on a visible panel, the backdrop is hidden, made unclickable and loses its listener.
     */
    private void updateBackgroundClickListener() {
        // Guards against running before the views are bound.
        if (clickableBgContainer == null) {
            return;
        }
        if (getVisibility() == View.VISIBLE) {
            if (actionMode == ActionMode.FULL || actionMode == ActionMode.REMOVE) {
                clickableBgContainer.setVisibility(View.VISIBLE);
                clickableBgContainer.setClickable(true);
                updateColorPanel2Size();
                colorPanelView.postDelayed(() -> {
                    updateColorPanel2Size();
                }, 300);
                clickableBgContainer.setOnClickListener(v -> {
                    // In REMOVE mode a backdrop tap cancels. In FULL mode it first closes an open
                    // folder drop-down and only cancels when none is open.
                    if (actionMode == ActionMode.REMOVE) {
                        if (panelListener != null) {
                            panelListener.onActionCancel();
                        }
                        return;
                    }
                    if (actionMode == ActionMode.FULL) {
                        if (foldersSelectPanelContainer.getVisibility() == VISIBLE) {
                            foldersSelectPanelContainer.setVisibility(GONE);
                        } else {
                            if (panelListener != null) {
                                panelListener.onActionCancel();
                            }
                        }
                        return;
                    }
                });
                return;
            }
        }
        clickableBgContainer.setVisibility(View.GONE);
        clickableBgContainer.setClickable(false);
        clickableBgContainer.setOnClickListener(null);
    }

    private void updateColorPanel2Size() {
    }

    /**
     * Closes the list before passing the chosen id to the folder holder.
     */
    private void onSelectFolder(long folderId) {
        foldersSelectPanelContainer.setVisibility(GONE);
        panelActionFolderHolder.onSaveSelect(folderId);
    }

    private void onSaveSelectFolder(ActionType actionType, long folderId) {
        // A COLOR save needs a remembered color; a null type is ignored, and any other type is
        // added over the current range.
        if (actionType == ActionType.COLOR) {
            if (lastColor != null) {
                panelListener.onActionAddColor(currentPosition, lastColor, folderId, startPosition, endPosition);
            }
            return;
        }
        if (actionType == null) return;
        panelListener.onActionAddType(currentPosition, actionType, folderId, startPosition, endPosition);
    }

    /**
     * Builds one button per ActionColor value, in enum order. The first five go to the first row
     * and the rest to the second, so the sixth color (index 5) sits at index 0 of colorPanel2View.
     * The tag stores the color for onColorClick. Each new selector starts hidden.
     */
    private void prepareColorPanel() {
        ColorUtil.ActionColor[] colors = ColorUtil.ActionColor.values();
        int indexColor = 0;
        for (ColorUtil.ActionColor color : colors) {
            RelativeLayout colorView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_action_color, colorPanelView, false);
            ColorUtil.prepareColorView(colorView.getChildAt(0), ColorUtil.getInstance().getColorResId(color));
            colorView.setTag(color);
            colorView.setOnClickListener(v -> onColorClick(v));
            View selectorColorView = colorView.findViewById(R.id.selectorColorView);
            if (selectorColorView != null) {
                selectorColorView.setVisibility(GONE);
            }
            if (indexColor >= 5) {
                colorPanel2View.addView(colorView);
            } else {
                colorPanelView.addView(colorView);
            }
            indexColor++;
        }
        // Marks COLOR as the chosen action before wiring the action buttons.
        showColorPanelView();
        offView.setOnClickListener(v -> {
            onClearAction();
        });
        bookmarkView.setOnClickListener(v -> {
            onSelectMode(ActionType.BOOKMARK);
        });
        underlineView.setOnClickListener(v -> {
            onSelectMode(ActionType.UNDERLINE);
        });
        selectableView.setOnClickListener(v -> {
            onSelectableSelect();
        });
        noteView.setOnClickListener(v -> {
            onNoteSelect();
        });
    }

    /**
     * Drops click listeners from the color buttons and the action buttons; each view is
     * null-checked because this may run when they are not bound.
     */
    public void clearListeners() {
        if (colorPanelView != null)
            for (int index = 0; index < colorPanelView.getChildCount(); index++) {
                colorPanelView.getChildAt(index).setOnClickListener(null);
            }
        if (colorPanel2View != null)
            for (int index = 0; index < colorPanel2View.getChildCount(); index++) {
                colorPanel2View.getChildAt(index).setOnClickListener(null);
            }
        if (offView != null)
            offView.setOnClickListener(null);
        if (bookmarkView != null)
            bookmarkView.setOnClickListener(null);
        if (underlineView != null)
            underlineView.setOnClickListener(null);
        if (selectableView != null)
            selectableView.setOnClickListener(null);
        if (noteView != null)
            noteView.setOnClickListener(null);
        if (removeSpanView != null)
            removeSpanView.setOnClickListener(null);
        clearOnScrollListener();
    }

    private void onSelectableSelect() {
        // The dialog works on selectTextModel. Completing a selection stores the range and
        // re-shows the panel; removing a span sends the two-argument onRemoveSpan with false; a
        // note tap opens the note dialog for that span.
        TextSelectableDialog.show(getContext(), selectTextModel, new TextSelectableDialog.TextSelectableListener() {

            @Override
            public void onSelectableComplete(int startPosition, int endPosition) {
                updateSelectionPositions(startPosition, endPosition);
            }

            @Override
            public void onRemoveSpan(TextSpan textSpan) {
                if (panelListener != null) {
                    panelListener.onRemoveSpan(textSpan, false);
                }
            }

            @Override
            public void onNoteClick(Text text, TextSpan textSpan) {
                onNoteSelect(textSpan);
            }
        });
    }

    /**
     * Opens the note dialog for an existing span rather than for the whole item and range.
     */
    private void onNoteSelect(TextSpan textSpan) {
        NoteDialog.show(getContext(), currentPosition, textSpan, panelListener);
    }

    /**
     * Opens the note dialog for the current item and selected range.
     */
    private void onNoteSelect() {
        NoteDialog.show(getContext(), currentPosition, textModel, panelListener, startPosition, endPosition);
    }

    private void onSelectMode(ActionType actionType) {
        // Acts as a toggle. If the item already has this type and the holder reports it as shown,
        // the type is cleared and no action stays active. Otherwise the type is marked active, a
        // folder name being typed is saved first, and the type is added with the holder's selected
        // folder.
        if (isSelect(actionType) && panelActionFolderHolder.isShow(actionType)) {
            selectActionType = null;
            panelListener.onActionClearType(actionType);
            updateIconsState();
            return;
        }
        showFolderPanel(actionType);
        checkInputFolder();
        panelListener.onActionAddType(currentPosition, actionType, panelActionFolderHolder.getSelectedFolderServerId(), startPosition, endPosition);
    }

    private boolean isSelect(ActionType actionType) {
        // False for a null type, a missing model, or any type other than NOTE, BOOKMARK and
        // UNDERLINE, such as COLOR.
        if (actionType == null || textModel == null) return false;
        switch (actionType) {
            case NOTE:
                return textModel.isNote();
            case BOOKMARK:
                return textModel.isBookmark();
            case UNDERLINE:
                return textModel.isUnderline();
        }
        return false;
    }

    /**
     * Changes only the holder's type and the icon tints, not which panels are visible.
     */
    private void showFolderPanel(ActionType actionType) {
        panelActionFolderHolder.setType(actionType);
        selectActionType = actionType;
        updateIconsState();
    }

    /**
     * Asks the listener to clear every type over the current range.
     */
    private void onClearAction() {
        panelListener.onActionClearTypeAll(startPosition, endPosition);
    }

    private void onColorClick(View v) {
        // The color comes from the view's tag set in prepareColorPanel. Only the tapped selector
        // is turned on here; the others change on the next updateColorSelectors.
        lastColor = (ColorUtil.ActionColor) v.getTag();
        View selectorColorView = v.findViewById(R.id.selectorColorView);
        if (selectorColorView != null) {
            selectorColorView.setVisibility(VISIBLE);
        }
        // Saves a folder name being typed before reading the selected folder id for the add.
        checkInputFolder();
        panelListener.onActionAddColor(currentPosition, lastColor, panelActionFolderHolder.getSelectedFolderServerId(), startPosition, endPosition);
    }

    private void checkInputFolder() {
        // Saves only when the holder is in edit mode and its text is not empty.
        if (panelActionFolderHolder.isEditMode()) {
            if (!panelActionFolderHolder.isEmptyText()) {
                panelActionFolderHolder.onSaveSelectFolder();
            }
        }
    }

    private void showColorPanelView() {
        showFolderPanel(ActionType.COLOR);
        colorPanelView.setVisibility(VISIBLE);
        colorPanel2View.setVisibility(VISIBLE);
        updateColorSelectors();
    }

    private void updateColorSelectors() {
        updateColorSelectors(colorPanelView, false);
        updateColorSelectors(colorPanel2View, true);
        colorPanelView.invalidate();
        colorPanelView.requestLayout();
    }

    /**
     * Highlights the selector whose color, found by position with offset 5 for the second row,
     * equals lastColor, and hides the rest. A null textModel, or a child without a selector view,
     * stops the loop and leaves the remaining selectors as they were.
     */
    private void updateColorSelectors(LinearLayout panelView, boolean isSecond) {
        for (int index = 0; index < panelView.getChildCount(); index++) {
            View child = panelView.getChildAt(index);
            View selectorColorView = child.findViewById(R.id.selectorColorView);
            if (selectorColorView == null) {
                break;
            }
            if (textModel != null) {
                selectorColorView.setVisibility(GONE);
                ColorUtil.ActionColor actionColor = ColorUtil.getColorByPosition(isSecond ? index + 5 : index + 0);
                if (actionColor == lastColor) {
                    selectorColorView.setVisibility(VISIBLE);
                }
            } else {
                break;
            }
        }
    }

    public void showRemoveSpanView(int position, TextSpan textSpan) {
        // Shows an empty Text so no icon appears selected, then hides the folder holder. The
        // button removes exactly the given span.
        setActionMode(ActionMode.REMOVE);
        show(position, new Text());
        panelActionFolderHolder.hide();
        removeSpanView.setOnClickListener(v -> {
            panelListener.onRemoveSpan(textSpan);
        });
        removeSpanTextView.setText(getSpanRemoveText(textSpan.getTextSpanType()));
    }

    /**
     * Any of the color types maps to the remove-color string. BOOKMARK, NOTE and UNDERLINE get
     * their own strings, and anything else falls back to remove-color. For example, COLOR_3 gives
     * action_panel_remove_color and NOTE gives action_panel_remove_note.
     */
    public static int getSpanRemoveText(TextSpanType textSpanType) {
        if (isColorTextSpanType(textSpanType)) {
            return R.string.action_panel_remove_color;
        }
        switch (textSpanType) {
            case BOOKMARK:
                return R.string.action_panel_remove_bookmark;
            case NOTE:
                return R.string.action_panel_remove_note;
            case UNDERLINE:
                return R.string.action_panel_remove_underline;
        }
        return R.string.action_panel_remove_color;
    }

    /**
     * True only for COLOR_1 through COLOR_10.
     */
    public static boolean isColorTextSpanType(TextSpanType textSpanType) {
        switch (textSpanType) {
            case COLOR_1:
            case COLOR_2:
            case COLOR_3:
            case COLOR_4:
            case COLOR_5:
            case COLOR_6:
            case COLOR_7:
            case COLOR_8:
            case COLOR_9:
            case COLOR_10:
                return true;
        }
        return false;
    }

    @Override
    public void hide() {
        // Switches to HIDE after the superclass hide, so the backdrop check runs after it. The
        // listener is told full mode is off, and the keyboard is closed.
        super.hide();
        setActionMode(ActionMode.HIDE);
        if(panelListener != null){
            panelListener.onHideFullMode();
        }
        ScreenUtil.hideKeyboard(this);
    }

    /**
     * Both ends must be above zero, so a range of (0, 12) does not count as selectable.
     */
    public boolean isSelectableMode() {
        return startPosition > 0 && endPosition > 0;
    }

    /**
     * Every mode change also refreshes the backdrop and its click handling.
     */
    private void setActionMode(ActionMode mode) {
        this.actionMode = mode;
        updateBackgroundClickListener();
    }
}
