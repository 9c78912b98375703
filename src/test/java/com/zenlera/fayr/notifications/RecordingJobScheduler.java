package com.zenlera.fayr.notifications;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric's JobScheduler keeps an enqueued job but drops its work. This one also keeps the work
 * that JobIntentService.enqueueWork hands it, so a test can run it as the system would: the job's
 * service is created and handed each work intent (onHandleWork).
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<JobInfo> jobs = new ArrayList<>();
    private static final List<JobWorkItem> work = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        synchronized (work) {
            jobs.add(job);
            work.add(item);
        }
        return super.enqueue(job, item);
    }

    /** Forgets the work a previous test left. */
    static void clear() {
        synchronized (work) {
            jobs.clear();
            work.clear();
        }
    }

    /** Runs the work enqueued so far, each item in a fresh instance of its job's service; returns how many. */
    @SuppressWarnings("unchecked")
    static int runQueued() {
        List<JobInfo> j;
        List<JobWorkItem> w;
        synchronized (work) {
            j = new ArrayList<>(jobs);
            w = new ArrayList<>(work);
            clear();
        }
        for (int i = 0; i < w.size(); i++) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(j.get(i).getService().getClassName());
                Service service = Robolectric.buildService(type).create().get();
                ReflectionHelpers.callInstanceMethod(service, "onHandleWork", ClassParameter.from(Intent.class, w.get(i).getIntent()));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return w.size();
    }
}
