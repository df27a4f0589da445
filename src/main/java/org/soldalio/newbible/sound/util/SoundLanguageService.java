/*
 * Builds the list of languages from a string-array resource and serves lookups by id. init parses
 * the array on an RxJava io thread and publishes the finished list through a volatile field. The
 * getters read that field, so until parsing ends they see an empty list. getLanguageModel falls
 * back to the first language when no id matches.
 */
package org.soldalio.newbible.sound.util;

import android.content.Context;

import good.news.bible.offline.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.sound.model.LanguageModel;

public class SoundLanguageService {

    private SoundLanguageService() {
    }

    public static SoundLanguageService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final SoundLanguageService INSTANCE = new SoundLanguageService();
    }

    private volatile List<LanguageModel> languageModelList;

    public void init(final Context context) {
        initObservable(context)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private Observable<Object> initObservable(final Context context) {
        return Observable.create(emitter -> {
            // A fresh list replaces the old one once it is whole, so calling init again rebuilds
            // the list instead of appending to it, and readers never see it half built.
            List<LanguageModel> list = new ArrayList<>();
            // Each item has the form "code:sub::name". It must contain "::" because lang[1] is
            // read, while ":sub" may be left out.
            String[] items = context.getResources().getStringArray(R.array.language_array);
            for (String item : items) {
                String[] lang = item.split("::");
                String name = lang[1];
                String[] parts = lang[0].split(":");
                String language = parts[0];
                // For example, "en:US::English" gives name "English", language "en" and
                // subLanguage "US", while "en::English" gives an empty subLanguage.
                String subLanguage = parts.length > 1 ? parts[1] : "";
                list.add(new LanguageModel(name, language, subLanguage));
            }
            languageModelList = list;
            emitter.onComplete();

        });
    }


    public List<LanguageModel> getLanguageModelList() {
        // Before init has published a list, this stores and returns an empty one, which the
        // published list later replaces.
        if (languageModelList == null) {
            languageModelList = new ArrayList<>();
        }
        return languageModelList;
    }

    /**
     * Returns the model whose id equals languageId. A null or unmatched id yields the first model,
     * and the result is null only when the list is empty.
     */
    public LanguageModel getLanguageModel(String languageId) {
        for (LanguageModel languageModel : getLanguageModelList()) {
            if (languageId != null && languageId.equals(languageModel.getId())) {
                return languageModel;
            }
        }
        if(languageModelList != null && !languageModelList.isEmpty()){
            return languageModelList.get(0);
        }
        return null;
    }
}
