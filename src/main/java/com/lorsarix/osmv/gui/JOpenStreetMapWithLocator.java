/*
 * Adds an editable combo box, pinned 10 pixels inside the right edge and 20 below the top, that
 * geocodes typed text and recenters the map. Typed text goes to the geocoder, which is Geonames
 * unless setGeocoder replaces it. A single match recenters at once. Several matches fill the list,
 * and choosing one recenters on that place.
 */
package com.lorsarix.osmv.gui;

import com.lorsarix.geonames.base.GeolocatedPlace;
import com.lorsarix.geonames.geonamesws.Geonames;
import com.lorsarix.geonames.interfaces.GeocoderInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class JOpenStreetMapWithLocator extends JOpenStreetMap implements
        ActionListener {
    
    protected JComboBox locator;
    private GeocoderInterface geoInterface=new Geonames();

    public JOpenStreetMapWithLocator() {
        addLocator();
    }

    private void addLocator() {
        locator = new JComboBox();
        locator.setEditable(true);
        // The prototype only fixes the box's preferred width; it is never an item.
        locator.setPrototypeDisplayValue("PERGINE VALSUGANA (ITALY)");
        locator.setMaximumRowCount(20);
        add(locator);
        locator.addActionListener(this);

        layout.putConstraint(SpringLayout.EAST, locator, -10, SpringLayout.EAST,
                this);
        layout.putConstraint(SpringLayout.NORTH, locator, 20, SpringLayout.NORTH,
                this);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        JComboBox cb = (JComboBox) evt.getSource();

        JTextField field = (JTextField) cb.getEditor().getEditorComponent();
        // Selecting the editor text lets the next typing replace the previous query.
        field.selectAll();
        // Typed text arrives as a String, while picking a list entry yields a GeolocatedPlace,
        // which goes to the else branch.
        if (cb.getSelectedItem().getClass() == String.class) {


            String text = (String) cb.getSelectedItem();

            ArrayList<GeolocatedPlace> places = geoInterface.geocode(text);
            
            // No match leaves the box and the map unchanged.
            if (!places.isEmpty()) {
                if (places.size() == 1) {
                    viewport.setOrigin(places.get(0).latlon.getLat(),
                            places.get(0).latlon.getLon());
                    // RECENTER clears the buffer to the background colour and asks for all visible
                    // tiles around the new origin.
                    controllerActionPerformed(ControllerAction.RECENTER);
                } else {
                    DefaultComboBoxModel cbm = new DefaultComboBoxModel();
                    for (GeolocatedPlace place : places) {
                        cbm.addElement(place);
                    }
                    // The new model replaces the previous list, so earlier results are dropped.
                    cb.setModel(cbm);
                }
            }

        } else {
            viewport.setOrigin(((GeolocatedPlace) cb.getSelectedItem()).latlon.getLat(),
                    ((GeolocatedPlace) cb.getSelectedItem()).latlon.getLon());
            controllerActionPerformed(ControllerAction.RECENTER);
        }
    }

    /**
     * @return the geoInterface
     */
    public GeocoderInterface getGeocoder() {
        return geoInterface;
    }

    /**
     * @param geoInterface the geoInterface to set
     */
    public void setGeocoder(GeocoderInterface geoInterface) {
        this.geoInterface = geoInterface;
    }
}
