// Stand-in for the app framework's service locator: builds each service once through its
// "$$AxisBinder" class and keeps it.
package tv.athena.core.axis

object Axis {
    private val services = HashMap<Class<*>, Any?>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getService(cls: Class<T>): T? = services.getOrPut(cls) {
        try {
            val binder = Class.forName(cls.name + "\$\$AxisBinder").getDeclaredConstructor().newInstance()
            (binder as AxisProvider<T>).buildAxisPoint(cls)
        } catch (e: ClassNotFoundException) {
            null
        }
    } as T?
}

interface AxisProvider<T> {
    fun buildAxisPoint(axisPointClass: Class<T>): T
}

interface AxisLifecycle {
    fun init()

    fun unInit()
}
