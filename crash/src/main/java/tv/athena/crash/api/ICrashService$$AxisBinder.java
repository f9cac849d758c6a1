/*
 * Supplies a new CrashService whenever the axis framework asks for an ICrashService.
 */
package tv.athena.crash.api;

import tv.athena.core.axis.AxisProvider;
import tv.athena.crash.impl.CrashService;

public final class ICrashService$$AxisBinder implements AxisProvider<ICrashService> {

    @Override
    public ICrashService buildAxisPoint(Class<ICrashService> axisPointClass) {
        // The class argument is ignored; each call creates a fresh instance.
        return new CrashService();
    }
}
