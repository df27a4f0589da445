/*
 * Displays one chapter page in the reader's pager and turns taps on its verses into selection,
 * marking and read-aloud actions. loadData maps the page index to a chapter through ChapterCache,
 * loads its verses and read state off the UI thread, then fills PageAdapter. Later changes edit
 * the adapter's Text objects in place, save them through the DB services and redraw single rows.
 * actionPosition ties the action panel's callbacks to one row, while the adapter's selection
 * drives whole-verse actions. Sound state lives in the shared SoundHelper and is filtered here by
 * page number, and EventBus events close selections or follow the verse being read.
 */
package org.soldalio.newbible.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.adapter.recycler.PageAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.holder.BottomPanelHolder;

/**
 * One chapter of the pager: its verses with their marks. Tapping verses selects them; the bottom
 * panel then copies, shares or reads them aloud, and the action panel beside the last tapped verse
 * marks the selected verses, or a part of one verse, in a folder.
 */
public class PageFragment extends BaseFragment implements MarkerSpanTextView.MarkerSpanTextViewListener,
        ActionPanelListener, BottomPanelHolder.BottomPanelListener, SoundVerseListener {

    /**
     * The argument key newInstance writes and initActions reads.
     */
    private static final String ARG_PAGE = "page";

    /**
     * Made visible by onShowFullMode and hidden by onHideFullMode.
     */
    @BindView(R.id.actionPanelBackground)
    View actionPanelBackground;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.pageContainer)
    ViewGroup pageContainer;
    @BindView(R.id.pageRecyclerView)
    RecyclerView pageRecyclerView;
    @BindView(R.id.completeButton)
    FloatingActionButton completeButton;
    @BindView(R.id.bottomPanel)
    View bottomPanel;
    @BindView(R.id.panel)
    ActionPanelViewScroller actionPanelViewScroller;

    /**
     * Besides choosing the chapter, this index is the key for SoundHelper and for the
     * page-specific events.
     */
    private int page;
    /**
     * Set on the loading thread in loadTexts, then read on the UI thread by onTextsLoaded,
     * onCompleteReadClick and BottomPanelHolder.
     */
    private Chapter chapter;
    private boolean read;
    private PageAdapter adapter;
    private BottomPanelHolder bottomPanelHolder;
    private ImageView soundPlayImageView;
    private ImageView soundRepeatImageView;
    /**
     * The row the action panel acts on.
     */
    private int actionPosition;

    private TextDBService textDBService;
    private TextSpanDBService textSpanDBService;
    private StatisticsDBService statisticsDBService;

    /**
     * page is the global pager index, see ChapterCache.getByPagePosition.
     */
    public static PageFragment newInstance(int page) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_page;
    }

    @Override
    protected void initActions() {
        // Needs the arguments set by newInstance. A fragment created without them has no page.
        page = getArguments().getInt(ARG_PAGE);
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);

        adapter = new PageAdapter(this);
        pageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are rebound in place on every tap; a change animation would make them flash.
        pageRecyclerView.setItemAnimator(null);
        pageRecyclerView.setAdapter(adapter);
        // Every scroll recomputes the complete button's opacity from the last visible row.
        pageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateCompleteButtonState();
            }
        });

        // The panel's views exist only after setViewsToUse, and its folder holder only after the
        // listener is set. hide() leaves it in HIDE mode, which show() needs.
        actionPanelViewScroller.setViewsToUse(R.layout.panel_action);
        actionPanelViewScroller.setActionPanelListener(this);
        actionPanelViewScroller.setRecyclerView(pageRecyclerView);
        actionPanelViewScroller.hide();

        soundPlayImageView = bottomPanel.findViewById(R.id.soundPlayImageView);
        soundRepeatImageView = bottomPanel.findViewById(R.id.soundRepeatImageView);
        bottomPanel.findViewById(R.id.soundPlayView).setOnClickListener(v -> onSoundClick(false));
        bottomPanel.findViewById(R.id.soundRepeatView).setOnClickListener(v -> onSoundClick(true));
        // Registered under this page's index, so SoundHelper can reach onPauseSound for this page.
        SoundHelper.getInstance().addSoundVerseListener(page, this);
        loadData();
    }

    private void loadData() {
        // Stays visible until onTextsLoaded hides it.
        progressBar.setVisibility(View.VISIBLE);
        // map runs loadTexts on the scheduler that applyNetSchedulers sets, and onTextsLoaded
        // receives the list.
        addDisposable(ChapterCache.getInstance().getByPagePositionObservable(page)
                .map(this::loadTexts)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::onTextsLoaded));
    }

    /**
     * Runs off the UI thread. The Texts come with their spans.
     */
    private List<Text> loadTexts(Chapter chapter) {
        this.chapter = chapter;
        // The read state is fetched alongside the verses, so onTextsLoaded can apply both
        // together.
        read = statisticsDBService.isRead(chapter.getId(), chapter.getNum());
        return textDBService.readByChapterIdAndChapterNum(chapter.getId(), chapter.getNum());
    }

    /**
     * The bottom panel is built on the first load, once the chapter is known; the first load also
     * scrolls to the verse the reader was sent to.
     */
    private void onTextsLoaded(List<Text> texts) {
        progressBar.setVisibility(View.GONE);
        adapter.setModels(texts);
        // A null holder means this is the first load since the view was made. A reload, such as
        // the one after a note is saved, keeps both the panel and the scroll position.
        if (bottomPanelHolder == null) {
            bottomPanelHolder = new BottomPanelHolder(bottomPanel, completeButton, this, chapter);
            scrollToTextPosition();
        }
        bottomPanelHolder.setRead(read);
        updateCompleteButtonState();
    }

    /**
     * The button grows opaque as the reader scrolls towards the last verse.
     */
    private void updateCompleteButtonState() {
        if (bottomPanelHolder == null) {
            return;
        }
        // The holder gets one past the last visible index. With 20 verses and index 19 on screen,
        // it receives 20 of 20.
        int lastVisible = ((LinearLayoutManager) pageRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        bottomPanelHolder.updateCompleteButtonState(adapter.getItemCount(), lastVisible + 1, true);
    }

    /**
     * Only the page the pager was moved to follows the verse stored in BackStackService.
     */
    private void scrollToTextPosition() {
        // Other pages that the pager builds alongside this one do not scroll. An empty page has no
        // row to scroll to.
        if (page != settings.getLastPage() || adapter.getItemCount() == 0) {
            return;
        }
        ((LinearLayoutManager) pageRecyclerView.getLayoutManager())
                .scrollToPositionWithOffset(BackStackService.getInstance().getTextPagePosition(), 0);
    }

    @Override
    protected void updateSettingsColor() {
        bottomPanel.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());
        // Rebinds every row so the text and marks pick up the new colours.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemTextClick(int position) {
        // selected says whether the tapped row is now selected or was just deselected.
        boolean selected = adapter.toggleSelection(position);
        List<Integer> selectedPositions = adapter.getSelectedPositions();
        if (selectedPositions.isEmpty()) {
            hideSelection();
            return;
        }
        bottomPanelHolder.showPanel();
        updateSoundButtons();
        // When the tap deselects a row, the panel moves to the last entry of getSelectedPositions.
        // For example, if that returns [2, 8], the panel goes to row 8.
        showActionPanel(selected ? position : selectedPositions.get(selectedPositions.size() - 1));
    }

    /**
     * Shows the action button beside the row; the panel's colour ring follows the verse's
     * highlight.
     */
    private void showActionPanel(int position) {
        Text text = adapter.getModel(position);
        actionPosition = position;
        actionPanelViewScroller.setSelectTextModel(text);
        // A null colour means the verse has no highlight to show in the ring.
        actionPanelViewScroller.updateSelectColor(text.isHighlight() ? ColorUtil.getColorByPosition(text.getHighlight()) : null);
        actionPanelViewScroller.showAdd(position, text);
    }

    private void hideSelection() {
        adapter.clearSelection();
        onHideCursors();
        actionPanelViewScroller.hide();
        if (bottomPanelHolder != null) {
            bottomPanelHolder.hidePanel();
        }
    }

    /**
     * Whole-verse actions go to every selected row, and to the panel's row.
     */
    private List<Integer> getActionPositions() {
        // Example: with rows 3 and 4 selected and the panel on row 7, this gives [3, 4, 7]. If the
        // panel is on row 4, nothing is added.
        List<Integer> positions = adapter.getSelectedPositions();
        if (!positions.contains(actionPosition)) {
            positions.add(actionPosition);
        }
        return positions;
    }

    @Override
    public List<Text> getSelectedList() {
        return adapter.getSelectedList();
    }

    /**
     * Page rows are not selectable text; a selection only comes from the selection dialog.
     */
    @Override
    public boolean isShowSelectedAction(int position) {
        return true;
    }

    @Override
    public void showMarkerActionPanel(int position, String text, int start, int end) {
        // The selection range from the text view is passed to the panel, so a later add acts on
        // that part of the verse.
        showActionPanel(position);
        actionPanelViewScroller.updateSelectionPositions(start, end);
    }

    @Override
    public void hideMarkerActionPanel(int position) {
        // Only the panel closes, and the verse selection stays.
        actionPanelViewScroller.hide();
    }

    @Override
    public void onLinkClick(int position, Link link) {
        // If no app can open the link, or the URL cannot be used, the tap is dropped silently.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
        } catch (Exception ignore) {
        }
    }

    /**
     * A note mark reopens its note; any other mark offers its removal.
     */
    @Override
    public void onTextSpanClick(int position, TextSpan textSpan) {
        // NoteDialog reports back through onConfirm, which reloads the page.
        if (textSpan.getActionType() == ActionType.NOTE) {
            NoteDialog.show(getContext(), position, textSpan, this);
            return;
        }
        // The panel's remove action acts on this row.
        actionPosition = position;
        actionPanelViewScroller.showRemoveSpanView(position, textSpan);
    }

    @Override
    public void onHideCursors() {
        // Only rows on screen have child views, and each is cast to TextPageViewHolder.
        for (int i = 0; i < pageRecyclerView.getChildCount(); i++) {
            ((TextPageViewHolder) pageRecyclerView.getChildViewHolder(pageRecyclerView.getChildAt(i))).hideTextSelection();
        }
    }

    @Override
    public void onShowFullMode() {
        actionPanelBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideFullMode() {
        actionPanelBackground.setVisibility(View.GONE);
    }

    @Override
    public void onActionCancel() {
        hideSelection();
    }

    /**
     * A range start..end marks that part of the panel's verse; otherwise the type is set on the
     * whole selected verses. A type already set moves to the given folder.
     */
    @Override
    public void onActionAddType(int position, ActionType actionType, long folderServerId, int start, int end) {
        // A range is used only when end is past start. Example: 0..0 marks whole verses, while
        // 4..9 marks characters 4 to 8 of the panel's verse.
        if (end > start) {
            addSpan(position, actionType, null, folderServerId, start, end);
            return;
        }
        // One timestamp is shared by all verses in this action.
        long date = System.currentTimeMillis();
        for (int selected : getActionPositions()) {
            Text text = adapter.getModel(selected);
            // Only BOOKMARK and UNDERLINE change the verse here. Any other type still saves and
            // redraws each verse without changing it.
            if (actionType == ActionType.BOOKMARK) {
                text.setBookmark(true);
                text.setBookmark_folder_id(folderServerId);
                text.setBookmark_date(date);
            } else if (actionType == ActionType.UNDERLINE) {
                text.setUnderline(true);
                text.setUnderline_folder_id(folderServerId);
                text.setUnderline_date(date);
            }
            saveText(selected, text);
        }
    }

    @Override
    public void onActionAddColor(int position, ColorUtil.ActionColor color, long folderServerId, int start, int end) {
        if (end > start) {
            addSpan(position, ActionType.COLOR, color, folderServerId, start, end);
            return;
        }
        long date = System.currentTimeMillis();
        for (int selected : getActionPositions()) {
            Text text = adapter.getModel(selected);
            // The colour is stored as its enum ordinal, so the order of ActionColor values decides
            // which colour saved marks show.
            text.setHighlight(color.ordinal());
            text.setHighlight_folder_id(folderServerId);
            text.setHighlight_date(date);
            saveText(selected, text);
        }
    }

    /**
     * The span keeps the marked words as its text.
     */
    private void addSpan(int position, ActionType actionType, ColorUtil.ActionColor color, long folderServerId, int start, int end) {
        Text text = adapter.getModel(position);
        String plain = SpannedUtil.fromHtml(text.getText()).toString();
        // Both ends are clamped to the plain text's length. start 10 and end 40 on 30 characters
        // take characters 10 to 29, and a start past the end gives an empty string.
        String spanText = plain.substring(Math.min(start, plain.length()), Math.min(end, plain.length()));
        // The service returns the verse's new span list, which replaces the one held by the Text.
        text.setTextSpanList(textSpanDBService.addSpan(text, start, end, folderServerId, actionType, color, spanText));
        adapter.notifyItemChanged(position);
        actionPanelViewScroller.updateModel(text);
    }

    private void saveText(int position, Text text) {
        textDBService.save(text);
        adapter.notifyItemChanged(position);
        // The panel is refreshed from its own row, which may not be the row just saved.
        actionPanelViewScroller.updateModel(adapter.getModel(actionPosition));
    }

    @Override
    public void onActionClearType(ActionType actionType) {
        for (int selected : getActionPositions()) {
            Text text = adapter.getModel(selected);
            // The TextViewModel only names the type to clear. The change lands on the same Text,
            // which is then saved.
            TextService.clearActionType(new TextViewModel(text, actionType));
            saveText(selected, text);
        }
    }

    /**
     * With a range, removes the panel verse's marks touching it; otherwise every mark of the
     * selected verses, whole-verse and partial.
     */
    @Override
    public void onActionClearTypeAll(int start, int end) {
        if (end > start) {
            Text text = adapter.getModel(actionPosition);
            // The loop walks a copy because removeSpan's result replaces the verse's span list
            // during the loop.
            for (TextSpan span : new ArrayList<>(text.getTextSpanList())) {
                // Spans count as touching when they overlap as half-open ranges. A span 5..12
                // touches the range 10..20, but a span 0..10 does not.
                if (span.getStart_position() < end && span.getEnd_position() > start) {
                    text.setTextSpanList(textSpanDBService.removeSpan(span));
                }
            }
            adapter.notifyItemChanged(actionPosition);
            actionPanelViewScroller.updateModel(text);
            return;
        }
        for (int selected : getActionPositions()) {
            Text text = adapter.getModel(selected);
            // Every whole-verse type is cleared first. Then the spans go from the database and
            // from the Text before it is saved.
            for (ActionType actionType : ActionType.values()) {
                TextService.clearActionType(new TextViewModel(text, actionType));
            }
            textSpanDBService.removeAllByTextId(text.getId());
            text.setTextSpanList(new ArrayList<>());
            saveText(selected, text);
        }
    }

    /**
     * From the remove button the panel closes; from the selection dialog it stays.
     */
    @Override
    public void onRemoveSpan(TextSpan textSpan, boolean hidePanel) {
        // The row is found from the span's text id, because the span may come from the selection
        // dialog rather than the panel's row.
        int position = adapter.getPositionById(textSpan.getText_id());
        adapter.getModel(position).setTextSpanList(textSpanDBService.removeSpan(textSpan));
        adapter.notifyItemChanged(position);
        if (hidePanel) {
            hideSelection();
        }
    }

    /**
     * A note was saved by NoteDialog; the page is read again to show it.
     */
    @Override
    public void onConfirm(String value) {
        hideSelection();
        loadData();
    }

    /**
     * Counts the chapter as read in the statistics.
     */
    @Override
    public void onCompleteReadClick() {
        // chapter is set by the first load, before the holder that calls this exists.
        statisticsDBService.addPage(chapter.getId(), chapter.getNum());
        bottomPanelHolder.setRead(true);
        updateCompleteButtonState();
    }

    @Override
    public void onOpenSettingsClick() {
        ((NavigationHandler) getActivity()).openFragment(SettingsFragment.class, true, null);
    }

    /**
     * Play and repeat toggle reading this page aloud. Reading starts at the first selected verse,
     * else where this page's reading stopped, else at the first verse in view.
     */
    private void onSoundClick(boolean repeat) {
        SoundHelper soundHelper = SoundHelper.getInstance();
        // Pressing this page's active button pauses. Switching modes, or pressing play on another
        // page, starts reading again.
        if (soundHelper.isPlay() && soundHelper.getCurrentPage() == page && soundHelper.isRepeat() == repeat) {
            soundHelper.pause();
        } else {
            List<Integer> selected = adapter.getSelectedPositions();
            int position;
            if (!selected.isEmpty()) {
                position = selected.get(0);
            } else if (soundHelper.getCurrentPage() == page) {
                // Picks up from the position where this page's reading stopped.
                position = soundHelper.getCurrentPosition();
            } else {
                position = ((LinearLayoutManager) pageRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
            soundHelper.play(page, position, repeat);
        }
        updateSoundButtons();
    }

    private void updateSoundButtons() {
        SoundHelper soundHelper = SoundHelper.getInstance();
        // Only this page's buttons can show pause. Play shows it in plain mode, and repeat shows
        // it in repeat mode.
        boolean playing = soundHelper.isPlay() && soundHelper.getCurrentPage() == page;
        soundPlayImageView.setImageResource(DrawableUtil.getInstance().getResourceByAction(
                playing && !soundHelper.isRepeat() ? SoundAction.PAUSE_ACTION : SoundAction.PLAY_ACTION));
        soundRepeatImageView.setImageResource(DrawableUtil.getInstance().getResourceByAction(
                playing && soundHelper.isRepeat() ? SoundAction.PAUSE_REPEAT_ACTION : SoundAction.PLAY_REPEAT_ACTION));
        ColorUtil.getInstance().prepareIconMode(bottomPanel);
    }

    /**
     * May come from the speech engine's thread.
     */
    @Override
    public void onPauseSound(int soundId) {
        // A fragment no longer attached to an activity skips the update.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(this::updateSoundButtons);
    }

    /**
     * Any page change closes the selection on every page that receives the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPageChangeEvent event) {
        hideSelection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideSelectedEvent event) {
        if (event.getPage() == page) {
            hideSelection();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePagePositionEvent event) {
        scrollToTextPosition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundNextVerseEvent event) {
        // Other pages ignore the event. This page highlights the verse being read and scrolls to
        // it.
        if (event.getPage() != page) {
            return;
        }
        adapter.setSoundPosition(event.getPosition());
        pageRecyclerView.smoothScrollToPosition(event.getPosition());
        updateSoundButtons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundStopPageEvent event) {
        if (event.getPage() == page) {
            // -1 removes the reading highlight.
            adapter.setSoundPosition(-1);
        }
    }

    /**
     * The panels keep listeners on views of this page; a new view gets new panels.
     */
    @Override
    public void onDestroyView() {
        // The listeners are dropped, and the holder is set to null, so the next view's first load
        // builds a new one and scrolls to the stored verse again.
        actionPanelViewScroller.clearListeners();
        if (bottomPanelHolder != null) {
            bottomPanelHolder.clearListeners();
            bottomPanelHolder.clearAnimations();
            bottomPanelHolder = null;
        }
        super.onDestroyView();
    }
}
