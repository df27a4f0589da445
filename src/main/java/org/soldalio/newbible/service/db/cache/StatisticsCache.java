/*
 * Keeps a StatisticsHeaderModel for each of the three modes in a concurrent map.
 * StatisticsDBService calls updateHeaderCache after pages change. That empties the map and refills
 * it from StatisticsDBService.readHeader on an io thread. Readers take whatever is present and
 * treat null as "compute it yourself".
 */
package org.soldalio.newbible.service.db.cache;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;

/**
 * Statistics headers of the three book modes (0 all, 1 Old, 2 New Testament), computed ahead so
 * the statistics screen opens at once.
 */
public class StatisticsCache {

    private static class SingletonHelper {
        private static final StatisticsCache INSTANCE = new StatisticsCache();
    }

    /**
     * A ConcurrentHashMap, because headers are written on an io thread while other threads read
     * them.
     */
    private final Map<Integer, StatisticsHeaderModel> headerModels = new ConcurrentHashMap<>();

    private StatisticsCache() {
    }

    public static StatisticsCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Drops the cached headers and computes them again on an io thread. Errors leave the cache
     * empty for that mode; the service then computes it on demand.
     */
    public void updateHeaderCache() {
        // Clearing first makes readers see null and compute a fresh header, rather than get an old
        // one while the new headers are built.
        headerModels.clear();
        // The three modes are computed one after another on a single io thread. The empty error
        // handler keeps errors out of RxJava's global handler.
        Observable.just(0, 1, 2)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        mode -> headerModels.put(mode, DaoServiceFactory.getInstance().getService(StatisticsDBService.class).readHeader(mode)),
                        throwable -> {
                        });
    }

    /**
     * Null when the mode's header is not computed.
     */
    public StatisticsHeaderModel getHeaderModel(int mode) {
        return headerModels.get(mode);
    }
}
