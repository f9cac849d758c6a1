// Stand-in: the log service's binder, found by Axis.
package tv.athena.klog.api;

import tv.athena.core.axis.AxisProvider;

public final class ILogService$$AxisBinder implements AxisProvider<ILogService> {

    @Override
    public ILogService buildAxisPoint(Class<ILogService> axisPointClass) {
        return new KLogService();
    }
}
