// Stand-in for the app framework's service registration annotation.
package tv.athena.annotation

import kotlin.reflect.KClass

annotation class ServiceRegister(val serviceInterface: KClass<*>)
