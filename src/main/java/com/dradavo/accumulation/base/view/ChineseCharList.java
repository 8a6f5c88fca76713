/*
 * Filters the species list by what is typed on the species keyboard: digits match the species
 * code, letters match the first letters of the pinyin of the name (MWS finds 马尾松), any other
 * text matches the name itself. An empty filter keeps the whole list.
 */
package com.dradavo.accumulation.base.view;

import android.text.TextUtils;

import com.dradavo.accumulation.base.db.dictionary.ChineseCharacterHelper;
import com.dradavo.accumulation.base.db.entity.Species;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChineseCharList {

    public static List<Species> filterDictionary(List<Species> list, String filter) {
        List<Species> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        if (TextUtils.isEmpty(filter)) {
            result.addAll(list);
            return result;
        }
        boolean digits = filter.matches("[0-9]+");
        boolean letters = filter.matches("[A-Za-z]+");
        String upper = filter.toUpperCase(Locale.ROOT);
        for (Species species : list) {
            String name = species.getNAME() == null ? "" : species.getNAME();
            boolean match;
            if (digits) {
                match = species.getSPECIES() != null && species.getSPECIES().contains(filter);
            } else if (letters) {
                match = ChineseCharacterHelper.getAllFirstLetter(name).toUpperCase(Locale.ROOT).contains(upper);
            } else {
                match = name.contains(filter);
            }
            if (match) {
                result.add(species);
            }
        }
        return result;
    }
}
