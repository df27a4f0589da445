/*
 * Loads text view models for all favorites, one folder or one book from TextDBService, sorts them
 * with ChapterTextComparator and keeps the last loaded list in textViewModels. getPageModelsSingle
 * filters that cached list by action type or colour and by chapter name, so one of the load or
 * reload calls must run first; until then it works on an empty list. Each call of reload or a load
 * method replaces the cached list.
 */
package org.soldalio.newbible.service.db.cache;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.model.comparator.ChapterTextComparator;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.ColorUtil;

public class FolderPageCache {

    private static class SingletonHelper {
        private static final FolderPageCache INSTANCE = new FolderPageCache();
    }
    private List<TextViewModel> textViewModels;

    private FolderPageCache() {
    }

    public static FolderPageCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * The emitted Object carries no data; it only signals that the cache has been refilled.
     */
    public Observable<Object> reloadObservable(long value, boolean isFolder, boolean isFavorites) {
        return Observable.defer(() -> Observable.just(reload(value, isFolder, isFavorites))
        );
    }

    /**
     * The load methods return the cached list object, so a new list replaces it instead of
     * clearing the one a previous caller may still hold.
     */
    private Object reload(long value, boolean isFolder, boolean isFavorites) {
        textViewModels = new ArrayList<>();

        if (isFavorites) {
            loadAllFavorites();
        } else if (isFolder) {
            loadModelsByFolderId(value);
        } else {
            loadModelsByBookId(value);
        }

        return new Object();
    }

    public Single<List<TextViewModel>> loadAllFavoritesObservable() {
        return Single.defer(() -> Single.just(loadAllFavorites()));
    }

    /**
     * A null result becomes an empty list. A non-null list from the service is sorted in place and
     * kept as the cache.
     */
    private List<TextViewModel> loadAllFavorites() {
        textViewModels = DaoServiceFactory.getInstance().getService(TextDBService.class).loadAllFavorites();

        if (textViewModels == null) {
            textViewModels = new ArrayList<>();
        }

        Collections.sort(textViewModels, new ChapterTextComparator());

        return textViewModels;
    }

    public Single<List<TextViewModel>> loadModelsByFolderIdObservable(long folderId) {
        return Single.defer(() -> Single.just(loadModelsByFolderId(folderId)));
    }

    private List<TextViewModel> loadModelsByFolderId(long folderId) {
        textViewModels = DaoServiceFactory.getInstance().getService(TextDBService.class).getByFolderId(folderId);

        if (textViewModels == null) {
            textViewModels = new ArrayList<>();
        }

        Collections.sort(textViewModels, new ChapterTextComparator());

        return textViewModels;
    }

    public Single<List<TextViewModel>> loadModelsByBookIdObservable(long bookId) {
        return Single.defer(() -> Single.just(loadModelsByBookId(bookId)));
    }

    private List<TextViewModel> loadModelsByBookId(long bookId) {
        textViewModels = DaoServiceFactory.getInstance().getService(TextDBService.class).getByBookId(bookId);

        if (textViewModels == null) {
            textViewModels = new ArrayList<>();
        }

        Collections.sort(textViewModels, new ChapterTextComparator());

        return textViewModels;
    }

    /**
     * With a selection, only the name search applies; otherwise an item must pass the type filter
     * and the search.
     */
    private List<TextViewModel> getPageModels(boolean hasSelection, ActionType selectedAction, int position, String titleName) {
        if (textViewModels == null) {
            textViewModels = new ArrayList<>();
        }

        List<TextViewModel> result;

        if (hasSelection) {
            result = Stream.of(textViewModels)
                    .filter(model -> filterBySearch(model, titleName))
                    .toList();
        } else {
            result = Stream.of(textViewModels)
                    .filter(model -> filterByType(model, selectedAction, position))
                    .filter(model -> filterBySearch(model, titleName))
                    .toList();
        }

        Collections.sort(result, new ChapterTextComparator());

        return result;
    }

    /**
     * The model's own action type wins, and the span's type is the fallback when it is null.
     * Non-colour types match by equality. For COLOR, span-backed models compare the span colour
     * with ColorUtil.getColorByPosition(position), while text-backed models need the highlight
     * flag set and a highlight value equal to position.
     */
    private boolean filterByType(TextViewModel model, ActionType selectedAction, int position) {
        ActionType modelType = model.getActionType() == null ? model.getTextSpan().getActionType() : model.getActionType();

        if (modelType == selectedAction && selectedAction != ActionType.COLOR) {
            return true;
        } else if (selectedAction == ActionType.COLOR && modelType == selectedAction) {

            if (model.getActionType() == null) {
                return model.getTextSpan().getActionColor() == ColorUtil.getColorByPosition(position);
            } else {
                return model.getText().isHighlight() && model.getText().getHighlight() == position;
            }
        }
        return false;
    }

    /**
     * The name is the chapter title, a space and the chapter number, matched without regard to
     * case anywhere in the string; for example "Acts 2" matches the query "ts 2". A chapter
     * missing from ChapterCache gives an empty title, leaving just " 2".
     */
    private boolean filterBySearch(TextViewModel model, String titleName) {

        if (titleName == null || titleName.isEmpty()) {
            return true;
        }

        String name = ChapterCache.getInstance().getChapterNameById(model.getText().getChapter_id()) + " " + model.getText().getChapter_num();

        boolean res = false;

        if (name.toLowerCase().startsWith(titleName.toLowerCase())
                ||
                name.toLowerCase().contains(titleName.toLowerCase())) {
            res = true;
        }

        return res;
    }

    /**
     * The filter runs when the Single is subscribed to, against whatever list the latest load has
     * stored.
     */
    public Single<List<TextViewModel>> getPageModelsSingle(boolean hasSelection, ActionType selectedAction, int position, String titleName) {
        return Single.defer(() -> Single.just(getPageModels(hasSelection, selectedAction, position, titleName)));
    }
}
