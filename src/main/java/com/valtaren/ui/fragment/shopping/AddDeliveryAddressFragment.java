/*
 * Collects a delivery address, prefilled from the student's stored address, and returns it to the
 * calling activity. Two loaders run in a chain. Loader 0 supplies country rows; the first row
 * becomes the chosen country and starts loader 1, whose rows form the state list offered by a
 * picker on the state field. Saving checks every field, stores the address through DatabaseHelper,
 * and finishes the activity with RESULT_OK and an Address extra. Both loaders are destroyed in
 * onPause, and refresh starts the chain again.
 */
package com.valtaren.ui.fragment.shopping;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.valtaren.model.order.Address;
import com.valtaren.model.sync.Country;
import com.valtaren.model.sync.State;
import com.valtaren.ui.fragment.BaseFragment;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseHelper;
import android.support.v4.content.Loader;

/**
 * A simple {@link Fragment} subclass.
 */
public final class AddDeliveryAddressFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public DatabaseHelper database;

    public EditText addressEdit;
    public EditText pincodeEdit;
    public EditText cityEdit;
    public EditText stateEdit;
    public EditText countryEdit;

    public List<Country> countries;
    public List<State> states;

    /**
     * These hold the form values and are set by prefillSavedAddress and again by saveAddress.
     * state also holds the name that loadStates looks for when filling the state field.
     */
    public String address;
    public String pincode;
    public String city;
    public String state;
    /**
     * Stays -1 until a stored address or the first loaded country supplies an id; loader 1 queries
     * its rows by this id.
     */
    public int selectedCountryId = -1;
    public int selectedStateId;

    public AddDeliveryAddressFragment() {
        // Required empty public constructor
    }

    @Override
    public String getFragmentName() {
        return AddDeliveryAddressFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_add_address);
    }

    /**
     * Starts the chain at loader 0; its result reaches loadCountries, which then starts loader 1.
     */
    @Override
    public void refresh() {
        // Load the countries list
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        database = new DatabaseHelper(activity);
        addressEdit = view.findViewById(R.id.add_address_edittext);
        pincodeEdit = view.findViewById(R.id.add_address_pincode_edittext);
        cityEdit = view.findViewById(R.id.add_address_city_edittext);
        stateEdit = view.findViewById(R.id.add_address_state_edittext);
        countryEdit = view.findViewById(R.id.add_address_country_edittext);

        view.findViewById(R.id.add_address_save_btn).setOnClickListener((v) -> {
            saveAddress();
        });

        // Runs before reloadData so the saved state name is already in the state field when state
        // rows later arrive in loadStates.
        prefillSavedAddress();

        reloadData();

        stateEdit.setOnClickListener((v) -> {
            showStatePicker();
        });
    }

    /**
     * Only the first stored row is used. The state edit is not filled here; loadStates fills it
     * once a loaded state matches the stored name. The selectedCountryId read here is replaced by
     * the first country in loadCountries.
     */
    public final void prefillSavedAddress() {
        Cursor cursor = new DatabaseHelper(activity).queryStudentAddress(studentId, databaseId);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                address = cursor.getString(cursor.getColumnIndex("Address"));
                pincode = cursor.getString(cursor.getColumnIndex("Pincode"));
                city = cursor.getString(cursor.getColumnIndex("City"));
                state = cursor.getString(cursor.getColumnIndex("State"));
                selectedCountryId = cursor.getInt(cursor.getColumnIndex("CountryMasterID"));
                cityEdit.setText(city);
                pincodeEdit.setText(pincode);
                addressEdit.setText(address);
            }
            cursor.close();
        }
    }

    /**
     * Every empty field gets its own error at once instead of stopping at the first one, and
     * nothing is saved or returned unless all five are filled. The database receives
     * selectedCountryId, while the returned Address carries the country name shown in the form.
     * The local Address variable shadows the address field, which is why the typed text is read as
     * this.address.
     */
    public final void saveAddress() {
        address = addressEdit != null ? addressEdit.getText().toString() : null;
        pincode = pincodeEdit != null ? pincodeEdit.getText().toString() : null;
        String country = countryEdit != null ? countryEdit.getText().toString() : null;
        state = stateEdit != null ? stateEdit.getText().toString() : null;
        city = cityEdit != null ? cityEdit.getText().toString() : null;

        boolean valid = true;
        if (TextUtils.isEmpty(address)) {
            addressEdit.setError("Enter Address");
            valid = false;
        }
        if (TextUtils.isEmpty(pincode)) {
            pincodeEdit.setError("Enter Pin COde");
            valid = false;
        }
        if (TextUtils.isEmpty(country)) {
            countryEdit.setError("Select a country");
            valid = false;
        }
        if (TextUtils.isEmpty(state)) {
            stateEdit.setError("Select a State");
            valid = false;
        }
        if (TextUtils.isEmpty(city)) {
            cityEdit.setError("Select a City");
            valid = false;
        }

        if (valid) {
            if (database != null) {
                database.saveStudentAddress(studentId, databaseId, address, city, state, selectedCountryId, pincode);
            }

            // Create the address object
            Address address = new Address(0, 0, this.address, pincode, city, state, country);
            Intent intent = new Intent();
            intent.putExtra("Address", address);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Routes by loader id: id 0 carries country rows and any other id carries state rows; a null
     * cursor is ignored.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Check if cursor is null
        if (cursor == null) {
            return;
        }

        // Loaded countries
        if (loader.getId() == 0) {
            loadCountries(cursor);
        }
        // Loaded states
        else {
            loadStates(cursor);
        }
    }

    /**
     * An empty cursor leaves states unchanged, which is null before any load, so showStatePicker
     * then does nothing. The local State shadows the state field, so this.state is the saved name;
     * equals returns false when that name is null.
     */
    public final void loadStates(Cursor cursor) {
        if (cursor.moveToFirst()) {
            states = new ArrayList<>(cursor.getCount());
            do {
                // Create the State object with the cursor rows
                State state = new State(cursor.getInt(cursor.getColumnIndex("ID")),
                        cursor.getString(cursor.getColumnIndex("Name")),
                        cursor.getInt(cursor.getColumnIndex("CountryID")),
                        cursor.getInt(cursor.getColumnIndex("IsActive")) == 1);
                // Set the currently selected state name
                if (state.getName().equals(this.state)) {
                    stateEdit.setText(state.getName());
                }
                // Add this object to the list
                states.add(state);
            } while (cursor.moveToNext());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Loader 0 comes from getActiveStudents and its rows are read as countries. Loader 1 comes
     * from getCountryLoader keyed by selectedCountryId and its rows are read as states.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            return database.getActiveStudents(studentId, databaseId);
        } else {
            return database.getCountryLoader(String.valueOf(selectedCountryId), studentId, databaseId);
        }
    }

    /**
     * Only the first row's country is used: its name fills the country field and its id replaces
     * selectedCountryId before loader 1 starts. With no rows nothing is set and the state loader
     * never starts.
     */
    public final void loadCountries(Cursor cursor) {
        if (cursor.moveToFirst()) {
            countries = new ArrayList<>(cursor.getCount());
            do {
                // Create the Country object with the cursor rows
                Country country = new Country(cursor.getInt(cursor.getColumnIndex("ID")),
                        cursor.getString(cursor.getColumnIndex("Name")),
                        cursor.getInt(cursor.getColumnIndex("IsActive")) == 1);
                // Add this object to the list
                countries.add(country);
            } while (cursor.moveToNext());
            // Set the currently selected country name
            countryEdit.setText(countries.get(0).getName());
            // Set the currently selected country id
            selectedCountryId = countries.get(0).getID();
            // Load the states list
            getLoaderManager().restartLoader(1, null, this);
        }
    }

    /**
     * Destroying both loaders stops further callbacks after the pause; the chain starts again only
     * when refresh restarts loader 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        getLoaderManager().destroyLoader(0);
        getLoaderManager().destroyLoader(1);
    }

    /**
     * Does nothing until loadStates has built a list. Item 0 is shown as checked whatever state is
     * current. Picking a row stores its id and name and closes the dialog. ArrayAdapter draws each
     * row from the State's toString text.
     */
    public final void showStatePicker() {
        if (states != null) {
            ArrayAdapter<State> adapter = new ArrayAdapter<>(activity, R.layout.simple_list_item, states);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.address_select_state);
            builder.setSingleChoiceItems(adapter, 0, (dialog, which) -> {
                selectedStateId = states.get(which).getID();
                stateEdit.setText(states.get(which).getName());
                dialog.dismiss();
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }
    }
}
