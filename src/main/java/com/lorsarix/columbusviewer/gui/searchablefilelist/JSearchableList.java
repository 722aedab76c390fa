package com.lorsarix.columbusviewer.gui.searchablefilelist;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A search field over a list of the input items that the filter keeps for the search text.
 */
public class JSearchableList<T> extends JPanel implements Observer {

    /**
     * Tells whether an item matches the search text.
     */
    public interface ListFilter<T> {
        boolean accept(T item, String text);
    }

    private final JTextField searchField = new JTextField();
    private final JList<T> list = new JList<T>();
    /**
     * One list kept for the panel's life and refilled in place, so observers can hold this
     * reference.
     */
    private final ObservableArrayList<T> selection = new ObservableArrayList<T>();
    private ObservableArrayList<T> input = new ObservableArrayList<T>();
    private ListFilter<T> filter;
    /**
     * Set while the list is rebuilt, so that its selection events are told once, at the end.
     */
    private boolean refreshing = false;

    public JSearchableList() {
        list.setCellRenderer(new JColumbusFileInfoRenderer());
        // Skips events while the user is still dragging and during refresh. refresh reports once
        // at its end.
        list.addListSelectionListener(e -> {
            if (!refreshing && !e.getValueIsAdjusting())
                selectionChanged();
        });
        searchField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                // Every edit of the search text rebuilds the whole model.
                refresh();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                refresh();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                refresh();
            }
        });

        setLayout(new BorderLayout());
        add(searchField, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
    }

    /**
     * Shows the items of the input that the filter keeps, again whenever the input notifies.
     */
    public void setInput(ObservableArrayList<T> input) {
        // Stops observing the old input first; otherwise its notices would still refresh this
        // list.
        this.input.deleteObserver(this);
        this.input = input;
        input.addObserver(this);
        refresh();
    }

    public void setFilter(ListFilter<T> filter) {
        this.filter = filter;
        refresh();
    }

    /**
     * The selected items; its observers are told of every change of selection.
     */
    public ObservableArrayList<T> getSelection() {
        return selection;
    }

    @Override
    public void update(Observable o, Object arg) {
        refresh();
    }

    /**
     * Rebuilds the list, keeping selected the selected items that are still shown.
     */
    private void refresh() {
        // Read before setModel, because JList clears its selection when the model is replaced.
        List<T> selected = list.getSelectedValuesList();
        refreshing = true;
        DefaultListModel<T> model = new DefaultListModel<T>();
        for (T item : input.getArrayList()) {
            // The text goes to the filter as it is, empty text included.
            if (filter == null || filter.accept(item, searchField.getText()))
                model.addElement(item);
        }
        list.setModel(model);
        for (int i = 0; i < model.size(); i++) {
            for (T item : selected) {
                // Matches by identity, so an equal but different object is not reselected.
                if (model.get(i) == item)
                    list.addSelectionInterval(i, i);
            }
        }
        refreshing = false;
        // Observers are told even when the selection did not change.
        selectionChanged();
    }

    private void selectionChanged() {
        selection.getArrayList().clear();
        selection.getArrayList().addAll(list.getSelectedValuesList());
        selection.forceNotifyObservers();
    }
}
