// Host side of the app's own StepService under Robolectric: the system would create the service and
// hand its binder to each bindService caller; Robolectric hands a null binder unless told.
package com.ly.ygtq.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.ly.ygtq.service.StepService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public final class StepServiceHost {

    private StepServiceHost() {
    }

    /** Creates the service and registers its binder for intents naming StepService. */
    public static StepService register(Application app) {
        StepService service = Robolectric.buildService(StepService.class).create().get();
        Intent intent = new Intent(app, StepService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, StepService.class), service.onBind(intent));
        return service;
    }
}
