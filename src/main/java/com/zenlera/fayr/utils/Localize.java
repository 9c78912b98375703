package com.zenlera.fayr.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zenlera.fayr.R;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Applies the app language (the "language" value kept by SessionHelper, "en" or "es") to the
 * resources of the given context, and turns the English keys the server stores (the "All" child,
 * the expense category names, the check-in phrase) into the labels of the current language.
 */
public class Localize {

    /**
     * Server category names and their labels. "Un-covered Medical" comes before "Medical" so the
     * longer name wins.
     */
    private static final Map<String, Integer> CATEGORIES = new LinkedHashMap<>();

    static {
        CATEGORIES.put("Un-covered Medical", R.string.UncoveredMedical);
        CATEGORIES.put("Personal", R.string.Personal);
        CATEGORIES.put("Medical", R.string.Medical);
        CATEGORIES.put("Dental", R.string.Dental);
        CATEGORIES.put("School", R.string.School);
        CATEGORIES.put("Childcare", R.string.Childcare);
        CATEGORIES.put("Extracurricular", R.string.Extracurricular);
        CATEGORIES.put("Vision", R.string.Vision);
    }

    private Context context;

    public Localize(Context context) {
        this.context = context;
    }

    /**
     * Applies the stored language to this context and returns it, so the caller can hand the same
     * value to FayrApplication.localizeApp.
     */
    public String setLocalLanguage() {
        String language = SessionHelper.getInstance().getLanguage();
        localize(language);
        return language;
    }

    /**
     * Makes the language the default locale and updates the configuration of this context's
     * resources, so later getString calls answer in it.
     */
    public void localize(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * "All" (any case) becomes the localized "all children" label; any other name is returned as
     * it is.
     */
    public String trsAll(String child) {
        if (child != null && child.equalsIgnoreCase("All")) {
            return context.getResources().getString(R.string.input_child_all);
        }
        return child;
    }

    /**
     * Replaces each "All" entry of a comma separated list of children, e.g. "All" or "Ana, All",
     * with the localized label.
     */
    public String trsNotifcationChildren(String children) {
        return replaceWords(children, "All", context.getResources().getString(R.string.input_child_all));
    }

    /**
     * Translates every category name found in the text, e.g. "Medical, School" or a single name.
     * Unknown names stay as they are.
     */
    public String trsexpcat(String categories) {
        if (categories == null) {
            return null;
        }
        StringBuilder alternatives = new StringBuilder();
        for (String name : CATEGORIES.keySet()) {
            if (alternatives.length() > 0) alternatives.append('|');
            alternatives.append(Pattern.quote(name));
        }
        Matcher matcher = Pattern.compile("\\b(" + alternatives + ")\\b", Pattern.CASE_INSENSITIVE).matcher(categories);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String label = matcher.group(1);
            for (Map.Entry<String, Integer> entry : CATEGORIES.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(label)) {
                    label = context.getResources().getString(entry.getValue());
                    break;
                }
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(label));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /**
     * Replaces the English "is checked in at" phrase of a check-in note with the phrase of the
     * current language; the rest of the note is the user's own text and stays as it is.
     */
    public String trscheckin(String note) {
        if (note == null) {
            return null;
        }
        String english = englishString(R.string.ischeckinat);
        if (english == null || english.isEmpty()) {
            return note;
        }
        return note.replace(english, context.getResources().getString(R.string.ischeckinat));
    }

    private String englishString(int id) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.ENGLISH);
        return context.createConfigurationContext(configuration).getResources().getString(id);
    }

    private static String replaceWords(String text, String word, String replacement) {
        if (text == null) {
            return null;
        }
        return Pattern.compile("\\b" + Pattern.quote(word) + "\\b")
                .matcher(text).replaceAll(Matcher.quoteReplacement(replacement));
    }
}
