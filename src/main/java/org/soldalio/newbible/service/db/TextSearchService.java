/*
 * Searches verse rows for a query and returns matches ordered by book, chapter and rank. Each
 * search term becomes a LIKE condition, so SQLite narrows the rows. Each term also becomes a
 * regular expression, which is then checked against the verse's plain text and its ntext. The
 * single instance holds no state, so every call works only on its own arguments.
 */
package org.soldalio.newbible.service.db;

import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;
import org.soldalio.newbible.dao.db.TextDao;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Full-text search of the verses. Heading rows (head set and not 0) are left out. It lives next to
 * TextDBService to reach its session.
 */
public class TextSearchService {

    /**
     * The holder class is first loaded by getInstance, so the JVM creates the instance lazily and
     * exactly once.
     */
    private static class SingletonHelper {
        private static final TextSearchService INSTANCE = new TextSearchService();
    }

    private TextSearchService() {
    }

    public static TextSearchService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public Observable<List<Text>> searchObservable(String query, boolean exactPhrase, boolean partial) {
        return Observable.defer(() -> Observable.just(search(query, exactPhrase, partial)));
    }

    /**
     * Without exactPhrase every word must occur somewhere in the verse; with it the words must
     * occur together in the given order. Without partial a word must be whole, so "love" finds
     * "love" but not "loved". Case is ignored. SQL LIKE picks the candidates on the verse text or
     * its normalised form, and the patterns then check the plain text. An empty query finds
     * nothing.
     */
    public List<Text> search(String query, boolean exactPhrase, boolean partial) {
        List<Text> result = new ArrayList<>();
        String trimmed = query.trim();
        if (trimmed.isEmpty()) {
            return result;
        }
        // Words are split on any run of whitespace: "  love   one " gives "love" and "one".
        List<String> words = Arrays.asList(trimmed.split("\\s+"));
        List<List<String>> terms = new ArrayList<>();
        if (exactPhrase) {
            terms.add(words);
        } else {
            for (String word : words) {
                terms.add(Collections.singletonList(word));
            }
        }

        // greenDAO joins each whereOr group with AND: not a heading, AND (term 1 in ntext or
        // text), AND (term 2 ...).
        QueryBuilder<Text> builder = DaoServiceFactory.getInstance().getService(TextDBService.class).getSession()
                .getTextDao().queryBuilder()
                .whereOr(TextDao.Properties.Head.isNull(), TextDao.Properties.Head.eq(0));
        List<Pattern> patterns = new ArrayList<>();
        for (List<String> term : terms) {
            // "love one" with exactPhrase gives a single LIKE "%love one%". Without exactPhrase it
            // gives "%love%" and "%one%", and both must match.
            String like = "%" + TextUtils.join(" ", term) + "%";
            builder.whereOr(TextDao.Properties.Ntext.like(like), TextDao.Properties.Text.like(like));
            patterns.add(getPattern(term, partial));
        }
        List<Text> candidates = builder
                .orderAsc(TextDao.Properties.Chapter_id, TextDao.Properties.Chapter_num, TextDao.Properties.Rank)
                .list();

        for (Text text : candidates) {
            // All patterns must match within one string, either the plain text of the stored text
            // or ntext; a term found only in the other string does not count.
            if (matches(patterns, SpannedUtil.fromHtml(text.getText()).toString())
                    || (text.getNtext() != null && matches(patterns, text.getNtext()))) {
                result.add(text);
            }
        }
        return result;
    }

    /**
     * The words of a term joined by any whitespace; for whole words, no letter or digit may touch
     * either end.
     */
    private Pattern getPattern(List<String> term, boolean partial) {
        StringBuilder regex = new StringBuilder();
        for (String word : term) {
            if (regex.length() > 0) {
                regex.append("\\s+");
            }
            // Quoting keeps characters such as "." or "(" in a word literal instead of treating
            // them as regex syntax.
            regex.append(Pattern.quote(word));
        }
        if (!partial) {
            // For "love" this requires no letter or digit on either side: it matches "love," and
            // "(love" but not "loved" or "glove".
            regex.insert(0, "(?<![\\p{L}\\p{N}])").append("(?![\\p{L}\\p{N}])");
        }
        // UNICODE_CASE makes case-insensitive matching work for non-ASCII letters too.
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    private boolean matches(List<Pattern> patterns, String value) {
        for (Pattern pattern : patterns) {
            if (!pattern.matcher(value).find()) {
                return false;
            }
        }
        return true;
    }
}
