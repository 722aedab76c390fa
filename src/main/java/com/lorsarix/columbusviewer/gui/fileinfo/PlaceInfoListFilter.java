package com.lorsarix.columbusviewer.gui.fileinfo;

import com.lorsarix.columbusviewer.gui.searchablefilelist.JSearchableList;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

/**
 * Keeps a log whose file name, starting or ending place contains the search text, ignoring case.
 */
public class PlaceInfoListFilter implements JSearchableList.ListFilter<ColumbusV900ExtendedFile> {

    @Override
    public boolean accept(ColumbusV900ExtendedFile file, String text) {
        // The search text is lowered once per call; an empty text is contained in every name, so
        // it keeps every log.
        String searched = text.toLowerCase();
        return file.getFile().getName().toLowerCase().contains(searched)
                || file.getStartingPlace().getName().toLowerCase().contains(searched)
                || file.getEndingPlace().getName().toLowerCase().contains(searched);
    }
}
