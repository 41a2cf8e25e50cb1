/*
 * Holds the selected date id for one schedule page. setIndex writes it, and getDataItem exposes it
 * through an identity map, so observers receive each value exactly as it was set.
 */
package com.zallatia.datconferenceapp.ui.agenda;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public class ScheduleViewModel extends ViewModel {

    private MutableLiveData<Integer> mData = new MutableLiveData<>();
    private LiveData<Integer> dataItem = Transformations.map(mData, input -> input);

    public void setIndex(Integer index) {
        mData.setValue(index);
    }

    public LiveData<Integer> getDataItem() {
        return dataItem;
    }
}
