/*
 * Reads the book rows. Each Chapter row is a whole book whose getNum is its chapter count. The
 * observables defer their reads to subscription, and getPagesCount adds up chapters across all
 * books to give the reader's page total.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Chapter;

/**
 * The books, in Bible order.
 */
public class ChapterDBService extends BaseDBService<Chapter> {

    protected ChapterDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Chapter, Long> getDaoObject(DaoSession session) {
        return session.getChapterDao();
    }

    public Observable<List<Chapter>> readAllObservable() {
        // defer runs readAll when something subscribes, on the subscriber's scheduler, rather than
        // when this method is called.
        return Observable.defer(() -> Observable.just(readAll()));
    }

    public Observable<Integer> getPagesCountObservable() {
        return Observable.defer(() -> Observable.just(getPagesCount()));
    }

    /**
     * Number of pages: one per chapter of every book.
     */
    public int getPagesCount() {
        // Example: two books with 2 and 3 chapters give 5 pages. With no books the result is 0.
        int count = 0;
        for (Chapter chapter : readAll()) {
            count += chapter.getNum();
        }
        return count;
    }
}
