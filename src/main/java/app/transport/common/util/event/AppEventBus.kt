package app.transport.common.util.event

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Bus for device events: GPS fixes (Location) and GPS status changes.
 */
class AppEventBus private constructor() {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        subject.onNext(event)
    }

    fun <T> listen(eventType: Class<T>): Observable<T> = subject.ofType(eventType)

    companion object {
        @JvmStatic
        val instance = AppEventBus()
    }
}
