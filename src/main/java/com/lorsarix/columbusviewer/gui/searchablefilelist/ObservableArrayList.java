package com.lorsarix.columbusviewer.gui.searchablefilelist;

import java.util.ArrayList;
import java.util.Observable;

/**
 * A list whose observers are told, with the list as argument, when forceNotifyObservers is called
 * after a change.
 */
public class ObservableArrayList<T> extends Observable {

    private final ArrayList<T> arrayList = new ArrayList<T>();

    /**
     * The live list: changes made through it reach no observer until forceNotifyObservers.
     */
    public ArrayList<T> getArrayList() {
        return arrayList;
    }

    public void forceNotifyObservers() {
        setChanged();
        notifyObservers(arrayList);
    }
}
