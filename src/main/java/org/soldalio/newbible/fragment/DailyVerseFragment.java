/*
 * Lists the stored daily verse sets and routes each row action (share, copy, edit, update, delete,
 * open) through onDailyVerseAction. initActions reads an optional focus id and any saved list
 * position from BackStackService, and only then clears the mark. loadData then reads every set off
 * the UI thread, builds a new adapter and scrolls. dailyVerses and adapter are replaced on every
 * load, and the delete and update handlers change them in place by row position. Coming back from
 * the edit screen reloads the whole list.
 */
package org.soldalio.newbible.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import good.news.bible.offline.R;

import io.reactivex.Single;

import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationsReadingForegroundUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * The daily verses, each with its current verse. "paramId" (a verse reminder) scrolls to that
 * set. The daily-verse back-stack mark, left by the reader or by the edit screen, is used up here
 * so that Back leaves this screen.
 */
public class DailyVerseFragment extends BaseFragment implements DailyVerseAdapter.DailyVerseActionListener {

    /**
     * The ViewBinding class sets both views by id before initActions uses them.
     */
    RecyclerView recyclerView;
    FloatingActionButton addButton;

    private DailyVerseDBService dailyVerseDBService;
    /**
     * This is the list the current adapter was built with. The delete handler removes from it
     * before it tells the adapter which row went away.
     */
    private List<DailyVerse> dailyVerses;
    private DailyVerseAdapter adapter;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_verses_title);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_verse;
    }

    @Override
    protected void initActions() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Leaves room under the last row, one action-button size plus an extra large indent, so
        // the floating add button does not cover it.
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.button_action_size)
                + getDimenPixelSize(R.dimen.indent_xlarge));
        dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        addButton.setOnClickListener(v -> mNavigationHandler.openFragment(EditDailyVerseFragment.class, true, null));
        ColorUtil.getInstance().prepareFABTint(addButton);

        // With no arguments, or no key, the id is 0, and the notification step is skipped.
        long paramId = getArguments() != null ? getArguments().getLong("paramId", 0) : 0;
        if (paramId > 0) {
            NotificationsReadingForegroundUtil.cancelNotificationsBackground(getActivity(), NotificationMode.VERSE);
        }
        // Read before consumeBackStack runs, because that clears the service when the mark is the
        // daily-verse one. -1 stands for no saved row.
        int listPosition = BackStackService.getInstance().isDailyVerseStack() ? BackStackService.getInstance().getListPosition() : -1;
        consumeBackStack();
        loadData(paramId, listPosition);
    }

    /**
     * Shown again when the edit screen closes: the edit screen marks the stack only after closing,
     * so the mark is looked for once that has run.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Both the focus id and the position are unset here, so this reload keeps the list
            // where the new adapter puts it and does not scroll.
            recyclerView.post(() -> {
                consumeBackStack();
                loadData(0, -1);
            });
        }
    }

    /**
     * Clears only a daily-verse mark, so a mark set for another screen is left alone.
     */
    private void consumeBackStack() {
        if (BackStackService.getInstance().isDailyVerseStack()) {
            BackStackService.getInstance().clear();
        }
    }

    /**
     * Scrolls to the set with id focusId, or else to scrollPosition; neither when both are unset.
     */
    private void loadData(long focusId, int scrollPosition) {
        addDisposable(dailyVerseDBService.readAllObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(list -> {
                    dailyVerses = list;
                    adapter = new DailyVerseAdapter(dailyVerses, this);
                    recyclerView.setAdapter(adapter);
                    // A matching id overrides scrollPosition, and if several rows match, the last
                    // one wins. Example: focusId 7 at index 2 with scrollPosition 5 scrolls to row
                    // 2.
                    int position = scrollPosition;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == focusId) {
                            position = i;
                        }
                    }
                    // Guards against -1 and against a saved position past the end of a shorter
                    // list, such as 5 when only 3 sets remain.
                    if (position >= 0 && position < list.size()) {
                        recyclerView.scrollToPosition(position);
                    }
                }));
    }

    @Override
    public void onDailyVerseAction(DailyVerse verse, DailyVerseAction action, int position) {
        // A missing verse or a negative position is ignored, because the update and delete
        // handlers use the position as an adapter index.
        if (verse == null || position < 0) {
            return;
        }
        switch (action) {
            case SHARE:
                // The body is the app name, a full stop, a space and the share text. It goes out
                // through EmailUtils with the feedback address and subject.
                EmailUtils.sentShare(getActivity(), new String[]{getString(R.string.feedback_email)},
                        getString(R.string.feedback_subject), getString(R.string.app_name) + ". " + getShareText(verse));
                break;
            case COPY:
                // The clipboard gets the same text as sharing, but without the app name.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", getShareText(verse)));
                Toast.makeText(getActivity(), R.string.copied, Toast.LENGTH_SHORT).show();
                break;
            case EDIT:
                Bundle bundle = new Bundle();
                // This is the same screen the add button opens with no bundle. Here the id picks
                // the set to edit.
                bundle.putLong("dailyVerseId", verse.getId());
                mNavigationHandler.openFragment(EditDailyVerseFragment.class, true, bundle);
                break;
            case UPDATE:
                // defer delays updateVerse until subscription, so the database work runs on the
                // scheduler that RxUtil applies rather than while the chain is being built. Only
                // the changed row is then redrawn.
                addDisposable(Single.defer(() -> Single.just(dailyVerseDBService.updateVerse(verse)))
                        .compose(RxUtil.applyNetSchedulersSingle())
                        .subscribe(updated -> adapter.notifyItemChanged(position)));
                break;
            case DELETE:
                onDelete(verse, position);
                break;
            case OPEN:
                onOpen(verse, position);
                break;
        }
    }

    /**
     * The verse, then its reference on a line of its own.
     */
    private String getShareText(DailyVerse verse) {
        // fromHtml turns the stored markup into plain text, and trim drops surrounding whitespace
        // before the reference line is added.
        return SpannedUtil.fromHtml(verse.getText()).toString().trim() + "\n" + verse.getChapter();
    }

    private void onDelete(DailyVerse verse, int position) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(R.string.dialog_delete_item_message)
                .setPositiveButton(R.string.yes, (d, which) -> {
                    // Runs on the UI thread, unlike the update path. The entry is removed from the
                    // list before notifyItemRemoved, so the adapter's count already matches.
                    dailyVerseDBService.delete(verse);
                    dailyVerses.remove(verse);
                    adapter.notifyItemRemoved(position);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Opens the reader on the verse's page, as the favourites do. Back from the reader comes here
     * through the daily-verse mark.
     */
    private void onOpen(DailyVerse verse, int position) {
        // If the set has no linked verse, or that verse can no longer be read, the screen stays as
        // it is.
        if (verse.getText_id() == null) {
            return;
        }
        Text text = DaoServiceFactory.getInstance().getService(TextDBService.class).readById(verse.getText_id());
        if (text == null) {
            return;
        }
        // The verse's rank minus one is its row on the page, so rank 12 becomes row 11. position
        // is the value initActions later reads back as getListPosition when the reader returns
        // here.
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_VERSE, position, text.getRank().intValue() - 1);
        BackStackService.getInstance().setTextPagePosition(text.getRank().intValue() - 1);
        // The pager page is found from the chapter id and chapter number. It is saved before the
        // reader opens, because PageFragment follows the stored row only on the page equal to
        // getLastPage.
        settings.setLastPage(ChapterCache.getInstance().getPosition(text.getChapter_id(), text.getChapter_num()));
        settings.save();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }
}
