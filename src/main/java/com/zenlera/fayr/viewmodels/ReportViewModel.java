/*
 * Holds a single report in a lazily created LiveData. setReport posts the value, so it can be
 * called from any thread, and only the last posted report reaches observers.
 */
package com.zenlera.fayr.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenlera.fayr.models.Report;

public class ReportViewModel extends ViewModel {
    private MutableLiveData<Report> report;

    public MutableLiveData<Report> getReport() {
        if(report == null)
            report = new MutableLiveData<>();
        return report;
    }

    public void setReport(Report report) {
        if (this.report==null){
            this.report = new MutableLiveData<>();
        }
        this.report.postValue(report);
    }
}
